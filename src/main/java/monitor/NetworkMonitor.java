package monitor;

import android.content.Context;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.a_2;
import anet.channel.monitor.b_2;
import anet.channel.monitor.f_2;
import anet.channel.util.ALog;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitor {

    public static final String TAG = "anet.Monitor";

    // Network quality monitor started flag.
    public static AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Start of {@link NetworkMonitor}
     */
    public static void start() {
        // Failures are logged and swallowed, so start never throws to the caller.
        try {
            b_2.a().d();
        } catch (Throwable e) {
            ALog.e(TAG, "start failed", null, e);
        }
    }

    /**
     * Stop of {@link NetworkMonitor}
     */
    public static void stop() {
        try {
            b_2.a().e();
        } catch (Throwable e) {
            ALog.e(TAG, "stop failed", null, e);
        }
    }

    /**
     * Get current network speed, {@link NetworkSpeed#Fast} if it cannot be read
     *
     * @see #addNetworkQualityListener(INetworkQualityChangeListener)
     * @see NetworkSpeed
     * @return Current network speed
     */
    public static NetworkSpeed getNetworkSpeed() {
        // Kept when reading or converting the speed throws.
        NetworkSpeed speed = NetworkSpeed.Fast;
        try {
            speed = NetworkSpeed.valueOfCode(b_2.a().b());
        } catch (Throwable e) {
            ALog.e(TAG, "getNetworkSpeed failed", null, e);
        }

        return speed;
    }

    /**
     * Get legacy network speed
     *
     * @return Current network speed
     */
    @Deprecated
    public static anetwork.channel.monitor.speed.NetworkSpeed getLegacyNetworkSpeed() {
        NetworkSpeed networkSpeed = getNetworkSpeed();
        // Converts through the numeric code, so both enums must share the same code values.
        return anetwork.channel.monitor.speed.NetworkSpeed.valueOfCode(networkSpeed.getCode());
    }

    /**
     * Start of {@link NetworkMonitor}, only the first call takes effect
     */
    public static synchronized void startOnce() {
        // Unlike start, exceptions reach the caller here, and started stays true even when the
        // start call throws.
        if (started.compareAndSet(false, true)) {
            b_2.a().d();
        }
    }

    /**
     * Start of {@link NetworkMonitor}, only the first call takes effect
     */
    @Deprecated
    public static synchronized void startOnce(Context context) {
        // The context is ignored.
        startOnce();
    }

    /**
     * Add network quality change listener
     *
     * @param listener the listener to add
     */
    public static void addNetworkQualityListener(INetworkQualityChangeListener listener) {
        addNetworkQualityListener(listener, null);
    }

    /**
     * Add network quality change listener
     *
     * @param listener the listener to add
     */
    public static void addNetworkQualityListener(INetworkQualityChangeListener listener, f_2 handler) {
        a_2.a().a(listener, handler);
    }

    /**
     * Get current network quality value
     *
     * @return Current network quality value
     */
    public static double getNetworkQuality() {
        // Unlike getNetworkSpeed, this has no error handling, so exceptions reach the caller.
        return b_2.a().c();
    }

    /**
     * Remove network quality change listener
     *
     * @param listener the listener to remove
     */
    public static void removeNetworkQualityListener(INetworkQualityChangeListener listener) {
        // Has no effect beyond what a_2 does for a listener that was never added.
        a_2.a().a(listener);
    }
}
