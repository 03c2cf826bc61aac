/*
 * Checks how the gun side reads enemy fire from energy changes. Battle fakes one enemy and the
 * BattleView with stubs whose answers read Battle's mutable fields. turn() plays a core turn by
 * walking the listener lists that the injector fills as parts register. The tests inspect the
 * waves TargetingSystem tracks, the shot-down bullets it matches, the breaks EnemyEnergyTracker
 * reports, and the predicted waves it opens and prunes.
 */
package app.gun;

import static app.gun.Stubs.answers;
import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;

final class FireRulesTest {

    /**
     * One enemy (slot 1) that moves one unit east per tick from (100, 100) on an 800 x 600 field,
     * with us at (400, 300), seen through a stub view; removed collects the waves ScanHandlers hear of.
     * At wallTime it stands at the west wall's edge.
     */
    private static final class Battle {
        final SimpleDependencyInjector injector = new SimpleDependencyInjector(new InjectorBindings());
        /**
         * Each ListenerSupport is passed through the injector, and its listeners() then lists
         * every registered listener of its interface. turn() walks these lists, so parts
         * registered after Battle is built are reached too.
         */
        final ListenerSupport rounds = (ListenerSupport) injector.inject(new ListenerSupport(RoundListener.class));
        final ListenerSupport robots = (ListenerSupport) injector.inject(new ListenerSupport(RobotEventListener.class));
        final ListenerSupport scans = (ListenerSupport) injector.inject(new ListenerSupport(ScanListener.class));
        final List<Object> removed = new ArrayList<>();
        final BattleView view;
        /**
         * The stubs read these fields at call time, so a test changes the enemy's time, energy,
         * velocity and wall contact just by setting them before turn(). The velocity is what the
         * snapshots answer for getY.
         */
        long time;
        double energy = 100.0;
        double velocity;
        long wallTime = -1;

        Battle() {
            // Index 0 is us, fixed at (400, 300). Any other index is the enemy at (100 + time,
            // 100), for example (110, 100) at time 10.
            Function<Object[], Object> positionAt = a -> stub(TimedPosition.class, answers("getPosition",
                    (int) a[0] == 0 ? new Point(400, 300) : new Point(100 + (long) a[1], 100)));
            Function<Object[], Object> snapshotAt = a -> {
                // With one argument the snapshot is for the current time; with two, for the time
                // in a[1]. At wallTime the enemy sits at x 18, where a 36-unit Robocode body
                // touches the west wall.
                long at = a.length == 1 ? time : (long) a[1];
                return stub(Snapshot.class, answers("getTime", at, "getEnergy", energy, "getY", velocity,
                        "getPosition", at == wallTime ? new Point(18, 300) : new Point(100 + at, 100)));
            };
            Object enemy = stub(RobotState.class, answers("getIndex", 1, "getEnergy", 100.0,
                    "getPosition", (Function<Object[], Object>) a -> new Point(100 + time, 100)));
            view = stub(BattleView.class, answers("time", (Function<Object[], Object>) a -> time, "activeCount", 1, "isEngaged", true,
                    "gunCoolingRate", 0.1, "hasDropped", false, "activeEnemies", Collections.singletonList(enemy),
                    "positionAt", positionAt, "snapshotOf", snapshotAt, "snapshotAt", snapshotAt,
                    "arena", stub(Arena.class, answers("width", 800.0, "height", 600.0, "corners", Arrays.asList(new Point(0, 0), new Point(800, 0), new Point(0, 600), new Point(800, 600))))));
            injector.register((ScanHandler) removed::add);
        }

        /** A turn as the core plays it: status (turn end), the enemy's scan (velocity), tick end. */
        void turn(long now, double enemyEnergy) {
            time = now;
            energy = enemyEnergy;
            // A core turn runs in this order: turn end, the scan of slot 1 to the scan listeners
            // and then to the robot-event listeners, then tick end.
            for (Object l : rounds.listeners()) ((RoundListener) l).onTurnEnd();
            for (Object l : scans.listeners()) ((ScanListener) l).onScannedRobot(1, null);
            for (Object l : robots.listeners()) ((RobotEventListener) l).onScanned(1, null);
            for (Object l : rounds.listeners()) ((RoundListener) l).onTickEnd();
        }
    }

