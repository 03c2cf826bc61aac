/*
 * Wave description holding the owner index, fire time and bullet power, with equality on all
 * three. BulletFiredDispatcher makes one for each of the robot's own bullets, with index 0.
 * DEFAULT is index 0, time 0 and power 3.0.
 */
package app.gun;

public final class WaveInfo implements WaveKey, FireInfo {

    public static final WaveInfo DEFAULT = new WaveInfo(0, 0, 3.0);

    public final int index;
    public final long time;
    private double power;

    public WaveInfo(int index, long time, double power) {
        this.index = index;
        this.time = time;
        this.power = power;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getPower() {
        return power;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof WaveInfo)) {
            return false;
        }

        final FireInfo info = this;
        FireInfo newInfo = (WaveInfo) obj;
        // Power is compared with ==, so it must match exactly. Time is compared through
        // TimeStamped.sameTime.
        return info.getIndex() == newInfo.getIndex() && TimeStamped.sameTime(info, newInfo) && info.getPower() == newInfo.getPower();
    }

    @Override
    public final int hashCode() {
        final FireInfo info = this;
        long results = 0;
        // Mixes the index, the time times 37 and the power bits times 43 into a long, then XORs
        // its high and low 32 bits into an int.
        results ^= ((long) Integer.hashCode(info.getIndex()));
        results ^= TimeStamped.hashTime(info) * 37;
        double power = info.getPower();
        results ^= Clamp.bits(power) * 43;
        return ((int) results ^ (int) (results >> 32));
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(this, null);
    }

}
