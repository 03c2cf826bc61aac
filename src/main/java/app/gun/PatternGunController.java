/*
 * Gun strategy that decides two things. From the lone enemy's distance it decides whether to use
 * future waves. From how close the current wave's source lies to the mirror of the root wave's
 * source it decides whether to turn on DebugSwitch, which also gates its painting. onStatus keeps
 * a cumulative mean and a capped running mean of the distance. After more than five samples, a
 * combined value under 217 sets hasFired, which usesFutureWaves returns. onTick keeps, per wave
 * index, an Accumulator of squared mirror distances. safeDistance reads the Estimate from the
 * holder given to setTarget.
 */
package app.gun;

import java.awt.Color;

import robocode.StatusEvent;

public final class PatternGunController implements Config,
        PaintListener,
        EventHandler {

    private final BattleView robot;
    private final ArrayFactory cache;
    private TargetStateHolder target;
    private Estimate state = Estimate.EMPTY;

    @Override
    public final void setTarget(TargetStateHolder target) {
        this.target = target;
    }

    @Override
    public final double safeDistance(int numRounds) {
        TargetStateHolder value_ = target;
        if (value_ == null) {
            Log.INSTANCE.debug("{} == null", value_);
            return Config.super.safeDistance(numRounds);
        }

        // Fewer than 10 samples, or a spread under 0.14, give 0.1; anything else gives 3.0. For
        // example, 20 samples with spread 0.2 give 3.0.
        Estimate estimate = value_.get();
        return estimate.samples < 10 ? 0.1
                : estimate.spread < 0.14 ? 0.1
                : 3.0;
    }

    /**
     * Starts true, and deactivate turns it off. Nothing in this class sets it back.
     */
    private boolean active = true;

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final void deactivate() {
        if (active) {
            active = false;
        }
    }

    @Override
    public final void setState(Estimate g) {
        state = g;
    }

    @Override
    public final Estimate getState() {
        return state;
    }

    public PatternGunController(Injector injector, BattleView robot) {
        this.robot = robot;
        cache = ArrayFactory.create(injector, Accumulator::new);
    }

    /**
     * None of these distance fields is reset in this class, so their values carry across rounds.
     */
    private double sumDistance = 0;
    private double countDistance = 0;
    private double meanDistance = 500;
    private double lastDistance = 500;
    private boolean hasFired;

    @Override
    public final void onStatus(StatusEvent e) {
        // On the first status of a round, if any robot is active, the current stats are logged for
        // the current wave's index.
        if (robot.time() == 0 && robot.activeCount() > 0) {
            ShotWave wave = BotState.currentWave;
            int enemyIndex = wave.getIndex();
            Accumulator stats = (Accumulator) cache.get(enemyIndex);
            logStats();
            logAccuracy(stats);
        }
        BulletInfo b = robot.getLoneEnemy();
        if (robot.isEngaged()) {
            if (b != null) {
                double distance = Clamp.distance(b.getPosition(), robot.timeSource().getPosition());
                lastDistance = distance;
                // oldFactor is count/(count+1), so meanDistance is a plain running mean until the
                // 0.999 cap is reached (count 999). The first sample replaces the starting 500,
                // and the second gets weight 1/2.
                double oldFactor = Clamp.min(countDistance / (1 + countDistance), 0.999);
                double factor = 1 - oldFactor;
                meanDistance = meanDistance * oldFactor + distance * factor;
                sumDistance += distance;
                countDistance++;
                // Needs at least six samples.
                if (countDistance > 5) {
                    double average = average();
                    // With several robots active, the smaller of the two means decides. With one,
                    // the median of the average, meanDistance and this distance decides. For
                    // example, 300, 200 and 150 give 200, which is under 217, so hasFired becomes
                    // true.
                    double mean = robot.activeCount() > 1 ? Clamp.min(average, this.meanDistance)
                            : Clamp.median(new double[]{average, this.meanDistance, distance});
                    if (mean < 217) {
                        updateFlag(true);
                    } else {
                        updateFlag(false);
                    }
                }
            }
        }
    }

    private BattleEvent lastLine;

    @Override
    public final void onTick() {
        BattleEvent center = BotState.battlefield.center();
        BattleEvent source = BotState.rootWave.getRange();
        // Mirrors the root wave's source through the field's center: line = 2*center - source. For
        // example, center (400,300) and source (100,100) give (700,500).
        Point line = new Point(source);
        line.sub(center);
        line.negate();
        line.add(center);
        lastLine = line;
        ShotWave currentWave = BotState.currentWave;
        if (robot.isEngaged()) {
            long t = BotState.getTime();
            // Ticks up to 30 are skipped. Before tick 100 a sample weighs 0.1; after that it
            // weighs 1.
            if (t > 30) {
                double distanceToCenter = Clamp.distanceSq(line, currentWave.getRange());
                Accumulator stats = (Accumulator) cache.get(currentWave.getIndex());
                double weight = t < 100 ? 0.1 : 1;
                {
                    // oldWeight is the share given to past samples, capped at 500/(500+weight).
                    // With no past weight it is 0, so the first sample replaces the starting
                    // 250000. With past weight 1 and weight 1 it is 0.5.
                    double oldWeight = Clamp.min(500 / (500 + weight), stats.weight / (stats.weight + weight));
                    stats.mean = stats.mean * oldWeight + distanceToCenter * (1 - oldWeight);
                    stats.weight += weight;
                    // Once the weight passes 100, the switch follows whether the mean is under
                    // 3600, which is a root-mean distance under 60. Accuracy is logged only when
                    // the switch flips.
                    if (stats.weight > 100) {
                        boolean changed = DebugSwitch.enabled != (stats.mean < 3600);
                        DebugSwitch.enabled = stats.mean < 3600;
                        if (changed) {
                            logAccuracy(stats);
                        }
                    }
                }
            }
        }

    }

    private double average() {
        // Below five samples the average is the starting 500.
        return countDistance < 5 ? 500 : sumDistance / countDistance;
    }

    private void updateFlag(boolean flag) {
        // Logs only when the flag changes.
        if (hasFired != flag) {
            hasFired = flag;
            logStats();
        }
    }

    private void logStats() {
        if (hasFired) {
            Double average = average();
            Double min = meanDistance;
            Double last = lastDistance;

        } else {
            Double average = average();
            Double max = meanDistance;
            Double last = lastDistance;

        }

    }

    private static void logAccuracy(Accumulator stats) {
        if (DebugSwitch.enabled) {
            Double distance = Math.sqrt(stats.mean);

        } else {
            Double distance = Math.sqrt(stats.mean);

        }
    }

    @Override
    public final boolean usesFutureWaves() {
        return hasFired;
    }

    @Override
    public final void onPaint(Canvas g) {
        // Draws the mirror point as a green circle of radius 18. It does this only while
        // DebugSwitch is on and after onTick has set the point.
        if (!DebugSwitch.enabled) {
            return;
        }

        BattleEvent line = lastLine;
        if (line == null) {
            return;
        }
        g.setColor(Color.GREEN);
        g.drawCircle(line, 18);
    }
}
