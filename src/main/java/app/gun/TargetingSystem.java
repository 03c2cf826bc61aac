/*
 * Builds and wires the enemy-tracking parts of the gun: stats, predicted and tracked waves, bullet
 * tracking, fire detection and the event handlers that link them. Every part is registered with
 * the ComponentRegistry, and the handlers reach their shared state back through this object's
 * fields. The construction order follows the dependencies. enemyStats is passed into WaveSystem,
 * and bulletTracker's bullets and waveSystem go into WaveCollections. WaveCollections must exist
 * before EnemyFireDetector, which receives it.
 */
package app.gun;

public final class TargetingSystem {
    public final EnemyStats enemyStats;
    public final WaveSystem waveSystem;
    final BulletTracker bulletTracker;
    final FireSourceNotifier waveBreakRouter;
    public final WaveLookup waveCollections;
    public final FireTracker fireTracker;
    public final Segments segmentSlot = new Segments();

    public TargetingSystem(final ComponentRegistry registry, final BattleView battleView, final GunStrategy gunStrategy) {
        this.enemyStats = registry.register(new EnemyStats(registry, battleView, gunStrategy));
        this.waveSystem = registry.register(new WaveSystem(registry, battleView, this.enemyStats, gunStrategy));
        this.bulletTracker = registry.register(new BulletTracker(registry, battleView));
        this.fireTracker = registry.register(new FireTracker(battleView));
        // WaveSystem fills two roles: it supplies the future-wave list and the active-wave
        // iterable.
        this.waveCollections = new WaveCollections(this.bulletTracker.bullets.getAll(), this.waveSystem, this.waveSystem, this.fireTracker);
        registry.register(new EnemyScanTracker(battleView));
        registry.register(new EnemyEnergyTracker(registry, battleView));
        registry.register(new EnemyFireDetector(registry, battleView, this.waveCollections, this.waveSystem));
        this.waveBreakRouter = registry.register(new FireSourceNotifier(battleView));
        registry.register(new BulletBreakListener(this));
        registry.register(new WaveHitHandler(this));
        // A method reference makes BulletTracker a FireSourceListener, so FireSourceNotifier
        // reaches it on every confirmed shot.
        registry.register((FireSourceListener) this.bulletTracker::onEnemyFire);
        registry.register(new PendingEventProcessor(this));
    }
}
