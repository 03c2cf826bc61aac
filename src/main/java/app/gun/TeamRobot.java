/*
 * Builds the robot by constructing its battle state, gun, movement, shield and display parts and
 * registering each with the injector. BattleState is made first because the parts after it take it
 * or its time source. Several parts share the PatternGunController and the GunModule's targeting
 * data.
 */
package app.gun;

/**
 * The robot Robocode loads.
 */
public final class TeamRobot extends TeamRobotBase {

    /**
     * Creates every part once and registers each, so every dispatcher hands it the events of the
     * listener types it implements. The core, registered last, hands on the per-enemy events.
     */
    @Override
    protected final RobotCore createRobotCore(DependencyInjector injector, SharedState state) {
        RobotApi robot = RobotProxyHolder.instance;
        BattleState battle = injector.register(new BattleState(injector, robot));
        // BattleState is also stored in Profiler.robot.
        Profiler.robot = battle;
        injector.register(new RoundDispatcher(robot.getNumRounds()));
        DamageTracker damage = injector.register(new DamageTracker(battle.timeSource()));
        // The damage tracker is also kept on the battle as its dropChecker.
        battle.dropChecker = damage;
        injector.register(new DamageTotals());
        injector.register(new WallHitTracker(battle.timeSource()));
        injector.register(new GcScheduler(battle));

        PatternGunController strategy = injector.register(new PatternGunController(injector, battle));
        // GunModule itself is not registered; its enemy stats, wave collections, wave system and
        // target state feed the firepower calculator, route planner and shield tracker.
        GunModule gun = new GunModule(injector, battle, strategy);
        FireChecker fireChecker = injector.register(new FireChecker(robot));
        // FiringGun takes the fire checker, and the segment dispatcher in turn takes the firing
        // gun.
        FiringGun firingGun = injector.register(new FiringGun(robot, fireChecker));
        injector.register(new SegmentDispatcher(firingGun));
        injector.register(new BulletFiredDispatcher(battle));
        injector.register(new GunTargeter(battle, battle.activeEnemies()));
        injector.register(new FirePowerCalculator(battle, gun.targeting.enemyStats, gun.targetState, strategy));

        RoutePlanner route = injector.register(new RoutePlanner(battle, gun.targeting.waveCollections,
                Profile.factory(battle, new VisibilityTracer(battle)), ScoreTracker.factory(battle), strategy));
        // The feed is not registered; it is shared by the shield tracker and the shot tracker.
        MovementFeed feed = new MovementFeed(battle, route, new CandidateGenerator(battle, strategy));
        ShieldTracker shield = injector.register(new ShieldTracker(battle, new HeadOnScorer(battle), feed, strategy,
                gun.targeting.waveSystem));
        injector.register(new ComponentAdapter(shield));
        ShotTracker shots = injector.register(new ShotTracker(feed));
        injector.register(new TrajectoryPainter(battle, shots));

        injector.register(new ColorBroadcaster(new RobotColors()));
        injector.register(new ColorPicker(battle));
        injector.register(new PaintDispatcher());
        injector.register(new SkipLogger(battle));
        injector.register(new TurnCounter(battle));
        injector.register(new RoundStatusLogger());
        return injector.register(new RobotCore(battle));
    }
}
