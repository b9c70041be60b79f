/*
 * Publishes each stored provider's capability endpoint to the Alexa endpoint discovery service.
 * updateCapabilities is the entry point: it loads the stored capabilities map, marks some
 * providers as not to be reported, builds requests through KenobiCALRequestFactory, and sends them
 * through a fresh EndpointDiscoveryClient. Results come back in a callback, which logs each
 * response and counts it as a success or a failure metric.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.common.model.ResultCode;
import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient;
import com.amazon.alexa.router.capabilityagent.discovery.callback.EndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;
import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class KenobiCapabilityPublisher {
    /**
     * A provider whose application metadata sets this key to true is sent with enabled=false.
     */
    static final String KC_FLAG = "com.amazon.alexa.vsk.clientlib.integrated_flag";
    /**
     * The reporter is static, so every new instance overwrites it for all existing instances.
     */
    private static IMetricsReporter mMetricsReporter;
    private final String TAG = Utils.safeTag(KenobiCapabilityPublisher.class.getSimpleName());
    private KenobiCALRequestFactory mRequestFactory;

    @Inject
    KenobiCapabilityPublisher(KenobiCALRequestFactory requestFactory, IMetricsReporter metricsReporter) {
        Log.d(this.TAG, "Setting request factory...");
        this.mRequestFactory = requestFactory;
        Log.d(this.TAG, "Setting metrics reporter...");
        mMetricsReporter = metricsReporter;
    }

    Map<String, Capabilities> getCapabilitiesMap(Context context) {
        Log.d(this.TAG, "Getting capabilities map");
        // A new persist manager is built on each call, so the map reflects storage at call time.
        return new ComradePersistManager(context).getProvidersFromStorage();
    }

    EndpointDiscoveryClient getEndpointDiscoveryClient(Context context) {
        Log.d(this.TAG, "Getting endpoint discovery client");
        return new EndpointDiscoveryClient(context);
    }

    /**
     * A provider is added when its entitlement is not AVAILABLE, or when it is available and its
     * app metadata sets KC_FLAG true. A package that cannot be found is logged and counted but
     * stays reported. For example, an unentitled A and a flagged B give [A, B].
     */
    List<String> getUnreportedProviders(Context context, Map<String, Capabilities> capabilitiesMap) {
        PackageManager packageManager = context.getPackageManager();
        List<String> unreportedProviders = new ArrayList<>();
        for (String providerName : capabilitiesMap.keySet()) {
            Capabilities providerCapabilities = capabilitiesMap.get(providerName);
            if (providerCapabilities.getEntitlement() != Entitlement.AVAILABLE) {
                unreportedProviders.add(providerName);
            } else {
                try {
                    // Missing metadata, or metadata without the key, leaves the provider reported,
                    // because getBoolean defaults to false.
                    BaseBundle metaData = packageManager.getApplicationInfo(providerCapabilities.getPackageName(), 128).metaData;
                    if (metaData != null && metaData.getBoolean(KC_FLAG)) {
                        unreportedProviders.add(providerName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(this.TAG, "Cannot find Kenobi Classic flag for provider " + providerName + ". RVP will be reported.");
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.KenobiZero.Kenobi_Classic_Check_Package_Not_Found);
                }
            }
        }
        return unreportedProviders;
    }

    /**
     * Each response is judged only on its result code. Every non-Success code is logged with its
     * message and counted as one failure.
     */
    void handleResponses(List<EndpointChangedResponse> responses) {
        for (EndpointChangedResponse response : responses) {
            if (response.getResult().getResultCode() == ResultCode.Success) {
                Log.i(this.TAG, "Success updating endpoint for provider " + response.getUuid());
                mMetricsReporter.recordCounterMetric(LauncherMetrics.KenobiZero.Update_Kenobi_Zero_Endpoint_Success);
            } else {
                Log.e(this.TAG, "Failure to update endpoint for provider " + response.getUuid());
                Log.e(this.TAG, "Response result code: " + response.getResult().getResultCode().toString());
                Log.e(this.TAG, "Message: " + response.getResult().getMessage());
                mMetricsReporter.recordCounterMetric(LauncherMetrics.KenobiZero.Update_Kenobi_Zero_Endpoint_Failure);
            }
        }
    }

    /**
     * The order matters: the unreported list must come from the same map that the requests are
     * built from. The client is then initialized and sent the batch.
     */
    void updateCapabilities(Context context) {
        Map<String, Capabilities> capabilitiesMap = getCapabilitiesMap(context);
        List<String> unreportedProviders = getUnreportedProviders(context, capabilitiesMap);
        Log.d(this.TAG, "Creating CAL requests");
        List<AddOrUpdateEndpointRequest> addOrUpdateRequests = this.mRequestFactory.createAddOrUpdateRequests(capabilitiesMap, unreportedProviders);
        Log.i(this.TAG, "List of CAL requests with length " + addOrUpdateRequests.size() + " created");
        Log.d(this.TAG, "Calling addOrUpdateEndpoints");
        EndpointDiscoveryClient discoveryClient = getEndpointDiscoveryClient(context);
        discoveryClient.init();
        // The callback may run after this method returns; its responses go to handleResponses.
        discoveryClient.addOrUpdateEndpoints(addOrUpdateRequests, new EndpointsChangeCallback() {
            public void onEndpointsChanged(List<EndpointChangedResponse> list) {
                KenobiCapabilityPublisher.this.handleResponses(list);
            }
        });
    }
}
