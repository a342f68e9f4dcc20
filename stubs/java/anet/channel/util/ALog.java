// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): ANet's logger: a
// tag, a message, a sequence number and key/value pairs, written to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    /** Log levels as ANet counts them: 0 verbose, 1 debug, 2 info, 3 warn, 4 error. */
    public static boolean isPrintLog(int level) {
        return Log.isLoggable("anet", Math.min(Log.VERBOSE + level, Log.ASSERT));
    }

    public static String format(String msg, String seqNo, Object... kvs) {
        StringBuilder sb = new StringBuilder();
        if (seqNo != null) {
            sb.append('[').append(seqNo).append("] ");
        }
        sb.append(msg);
        for (int i = 0; i + 1 < kvs.length; i += 2) {
            sb.append(' ').append(kvs[i]).append(':').append(kvs[i + 1]);
        }
        return sb.toString();
    }

    public static void d(String tag, String msg, String seqNo, Object... kvs) {
        Log.d(tag, format(msg, seqNo, kvs));
    }

    public static void i(String tag, String msg, String seqNo, Object... kvs) {
        Log.i(tag, format(msg, seqNo, kvs));
    }

    public static void w(String tag, String msg, String seqNo, Object... kvs) {
        Log.w(tag, format(msg, seqNo, kvs));
    }

    public static void e(String tag, String msg, String seqNo, Object... kvs) {
        Log.e(tag, format(msg, seqNo, kvs));
    }
}
