package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.List;

/**
 * Fetches data from the datasource once and sends it to the listener.
 */
public class CdaStaticChannelDataController extends SingleRefDataController {
    private static final String TAG = Utils.safeTag(CdaStaticChannelDataController.class.getSimpleName()); // Tag for logging

    public CdaStaticChannelDataController(CdaRequest cdaRequest,
            IDataSource dataSource,
            IDisplayController displayController,
            SceneNodeLifecycleObservable observable) {
        super(cdaRequest, dataSource, displayController, observable);
    }

    @Override
    public void onFailure(List cdaRequestList) {
        // Only the first request's target is logged.
        CdaLog.e(TAG, "Failed to fetch results for " + ((CdaRequest) cdaRequestList.get(0)).getTarget());
    }

    @Override
    // IDataSource's success callback
    protected void onSuccess(List responseItems) {
        // Once the data is loaded, later successful responses are dropped, so the first loaded set
        // stays on display.
        if (isLoaded()) {
            // already loaded
            CdaLog.d(TAG, "Already loaded, not reloading.");
            return;
        }
        // invoke super to load the data.
        super.onSuccess(responseItems);
    }
}
