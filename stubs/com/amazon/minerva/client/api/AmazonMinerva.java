// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
// The device's metrics uploader is not here: recorded events are handed on to the log.
package com.amazon.minerva.client.api;

import android.util.Log;

import java.util.Random;

/** Records metric events, each kept at the sampling rate of its event. */
public class AmazonMinerva {
    private static final String TAG = "AmazonMinerva";

    private final String region;
    private final Random random = new Random();
    private volatile boolean shutdown;

    AmazonMinerva(String region) {
        this.region = region;
    }

    public void record(MetricEvent event) {
        if (shutdown || random.nextInt(100) >= event.getSamplingRate()) {
            return;
        }
        Log.i(TAG, region + " " + event);
    }

    public void shutdown() {
        shutdown = true;
    }
}
