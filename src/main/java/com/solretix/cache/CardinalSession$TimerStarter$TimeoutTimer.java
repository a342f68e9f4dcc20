/*
 * A countdown timer that reports a session timeout when its countdown ends. On finish, it cancels
 * whatever timer CardinalSession holds at that moment, then passes the session of the TimerStarter
 * that built it to CardinalSession.onTimeout. Ticks only advance the static counters.
 */
package com.solretix.cache;

import android.os.CountDownTimer;

public final class CardinalSession$TimerStarter$TimeoutTimer extends CountDownTimer {

    public static int sequenceState;
    public static int seedState = 1;
    /**
     * This is the starter that created the timer. onFinish reads its session to report the
     * timeout.
     */
    public CardinalSession$TimerStarter outer;


    @Override
    public final void onFinish() {
        int i = seedState;
        int i2 = ((i & 90) + (i | 90)) - 1;
        sequenceState = i2 % 128;
        if (i2 % 2 != 0) {
            CardinalSession.getTimer();
            throw null;
        }
        // The held timer may be this one or one set after it. Either way, it is cancelled before
        // the timeout is reported.
        if (CardinalSession.getTimer() != null) {
            CardinalSession.getTimer().cancel();
            int i3 = sequenceState;
            int i4 = (i3 ^ 3) + ((i3 & 3) << 1);
            seedState = i4 % 128;
            int i5 = i4 % 2;
        }
        // onTimeout closes the challenge UI and validates with TIMEOUT. validate also cancels and
        // clears the static timer if one is still set.
        CardinalSession.onTimeout(this.outer.session);
        int i6 = sequenceState;
        int i7 = ((i6 ^ 83) + ((i6 & 83) << 1));
        seedState = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 80 / 0;
        }
    }

    @Override
    public final void onTick(long j) {
        int i = seedState;
        int i2 = (i ^ 1) + ((i & 1) << 1);
        sequenceState = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * j is the total countdown and j2 the tick interval, both in milliseconds, as CountDownTimer
     * takes them.
     */
    public CardinalSession$TimerStarter$TimeoutTimer(CardinalSession$TimerStarter timerStarter, long j, long j2) {
        super(j, j2);
        this.outer = timerStarter;
    }
}
