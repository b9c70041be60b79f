// Stand-in for the AWS remote configuration client (outside code): the outcome of a sync.
package com.amazonaws.mobileconnectors.remoteconfiguration;

public interface ConfigurationSyncCallback {
    void onConfigurationModified(Configuration configuration);

    void onConfigurationUnmodified(Configuration configuration);

    void onFailure(Exception exception);

    /** The service asks to wait this many milliseconds before the next sync. */
    void onThrottle(long waitTimeMillis);
}
