/*
 * Provides the SceneNodeLifecycleObservable for the background image presenter's graph by
 * forwarding to the module, which returns the presenter's own observable. Each get() first
 * resolves the presenter through its Provider, so the result tracks whichever presenter that
 * Provider supplies.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no instance of the observable itself; every get() goes back through the presenter, so no
 * stale reference is kept here.
 */
public final class MBBackgroundImageNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory implements Factory<SceneNodeLifecycleObservable> {
    private final MBBackgroundImageNodePresenterModule module;
    private final Provider<MBBackgroundImageNodePresenterDI> presenterProvider;

    /**
     * Stores the module and presenter provider only; nothing is resolved until get() is called.
     */
    public MBBackgroundImageNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<MBBackgroundImageNodePresenterDI> provider) {
        this.module = mBBackgroundImageNodePresenterModule;
        this.presenterProvider = provider;
    }

    @Override // javax.inject.Provider
    public SceneNodeLifecycleObservable get() {
        // The presenter is resolved first, then passed to the static helper; a provider that
        // throws stops the call before the module is asked.
        return provideSceneNodeLifecycleObservable(this.module, this.presenterProvider.get());
    }

    public static MBBackgroundImageNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory create(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<MBBackgroundImageNodePresenterDI> provider) {
        return new MBBackgroundImageNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory(mBBackgroundImageNodePresenterModule, provider);
    }

    public static SceneNodeLifecycleObservable provideSceneNodeLifecycleObservable(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
        // If the presenter's getLifecycleObservable() returns null, checkNotNull throws
        // NullPointerException with this message rather than letting null reach the
        // BackgroundImageDataProvider binding.
        return (SceneNodeLifecycleObservable) Preconditions.checkNotNull(mBBackgroundImageNodePresenterModule.provideSceneNodeLifecycleObservable(mBBackgroundImageNodePresenterDI), "Cannot return null from a non-@Nullable @Provides method");
    }
}
