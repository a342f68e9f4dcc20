// Stand-in for the KLog library's plain-level printer (KLog is not served by Maven Central):
// prints a message through android.util.Log, split into pieces Logcat accepts.
package printer;

import android.util.Log;

public final class LogPrinter {
    private static final int MAX_LENGTH = 4000;

    private LogPrinter() {
    }

    public static void print(int type, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (int start = 0; start < msg.length() || start == 0; start += MAX_LENGTH) {
            String part = msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH));
            Log.println(priority(type), tag, part);
            if (msg.length() == 0) {
                break;
            }
        }
    }

    static int priority(int type) {
        switch (type) {
            case 1: return Log.VERBOSE;
            case 3: return Log.INFO;
            case 4: return Log.WARN;
            case 5: return Log.ERROR;
            case 6: return Log.ASSERT;
            default: return Log.DEBUG;
        }
    }
}
