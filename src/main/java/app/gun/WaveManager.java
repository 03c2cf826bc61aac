/*
 * Stores enemy waves as WaveHandleImpl objects in a queue and exposes them, their payloads and the
 * payloads of unbroken waves as views. Waves are added through fireWave with a given payload or
 * through createWave, which builds the payload with the factory. Both paths set travelled to the
 * current time and notify the listener. Every turn end refreshes each wave's radius. prune then
 * removes waves that are broken or have passed the farthest arena corner and notifies the listener
 * after removing them. A new round clears the queue without any onRemove calls.
 */
package app.gun;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

public final class WaveManager implements RoundListener, WaveStore, Managed {
    private final WaveQueue waves = new LinkedQueue();
    private final Collection wavesView;
    private final BattleView robot;
    private final WaveListener listener;
    private final Function waveFactory;
    private final ToDoubleFunction distanceFn;

    private WaveManager(final BattleView robot, final WaveListener listener, final Function waveFactory) {
        this.wavesView = Collections.unmodifiableCollection(this.waves);
        this.robot = robot;
        this.listener = listener;
        this.waveFactory = waveFactory;
        // largest squared distance from the origin to any of the arena's points
        this.distanceFn = (ToDoubleFunction<FieldPoint>) origin -> {
            final Arena arena = robot.arena();
            double maxDistance = Double.NEGATIVE_INFINITY;
            final Iterator<FieldPoint> iterator = ((List<FieldPoint>) arena.corners()).iterator();
            while (iterator.hasNext()) {
                final double distance;
                if ((distance = Clamp.distanceSq(iterator.next(), origin)) > maxDistance) {
                    maxDistance = distance;
                }
            }
            return maxDistance;
        };
    }

    public static WaveManager create(final ComponentRegistry registry, final BattleView battleView, final WaveListener waveListener, final Function function) {
        // The constructor is private, so every instance goes through this method and is
        // registered.
        return (WaveManager) registry.register(new WaveManager(battleView, waveListener, function));
    }

    @Override
    public final Collection getWaves() {
        return this.wavesView;
    }

    @Override
    public final Collection getPayloads() {
        return IterableUtil.map(this.waves, (Function<WaveHandleImpl, Object>) wave -> wave.payload);
    }

    @Override
    public final Iterable getActivePayloads() {
        return IterableUtil.map(IterableUtil.filter(this.waves, (Predicate<WaveHandleImpl>) wave -> !wave.broken), (Function<WaveHandleImpl, Object>) wave -> wave.payload);
    }

    public final WaveHandle fireWave(final WaveInfo waveInfo, final FieldPoint point, final Object payload) {
        final WaveHandleImpl wave = this.newWave(waveInfo, point);
        this.register(wave, payload);
        return wave;
    }

    private void register(final WaveHandleImpl wave, final Object payload) {
        // The payload is set before the wave joins the queue, so the listener and any view already
        // see it.
        wave.payload = payload;
        this.waves.add(wave);
        this.listener.onAdd(wave);
    }

    private WaveHandleImpl newWave(final WaveInfo waveInfo, final FieldPoint point) {
        final WaveHandleImpl wave;
        (wave = new WaveHandleImpl(waveInfo, point, this.distanceFn)).setTravelled(this.robot.time());
        return wave;
    }

    @Override
    public final void onRoundStart() {
        this.waves.clear();
    }

    @Override
    public final void onTurnEnd() {
        for (final WaveHandleImpl wave : (Iterable<WaveHandleImpl>) this.waves) {
            wave.setTravelled(this.robot.time());
        }
    }

    @Override
    public final void prune() {
        final List<Object> list = new ArrayList<Object>();
        // Removed waves are collected first, and onRemove runs only after the iteration ends.
        final Iterator<WaveHandleImpl> iterator = this.waves.iterator();
        while (iterator.hasNext()) {
            final WaveHandleImpl wave;
            if ((wave = iterator.next()).broken) {
                iterator.remove();
                list.add(wave);
            } else {
                final double distance = wave.distance;
                final double travelled;
                // the wave has passed the farthest point of the arena
                if ((travelled = wave.travelled) > 0.0 && travelled * travelled > distance) {
                    iterator.remove();
                    list.add(wave);
                }
            }
        }
        for (final Object next : list) {
            this.listener.onRemove(next);
        }
    }

    @Override
    public final Agent createWave(final WaveInfo waveInfo, final FieldPoint point) {
        final WaveHandleImpl wave = this.newWave(waveInfo, point);
        // The factory receives the handle itself. Under WaveSystem it returns a TrackedWave, which
        // WaveBreakNotifier and WaveSystem cast payloads to.
        this.register(wave, this.waveFactory.apply(wave));
        return wave;
    }
}
