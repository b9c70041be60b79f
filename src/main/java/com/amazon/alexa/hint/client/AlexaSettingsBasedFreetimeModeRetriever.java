package com.amazon.alexa.hint.client;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alexa.multimodal.settings.mapping.AlexaSettingsManagerFactory;

/**
 * An implementation of {@link FreetimeModeRetriever} that retrieves the value of the Freetime mode
 * from the Alexa settings manager
 */
class AlexaSettingsBasedFreetimeModeRetriever implements FreetimeModeRetriever {

    private static final String TAG = AlexaSettingsBasedFreetimeModeRetriever.class.getSimpleName();

    private final AlexaSettingsManagerFactory mAlexaSettingsManagerFactory
        = new AlexaSettingsManagerFactory();

    public AlexaSettingsBasedFreetimeModeRetriever() {
    }

    @Override
    public FreetimeMode getFreetimeMode(Context context) {
        Trace.beginSection("getFreetimeMode");

        try {
            String stringMode = mAlexaSettingsManagerFactory.getAlexaSettingsManager(context)
                .getString("device_op_mode");
            Log.d(TAG, "loaded freetime mode from settings manager with value: " + stringMode);
            if (TextUtils.isEmpty(stringMode)) {
                // Device not put in freetime mode (forced or temporarily), so return default freetime mode
                return FreetimeMode.DEFAULT;
            }
            FreetimeMode freetimeMode = FreetimeMode.fromString(stringMode);
            if (null == freetimeMode) {
                Log.w(TAG, "Unrecognized freetime mode: " + stringMode);
            }
            return freetimeMode;
        } finally {
            // Closes the trace section on every return and on exceptions.
            Trace.endSection();
        }
    }
}
