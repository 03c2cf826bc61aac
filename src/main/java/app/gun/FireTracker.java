package app.gun;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Keeps a wave for each real enemy shot, from the enemy's position at fire time, until it has
 * passed the field or its bullet hit something.
 */
public final class FireTracker implements FireWaveSource, FireSourceListener, RoundAdapter, RobocodeListener {
    private final BattleView robot;
    private final Collection waves = new ArrayList();

    public FireTracker(final BattleView robot) {
        this.robot = robot;
    }

    @Override
    public final Iterable getFireWaves() {
        return this.waves;
    }

    @Override
    public final void onEnemyFireSource(final WaveInfo waveInfo, final FieldPoint point) {
        this.waves.add(new TrackedWave(waveInfo, point));
    }

    /** The bullet tracker no longer follows the wave's bullet. */
    @Override
    public final void untrackWave(final Enemy wave) {
        this.waves.removeIf(w -> ((Agent) w).getSource().equals(wave.getSource()));
    }

    @Override
    public final void onRoundStart() {
        this.waves.clear();
    }

    @Override
    public final void onTickEnd() {
        final Iterator<Agent> iterator = this.waves.iterator();
        while (iterator.hasNext()) {
            if (BulletTracker.hasPassed(iterator.next(), this.robot)) {
                iterator.remove();
            }
        }
    }
}
