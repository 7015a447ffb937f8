/*
 * Reports whether the splash ad is held back: true when the static flag adbEnabled is set or a
 * debugger is attached right now.
 */
package util;

import android.os.Debug;

/**
 * Whether the device is being debugged; the splash ad is not shown then.
 */
public final class DebugState {
    /** ADB is switched on in the device settings; set by the launch screen. */
    public static boolean adbEnabled;

    private DebugState() {
    }

    public static boolean isBlocked() {
        return adbEnabled || Debug.isDebuggerConnected();
    }
}
