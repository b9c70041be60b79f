/*
 * Creates EmptyBrowseMiniDetailsDataProvider instances. Dagger injects the shared dependencies
 * into the constructor once, and createFor combines them with a per-scene Context and lifecycle
 * observable. Unlike the browse details factory, this class carries no Reusable or scope
 * annotation.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

public class EmptyBrowseMiniDetailsDataProviderFactory implements IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> {

    private final ImageLoader mImageLoader;
    /**
     * Typed LauncherViewFactory here, while the provider constructor takes a ViewFactory, so the
     * value is passed upward unchanged.
     */
    private final LauncherViewFactory mViewFactory;
    private final IHintFetcherFactory mHintFetcherFactory;
    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;
    /**
     * Passed to each provider as its primary viewing option action controller factory argument.
     */
    private final PrimaryViewingOptionActionControllerFactory mViewingOptionActionControllerFactory;

    @Inject
    public EmptyBrowseMiniDetailsDataProviderFactory(final ImageLoader imageLoader,
            final LauncherViewFactory launcherViewFactory,
            final IHintFetcherFactory hintFetcherFactory,
            final IMetricsReporter metricsReporter,
            final RemoteSettings remoteSettings,
            final PrimaryViewingOptionActionControllerFactory viewingOptionActionControllerFactory) {
        mImageLoader = imageLoader;
        mViewFactory = launcherViewFactory;
        mHintFetcherFactory = hintFetcherFactory;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mViewingOptionActionControllerFactory = viewingOptionActionControllerFactory;
    }

    @Override
    public EmptyBrowseMiniDetailsDataProvider createFor(final Context context, final SceneNodeLifecycleObservable lifecycleObservable) {
        // Each call yields a new provider; only the context and lifecycle observable differ
        // between them.
        return new EmptyBrowseMiniDetailsDataProvider(context, mImageLoader, mViewFactory, lifecycleObservable, mHintFetcherFactory, mMetricsReporter, mRemoteSettings, mViewingOptionActionControllerFactory);
    }
}
