/*
 * Handles the config sync broadcast. For the matching action it records a received counter in both
 * the legacy and the Minerva metrics. Then, if a client config callback is registered and the
 * intent's device attributes extra converts to a non-empty string, it records a report counter in
 * both places. It then passes that string to the callback under the deviceAttributes key. The
 * metric reporters are fetched from the shared dependency holder when the receiver is created,
 * while the callback is fetched again on each broadcast.
 */
package com.amazon.kso.blackbird.placementManager.configuration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.minerva.IMinervaMetricsReporter;
import com.amazon.kso.blackbird.minerva.MinervaPlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;

import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

/**
 * Custom BroadcastReceiver that listens for the CONFIG_SYNC_ACTION broadcast and passes the received
 * device attributes to the registered client config callback.
 */
@Keep
public class ConfigBroadcastReceiver extends BroadcastReceiver {
    public static final String INTENT_ACTION = "com.amazon.kso.CONFIG_SYNC_ACTION";
    
public static final String DEVICE_ATTRIBUTES = "deviceAttributes";
    /**
     * Both reporters are read once, when the receiver is constructed, so later changes in the
     * dependency holder are not seen by this instance.
     */
    private final IMetricsReporter mMetrics = BlackbirdDependencies.getInstance().getMetrics();
    private final IMinervaMetricsReporter mMinervaMetrics = BlackbirdDependencies.getInstance().getMetricsMinerva();

    private static final Logger logger = new Logger(ConfigBroadcastReceiver.class.getSimpleName());
    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("onReceive", "Broadcast received: " + intent.getAction());
        // A broadcast with any other action is only logged.
        if (INTENT_ACTION.equals(intent.getAction())) {
            // Increment metric if we receive a get config broadcast
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.GetConfigBroadcastReceived);
            // The Minerva counter's predefined keys are replaced with a set holding only the
            // device type.
            mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                    MinervaPlacementManagerMetrics.GetConfigBroadcastReceived.getMetricDef(),
                    new HashSet<Predefined>() {{
                        add(Predefined.DEVICE_TYPE);
                    }}
            ));
            // The callback is looked up on each broadcast, so with none registered only the
            // received counter is recorded.
            IClientConfigCallback clientConfigCallback = BlackbirdDependencies.getInstance().getClientConfigCallback();
            if (clientConfigCallback != null) {
                String updatedDeviceAttributesJSON = Utils.getDeviceAttributesString(intent.getStringExtra("deviceAttributes"));
                // The report counters and the callback run only when the attributes conversion
                // returns a non-empty result, so a null or empty result sends nothing to the
                // client.
                if (StringUtils.isNotEmpty(updatedDeviceAttributesJSON)) {

    logger.info("updateConfig", "notifying client of config change from Blackbird");

                    mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.GetConfigReport);
                    mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                            MinervaPlacementManagerMetrics.GetConfigReport.getMetricDef(),
                            new HashSet<Predefined>() {{
                                add(Predefined.DEVICE_TYPE);
                            }}
                    ));
                    clientConfigCallback.processConfigUpdate(DEVICE_ATTRIBUTES, updatedDeviceAttributesJSON);
                }
            }
        }
    }
}
