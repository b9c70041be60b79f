package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.content.Context;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * Factory that conveniently returns a default custom item presenter selector that can be set on an object adapter
 */
@Reusable
public class NavigationItemPresenterSelectorFactory {
    /**
     * Filled by setMetrics after the constructor has run, so it stays null until member injection
     * has happened.
     */
    private IMetricsReporter mMetrics;
    private RemoteSettings mRemoteSettings;

    private ImageLoader mImageLoader;
    /**
     * Each createFor call replaces this, so it always holds the listener from the most recent
     * call.
     */
    NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener mAppItemsOnNavBarLoadedListener;

    /**
     * @param imageLoader An image loader
     */
    @Inject
    public NavigationItemPresenterSelectorFactory(
            final ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Creates a custom presenter.
     *
     * @param presenterStyles           presenter styles
     * @param context                   Context
     * @param keyListener              context menu key listener
     * @param loadingStateObservable    Scene node lifecycle load state observable
     * @param msaInstructionHelper      MSA instruction helper
     * @return a default item presenter selector configured with correct defaults.
     */
    public NavigationItemPresenterSelector createFor(SceneNodePresenterStyles presenterStyles,
                                                    Context context,
                                                    ContextMenuKeyListener keyListener,
                                                    final SceneNodeLifecycleObservable loadingStateObservable,
                                                    MsaInstructionHelper msaInstructionHelper,
                                                    NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener
                                                            appItemsOnNavBarLoadedListener) {
        mAppItemsOnNavBarLoadedListener = appItemsOnNavBarLoadedListener;
        // Metrics and remote settings come from method injection. If createFor runs before the
        // setters, the selector receives null for both.
        return new NavigationItemPresenterSelector(presenterStyles, context,  keyListener,
                mImageLoader, loadingStateObservable, msaInstructionHelper,
                mMetrics, mAppItemsOnNavBarLoadedListener, mRemoteSettings);
    }

    /**
     * Method injection runs after the constructor, which takes only the image loader. Both setters
     * must have been called before createFor.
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
