/*
 * Supplies a PlacementController by feeding a Context from the held provider to the static
 * FTVModule.providePlacementController, so no module instance is needed.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidePlacementControllerFactory implements Factory<PlacementController> {
    private final Provider<Context> contextProvider;

    private FTVModule_ProvidePlacementControllerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public final PlacementController get() {
        // Each call fetches a Context from the provider again and re-runs the module method; a
        // null PlacementController throws NullPointerException with this message.
        return (PlacementController) Preconditions.checkNotNull(FTVModule.providePlacementController(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlacementController> create(Provider<Context> contextProvider) {
        return new FTVModule_ProvidePlacementControllerFactory(contextProvider);
    }
}
