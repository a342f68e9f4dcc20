/*
 * Finds the current process name by reading the first line of /proc/<pid>/cmdline. Both the pid
 * and the name are cached in static fields, so the file is read again only while no name has been
 * found.
 */
package util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import j3.Keep;
import app.connection.Preconditions;

@Keep
public class ProcessUtils {
    @Nullable
    public static String cachedProcessName;
    /**
     * Zero means the pid has not been fetched yet; once fetched it is reused.
     */
    public static int cachedPid;

    /** Reads the current process name from /proc/&lt;pid&gt;/cmdline and caches it. */
    @androidx.annotation.Nullable
    @Keep
    public static String getProcessName() {
        if (cachedProcessName == null) {
            int pid = cachedPid;
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }
            String processName = null;
            if (pid > 0) {
                BufferedReader reader = null;
                try {
                    String path = new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString();
                    // Disk reads are allowed only around opening the file. The previous policy is
                    // restored in finally even if opening throws, so readLine runs under the
                    // restored policy.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    String line = reader.readLine();
                    Preconditions.checkNotNull(line);
                    // trim treats NUL as whitespace, so trailing NUL bytes from cmdline are
                    // stripped.
                    processName = line.trim();
                } catch (IOException ignored) {
                } finally {
                    IoUtils.closeQuietly(reader);
                }
            }
            // A failed read caches null, which leaves the cache empty, so the next call tries
            // again.
            cachedProcessName = processName;
        }
        return cachedProcessName;
    }
}
