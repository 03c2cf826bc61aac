/*
 * Builds the targeting components and registers them with the injector: the targeting system, the
 * segment source, the wave tracker, the snapshot store, the fire source tracker, the stats store
 * and two angle calculators for the arena. The segment source is stored in the targeting system's
 * segment slot, so the targeting system must be created first.
 */
package app.gun;

public final class GunModule {

  public final TargetingSystem targeting;
  final         SegmentSource  segments;

  public final SnapshotSource     snapshotSource;
  public final StatsReader        statsReader;
  public final AngleCalculator    angleCalculator;
  final        AngleCalculator    reverseCalculator;

  public final TargetStateHolder targetState;

  public GunModule(Injector injector, BattleView view, Config config) {
    targeting = injector.register(new TargetingSystem(injector, view, config));
    targetState = new TargetStateStore();
    segments  = injector.register(new SegmentSourceImpl(injector, view, targetState));
    targeting.segmentSlot.source = segments;

    injector.register(new GunWaveTracker(injector, view));

    snapshotSource  = injector.register(new SnapshotStore(injector));
    injector.register(new FireSourceTracker(injector, view));
    statsReader     = injector.register(new StatsStore(injector));
    angleCalculator = injector.register(new DefaultAngleCalculator(view.arena()));
    reverseCalculator  = injector.register(new ReverseAngleCalculator(view.arena()));

    // The target state store is handed to the segment source and the config and is never
    // registered with the injector.
    config.setTarget(targetState);
  }

}
