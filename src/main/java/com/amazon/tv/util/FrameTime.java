package com.amazon.tv.util;

import android.view.Choreographer;

import java.lang.reflect.Field;

/**
 * Helper that obtains the Choreographer's last frame time, falling back to the system time.
 */
public final class FrameTime {

    /**
     * Choreographer.getInstance() returns the calling thread's instance, so the first caller's
     * thread decides which choreographer is read.
     */
    private static Choreographer mChoreographer;
    private static Field mFrameTime;

    public static long getNanos() {
        // Obtain the system time
        final long sysTime = System.nanoTime();

        // If this is the first pass, initialize
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
            try {
                // Reads private fields by reflection. If they are missing, or USE_FRAME_TIME is
                // false, mFrameTime stays null and system time is always returned. This setup runs
                // only once, even on failure.
                final Field field = mChoreographer.getClass().getDeclaredField("USE_FRAME_TIME");
                field.setAccessible(true);
                if (field.getBoolean(mChoreographer)) {
                    mFrameTime = mChoreographer.getClass().getDeclaredField("mLastFrameTimeNanos");
                    mFrameTime.setAccessible(true);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // If the frame time is unavailable return sysTime
        if (mFrameTime != null) {

            try {
                // There will be case where frame time doesn't report a valid value
                long frameTime = mFrameTime.getLong(mChoreographer);

                // Only use the frame time if it is within one 30 fps frame of the system time
                if (frameTime > 0 && (sysTime - frameTime) <= (1 * 1000000000L / 30)) {
                    return frameTime;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sysTime;
    }
}
