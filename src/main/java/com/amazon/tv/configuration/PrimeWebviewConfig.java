/*
 * Gives static access to the PRIME_WEBVIEW feature's remote configuration, a single boolean flag
 * read from the cache that ArcusConfigurationManager shares; initialize and isInitialized delegate
 * to that manager.
 */
package com.amazon.tv.configuration;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrimeWebviewConfig {
    private static final String TAG = Utils.safeTag(PrimeWebviewConfig.class.getSimpleName());

    private static JSONObject getRemoteConfiguration() {
        return ArcusConfigurationManager.getRemoteConfiguration(ArcusConfigFeatureMap.PRIME_WEBVIEW);
    }

    /**
     * Reads PrimeWebViewConfiguration.UseWebviewForPrimeSignup and returns true on every fallback.
     * A missing section throws JSONException, and an uninitialized feature throws
     * IllegalStateException from the manager; both are caught here. A missing key takes the
     * optBoolean default.
     */
    public static boolean getUseWebviewForPrimeSignup() {
        final boolean DEFAULT_VALUE_USE_WEBVIEW_FOR_PRIME_SIGNUP = true;
        boolean shouldUseWebviewForPrime = DEFAULT_VALUE_USE_WEBVIEW_FOR_PRIME_SIGNUP;
        try {
            shouldUseWebviewForPrime = getRemoteConfiguration().getJSONObject("PrimeWebViewConfiguration")
                    .optBoolean("UseWebviewForPrimeSignup", DEFAULT_VALUE_USE_WEBVIEW_FOR_PRIME_SIGNUP);
        } catch (JSONException ex) {
            Log.e(TAG, "UseWebviewForPrimeSignup not found in remote configuration. Defaulting to true ");
        } catch (IllegalStateException ex) {
            Log.e(TAG, "Exception while getting remote configuration. Defaulting to true", ex);
        }
        return shouldUseWebviewForPrime;
    }

    public static void initialize(Context context) {
        ArcusConfigurationManager.initialize(context, ArcusConfigFeatureMap.PRIME_WEBVIEW);
    }

    public static boolean isInitialized() {
        return ArcusConfigurationManager.isInitialized(ArcusConfigFeatureMap.PRIME_WEBVIEW);
    }
}
