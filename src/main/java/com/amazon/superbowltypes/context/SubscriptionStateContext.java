/*
 * Passes a subscriptions JSON subtree to the VideoExperienceService namespace as the
 * subscriptionState context. The subtree is kept as an unparsed JsonNode, so its structure is
 * whatever the caller supplies.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Reports the subscription state to the VideoExperienceService.
 */
public class SubscriptionStateContext implements IContext {
    public static final String NAMESPACE = "VideoExperienceService";
    public static final String NAME = "subscriptionState";

    static final String PROP_SUBSCRIPTIONS = "subscriptions";
    private final JsonNode mSubscriptions;

    public SubscriptionStateContext(@JsonProperty(PROP_SUBSCRIPTIONS) JsonNode subscriptions) {
        // Stored by reference, without copying or validation.
        mSubscriptions = subscriptions;
    }

    @JsonProperty(PROP_SUBSCRIPTIONS)
    public JsonNode getSubscriptions() {
        return mSubscriptions;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
