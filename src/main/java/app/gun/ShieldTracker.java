/*
 * Aims shots at a lone enemy's bullet waves to shield the robot. trackedWaves maps each enemy to
 * its wave. On each gun tick onGun picks one pending wave that this scorer has not yet handled,
 * simulates shots from the highest allowed power downward, and sets bearing and power from the
 * best prediction. If the gun then fires on the planned tick, onWaveFired tags that wave with the
 * scorer key. recordShot, fed by hit and bullet-collision events, clears pending and updates the
 * miss totals. moveHandler moves the robot until fallbackMove finds it stopped; after that the
 * planner moves it for the rest of the round.
 */
package app.gun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;

/**
 * Each tick this picks one pending tracked wave, aims at it from a simulated shot, and picks the
 * movement. While active it keeps one ShieldedWave per enemy. It deactivates the controller after
 * a third death, a collision penalty above 16, too much energy lost to hits, repeated low-energy
 * rounds, or an opponent name in no list.
 */
public final class ShieldTracker implements GunTickListener, RoundAdapter, BulletWaveListener, RobocodeListener, BotComponent, BattleListener {
    private final BattleView robot;
    private final Component moveHandler;
    private final GunStrategy controller;
    private final Scorer scorer;
    private final TimeLookup timeline;
    /**
     * Set by onScanned for names in the first two lists. It makes onGun derive maxPower from wave
     * speeds instead of using 0.1.
     */
    private boolean adaptivePower = false;
    /**
     * Maps each enemy to its ShieldedWave. It is filled only while active and cleared by reset.
     */
    private final Map trackedWaves = new HashMap();
    /**
     * The lowest prediction value isRejected accepts. recordShot raises it a hundredfold in one
     * narrow case.
     */
    private double threshold = 1E-14;
    /**
     * The tick of the last planned shot. onWaveFired tags a wave only when a fire happens on this
     * tick.
     */
    private long lastTime;
    private ShieldedWave lastTracker = null;
    private Object lastKey = null;
    /**
     * Set once fallbackMove finds the robot stopped. From then until reset, the planner moves the
     * robot instead of moveHandler.
     */
    private boolean moveDisabled = false;
    private long lastFailTime = 0L;
    private boolean active;
    /**
     * Counts every trackWave call, whether active or not. reset zeroes it, and onTickEnd flags
     * rounds only while it is below 10.
     */
    private long updates = 0L;
    private boolean useDefault = true;
    /**
     * True while moveHandler.update has run without a matching cleanup. It keeps the two calls
     * paired.
     */
    private boolean earlyMoveActive = false;
    private boolean tryEveryPower = false;
    private int deaths = 0;
    /**
     * totalEnergy adds the enemy's energy on every recorded hit. closeEnergy adds it only within
     * distance 100, and missedEnergy only when the offset is not below 1e-9.
     */
    private double totalEnergy = 0.0;
    private double missedEnergy = 0.0;
    private double closeEnergy = 0.0;
    /**
     * Rounds that onTickEnd flagged as low-energy rounds.
     */
    private final HitSet lowEnergyRounds = new BitSet(35);
    /**
     * Grows by 0.6 per collision, so the 27th collision (16.2) is the first to pass 16.
     */
    private double robotHitPenalty = 0.0;
    /**
     * Makes onScanned's name check run on the first scan only, even if that check throws.
     */
    private boolean scanning = false;
    private final GunPlanner planner;
    /**
     * ShotRecords ordered by compareTo, so the head is the record that compares lowest.
     */
    private final PriorityQueue worstShots;
    private final TimeSource selfState;

    public ShieldTracker(BattleView robot, Scorer scorer, Component moveHandler, GunStrategy controller, TimeLookup timeline) {
        this.moveHandler = moveHandler;
        this.controller = controller;
        this.timeline = timeline;
        this.planner = new GunPlannerImpl();
        // 10 is only the initial capacity; recordShot enforces the limit of 10 records.
        this.worstShots = new PriorityQueue(10);
        this.robot = robot;
        this.selfState = robot.timeSource();
        this.scorer = scorer;
    }

    @Override
    public final void enable() {
        this.active = true;
        // update runs only when the early move is off and fallback has not taken over, so it is
        // never called twice without a cleanup between.
        if (!this.moveDisabled && !this.earlyMoveActive) {
            this.moveHandler.update();
            this.earlyMoveActive = true;
        }
    }

