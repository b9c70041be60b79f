/*
 * Clock backed by Android's elapsed-realtime counter, which keeps counting through deep sleep.
 */
package com.amazon.ftv.testemetry;

import android.os.SystemClock;

public final class AndroidClock implements Clock {
    @Override
    public long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
