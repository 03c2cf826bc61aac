/*
 * Counts skipped turns and remembers the clocks of the first and latest skip. At battle end it
 * logs a summary and prints the profiler timers to standard output. With more than ten skips, the
 * summary and timers are also written to the default output handle.
 */
package app.gun;

import java.io.PrintStream;
import java.util.function.Consumer;

import robocode.BattleEndedEvent;
import robocode.SkippedTurnEvent;

public final class SkipLogger implements BattleListener {
    private final BattleView robot;
    private int skippedTurns = 0;
    private Clock firstSkipClock = null;
    private Clock lastSkipClock = null;

    public SkipLogger(BattleView robot) {
        this.robot = robot;
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent skippedTurnEvent) {
        this.skippedTurns++;
        // Only the first skip sets firstSkipClock, while every skip overwrites lastSkipClock.
        if (this.firstSkipClock == null) {
            this.firstSkipClock = this.robot.currentClock();
        }
        this.lastSkipClock = this.robot.currentClock();
    }

    @Override
    public final void onBattleEnded(BattleEndedEvent battleEndedEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("Skipped ");
        sb.append(this.skippedTurns);
        sb.append(" turns in total");
        // With zero skips no clock range is added, since both clocks are still null. Three skips
        // give 'Skipped 3 turns in total: first-last'.
        if (this.skippedTurns > 0) {
            sb.append(": ");
            sb.append(this.firstSkipClock);
            sb.append("-");
            sb.append(this.lastSkipClock);
        }
        String string = sb.toString();
        if (this.skippedTurns > 10) {
            Consumer<PrintStream> consumer = printStream -> {
                printStream.println(string);
                Profiler.printTimers(printStream);
            };
            OutputHandle writeStream = Outputs.DEFAULT.open();
            PrintStream stream = writeStream.getStream();
            // finally closes the handle even if writing throws.
            try {
                consumer.accept(stream);
            } finally {
                writeStream.close();
            }
        }
        Log.LOG.error("{}", string);
        Profiler.printTimers(System.out);
    }
}
