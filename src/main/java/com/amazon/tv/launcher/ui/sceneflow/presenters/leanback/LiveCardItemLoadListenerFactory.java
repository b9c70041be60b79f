/*
 * Hands out load listeners for live cards, all built with the one metrics reporter injected into
 * the factory.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;

import javax.inject.Inject;

/**
 * Factory to create a LiveCardItemLoadListener
 */
public class LiveCardItemLoadListenerFactory {

    private final IMetricsReporter mMetricsReporter;

    @Inject
    public LiveCardItemLoadListenerFactory(final IMetricsReporter reporter) {
        mMetricsReporter = reporter;
    }

    /**
     * Creates LiveCardItemLoadListener
     *
     * @return LiveCardItemLoadListener
     */
    public LiveCardItemLoadListener createListener() {
        // Each call returns a new listener, so every call site gets its own instance and only the
        // reporter is shared.
        return new LiveCardItemLoadListener(mMetricsReporter);
    }
}
