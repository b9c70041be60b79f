/*
 * An Action whose label is the presentation action's primary-text fallback and which carries the
 * listener and browse data provider needed to switch to browse. ToBrowseActionExecutor reads these
 * back through the getters to perform the switch.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseDataProvider;

public class ToBrowseAction extends Action {
    private final CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener mOnToBrowseListener;
    private final BrowseDataProvider mBrowseDataProvider;
    /**
     * This is the media-browse presentation Action, a different type from the Action this class
     * extends, so it is fully qualified.
     */
    private com.amazon.tv.mediabrowse.model.presentation.Action mPresentationAction;

    public ToBrowseAction(CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener listener,
                          com.amazon.tv.mediabrowse.model.presentation.Action action,
                          BrowseDataProvider browseDataProvider) {
        // The action and its primary text must be non-null, because the label is read here; the
        // second argument to the base constructor is null.
        super(action.getPrimaryText().getTextFallback(), null);
        mOnToBrowseListener = listener;
        mBrowseDataProvider = browseDataProvider;
        mPresentationAction = action;
    }

    public BrowseDataProvider getBrowseDataProvider() {
        return mBrowseDataProvider;
    }

    public CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener getOnToBrowseListener() {
        return mOnToBrowseListener;
    }

    public com.amazon.tv.mediabrowse.model.presentation.Action getPresentationAction() {
        return mPresentationAction;
    }
}
