/*
 * Holds a single, lazily created set of library services: two metrics reporters, a placement
 * controller and a client config callback. initialize builds them, and the getters read them back.
 * initialize does its setup only while placementController is null, so later calls change nothing,
 * and isInitialized tests that same field. The three-argument initialize stores the config
 * callback before it delegates, so the callback is replaced even when setup has already run.
 */
package com.amazon.kso.blackbird.placementManager.dependencies;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.MetricsModule;
import com.amazon.kso.blackbird.minerva.IMinervaMetricsReporter;
import com.amazon.kso.blackbird.minerva.MinervaMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.ConfigBroadcastReceiver;
import com.amazon.kso.blackbird.placementManager.configuration.IClientConfigCallback;
import com.amazon.kso.blackbird.placementManager.controller.IPlacementControllerCallback;
import com.amazon.kso.blackbird.placementManager.controller.PlacementController;

@Keep
public class BlackbirdDependencies {
    private static BlackbirdDependencies instance;
    private PlacementController placementController;
    private MetricsModule metricsModule;
    private IMetricsReporter metrics;

    private MinervaMetrics metricsModuleMinerva;
    private IMinervaMetricsReporter metricsMinerva;

    private IClientConfigCallback clientConfigCallback;

    private BlackbirdDependencies() {}

    /**
     * The instance is made on the first call, and each later call returns that same object.
     */
    public static BlackbirdDependencies getInstance() {
        if (instance == null) {
            instance = new BlackbirdDependencies();
        }
        return instance;
    }
    public IClientConfigCallback  getClientConfigCallback() {
        return clientConfigCallback;
    }
    public IMetricsReporter getMetrics() {
        return metrics;
    }
    public IMinervaMetricsReporter getMetricsMinerva() {
        return metricsMinerva;
    }
    public PlacementController getPlacementController() { return placementController; }

    public void initialize(Context context, IPlacementControllerCallback clientCallBack) {

        // placementController is assigned last, so it acts as the done-flag. If an earlier
        // constructor throws, it stays null and the next call runs the whole setup again.
        if(placementController == null) {
            metricsModule = new MetricsModule("KsoLib", context);
            // The reporter is built from the module's metrics service and then kept for
            // getMetrics.
            metrics = metricsModule.provideMetrics(metricsModule.provideMetricsService(context));

            metricsModuleMinerva = new MinervaMetrics();
            MinervaMetrics.init(context);
            // The Minerva reporter comes from the static state that MinervaMetrics.init sets up.
            metricsMinerva = MinervaMetrics.getMetrics();

            placementController = new PlacementController(context, clientCallBack);

            // Register the broadcast receiver
            ConfigBroadcastReceiver configBroadcastReceiver = new ConfigBroadcastReceiver();
            // The receiver is registered inside the guard, so it is added once per successful
            // setup and listens for this config-sync action on the given context.
            IntentFilter filter = new IntentFilter("com.amazon.kso.CONFIG_SYNC_ACTION");
            context.registerReceiver(configBroadcastReceiver, filter);

        }
    }

    /**
     * The callback is assigned on every call, even when the delegated initialize returns without
     * work, so callers can swap it here as well as through the setter.
     */
    public void initialize(Context context, IPlacementControllerCallback clientCallBack, IClientConfigCallback clientConfigCallback) {
        this.clientConfigCallback = clientConfigCallback;
        initialize(context, clientCallBack);
    }

    public boolean isInitialized() {
        return placementController != null;
    }

    /**
     * This replaces any callback given to initialize; getClientConfigCallback returns null until
     * one is set.
     */
    public void setClientConfigCallback(IClientConfigCallback clientConfigCallback) {
        this.clientConfigCallback = clientConfigCallback;
    }
}
