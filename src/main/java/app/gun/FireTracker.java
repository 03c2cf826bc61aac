package app.gun;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import robocode.Bullet;

/**
 * Keeps a wave for each of our bullets until it has passed the field.
 */
public final class FireTracker implements FireWaveSource, BulletWaveListener, RoundAdapter {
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
    public final void onWaveFired(final WaveInfo newWave, final BattleEvent startPoint, final Bullet bullet) {
        this.waves.add(new TrackedWave(newWave, startPoint));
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
