/*
 * Provides the Android Context for the background image presenter's graph by asking the module to
 * read it from the presenter's node, re-resolving the presenter through its Provider on every
 * get().
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MBBackgroundImageNodePresenterModule_ProvideContextFactory implements Factory<Context> {
    private final MBBackgroundImageNodePresenterModule module;
    private final Provider<MBBackgroundImageNodePresenterDI> presenterProvider;

    /**
     * Stores the module and presenter provider only; nothing is resolved until get() is called.
     */
    public MBBackgroundImageNodePresenterModule_ProvideContextFactory(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<MBBackgroundImageNodePresenterDI> provider) {
        this.module = mBBackgroundImageNodePresenterModule;
        this.presenterProvider = provider;
    }

    @Override // javax.inject.Provider
    public Context get() {
        // Fetches the presenter anew on every call, so the Context always comes from whatever
        // presenter the provider currently returns.
        return provideContext(this.module, this.presenterProvider.get());
    }

    public static MBBackgroundImageNodePresenterModule_ProvideContextFactory create(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, Provider<MBBackgroundImageNodePresenterDI> provider) {
        return new MBBackgroundImageNodePresenterModule_ProvideContextFactory(mBBackgroundImageNodePresenterModule, provider);
    }

    public static Context provideContext(MBBackgroundImageNodePresenterModule mBBackgroundImageNodePresenterModule, MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
        // A node that yields a null Context makes checkNotNull throw NullPointerException here
        // instead of passing null on.
        return (Context) Preconditions.checkNotNull(mBBackgroundImageNodePresenterModule.provideContext(mBBackgroundImageNodePresenterDI), "Cannot return null from a non-@Nullable @Provides method");
    }
}
