/*
 * Builds leanback row adapters for the app overflow row. Each adapter holds one
 * AppOverflowItemPresenter, which renders every item in the row. The image loader comes through
 * the constructor, while metrics and remote settings arrive later through the two injected
 * setters. createFor copies whatever metrics and settings are present at call time, so the setters
 * must run before it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.AppOverflowItemPresenter;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * Dagger may reuse one instance across callers, so the listener field below can be overwritten by
 * any caller of createFor.
 */
@Reusable
public class AppOverflowRowAdapterFactory {
    /**
     * Replaced on each createFor call; the presenter built in that call gets the listener passed
     * in, while this field keeps only the most recent one.
     */
    NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener mAppItemsOnNavBarLoadedListener;

    private IMetricsReporter mMetrics;
    private RemoteSettings mRemoteSettings;
    private ImageLoader mImageLoader;

    @Inject
    public AppOverflowRowAdapterFactory(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Returns a new adapter on each call. If setMetrics or setRemoteSettings has not yet run, the
     * presenter receives null for that value, because the field is read here and not later.
     */
    public ArrayObjectAdapter createFor(ContextMenuKeyListener contextMenuListener, SceneNodeLifecycleObservable subscription, MsaInstructionHelper msaInstructionHelper, NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener) {
        mAppItemsOnNavBarLoadedListener = appItemsOnNavBarLoadedListener;
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(
                new SinglePresenterSelector(
                        new AppOverflowItemPresenter(contextMenuListener, mImageLoader, subscription, msaInstructionHelper, mMetrics, mAppItemsOnNavBarLoadedListener, mRemoteSettings)));

        return rowAdapter;
    }

    /**
     * Injected after construction; AppOverflowRowAdapterFactory_Factory.get calls this before
     * returning the instance.
     */
    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }
}
