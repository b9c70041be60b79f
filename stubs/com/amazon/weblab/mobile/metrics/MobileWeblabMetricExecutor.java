// Stand-in for the mobile weblab (A/B test) client library: the single thread the library records its metrics on.
package com.amazon.weblab.mobile.metrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class MobileWeblabMetricExecutor {
    final ExecutorService executorService = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MobileWeblabMetrics");
        thread.setDaemon(true);
        return thread;
    });

    private MobileWeblabMetricExecutor() {
    }

    static final class ExecutorHolder {
        static final MobileWeblabMetricExecutor INSTANCE = new MobileWeblabMetricExecutor();

        private ExecutorHolder() {
        }
    }
}
