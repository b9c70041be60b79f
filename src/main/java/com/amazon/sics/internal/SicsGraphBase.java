/*
 * Adds two intermediate states for the fetch and native-decode steps. It also adds a download
 * manager built from the same config, and access to the threading model's executor for each
 * transition type. Shutdown runs the parent's shutdown first and then the download manager's.
 */
package com.amazon.sics.internal;

import java.util.concurrent.ThreadPoolExecutor;

abstract class SicsGraphBase extends SicsGraph {

    static final SicsInternalState STATE_FETCHED = new SicsInternalState("F", "Fetched Raw Image from Disk");
    static final SicsInternalState STATE_NATIVEDECODED = new SicsInternalState("DNM", "Decoded into NativeMemory");

    private final ISicsThreadingModel threadModel;
    private final SicsDownloadManager downloadManager;

    SicsGraphBase(SicsTransitionResolver resolver, SicsInternalConfig config) {
        super(resolver, config);
        threadModel = config.getThreadingModel();
        downloadManager = new SicsDownloadManager(config);
    }

    final SicsDownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * With SicsHeavilyThreadedModel this returns null until a cache has called onStart, and again
     * after the last cache has stopped.
     */
    final ThreadPoolExecutor getExecutor(ISicsThreadingModel.TransitionType transitionType) {
        return threadModel.getTransitionExecutor(transitionType);
    }

    @Override
    void shutdown() {
        super.shutdown();

        downloadManager.shutdown();
    }
}
