/*
 * Holds one wake lock in a static field shared by the whole process.
 */
package app.power;

import android.os.PowerManager;

public class WakeLockHolder {
    public static PowerManager.WakeLock wakeLock;
}