    @Override
    public final void disable() {
        this.active = false;
        // Mirrors enable: cleanup runs only after a matching update.
        if (!this.moveDisabled && this.earlyMoveActive) {
            this.moveHandler.cleanup();
            this.earlyMoveActive = false;
        }
    }

    @Override
    public final void reset() {
        // Only per-round state is cleared. Deaths, energy totals, threshold, robotHitPenalty,
        // lastFailTime and worstShots carry over between rounds.
        this.trackedWaves.clear();
        this.lastTime = -1L;
        this.lastTracker = null;
        this.lastKey = null;
        this.updates = 0L;
        this.moveDisabled = false;
        // Because moveDisabled was just cleared, an active tracker restarts the early move for the
        // new round.
        if (this.active && !this.earlyMoveActive) {
            this.moveHandler.update();
            this.earlyMoveActive = true;
        }
    }

    @Override
    public final void trackWave(Enemy enemy) {
        // Counted before the active check, so waves that arrive while inactive still count toward
        // onTickEnd's limit of 10.
        ++this.updates;
        if (!this.active) {
            return;
        }
        // A new wave replaces the earlier one for the same enemy, which resets pending, kind and
        // lastPrediction.
        this.trackedWaves.put(enemy, new ShieldedWave(enemy));
    }

    @Override
    public final void untrackWave(Enemy enemy) {
        if (!this.active) {
            return;
        }
        this.trackedWaves.remove(enemy);
    }

    @Override
    public final void onHitByBulletWave(int id, Enemy enemy, HitByBulletEvent event) {
        if (!this.active) {
            return;
        }
        this.recordShot(enemy, event.getBullet(), false);
    }

    @Override
    public final void onBulletHit(int id, Enemy enemy, BulletHitBulletEvent event) {
        if (!this.active) {
            return;
        }
        this.recordShot(enemy, event.getHitBullet(), true);
    }

    @Override
    public final void onDeath(DeathEvent event) {
        ++this.deaths;
        if (this.deaths > 2) {
            this.controller.deactivate();
        }
    }

    /**
     * Handles both hits on us and bullet collisions. Both clear pending, but only hits on us
     * update the offset, the records and the energy totals.
     */
    private void recordShot(Agent agent, Bullet bullet, boolean hitBullet) {
        if (this.active) {
            ShieldedWave tracked = (ShieldedWave)this.trackedWaves.get(agent);
            tracked.pending = false;
            if (!hitBullet) {
                double distance = Clamp.distance(agent.getPosition(), this.selfState.getPosition());
                Prediction prediction = tracked.lastPrediction;
                // A prediction on a wave that onWaveFired never tagged is ignored. The offset
                // becomes NaN, and such a hit falls into the missed branch below.
                if (tracked.kind == null && prediction != null) {
                    prediction = null;
                }

                // The offset is the absolute normalised angle between prediction.score and the
                // bullet's heading.
                double offset = Math.abs(MathUtil.normalRelative((prediction == null ? Double.NaN : prediction.score) - bullet.getHeadingRadians()));
                BulletSnapshot snapshot = BulletSnapshotImpl.fromBullet(this.robot, bullet);
                // Round and tick identify the shot. distance goes into the third slot, which
                // compareShots uses as its tie-break key.
                ShotRecord shot = new ShotRecord(this.robot.getRound(), this.robot.time(), distance, snapshot, offset, prediction);
                // When 10 records are held, the head is removed and the new shot added only if the
                // head compares at or before the new shot. Otherwise the new shot is dropped.
                if (this.worstShots.size() == 10) {
                    ShotRecord worst = (ShotRecord)this.worstShots.peek();
                    if (worst.compareShots(shot) <= 0) {
                        this.worstShots.poll();
                        this.worstShots.add(shot);
                    }
                } else {
                    this.worstShots.add(shot);
                }

                double energy = agent.getEnergy();
                if (distance < 100.0) {
                    this.closeEnergy += energy;
                }

                this.totalEnergy += energy;
                // Offsets below 1e-9 count as shielded.
                if (offset < 1e-9) {
                    // Starting from 1e-14, far hits with tiny offsets can raise the threshold to
                    // 1e-12, 1e-10 and then 1e-8. After that no offset below 1e-9 can exceed it.
                    if (distance > 100.0 && offset > this.threshold) {
                        this.threshold *= 100.0;
                    }
                } else {
                    this.missedEnergy += energy;
                }

                // Give up shielding once the losses exceed 12% of the battle's budget.
                energy = this.missedEnergy + this.robotHitPenalty * 2.0 + (double)(this.deaths * 60);
                // maxEnergy reduces to missedEnergy + 2 * robotHitPenalty + 2100. With no deaths or
                // collisions the check trips once missedEnergy passes about 286.4: 300 > 0.12 *
                // 2400.
                double maxEnergy = energy + (double)((35 - this.deaths) * 60);
                if (energy > maxEnergy * 0.12) {
                    this.controller.deactivate();
                }
            }

        }
    }

