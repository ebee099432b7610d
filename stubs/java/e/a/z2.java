package e.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter, which is not served here: it writes the throwable to the log.
 */
public final class z2 {
    public static void a(Throwable t) {
        Log.e("CrashReport", "reported", t);
    }
}
