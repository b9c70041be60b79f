package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * All behavior comes from ReferenceItemMiniDetailsPresenter. The constructor passes its four
 * arguments through unchanged.
 */
public class GenreMiniDetailsPresenter extends ReferenceItemMiniDetailsPresenter {

    /**
     * Base constructor
     *
     * @param renderInstructions renderInstructions arg that should be passed through
     * @param context context arg that should be passed through
     * @param metricsReporter metricsReporter arg that should be passed through
     * @param remoteSettings remoteSettings arg that should be passed through
     */
    public GenreMiniDetailsPresenter(SceneNodeLifecycleObservable renderInstructions,
                                     Context context,
                                     IMetricsReporter metricsReporter,
                                     RemoteSettings remoteSettings) {
        super(renderInstructions, context, metricsReporter, remoteSettings);
    }
}