    @Override
    public final void onWaveFired(WaveInfo wave, BattleEvent event, Bullet bullet) {
        // Only a fire on the tick onGun planned for tags the wave. Once tagged with this scorer's
        // key, onGun no longer picks that wave.
        if (this.active && this.lastTracker != null && this.robot.time() == this.lastTime) {
            // A null key is replaced with FallbackStrategy's class, so a tagged wave never has a
            // null kind.
            if (this.lastKey == null) {
                Log.LOG.info("== null");
                this.lastKey = FallbackStrategy.class;
            }

            this.lastTracker.kind = this.lastKey;
        }
    }

    @Override
    public final void onGun(Gun gun) {
        // An inactive controller disables the tracker. The rest runs only when getLoneEnemy
        // returns a wave.
        if (!this.controller.isActive()) {
            if (this.active) {
                this.disable();
            }

        } else {
            if (!this.active) {
                this.enable();
            }

            // Everything below needs a lone enemy. With none, the gun is neither prepared nor
            // committed this tick.
            TrackedRobot wave = this.robot.getLoneEnemy();
            if (wave != null) {
                if (!this.moveDisabled) {
                    if (this.moveHandler != NoMovement.INSTANCE) {
                        BattleEvent target = Targeting.compute(this.selfState);
                        // Fallback movement is chosen when one enemy is left and the Targeting
                        // point is inside the field and more than 100 units away (10000 squared).
                        boolean fallbackEligible = this.robot.isOnlyOneLeft() && Clamp.distanceSq(target, this.robot.timeSource().getPosition()) > 10000.0 && this.isWithinField(target);

                        if (fallbackEligible) {
                            this.fallbackMove(gun);
                        } else {
                            // From tick 25 onward, simply being inside the field also hands
                            // movement to the fallback.
                            if (this.robot.time() >= 25L && this.isWithinField(this.selfState.getPosition())) {
                                this.fallbackMove(gun);
                            } else {
                                this.moveHandler.onGun(gun);
                            }
                        }
                    } else {
                        this.fallbackMove(gun);
                    }
                }

                // prepare is paired with commit at the end, and bearing and power are set between
                // the two calls.
                gun.prepare();
                BattleEvent waveEvent = wave.getPosition();
                ShieldedWave tracked = null;
                // HashMap iteration order decides which of several eligible waves wins, because
                // the first match ends the scan.
                Iterator candidateIterator = this.trackedWaves.values().iterator();

                while(candidateIterator.hasNext()) {
                    ShieldedWave candidate = (ShieldedWave)candidateIterator.next();
                    if (candidate.pending && candidate.kind != this.scorer.key()) {
                        double chance = candidate.target.getHitProbability(this.robot.time(), this.selfState.getPosition());
                        // A chance above 1 always qualifies. Any positive chance qualifies only if
                        // the wave is untagged, so a chance of 0.4 on a wave tagged by another
                        // scorer is skipped.
                        if (chance > 1.0 || chance > 0.0 && candidate.kind == null) {
                            tracked = candidate;
                            break;
                        }
                    }
                }

                // Skipped when no wave qualifies or rootWave has less than 0.1 remaining; the gun
                // then only aims at the enemy.
                if (tracked != null && !(BotState.rootWave.getRemaining() < 0.1)) {
                    boolean simulateFutureMove = this.moveDisabled;
                    GunPlanListener plan = null;
                    Simulation baseSim = new SimulationImpl();
                    // Once fallback has taken over, shots are simulated along a new plan toward
                    // the enemy. Before that, they start from the current state.
                    if (simulateFutureMove) {
                        plan = this.planner.createPlan(this.selfState, waveEvent);
                        baseSim.applyPlan(this.selfState, plan.getPlan());
                    } else {
                        baseSim.setState(this.selfState.current());
                    }

                    double maxPower;
                    // maxPower comes from the ratio of our bullet speed to the enemy wave's speed
                    // and from rootWave's remaining value, passed through Clamp. Without
                    // adaptivePower only power 0.1 is tried.
                    if (this.adaptivePower) {
                        double userBulletSpeed = BotState.currentWave.getSpeed();
                        double enemyWaveSpeed = tracked.target.getSpeed();
                        double r = userBulletSpeed / enemyWaveSpeed;
                        double remaining = Clamp.max(-20.0, userBulletSpeed + 20.0 - BotState.rootWave.getRemaining());
                        maxPower = Clamp.clamp(0.1, remaining / r, 3.0);
                        maxPower = Clamp.max(0.1, enemyWaveSpeed - maxPower);
                    } else {
                        maxPower = 0.1;
                    }

                    Simulation simulation = new SimulationImpl();
                    Prediction best = null;

                    // Try bullet powers from the highest down; when standing still, also re-plan with growing radii.
                    for(double power = maxPower; power >= 0.1; power -= 0.1) {
                        // Each power starts again from the base state, because retries apply plans
                        // to simulation.
                        simulation.copyFrom(baseSim);
                        GunPlanListener retryPlan = null;
                        Prediction candidate = this.simulateShot(simulation, tracked, power);
                        // Holding still requires simulated future movement, a gun cooling within
                        // 0.1, near-zero velocity and a planner that made a plan. It is cancelled
                        // when the wave arrives in one or two ticks with an offset above 15.
                        boolean holdStill = simulateFutureMove && gun.getCooldown() - 0.1 < 0.0 && Math.abs(this.selfState.getVelocity()) < 0.1 && !this.planner.isEmpty();
                        // isRejected returns true when the candidate must be dropped, so retry
                        // means keep searching.
                        boolean retry = this.isRejected(candidate);
                        if (holdStill) {
                            // t is the tick that the timeline gives for this wave's id.
                            long t = this.timeline.timeOf(tracked.target.getId());
                            if (BotState.getTime() + 1L == t || BotState.getTime() + 2L == t) {
                                double offset = tracked.target.getOffsetAt(t, BotState.rootWave.getSpeed());
                                if (offset > 15.0) {
                                    holdStill = false;
                                }
                            }
                        }

                        if (holdStill) {
                            // Radii grow tenfold while below 1.1. The default runs from 1e-15 to
                            // 1, which is 16 tries; otherwise only 0.1 and 1 are tried.
                            double radius = this.useDefault ? 1.0E-15 : 0.1;

                            while(retry && radius < 1.1) {
                                retryPlan = this.planner.createPlan(this.selfState, waveEvent, radius);
                                simulation.applyPlan(this.selfState, retryPlan.getPlan());
                                candidate = this.simulateShot(simulation, tracked, power);
                                // Without useDefault, any non-null candidate is accepted here,
                                // even one that isRejected would refuse.
                                if (candidate != null && !this.useDefault) {
                                    retry = false;
                                    break;
                                }

                                retry = this.isRejected(candidate);
                                radius *= 10.0;
                            }
                        }

                        // A candidate that is still rejected is dropped, so this power contributes
                        // nothing.
                        if (retry) {
                            candidate = null;
                        }

                        if (candidate != null) {
                            // retryPlan stays null unless a re-plan ran. In that case the base
                            // plan is used below.
                            candidate.plan = retryPlan;
                            candidate.fireTime = simulation.getTime();
                        }

                        if (candidate == null) {
                            continue;
                        }

                        // The highest value is kept. With tryEveryPower every power is tried.
                        // Otherwise the first accepted, highest power wins.
                        if (best == null || candidate.value > best.value) {
                            best = candidate;
                        }

                        if (this.tryEveryPower) {
                            continue;
                        }

                        break;
                    }

                    if (simulateFutureMove) {
                        if (best != null && best.plan != null) {
                            plan = best.plan;
                        }

                        // plan was created above whenever simulateFutureMove holds, and it drives
                        // movement this tick, replaced by the best candidate's re-plan if there is
                        // one.
                        plan.onGun(gun);
                    }

                    if (best != null) {
                        gun.setBearing(MathUtil.normalRelative(best.angle - this.selfState.getHeading()));
                        gun.setPower(best.power);
                        // A fireTime of −1 falls back to the base simulation's time.
                        this.lastTime = best.fireTime == -1L ? baseSim.getTime() : best.fireTime;
                        this.lastTracker = tracked;
                        // These three fields let onWaveFired tag this wave if the gun fires on
                        // lastTime.
                        this.lastKey = this.scorer.key();
                        tracked.lastPrediction = best;
                    } else {
                        // If no power gave an acceptable shot, the gun just points at the enemy.
                        this.aimGun(gun, waveEvent);
                    }
                } else {
                    if (this.moveDisabled) {
                        // With nothing to shield after fallback, the planner still moves the robot
                        // toward the enemy.
                        this.planner.createPlan(this.selfState, waveEvent).onGun(gun);
                    }

                    this.aimGun(gun, waveEvent);
                }

                gun.commit();
            }
        }
    }

