/*
 * Reuses the reference item presenter unchanged, so subscription items are bound exactly like
 * ReferenceItems, with the same badges, trace markers and bind timestamp.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * SubscriptionMiniDetailsPresenter presents subscription items and binds them to
 * a mini details view.
 * <p/>
 */
public class SubscriptionMiniDetailsPresenter extends ReferenceItemMiniDetailsPresenter {

    /**
     * Passes every argument straight to the parent and keeps no state of its own.
     */
    public SubscriptionMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNode,
        final Context context,
        final IMetricsReporter metricsReporter,
        final RemoteSettings remoteSettings) {
        super(sceneNode, context, metricsReporter, remoteSettings);
    }

}