    private static TargetingSystem targeting(Battle battle) {
        TargetingSystem targeting = new TargetingSystem(battle.injector, battle.view, new GunStrategy() { });
        // Round start goes to every round listener known once TargetingSystem is built, so its
        // parts begin the round.
        for (Object l : battle.rounds.listeners()) ((RoundListener) l).onRoundStart();
        return targeting;
    }

    @Test
    void energyDropOfThreeBecomesOneWaveOfPowerThreeAtTheEnemysPositionAtFireTime() {
        Battle battle = new Battle();
        TargetingSystem targeting = targeting(battle);
        battle.turn(9, 100.0);
        battle.turn(10, 100.0);
        assertTrue(targeting.waveCollections.getTracked().isEmpty(), "no wave while the enemy is quiet");
        battle.turn(11, 97.0);
        List<Agent> waves = new ArrayList<>(targeting.waveCollections.getTracked());
        assertEquals(1, waves.size());
        Agent wave = waves.get(0);
        assertEquals(3.0, wave.getPower(), 1e-9);
        // The drop is seen at 11 but dated one tick earlier. The origin is the enemy's position at
        // that time: x = 100 + 10 = 110.
        assertEquals(10L, wave.fireTime());
        assertEquals(110.0, wave.getOrigin().getX(), 1e-9);
        assertEquals(100.0, wave.getOrigin().getY(), 1e-9);
        assertEquals(1, wave.getId());
        assertEquals(1, IterableUtil.toList(targeting.waveCollections.getFireWaves()).size());
    }

    @Test
    void aStopAtTheWallsEdgeExplainsItsDropAsWallDamageButAStopElsewhereIsAShot() {
        Battle battle = new Battle();
        TargetingSystem targeting = targeting(battle);
        battle.velocity = 8;
        battle.turn(10, 100.0);
        // From 8 to 0 at the wall: 3 damage, no shot.
        battle.velocity = 0;
        // Robocode wall damage is |v| / 2 - 1, so stopping from 8 costs 3 energy, exactly the fall
        // from 100 to 97.
        battle.wallTime = 11;
        battle.turn(11, 97.0);
        assertTrue(targeting.waveCollections.getTracked().isEmpty());
        battle.velocity = 8;
        battle.turn(12, 97.0);
        battle.velocity = 0;
        // The same stop from 8, but away from the wall: the fall of 2 is read as a shot of power
        // 2.
        battle.turn(13, 95.0);
        assertEquals(2.0, ((Agent) targeting.waveCollections.getTracked().iterator().next()).getPower(), 1e-9);
    }

    @Test
    void aShotDownBulletIsMatchedAtTickEndToTheWaveOfTheSamePowerAndRadiusOnlyAndItsWaveGoes() {
        Battle battle = new Battle();
        TargetingSystem targeting = targeting(battle);
        List<Object> hits = new ArrayList<>();
        // Logs the wave each shot-down bullet is matched to, then a marker when a wave is
        // untracked, so the list shows both and their order.
        battle.injector.register(new RobocodeListener() {
            public void onBulletHit(int slot, Enemy wave, BulletHitBulletEvent e) { hits.add(wave); }
            public void untrackWave(Enemy wave) { hits.add("gone"); }
        });
        battle.turn(10, 100.0);
        battle.turn(11, 97.0);
        Object wave = targeting.waveCollections.getTracked().iterator().next();
        // at 20 the wave fired at 10 from (110, 100) has a radius of 110; both bullets are 100 from its origin
        BulletHitBulletEvent weaker = new BulletHitBulletEvent(new Bullet(0, 210, 100, 1.0, "us", null, false, 4),
                new Bullet(0, 210, 100, 2.0, "enemy", null, false, 3));
        // The first event's enemy bullet has power 2; this one has the wave's power 3. A power-3
        // bullet moves 20 - 3 * 3 = 11 a tick, so it covers 110 in the 10 ticks from 10 to 20.
        BulletHitBulletEvent same = new BulletHitBulletEvent(new Bullet(0, 210, 100, 1.0, "us", null, false, 5),
                new Bullet(0, 210, 100, 3.0, "enemy", null, false, 6));
        weaker.setTime(20);
        same.setTime(20);
        for (Object l : battle.robots.listeners()) {
            ((RobotEventListener) l).onBulletHitBullet(1, weaker);
            ((RobotEventListener) l).onBulletHitBullet(1, same);
        }
        battle.turn(20, 97.0);
        // There is one match, to the tracked wave, followed by its removal; the power-2 bullet
        // matched nothing.
        assertEquals(Arrays.asList(wave, "gone"), hits);
        assertTrue(targeting.waveCollections.getTracked().isEmpty());
        assertTrue(IterableUtil.toList(targeting.waveCollections.getFireWaves()).isEmpty(), "the surfed wave goes too");
    }

