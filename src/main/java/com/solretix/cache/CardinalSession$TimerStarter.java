/*
 * A Runnable that builds a TimeoutTimer for the given number of minutes, stores it as
 * CardinalSession's shared static timer and starts it.
 */
package com.solretix.cache;

public final class CardinalSession$TimerStarter implements Runnable {
    public static int seed = 1;
    public static int sequence = 0;
    /**
     * This is the timeout length in minutes. run turns it into milliseconds, so 5 gives 300000.
     */
    public int minutes;
    public final CardinalSession session;


    @Override
    public final void run() {
        // The product is computed as an int before it widens to long. Any value above 35791
        // minutes overflows: 35792 * 60000 exceeds 2147483647.
        int i = this.minutes * 60000;
        long j = i;

        // The same milliseconds serve as both duration and tick interval. Storing the timer in
        // CardinalSession first is what lets validate and onStepUpValidated find and cancel it.
        CardinalSession.setTimer(new CardinalSession$TimerStarter$TimeoutTimer(this, j, j));

        // getTimer returns the static field set on the line above.
        CardinalSession.getTimer().start();
        int i2 = seed;
        int i3 = (i2 & 101) + ((i2 ^ 101) | (i2 & 101));
        sequence = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 18 / 0;
        }
    }

    public CardinalSession$TimerStarter(CardinalSession cardinalSession, int i) {
        this.session = cardinalSession;
        this.minutes = i;
    }
}
