package stats;

import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Utility methods to deal with WakeLocks.
 */
@Deprecated
@KeepForSdk
public class WakeLockUtils {
    /*
     * Create a wakelock key that's specific to both a WakeLock and the
     * reference name used with that WakeLock.
     */
    @NonNull
    @KeepForSdk
    public static String getWakeLockKey(@NonNull PowerManager.WakeLock wakeLock, @NonNull String refName) {
        int pid = Process.myPid();
        int lockHash = System.identityHashCode(wakeLock);
        StringBuilder sb = new StringBuilder();
        // The pid goes in the upper 32 bits and the identity hash in the lower. For example, pid 1
        // with hash 5 gives 4294967301.
        String pidLockHash = Long.toString(((long)pid << 32) | ((long)lockHash));
        sb.append(pidLockHash);

        // A null or empty refName adds nothing, so the key is then just the number.
        String refNameOrEmpty = TextUtils.isEmpty(refName) ? "" : refName;

        sb.append(refNameOrEmpty);
        return sb.toString();
    }
}
