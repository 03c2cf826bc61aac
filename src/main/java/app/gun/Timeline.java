/*
 * Records each turn's time and number of other robots alive from status events, and keeps the
 * turns in a ring buffer. The latest turn is served as the Clock. The constructor installs the
 * instance as BotState's static clock, so BotState reads the most recently built Timeline.
 */
package app.gun;

import robocode.RobotStatus;
import robocode.StatusEvent;

/**
 * The turns of the round: each turn's time and count of other robots alive. Also the clock of
 * BotState.
 */
public final class Timeline implements EventHandler, Clock {

  private final int others;

  private final int sentries;

  public Clock current;

  public final TimedBuffer clocks = new RingBuffer(777);

  int round;

  public Timeline(int others, int sentries) {
    this.others = others;
    this.sentries = sentries;
    // Before any status event arrives, the clock reads time -1 with the full count of others.
    current = new Turn(-1L, others);
    BotState.clock = this;
  }

  @Override
  public final void onStatus(StatusEvent e) {
    RobotStatus s = e.getStatus();
    // A time of 0 starts a new round, so the earlier round's turns are dropped before the first
    // one is added.
    if (s.getTime() == 0L) clocks.clear();
    round = s.getRoundNum();
    clocks.add(current = new Turn(s.getTime(), s.getOthers()));
  }

  public final long time() {
    return current.getTime();
  }

  public final int others() {
    return others;
  }

  public final int sentries() {
    return sentries;
  }

  public final int activeCount() {
    return current.getCount();
  }

  @Override
  public final long getTime() {
    return time();
  }

  @Override
  public final int getCount() {
    return activeCount();
  }

  private static final class Turn implements Clock, TimeStamped {

    private final long time;

    private final int count;

    Turn(long time, int count) {
      this.time = time;
      this.count = count;
    }

    @Override
    public long getTime() {
      return time;
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public String toString() {
      return time + "/" + count;
    }
  }
}
