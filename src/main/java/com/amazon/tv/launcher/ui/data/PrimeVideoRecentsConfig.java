package com.amazon.tv.launcher.ui.data;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.configuration.ArcusConfigFeatureMap;
import com.amazon.tv.configuration.ArcusConfigurationManager;

import org.json.JSONException;

public class PrimeVideoRecentsConfig {

    private static final String TAG = Util.safeTag(PrimeVideoRecentsConfig.class.getSimpleName());

    /**
     * Initialize Arcus config for Prime Video Recents.
     * @param context The context to use
     */
    public void initialize(Context context) {
        ArcusConfigurationManager.initialize(context, ArcusConfigFeatureMap.PV_RECENT);
    }

    /**
     * Getting Number of Prime Video items allowed to be added to the
     * Recent List.
     * @return The number of Prime Video items allowed.
     */
    public int getNumberOfPvItemsAllowedInRecent() {
        try {
            // A missing NumberOfPvItemsOnRecent key yields 50 through optInt; a missing
            // PrimeVideoRecentRowConfiguration object throws JSONException, also answered with 50.
            return ArcusConfigurationManager.getRemoteConfiguration(ArcusConfigFeatureMap.PV_RECENT)
                      .getJSONObject("PrimeVideoRecentRowConfiguration")
                      .optInt("NumberOfPvItemsOnRecent", 50);
        } catch (JSONException e) {
            Log.e(TAG, "PrimeVideoRecentRowConfiguration not found in remote configuration. Defaulting");
            return 50;
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception while getting remote configuration. Defaulting", e);
            return 50;
        }
    }

}