    @Override
    public final void onTickEnd() {
        TrackedRobot wave = this.robot.getLoneEnemy();
        if (wave != null) {
            double waveEnergy = wave.getEnergy();
            double selfEnergy = this.selfState.getEnergy();
            // This needs fewer than 10 waves seen, an opponent with at least our energy less 0.1
            // and more than 10, and our energy under 50. The controller is deactivated once
            // lowEnergyRounds holds more than two entries.
            if (this.robot.isAlive() && waveEnergy >= selfEnergy - 0.1 && waveEnergy > 10.0 && selfEnergy < 50.0 && this.updates < 10L) {
                this.lowEnergyRounds.add(this.robot.getRound());
                if (this.lowEnergyRounds.size() > 2) {
                    this.controller.deactivate();
                }
            }
        }

    }

    @Override
    public final void paint(Canvas painter) {
        // Colours: magenta for waves tagged by another scorer, black or gray for this scorer's
        // waves, red for untagged waves. Each turns darker, or gray for this scorer, once it is no
        // longer pending.
        if (this.active) {
            this.moveHandler.paint(painter);
            Iterator iterator = this.trackedWaves.values().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    ShieldedWave e = (ShieldedWave)iterator.next();
                    Enemy agent = e.target;
                    if (e.kind != null) {
                        if (e.pending) {
                            if (e.kind != this.scorer.key()) {
                                painter.setColor(java.awt.Color.MAGENTA);
                            } else {
                                painter.setColor(java.awt.Color.BLACK);
                            }
                        } else if (e.kind != this.scorer.key()) {
                            painter.setColor(java.awt.Color.MAGENTA.darker());
                        } else {
                            painter.setColor(java.awt.Color.GRAY);
                        }
                    } else if (e.pending) {
                        painter.setColor(java.awt.Color.RED);
                    } else {
                        painter.setColor(new java.awt.Color(128, 0, 0));
                    }

                    // Draws from the enemy's stored position to the position getPositionAt gives
                    // for the current tick.
                    painter.drawLine(agent.getPosition(), agent.getPositionAt(this.robot.time()));
                }

                return;
            }
        }
    }

    private void fallbackMove(Gun gun) {
        // Only a stationary robot hands movement to the planner for the rest of the round. A
        // moving robot runs Condition.INSTANCE's gun hook instead.
        if (Clamp.isNear(this.selfState.getVelocity(), 0.0)) {
            this.moveDisabled = true;
            // Cleans up the early move at most once, keeping update and cleanup paired.
            if (this.earlyMoveActive) {
                this.moveHandler.cleanup();
                this.earlyMoveActive = false;
            } else {
                Log.LOG.info("earlyMove already disabled");
            }

            long t = this.robot.time();
            // lastFailTime survives reset(), so only a tick later than every earlier failure
            // updates it.
            if (t > this.lastFailTime) {
                this.lastFailTime = t;
            }

        } else {
            Condition.INSTANCE.onGun(gun);
        }
    }

    @Override
    public final void onBattleEnd() {
        if (this.active) {
            if (this.worstShots.isEmpty()) {
                Log.LOG.debug("Shield perfect");
            } else {
                List list = new ArrayList();

                // Draining the queue empties it in compareTo order. After the reverse, the record
                // with the largest offset is logged last.
                while(!this.worstShots.isEmpty()) {
                    list.add((ShotRecord)this.worstShots.poll());
                }

                Collections.reverse(list);
                Log.LOG.debug("Shield imperfect");
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    ShotRecord shot = (ShotRecord)iterator.next();
                    Log.LOG.debug("{}", shot);
                }
            }
        }

    }

    @Override
    public final void onScanned(int id, ScannedRobotEvent event) {
        if (!this.scanning) {
            this.scanning = true;

            try {
                // Only the first word of the name is used and a trailing '*' is removed, so
                // 'pkg.Bot* (2)' becomes 'pkg.Bot'.
                String name = event.getName().split(" ", 2)[0];
                if (name.endsWith("*")) {
                    name = name.substring(0, name.length() - 1);
                }

                boolean matched = false;
                Iterator iterator = Arrays.asList(KnownBots.BOT_GROUP_ONE).iterator();
                while (iterator.hasNext()) {
                    if (name.equals((String) iterator.next())) {
                        matched = true;
                        // First list: adaptive power only.
                        this.adaptivePower = true;
                        break;
                    }
                }

                if (!matched) {
                    iterator = Arrays.asList(KnownBots.BOT_GROUP_TWO).iterator();
                    while (iterator.hasNext()) {
                        if (name.equals((String) iterator.next())) {
                            matched = true;
                            this.adaptivePower = true;
                            // Second list: adaptive power, the non-default retry radii, and trying
                            // every power.
                            this.useDefault = false;
                            this.tryEveryPower = true;
                            break;
                        }
                    }
                }

                if (!matched) {
                    iterator = Arrays.asList(KnownBots.BOT_GROUP_THREE).iterator();
                    while (iterator.hasNext()) {
                        if (name.equals((String) iterator.next())) {
                            // Third list: a match keeps every default setting.
                            matched = true;
                            break;
                        }
                    }
                }

                // Names outside the three lists are also accepted if StringTable.entries contains
                // them.
                if (!matched && !StringTable.entries.contains(name)) {
                    this.controller.deactivate();
                }
            } catch (Exception e) {
                // scanning is already true, so a failed check is logged and never retried.
                Log.LOG.error("{}", e.getMessage());
                return;
            }
        }
    }

    @Override
    public final void onHitRobot(int id, HitRobotEvent event) {
        this.robotHitPenalty += 0.6;
        if (this.robotHitPenalty > 16.0) {
            this.controller.deactivate();
        }

    }

    private void aimGun(Gun c, BattleEvent target) {
        // The bearing is the angle from our position to the target minus our heading, normalised
        // to a relative angle.
        c.setBearing(MathUtil.normalRelative(Clamp.angle(this.selfState.getPosition(), target) - this.selfState.getHeading()));
    }

    private boolean isRejected(Prediction candidate) {
        // The negated comparison also rejects a NaN value.
        return candidate == null || !(candidate.value > this.threshold);
    }

    private double scoreOf(ShotContext context) {
        // The scorer receives our own index as n. A scorer built on AbstractScorer advances the
        // given context on every call.
        return this.scorer.score(context, this.selfState.getIndex());
    }

    private Prediction simulateShot(SimSnapshot snapshot, ShieldedWave tracked, double power) {
        // Returns null when ShotSimulator finds no shot. The scorer's angle is kept as the
        // prediction's last argument.
        ShotContext cursor = tracked.target.getContext();
        double angle = this.scoreOf(cursor);
        // The simulated wave starts at the simulation's time with the trial power.
        WaveInfo wave = new WaveInfo(this.selfState.getIndex(), snapshot.getTime(), power);
        SimulatedShot shot = ShotSimulator.simulate(cursor, tracked.target.getPosition(), angle, snapshot, wave, snapshot.getBounds());
        return shot == null ? null : new Prediction(shot.getAngle(), shot.getValue(), power, angle);
    }

    private boolean isWithinField(BattleEvent target) {
        return FieldBounds.contains(target, this.robot.arena());
    }
}
