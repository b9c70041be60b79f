package com.amazon.firecard.deviceagent.filters;

import com.amazon.firecard.deviceagent.card.RemoteConfigPolicy;

/**
 * A listener for {@link RemoteConfigPolicy} changes
 */
public interface RemoteConfigChangeListener {
    /**
     * Callback for updates to a Card's Remote Configuration.
     * @param newRemoteConfig The new remote configuration for the specified Card.
     * @param producerIdCardIdPair The ID of the Card with a new configuration
     */
    void onCardConfigChange(RemoteConfigPolicy newRemoteConfig, String producerIdCardIdPair);
}
