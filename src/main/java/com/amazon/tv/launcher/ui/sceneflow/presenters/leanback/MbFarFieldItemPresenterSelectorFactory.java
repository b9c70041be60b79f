/*
 * Keeps the long-lived dependencies it receives by injection and combines them with a caller's
 * context, scene lifecycle observable and image-load listener to build
 * MbFarFieldItemPresenterSelector instances. Each createOf call constructs a new selector with its
 * own presenters, so selectors made by the same factory share no presenter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

/**
 * A factory to create MbFarFieldItemPresenterSelector instances.
 */
public class MbFarFieldItemPresenterSelectorFactory {

    /**
     * Set once in the injected constructor and passed unchanged to every selector created, after
     * the three per-call arguments.
     */
    private final AutoPlaybackUtils mAutoPlaybackUtils;
    private final ServiceController mServiceController;
    private final IDataSource mLiveProgramDataSource;
    private final ComradeManager mComradeManager;
    private final LiveItemCardCache mLiveItemCardCache;
    private final View.AccessibilityDelegate mAccessibilityDelegate;
    private final RemoteSettings mRemoteSettings;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private final TileUtils mTileUtils;

    /**
     * Only stores its arguments; nothing is built until createOf is called.
     */
    @Inject
    public MbFarFieldItemPresenterSelectorFactory(
            AutoPlaybackUtils autoPlaybackUtils,
            ServiceController serviceController,
            IDataSource liveProgramDataSource,
            ComradeManager comradeManager,
            LiveItemCardCache liveItemCardCache,
            View.AccessibilityDelegate accessibilityDelegate,
            RemoteSettings remoteSettings,
            LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
            TileUtils tileUtils) {
        this.mAutoPlaybackUtils = autoPlaybackUtils;
        this.mServiceController = serviceController;
        this.mLiveProgramDataSource = liveProgramDataSource;
        this.mComradeManager = comradeManager;
        this.mLiveItemCardCache = liveItemCardCache;
        this.mAccessibilityDelegate = accessibilityDelegate;
        this.mRemoteSettings = remoteSettings;
        this.mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
        this.mTileUtils = tileUtils;
    }

    /**
     * Builds a fresh selector on each call, so calling it twice for one scene yields two
     * independent sets of presenters and refresh managers.
     */
    public MbFarFieldItemPresenterSelector createOf(
            Context context,
            SceneNodeLifecycleObservable lifecycleObservable,
            ImageRequest.OnImageLoadedListener imageLoadedListener) {
        return new MbFarFieldItemPresenterSelector(
                context, lifecycleObservable, imageLoadedListener,
                mAutoPlaybackUtils, mServiceController, mLiveProgramDataSource, mComradeManager,
                mLiveItemCardCache, mAccessibilityDelegate, mRemoteSettings,
                mLiveCardItemLoadListenerFactory, mTileUtils);
    }

}
