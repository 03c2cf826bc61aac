/*
 * Timing record for one class. startTime −1 means no timer is running, and toString prints the
 * mean and maximum in milliseconds plus the clock at the maximum.
 */
package app.gun;

final class ProfileEntry {
    long startTime = -1;
    long totalTime = 0;
    long maxTime = 0;
    long count = 0;
    Clock maxState = null;

    ProfileEntry(Class<?> cls) {
    }

    @Override
    public final String toString() {
        return Strings.format("{}ms; {}ms {}", (this.totalTime / 1000000.0d) / this.count, this.maxTime / 1000000.0d, this.maxState);
    }
}
