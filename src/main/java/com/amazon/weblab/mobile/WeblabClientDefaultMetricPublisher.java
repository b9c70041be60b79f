package com.amazon.weblab.mobile;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the client identifier and the static weblabs of a WeblabClient.
 */
final class WeblabClientDefaultMetricPublisher {
    
    final String mClientIdentifier;
    /**
     * Read-only copy, so later changes to the caller's set do not show here; a null set throws
     * NullPointerException.
     */
    final Set<String> mStaticWeblabs;

    /**
     * @param clientIdentifier
     *            client identifier for WeblabClient.
     * @param staticWeblabs
     *            set of weblabs in the apk.
     */
    WeblabClientDefaultMetricPublisher(final String clientIdentifier, 
            final Set<String> staticWeblabs) {
        mClientIdentifier = clientIdentifier;
        // Copy (not referencing) the given set.
        mStaticWeblabs = Collections.unmodifiableSet(new HashSet<String>(staticWeblabs));
    }

}
