/*
 * Receives a broadcast carrying hint settings and copies them into the shared HintsConfigProvider
 * singleton. onReceive acts only when the intent has an action. updateHintsConfig then reads two
 * boolean extras and a serialized map of delay values, converts that map through HintConfigHelper,
 * and stores all three values in the provider.
 */
package com.amazon.cues.client.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.cues.client.HintConfigHelper;
import com.amazon.cues.client.hintcontext.HintsConfigProvider;

import java.util.HashMap;
import java.util.Map;

public class HintsConfigBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = HintsConfigBroadcastReceiver.class.getSimpleName();

    private void updateHintsConfig(final Intent intent) {
        // A missing extra reads as false, so a broadcast without these flags switches both
        // features off.
        final boolean isInstaHintsEnabled = intent.getBooleanExtra("isInstaHintsEnabled", false);
        final boolean isHintsContinuationEnabled = intent.getBooleanExtra("hintsContinuationEnabled", false);
        // The extra is cast to HashMap<String, Long>, and getSerializableExtra returns null when
        // the extra is absent; that null is passed straight to HintConfigHelper.
        final Map<HintDelayConfig, Long> hintDelayConfigMap =
                HintConfigHelper.getHintDelayConfig((HashMap<String, Long>) intent.getSerializableExtra("hintsDelayConfig"));

        Log.d(TAG, "Received broadcast intent instaHintsEnabled:" + isInstaHintsEnabled
                + " hintsContinuationEnabled:" + isHintsContinuationEnabled + " "
                + "hintDelayConfigMap: " + hintDelayConfigMap.toString());

        // Unlike the content provider path, this path never sets the cues flag, so that flag keeps
        // whatever value it already had.
        final HintsConfigProvider configProvider = HintsConfigProvider.getInstance();
        configProvider.setHintsContinuationState(isHintsContinuationEnabled);
        configProvider.setInstaHintsState(isInstaHintsEnabled);
        configProvider.setHintDelayConfigMap(hintDelayConfigMap);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An intent with no action is ignored, and the current config stays as it was.
        if (intent.getAction() != null) {
            this.updateHintsConfig(intent);
        }
    }
}
