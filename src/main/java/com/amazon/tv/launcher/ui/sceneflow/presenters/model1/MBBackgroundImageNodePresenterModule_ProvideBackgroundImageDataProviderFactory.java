/*
 * Supplies BackgroundImageDataProvider instances by combining a module instance with four
 * dependency Providers. Each get() pulls a Context, an ImageLoader, a scene-node lifecycle
 * observable and an image-load observable, then routes them through the static
 * provideBackgroundImageDataProvider. That static method calls the module's @Provides method and
 * rejects a null result, so callers of get() never receive null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No caching happens here: each get() reaches the module method, which uses new, so two calls give
 * two distinct BackgroundImageDataProvider objects.
 */
public final class MBBackgroundImageNodePresenterModule_ProvideBackgroundImageDataProviderFactory implements Factory<BackgroundImageDataProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<SceneNodeLifecycleObservable> lifecycleObservableProvider;
    /**
     * The module whose instance method actually builds the object; this factory only gathers the
     * arguments for it.
     */
    private final MBBackgroundImageNodePresenterModule module;
    private final Provider<ImageLoadObservable> imageLoadObservableProvider;

    /**
     * Takes the module first, unlike the field order, and stores everything without calling get(),
     * so construction resolves no dependency.
     */
    public MBBackgroundImageNodePresenterModule_ProvideBackgroundImageDataProviderFactory(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<Context> contextProvider, Provider<ImageLoader> imageLoaderProvider, Provider<SceneNodeLifecycleObservable> lifecycleObservableProvider, Provider<ImageLoadObservable> imageLoadObservableProvider) {
        this.module = mBBackgroundImageNodePresenterModule;
        this.contextProvider = contextProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.lifecycleObservableProvider = lifecycleObservableProvider;
        this.imageLoadObservableProvider = imageLoadObservableProvider;
    }

    @Override // javax.inject.Provider
    public BackgroundImageDataProvider get() {
        // The four get() calls run left to right, matching the module method's parameter order; a
        // throwing provider stops the build before the module method is reached.
        return provideBackgroundImageDataProvider(this.module, this.contextProvider.get(), this.imageLoaderProvider.get(), this.lifecycleObservableProvider.get(), this.imageLoadObservableProvider.get());
    }

    /**
     * The argument order must match the constructor. Context, ImageLoader, lifecycle observable
     * and image-load observable map to contextProvider through imageLoadObservableProvider.
     */
    public static MBBackgroundImageNodePresenterModule_ProvideBackgroundImageDataProviderFactory create(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<Context> contextProvider, Provider<ImageLoader> imageLoaderProvider, Provider<SceneNodeLifecycleObservable> lifecycleObservableProvider, Provider<ImageLoadObservable> imageLoadObservableProvider) {
        return new MBBackgroundImageNodePresenterModule_ProvideBackgroundImageDataProviderFactory(mBBackgroundImageNodePresenterModule, contextProvider, imageLoaderProvider, lifecycleObservableProvider, imageLoadObservableProvider);
    }

    /**
     * Static, so code that already holds resolved values can build the provider without going
     * through the Provider fields; the null check still applies.
     */
    public static BackgroundImageDataProvider provideBackgroundImageDataProvider(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Context context, ImageLoader imageLoader, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImageLoadObservable imageLoadObservable) {
        // checkNotNull throws NullPointerException with this message if the module returns null;
        // since the module method returns the result of new, that cannot happen with the module as
        // it stands.
        return (BackgroundImageDataProvider) Preconditions.checkNotNull(mBBackgroundImageNodePresenterModule.provideBackgroundImageDataProvider(context, imageLoader, sceneNodeLifecycleObservable, imageLoadObservable), "Cannot return null from a non-@Nullable @Provides method");
    }
}
