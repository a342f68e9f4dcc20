/*
 * Computes exponentially growing retry delays: each nextDelay call returns initialDelay times base
 * raised to the current attempt count, optionally jittered, capped at maxDelay, then advances the
 * count. reset restarts the sequence, and the setters return this so configuration chains.
 */
package backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Backoff {

    public long initialDelay = 100;

    public double jitter;

    public long maxDelay = 10000;

    public int base = 2;

    public int attempts;

    public long nextDelay() {

        // Post-increment uses the old count, so the first call yields initialDelay; BigInteger
        // keeps large powers from overflowing before the cap.
        BigInteger delay = BigInteger.valueOf(initialDelay).multiply(BigInteger.valueOf(base).pow(attempts++));

        if (jitter != 0) {
            double rand = Math.random();
            int deviation = (int) Math.floor(rand * 10);
            BigInteger jitter = BigDecimal.valueOf(rand).multiply(BigDecimal.valueOf(this.jitter)).multiply(new BigDecimal(delay)).toBigInteger();
            // One draw sets both size and sign: rand 0.37, jitter 0.5 and delay 800 give deviation
            // 3, which is odd, so 800 + 148 = 948.
            if ((deviation & 1) == 0) {
                delay = delay.subtract(jitter);
            } else {
                delay = delay.add(jitter);
            }
        }

        return delay.min(BigInteger.valueOf(maxDelay)).longValue();
    }

    public int getAttempts() {
        return attempts;
    }

    public void reset() {
        attempts = 0;
    }

    public Backoff setBase(int base) {
        this.base = base;
        return this;
    }

    public Backoff setJitter(double jitter) {
        this.jitter = jitter;
        return this;
    }

    public Backoff setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public Backoff setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
        return this;
    }

}
