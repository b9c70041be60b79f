/*
 * Passes an EllipsizedTextView's ellipsizing changes to an IFarFieldEventHandler as its show-more
 * flag.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import com.amazon.tv.view.EllipsizedTextView;

public class FarFieldEllipsizingChangedListener implements EllipsizedTextView.OnEllipsizingChangedListener {

    private final IFarFieldEventHandler mFarFieldEventHandler;

    public FarFieldEllipsizingChangedListener(final IFarFieldEventHandler farFieldEventHandler) {
        mFarFieldEventHandler = farFieldEventHandler;
    }

    public IFarFieldEventHandler getFarFieldEventHandler() {
        return mFarFieldEventHandler;
    }

    @Override
    public void onEllipsizingChanged(boolean ellipsized) {
        // For FarFieldDetailsPageEventHandler, true adds EXPAND to the actions it reports.
        mFarFieldEventHandler.setShowMoreSupported(ellipsized);
    }

}
