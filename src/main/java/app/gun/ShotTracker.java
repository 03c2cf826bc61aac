/*
 * Forwards gun segments, painting and iteration to a ShotFeed. After the robot rams an enemy by
 * its own fault, the next segment in which the gun is not firing also zeroes the gun's bearing
 * offset, once.
 */
package app.gun;

import java.util.Iterator;

import robocode.HitRobotEvent;

public final class ShotTracker implements RoundAdapter, SegmentListener, PaintListener, ShotSource, BattleListener {
    private final ShotFeed feed;
    private boolean pendingBearing;

    public ShotTracker(ShotFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void reset() {
        // A new round drops any reset still pending from the previous one.
        this.pendingBearing = false;
    }

    @Override
    public final void onSegment(Gun gun) {
        // While the gun is firing, the feed is skipped and the pending reset waits for a later
        // segment.
        if (!gun.isFiring()) {
            this.feed.onGun(gun);
            if (this.pendingBearing) {
                this.pendingBearing = false;
                gun.setBearingOffset(0.0d);
            }
        }
    }

    @Override
    public final void onPaint(Canvas paintContext) {
        this.feed.paint(paintContext);
    }

    @Override
    public final void onHitRobot(HitRobotEvent hitRobotEvent) {
        if (hitRobotEvent.isMyFault()) {
            this.pendingBearing = true;
        }
    }

    @Override
    public final Iterator iterator() {
        return this.feed.iterator();
    }
}
