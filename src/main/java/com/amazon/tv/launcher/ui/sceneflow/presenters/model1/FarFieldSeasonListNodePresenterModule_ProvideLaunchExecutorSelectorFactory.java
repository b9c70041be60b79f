/*
 * Dagger factory that supplies a ClassExecutorSelector by calling provideLaunchExecutorSelector on
 * the module it holds. Its static helper throws a NullPointerException with the shown message if
 * that method returns null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.action.ClassExecutorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory implements Factory<ClassExecutorSelector> {
    private final FarFieldSeasonListNodePresenterModule module;

    public FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(FarFieldSeasonListNodePresenterModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached, so each get() runs the module method again, which for the module shown
     * means a new SeasonItemExecutorSelector per call.
     */
    public ClassExecutorSelector get() {
        return provideLaunchExecutorSelector(this.module);
    }

    public static FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory create(FarFieldSeasonListNodePresenterModule module) {
        return new FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(module);
    }

    public static ClassExecutorSelector provideLaunchExecutorSelector(FarFieldSeasonListNodePresenterModule instance) {
        return (ClassExecutorSelector) Preconditions.checkNotNull(instance.provideLaunchExecutorSelector(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
