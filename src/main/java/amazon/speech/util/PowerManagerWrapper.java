/*
 * Owns one wakelock created at construction from the system PowerManager, and serializes acquire,
 * release and screen queries on a shared lock object. The one-argument constructor asks for a
 * partial wakelock with a default tag. Android wakelocks are reference-counted by default, so each
 * acquire needs its own release.
 */
package amazon.speech.util;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerWrapper {

    private static final String DEFAULT_WAKELOCK_TAG = "sim_wakelock";
    private static final String TAG = DebugUtil.getTag(DebugUtil.Module.SIM, PowerManagerWrapper.class);

    private final PowerManager mPowerManager;
    private final PowerManager.WakeLock mCurrentWakeLock;
    private Object mLock = new Object();

    public PowerManagerWrapper(Context context) {
        this(context, PowerManager.PARTIAL_WAKE_LOCK, DEFAULT_WAKELOCK_TAG);
    }

    public PowerManagerWrapper(Context context, int level, String wakelockTag) {
        if (context == null) {
            // Rejected before getSystemService, which would otherwise fail on a null context.
            throw new IllegalArgumentException();
        }
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mCurrentWakeLock = mPowerManager.newWakeLock(level, wakelockTag);
    }

    public void acquireWakeLock() {
        Log.i(TAG, "acquireWakeLock");
        synchronized (mLock) {
            mCurrentWakeLock.acquire();
        }
    }

    public void acquireWakeLock(long duration) {
        Log.i(TAG, "acquireWakeLock with duration");
        synchronized (mLock) {
            // The duration goes to WakeLock.acquire(long) in milliseconds, after which the lock is
            // released automatically.
            mCurrentWakeLock.acquire(duration);
        }
    }

    public boolean isScreenOn() {
        synchronized (mLock) {
            return mPowerManager.isScreenOn();
        }
    }


    public void releaseWakeLockIfHeld() {
        // isHeld is read outside the lock for logging only and may differ from the check below.
        Log.i(TAG, "releaseWakeLockIfHeld isHeld=" + mCurrentWakeLock.isHeld());
        synchronized (mLock) {
            if (mCurrentWakeLock.isHeld()) {
                mCurrentWakeLock.release();
            }
        }
    }
}
