/*
 * Chooses between two profile page presenters by scene node id. Both are built up front from the
 * same context, styles, observable and settings, and getPresenter returns the same instances on
 * every call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * This selects which presenter to present a Profile Page item with. Most items use the default
 *  presenter; the Notification Center item uses its own presenter.
 * */
public class ProfilePageItemPresenterSelector extends PresenterSelector {
    private final NotificationCenterProfilePageItemPresenter mNotificationCenterProfilePageItemPresenter;
    private final ProfilePageItemPresenter mMainPresenter;
    private final Presenter[] mPresenters;


    public ProfilePageItemPresenterSelector(Context context, SceneNodePresenterStyles styles,
                                            SceneNodeLifecycleObservable observable, RemoteSettings remoteSettings) {
        mNotificationCenterProfilePageItemPresenter = new NotificationCenterProfilePageItemPresenter(context, styles, observable, remoteSettings);
        mMainPresenter = new ProfilePageItemPresenter(context, styles, observable, remoteSettings);
        // Lists both presenters for getPresenters, the main one first; the array is fixed at
        // construction.
        mPresenters = new Presenter[]{mMainPresenter, mNotificationCenterProfilePageItemPresenter};
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Only a node whose id is "l_settings" gets the badge presenter; a null or other id falls
        // through to the main presenter. The cast means any item that is not a SceneNode throws
        // ClassCastException.
        if ("l_settings".equals(((SceneNode) item).getId())) {
            return mNotificationCenterProfilePageItemPresenter;
        }
        return mMainPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return mPresenters;
    }
}
