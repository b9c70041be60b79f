package com.amazon.cevicheLTSPlugin.minerva;

import android.content.Context;

/**
 * Holds the plugin's one Minerva recorder, made by the first {@link #init}.
 */
public class MinervaMetricsHolder {
    public static volatile MinervaMetricsRecorder recorder;

    public static synchronized void init(final Context context) {
        if (recorder == null) {
            recorder = new MinervaMetricsRecorder(context);
        }
    }
}
