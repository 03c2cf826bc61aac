package app.gun;

import robocode.HitWallEvent;

public final class WallHitTracker extends Dispatcher
        implements
        RoundAdapter,
        EventHandler {

    private final TimeSource robot;
    private int hitCount = 0;
    private double totalDamage = 0.0;
    private double lastVelocity;

    public WallHitTracker(TimeSource robot) {
        super(WallHitListener.class);
        this.robot = robot;
    }

    @Override
    public final void onRoundStart() {
        lastVelocity = 0;
    }

    @Override
    public final void onHitWall(HitWallEvent event) {
        // Uses lastVelocity from the previous afterTurn. It is 0 until the first turn of a round
        // ends.
        double damage = Physics.wallDamage(lastVelocity);
        ++hitCount;
        totalDamage += damage;
        Log.INSTANCE.debug("{} I hit wall {} {}", robot.getTime(), lastVelocity, damage);
        for (WallHitListener listener : (Iterable<WallHitListener>) listeners()) {
            listener.onWallHit(damage);
        }
    }

    @Override
    public final void afterTurn() {
        // Stores the current velocity (getY) each turn so the next wall hit prices the last known
        // value.
        lastVelocity = robot.current().getY();
    }

    @Override
    public final void onBattleEnd() {
        // The totals span the whole battle and are never reset per round.
        Log.INSTANCE.info("Total HitWall: {}, {}", hitCount, totalDamage);
    }

}
