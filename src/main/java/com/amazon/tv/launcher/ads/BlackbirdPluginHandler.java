/*
 * Sets up the ad placement controller by initializing a shared singleton with the given context
 * and two callbacks, then returns the controller that singleton holds. In onServiceConnected, ad
 * config is loaded and a request context is built from account and location data. The launcher's
 * accessibility delegate and image loader are also handed to the ad side there. Before each ad
 * request, the config is synced and passed to the placement config. Pushed config updates change
 * device attributes only while the feature flag is off.
 */
package com.amazon.tv.launcher.ads;

import android.content.Context;
import android.util.Log;

import com.amazon.kso.blackbird.placementManager.configuration.IClientConfigCallback;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.controller.IPlacementControllerCallback;
import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.placementManager.dependencies.LauncherDependencies;
import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.Utils;

public class BlackbirdPluginHandler {
    private static final String TAG = Utils.safeTag(BlackbirdPluginHandler.class.getSimpleName());

    /**
     * The callbacks keep the context and the feature flag and run whenever the singleton invokes
     * them, not as part of this method's own steps.
     */
    public static PlacementController initPlacementController(final Context context, final AdManagerDeviceAttributesFeature adManagerDeviceAttributesFeature) {
        BlackbirdDependencies.getInstance().initialize(context,
                new IPlacementControllerCallback() {
                    @Override
                    public void onServiceConnected() {
                        BlackbirdAdConfig.initialize(context);
                        // The guard leaves an already initialized controller's request context as
                        // it is, so a repeated connection does not replace it.
                        if (!BlackbirdDependencies.getInstance().getPlacementController().isInitialized()) {
                            BlackbirdDependencies.getInstance().getPlacementController().setRequestContext(
                                    new LauncherAdRequestContext(UserAccountManager.getInstance().getAmazonAccount(),
                                            UserLocationManager.getPreferredMarketplace(), UserLocationManager.getCountryOfResidence(),
                                            UserAccountManager.getInstance().hasPrimeAccount()));
                        }
                        LauncherDependencies.setAccessibilityDelegate(Dependencies.get().getCoverAccessibilityDelegate());
                        LauncherDependencies.setImageLoader(Dependencies.get().getImageLoader());
                    }

                    @Override
                    public void onRequestAd() {
                        BlackbirdAdConfig.syncIfNeeded(context);     // Refresh the ad config if needed
                        PlacementArcusConfig.setConfig(BlackbirdAdConfig.getConfig());  // Pass the current config to the placement manager
                    }
                },
                new IClientConfigCallback() {
                    @Override
                    public void processConfigUpdate(String key, String value) {
                        // With the feature enabled, the pushed value is only logged about and
                        // dropped; otherwise it is applied through the application context rather
                        // than the passed context.
                        if (adManagerDeviceAttributesFeature.isEnabled()) {
                            Log.i(TAG, "don't update kso device attributes from BlackBird");
                        } else {
                            Log.i(TAG, "kso device attributes from BlackBird");
                            AdsUtils.updateDeviceAttributes(context.getApplicationContext(), value);
                        }
                    }
                } );

        // This is the same singleton-held controller that onServiceConnected configures.
        return BlackbirdDependencies.getInstance().getPlacementController();
    }
}
