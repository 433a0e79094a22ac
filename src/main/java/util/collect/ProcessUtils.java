/*
 * Returns the current process name and caches it in a static field after the first non-null
 * result. On API 28 and later it asks Application. Earlier versions read the first line of
 * /proc/<pid>/cmdline and trim it.
 */
package util.collect;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import androidx.core.util.Preconditions;

public abstract class ProcessUtils {

    static private int cachedPid = 0;
    static private String processName = null;

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                int pid = cachedPid;
                // Caches the pid, so later calls skip myPid while cachedPid is nonzero.
                if (pid == 0) {
                    pid = cachedPid = android.os.Process.myPid();
                }
                String processName = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        String cmdlineFile = "/proc/" + pid + "/cmdline";
                        // Disk reads are allowed only while the file is opened; the old policy is
                        // restored before readLine runs.
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(cmdlineFile));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        String line = reader.readLine();
                        // An empty file makes readLine return null, and this check then throws
                        // NullPointerException, which the IOException handler does not catch.
                        Preconditions.checkNotNull(line);
                        processName = line.trim();
                    } catch (IOException e) {
                        // an unreadable cmdline leaves the name null
                    } finally {
                        Closeables.closeQuietly(reader);
                    }
                }
                // The local processName shadows the field, so the class name is needed here. A
                // null result leaves the field null, and the next call tries again.
                ProcessUtils.processName = processName;
            }
        }
        return processName;
    }
}
