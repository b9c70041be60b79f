/*
 * Keeps a metrics reporter, a ComradeManager and a ProviderMetadataController, each in a final
 * field set once at construction.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;

public class BuyBoxMetricsLogger {
    private final ComradeManager mComradeManager;
    private final IMetricsReporter mMetricsReporter;
    private final ProviderMetadataController mProviderMetadataController;

    /**
     * Stores the three collaborators as given, without null checks.
     */
    public BuyBoxMetricsLogger(
            IMetricsReporter metricsReporter,
            ComradeManager comradeManager,
            ProviderMetadataController providerMetadataController) {
        mMetricsReporter = metricsReporter;
        mComradeManager = comradeManager;
        mProviderMetadataController = providerMetadataController;
    }
}
