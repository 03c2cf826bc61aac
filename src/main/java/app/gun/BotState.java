/*
 * Holds mutable, process-wide statics: the clock behind getTime, the arena (an 800 by 600
 * battlefield by default), an enabled flag, a fixed root wave and the current shot wave.
 */
package app.gun;

/**
 * Global bot state variables.
 */
public final class BotState {

    private static final BattlefieldSize BATTLEFIELD_SIZE = new BattlefieldSize(800.0, 600.0);
    public static Clock clock = SystemClock.INSTANCE;
    public static Arena battlefield = BATTLEFIELD_SIZE;
    public static boolean enabled = false;
    public static final SurfWaveImpl rootWave = new SurfWaveImpl();
    public static ShotWave currentWave = ShotWaveImpl.EMPTY;

    public static long getTime() {
        return clock.getTime();
    }

}
