// Stand-in for the mobile weblab (A/B test) client library: a span of time.
package com.amazon.weblab.mobile.settings;

import java.util.concurrent.TimeUnit;

public class Interval {
    private final long mDuration;
    private final TimeUnit mUnit;

    public Interval(long duration, TimeUnit unit) {
        mDuration = duration;
        mUnit = unit;
    }

    public long toMillis() {
        return mUnit.toMillis(mDuration);
    }
}
