/*
 * Dagger factory for the page size bound by FarFieldHorizontalGridViewNodePresenterModule. Every
 * get() delegates to the module method and rejects a null result, and it caches nothing between
 * calls.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds the module instance whose provideItemsPerPage is called again on every get().
 */
public final class FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory implements Factory {
    private final FarFieldHorizontalGridViewNodePresenterModule module;

    public FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory(FarFieldHorizontalGridViewNodePresenterModule farFieldHorizontalGridViewNodePresenterModule) {
        this.module = farFieldHorizontalGridViewNodePresenterModule;
    }

    public static FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory create(FarFieldHorizontalGridViewNodePresenterModule farFieldHorizontalGridViewNodePresenterModule) {
        return new FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory(farFieldHorizontalGridViewNodePresenterModule);
    }

    /**
     * Calls the module and passes the result through Preconditions.checkNotNull, which throws
     * NullPointerException with the given message on null. With the shown module the call returns
     * the autoboxed value 3, so the check passes.
     */
    public static Integer provideItemsPerPage(FarFieldHorizontalGridViewNodePresenterModule farFieldHorizontalGridViewNodePresenterModule) {
        Integer provideItemsPerPage = farFieldHorizontalGridViewNodePresenterModule.provideItemsPerPage();
        Preconditions.checkNotNull(provideItemsPerPage, "Cannot return null from a non-@Nullable @Provides method");
        return provideItemsPerPage;
    }

    @Override // javax.inject.Provider
    public Integer get() {
        return provideItemsPerPage(this.module);
    }
}
