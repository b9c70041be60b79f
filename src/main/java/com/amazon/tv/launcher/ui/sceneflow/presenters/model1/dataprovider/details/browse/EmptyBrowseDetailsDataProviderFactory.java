/*
 * Builds EmptyBrowseDetailsDataProvider instances for a given Context and scene node lifecycle.
 * Dagger injects the context-free dependencies once through the constructor. Each createFor call
 * then pairs them with the per-scene Context and lifecycle observable to make a fresh provider.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * Reusable lets Dagger cache and share an instance of this factory without binding it to a scope.
 * The shown code sets every field only in the constructor, so a shared instance hands out the same
 * dependencies each time.
 */
@Reusable
public class EmptyBrowseDetailsDataProviderFactory implements IDataProviderFactory<EmptyBrowseDetailsDataProvider> {

    private final ImageLoader mImageLoader;
    private final ViewFactory mViewFactory;
    private final IHintFetcherFactory mHintFetcherFactory;
    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;
    private PrimaryViewingOptionActionControllerFactory mPrimaryViewingOptionActionControllerFactory;

    @Inject
    public EmptyBrowseDetailsDataProviderFactory(final ImageLoader imageLoader,
                                                 final LauncherViewFactory launcherViewFactory,
                                                 final IHintFetcherFactory hintFetcherFactory,
                                                 final IMetricsReporter metricsReporter,
                                                 final RemoteSettings remoteSettings,
                                                 final PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        mImageLoader = imageLoader;
        // A LauncherViewFactory is kept in a field typed ViewFactory, which is the type the
        // provider constructor expects, so the injected binding is always the launcher one.
        mViewFactory = launcherViewFactory;
        mHintFetcherFactory = hintFetcherFactory;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mPrimaryViewingOptionActionControllerFactory = primaryViewingOptionActionControllerFactory;
    }

    @Override
    public EmptyBrowseDetailsDataProvider createFor(final Context context, final SceneNodeLifecycleObservable lifecycleObservable) {
        // Returns a new provider on each call. Only the context and lifecycle observable vary
        // between providers; all other dependencies are the same instances held by this factory.
        return new EmptyBrowseDetailsDataProvider(context, mImageLoader, mViewFactory, lifecycleObservable, mHintFetcherFactory, mMetricsReporter, mRemoteSettings, mPrimaryViewingOptionActionControllerFactory);
    }
}
