/*
 * Turns the robot's status, tick, win and death events into round lifecycle callbacks for every
 * RoundListener. A status at time 0 opens a round, and in round 0 also the battle, before the
 * usual onTurnEnd for that status. A win or a death then ends the round once, and the battle ends
 * after the last round. Each listener call is wrapped, so a listener that throws is logged and the
 * others still run.
 */
package app.gun;

import robocode.DeathEvent;
import robocode.RobotStatus;
import robocode.StatusEvent;
import robocode.WinEvent;

public final class RoundDispatcher extends Dispatcher implements EventHandler {

    private final int numRounds;
    /**
     * 0 while the round runs, 1 after a win, 2 after a death, and 3 once the round end has been
     * sent.
     */
    private int state;
    private int round;
    private long time;

    public RoundDispatcher(int numRounds) {
        super(RoundListener.class);
        state = 0;
        this.numRounds = numRounds;
    }

    private void finishRound() {
        // Only a won or lost round ends. State 3 blocks repeats from later afterTurn or onDeath
        // calls.
        if (state == 1 || state == 2) {
            state = 3;
            notifyRoundEnd();
        }
    }

    @Override
    public final void onStatus(StatusEvent statusEvent) {
        // The timer started here is stopped in afterTurn.
        Profiler.startTimer(RoundDispatcher.class);
        RobotStatus status = statusEvent.getStatus();
        time = status.getTime();
        // Time 0 marks a new round. The state goes back to 0 so this round can end.
        if (time == 0) {
            state = 0;
            round = status.getRoundNum();
            if (round == 0) {
                for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
                    try {
                        listener.onBattleStart();
                    } catch (Throwable e) {
                        Log.INSTANCE.error(e);
                    }
                }
            }

            for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
                try {
                    listener.onRoundStart();
                } catch (Throwable e) {
                    Log.INSTANCE.error(e);
                }
            }
        }

        for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
            try {
                // On a round's first status, onTurnEnd comes after onRoundStart, so listeners have
                // reset before their first turn-end update.
                listener.onTurnEnd();
            } catch (Throwable e) {
                Log.INSTANCE.error(e);
            }
        }
    }

    @Override
    public final void onTick() {
        for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
            try {
                listener.onTickEnd();
            } catch (Throwable e) {
                Log.INSTANCE.error(e);
            }
        }
    }

    @Override
    public final void onWin(WinEvent e) {
        // A win only marks the state; the round end is sent at the next afterTurn.
        if (state == 0) {
            state = 1;
        }
    }

    @Override
    public final void onDeath(DeathEvent e) {
        // A death after a win keeps state 1 but still ends the round here.
        if (state == 0) {
            state = 2;
        }
        finishRound();
    }

    private void notifyRoundEnd() {
        for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
            try {
                listener.onRoundEnd();
            } catch (Throwable e) {
                Log.INSTANCE.error(e);
            }
        }

        // Battle end follows the round end of round numRounds - 1. Round numbers start at 0.
        if (round == numRounds - 1) {
            notifyBattleEnd();
        }
    }

    private void notifyBattleEnd() {
        for (RoundListener listener : (Iterable<RoundListener>) listeners()) {
            try {
                listener.onBattleEnd();
            } catch (Throwable e) {
                Log.INSTANCE.error(e);
            }
        }
    }

    @Override
    public final void afterTurn() {
        finishRound();
        Profiler.stopTimer(RoundDispatcher.class);
    }
}
