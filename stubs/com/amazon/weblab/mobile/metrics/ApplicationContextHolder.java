// Stand-in for the mobile weblab (A/B test) client library: keeps the application context for the library's metrics.
package com.amazon.weblab.mobile.metrics;

import android.content.Context;

public final class ApplicationContextHolder {
    private static volatile Context sContext;

    private ApplicationContextHolder() {
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