    @Test
    void ourHitsCollisionsAndItsHitsOnUsAreNoShotButTheNextDropIs() {
        Battle battle = new Battle();
        List<String> breaks = new ArrayList<>();
        battle.injector.register(new EnergyChangeListener() {
            public void onBreak(int index, EnergyChange info) {
                // Rounded to three decimals so that 92.4 - 90.4 in doubles reads as -2.0.
                breaks.add(index + ":" + Math.round(info.getPower() * 1000) / 1000.0 + "@" + info.getTimeBroken());
            }
        });
        // register returns the tracker, so its event methods are called directly below, while its
        // round and turn callbacks come through the lists.
        EnemyEnergyTracker tracker = battle.injector.register(new EnemyEnergyTracker(battle.injector, battle.view));
        for (Object l : battle.rounds.listeners()) ((RoundListener) l).onRoundStart();
        battle.turn(1, 100.0);
        Bullet ours = new Bullet(0, 0, 0, 2.0, "us", "enemy", false, 1);
        // Our power-2 bullet deals 4 * 2 + 2 * (2 - 1) = 10, the fall from 100 to 90.
        tracker.onBulletHit(1, new BulletHitEvent("enemy", 90.0, ours));
        battle.turn(2, 90.0);
        // A collision costs each robot 0.6: 90 becomes 89.4.
        tracker.onRobotHit(1, new HitRobotEvent("enemy", 0, 89.4, false));
        battle.turn(3, 89.4);
        // The enemy's power-1 bullet hitting us gives it back 3 * 1 = 3: 89.4 becomes 92.4.
        tracker.onHitByBullet(1, new HitByBulletEvent(0, new Bullet(0, 0, 0, 1.0, "enemy", "us", false, 2)));
        battle.turn(4, 92.4);
        assertEquals(Collections.emptyList(), breaks);
        // The next fall of 2 has nothing to explain it. It breaks with a signed power of -2.0,
        // dated 4, one tick before the turn that saw it.
        battle.turn(5, 90.4);
        assertEquals(Collections.singletonList("1:-2.0@4"), breaks);
    }

    @Test
    void predictedWaveOpensTheTurnBeforeTheGunIsCoolAndLeavesOnceQuietOrPastTheField() {
        Battle battle = new Battle();
        TargetingSystem targeting = targeting(battle);
        battle.turn(9, 100.0);
        battle.turn(10, 100.0);
        battle.turn(11, 97.0);
        // fired 3.0 at 10: heat 1.6 cools at 0.1 a tick, so the gun can fire again at 26
        battle.turn(24, 97.0);
        assertEquals(0, IterableUtil.toList(targeting.waveSystem.getIterable()).size());
        // The turn before 26 opens the predicted wave, with the last shot's power, at the enemy's
        // position at 26, which is (126, 100).
        battle.turn(25, 97.0);
        List<Agent> waves = IterableUtil.toList(targeting.waveSystem.getIterable());
        assertEquals(1, waves.size());
        assertEquals(26L, waves.get(0).fireTime());
        assertEquals(3.0, waves.get(0).getPower(), 1e-9);
        assertEquals(126.0, waves.get(0).getOrigin().getX(), 1e-9);
        // no energy change over tick 26: the predicted shot did not happen; the next prune drops it
        battle.turn(26, 97.0);
        battle.turn(27, 97.0);
        battle.turn(28, 97.0);
        assertEquals(Collections.singletonList(waves.get(0)), battle.removed);
        // the next predicted wave (fire time 42, origin (142, 100)) passes (800, 600), 826.4 away, at 118
        battle.turn(41, 97.0);
        battle.turn(117, 97.0);
        assertEquals(1, battle.removed.size());
        battle.turn(118, 97.0);
        assertEquals(2, battle.removed.size());
    }
}
