package com.amazon.tv.featureconfiguration;

/**
 * Interface which defines the callback of the asynchronous callback of the feature flags
 * initializer method.
 */
public interface IFeatureFlagsInitListener {
    /**
     * This method is a callback for when the initialization of the feature flag data is failing.
     * That initialization is necessary in order to be able to query any features.
     */
    void onInitFailed();

    /**
     * This method is a callback for when the initialization of the feature data is finished. That
     * means that now it is safe to query the treatments of features, that data is not missing.
     */
    void onInitFinished();
}
