/*
 * Supplies a LayoutTransform to Dagger by calling the module's provideLayoutTransform, which takes
 * no dependencies, on every get; a null from the module fails at once with a NullPointerException.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FarFieldBaseNodePresenterModule_ProvideLayoutTransformFactory implements Factory<LayoutTransform> {
    private final FarFieldBaseNodePresenterModule module;

    public FarFieldBaseNodePresenterModule_ProvideLayoutTransformFactory(FarFieldBaseNodePresenterModule module) {
        this.module = module;
    }

    @Override
    public LayoutTransform get() {
        return provideLayoutTransform(module);
    }

    public static FarFieldBaseNodePresenterModule_ProvideLayoutTransformFactory create(FarFieldBaseNodePresenterModule module) {
        return new FarFieldBaseNodePresenterModule_ProvideLayoutTransformFactory(module);
    }

    public static LayoutTransform provideLayoutTransform(FarFieldBaseNodePresenterModule instance) {
        // The null check stops a null LayoutTransform from reaching the graph and reports the
        // message instead.
        return Preconditions.checkNotNull(instance.provideLayoutTransform(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
