/*
 * Holds one recorded shot and orders shots so that larger offsets sort first, with the third
 * constructor value as the tie-break. toString prints id:time, the offset, that value, the
 * bullet's power and heading, and the prediction.
 */
package app.gun;

final class ShotRecord implements Comparable {
    private int robotId;
    private long time;
    private double offset;
    private double angle;
    private BulletSnapshot snapshot;
    private Prediction prediction;

    ShotRecord(int robotId, long time, double gunHeading, BulletSnapshot snapshot, double scoreOffset, Prediction prediction) {
        this.robotId = robotId;
        this.time = time;
        this.angle = gunHeading;
        this.snapshot = snapshot;
        this.offset = scoreOffset;
        this.prediction = prediction;
    }

    @Override
    public final String toString() {
        return (Strings.format("{} {} {} [{} {}] [{}]", new Object[]{Strings.format("{}:{}", new Object[]{Integer.valueOf(this.robotId), Long.valueOf(this.time)}), Strings.DECIMAL.format(this.offset), Double.valueOf(this.angle), this.snapshot.getPower(), this.snapshot.getHeading(), this.prediction}));
    }

    public final int compareShots(ShotRecord other) {
        int compare;
        // Offsets are compared only when at least one exceeds 1e-9. Two near-zero offsets fall
        // through to the angle comparison.
        if ((1E-9 < this.offset) || (1E-9 < other.offset)) {
            compare = Double.compare(this.offset, other.offset);
            if (compare != 0) {
                // Negated, so the larger offset sorts first; for example, 0.3 comes before 0.1.
                return -compare;
            }
        }

        compare = Double.compare(this.angle, other.angle);
        // Equal offsets or two near-zero offsets are ordered by ascending angle.
        return compare != 0 ? compare : 0;
    }

    @Override
    public final int compareTo(Object obj) {
        return this.compareShots((ShotRecord)obj);
    }
}
