/*
 * Estimates a robot's state at any time from its time-ordered snapshot list. An exact time returns
 * the stored snapshot, and a single snapshot is held constant. Otherwise the two neighbouring
 * snapshots are interpolated linearly; outside the list, the first or last pair is extrapolated.
 * An empty list throws IllegalStateException.
 */
package app.gun;

import java.util.List;

import robocode.Rules;

public final class SnapshotInterpolator {

  SnapshotInterpolator() { }

  public static TimedPosition
  interpolate(List buf, long time) {

    int i = TimedBuffer.search(buf, time);

    if (i >= 0) return (TimedPosition) buf  .get(i);

    int size = buf.size();

    if (size == 0)
      throw new IllegalStateException(
          SnapshotInterpolator.class.getSimpleName() + ": buf.size = 0");

    if (size == 1) {
      TimedPosition prev = (TimedPosition) buf.get( 0);
      return new InterpolatedState(
          time, prev.heading(), prev.velocity(), prev.position());
    }

    // Insertion point from the negative search result; past the end it steps back, so the last
    // pair is used.
    int j = -i - 1;
    if (j == size) j--;

    int lo, hi;
    if (j == 0) {
      lo = 0;
      hi = 1;
    } else {
      lo = j - 1;
      hi = j;
    }

    TimedPosition prev = (TimedPosition) buf.get      (lo);
    TimedPosition next = (TimedPosition) buf.get      (hi);

    long prevTime = prev.time();
    // E.g. snapshots at ticks 10 and 14 give weight 0.5 for time 12 and 1.5 for time 16.
    double weight = 1.0 * (time - prevTime) / (next.time() - prevTime);

    double prevHeading = prev.heading();
    // The heading difference is wrapped before scaling so the turn goes the short way round.
    double heading = prevHeading + weight * MathUtil.normalRelative(
        next.heading() - prevHeading);

    // Extrapolated velocity is clamped to the robocode speed limit.
    double velocity = Clamp.clamp(
        -Rules.MAX_VELOCITY,
        Clamp.lerp(prev.velocity(), next.velocity(), weight),
        Rules.MAX_VELOCITY);

    Coordinate position =
        Clamp.lerpPosition(prev.position(), next.position(),
            weight);

    return new InterpolatedState(
        time, heading, velocity, position);
  }
}
