/*
 * Global stopwatch keyed by class. startTimer stamps System.nanoTime into the class's
 * ProfileEntry, which the cache factory creates on first lookup, and stopTimer adds the elapsed
 * time. printTimers lists the entries in the LinkedHashMap's insertion order. Each start must be
 * followed by a stop for the same class; calls out of that order are logged.
 */
package app.gun;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Profiler {
    /**
     * While this is null, stopTimer throws every measurement away.
     */
    public static BattleView robot = null;
    private static final Cache timers = new CacheImpl(new LinkedHashMap(), given -> new ProfileEntry((Class) given));

    public static void startTimer(Class<?> cls) {
        ProfileEntry cacheTimer = (ProfileEntry) timers.apply(cls);
        // A second start without a stop is logged but still overwrites the earlier stamp.
        if (cacheTimer.startTime != -1) {
            Log.LOG.error("t0 != -1 {}", cls.getSimpleName());
        }
        cacheTimer.startTime = System.nanoTime();
    }

    public static void stopTimer(Class<?> cls) {
        // The time is read before the lookup, so the cache lookup is not counted.
        long nanoTime = System.nanoTime();
        ProfileEntry cacheTimer = (ProfileEntry) timers.apply(cls);
        if (cacheTimer.startTime == -1) {
            Log.LOG.error("t0 == -1 {}", cls.getSimpleName());
            return;
        }
        long j = nanoTime - cacheTimer.startTime;
        // Resetting to −1 lets the next startTimer pass its check.
        cacheTimer.startTime = -1;
        // Tick 0 of round 0 is not counted, so start-up work stays out of the averages.
        if (robot != null && (robot.getRound() != 0 || robot.time() != 0)) {
            cacheTimer.totalTime += j;
            cacheTimer.count++;
            if (j > cacheTimer.maxTime) {
                cacheTimer.maxTime = j;
                // The clock of the slowest call is kept for the report.
                cacheTimer.maxState = robot.currentClock();
            }
        }
    }

    public static void printTimers(PrintStream printStream) {
        for (Map.Entry entry : (Set<Map.Entry>) timers.entries()) {
            printStream.println(Strings.format("- {} {}", ((Class) entry.getKey()).getSimpleName(), (ProfileEntry) entry.getValue()));
        }
    }
}
