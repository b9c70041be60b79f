/*
 * Turns stored provider capabilities into add-or-update endpoint requests, one per provider. Each
 * request carries a discovery JSON that KenobiDiscoveryJsonGenerator builds from the provider name
 * and an enabled flag.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class KenobiCALRequestFactory {
    private static final String AGENT_ID = "RemoteVideoPlayer-CAL";
    private static final String APPLIANCE_DRIVER = "";
    private final String TAG = Utils.safeTag(KenobiCALRequestFactory.class.getSimpleName());

    @Inject
    KenobiCALRequestFactory() {
    }

    /**
     * When serialization fails, the error is logged and a request is still returned, with
     * discoveryJson left as the empty string.
     */
    AddOrUpdateEndpointRequest createAddOrUpdateRequest(String provider, String packageName, Boolean enabled) {
        Log.d(this.TAG, "Creating endpoint request for provider " + provider);
        String discoveryJson = "";
        try {
            KenobiDiscoveryJsonGenerator jsonGenerator = new KenobiDiscoveryJsonGenerator(provider, enabled, null);
            discoveryJson = AlexaDiscoveryJson.serialize(jsonGenerator.constructAlexaDiscoveryJson());
        } catch (JsonProcessingException e) {
            Log.e(this.TAG, "Error in JSON serialization. Using empty string as discoveryJson.");
        }
        return new AddOrUpdateEndpointRequest(provider, AGENT_ID, packageName, discoveryJson, APPLIANCE_DRIVER);
    }

    List<AddOrUpdateEndpointRequest> createAddOrUpdateRequests(Map<String, Capabilities> capabilitiesMap, List<String> unreportedProviders) {
        // The list is presized to the map size, since exactly one request is added per entry.
        List<AddOrUpdateEndpointRequest> result = new ArrayList<>(capabilitiesMap.entrySet().size());
        for (Map.Entry<String, Capabilities> e : capabilitiesMap.entrySet()) {
            // Enabled is the inverse of membership in unreportedProviders. With providers {A, B}
            // and unreported [B], A is sent as enabled=true and B as enabled=false.
            result.add(createAddOrUpdateRequest(e.getKey(), e.getValue().getPackageName(), Boolean.valueOf(!unreportedProviders.contains(e.getKey()))));
        }
        Log.d(this.TAG, "Returning created add or update requests");
        return result;
    }
}
