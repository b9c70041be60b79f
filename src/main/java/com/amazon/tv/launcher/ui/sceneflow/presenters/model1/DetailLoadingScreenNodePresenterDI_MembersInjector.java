/*
 * Supplies a DetailLoadingScreenNodePresenterDI with its DetailsSceneLoaderFactory by taking one
 * value from the stored provider on each injectMembers call and passing it to the presenter's
 * @Inject setter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailLoadingScreenNodePresenterDI_MembersInjector implements MembersInjector<DetailLoadingScreenNodePresenterDI> {
    private final Provider<DetailsSceneLoaderFactory> detailsSceneLoaderFactoryProvider;

    public DetailLoadingScreenNodePresenterDI_MembersInjector(Provider<DetailsSceneLoaderFactory> detailsSceneLoaderFactoryProvider) {
        this.detailsSceneLoaderFactoryProvider = detailsSceneLoaderFactoryProvider;
    }

    public static MembersInjector<DetailLoadingScreenNodePresenterDI> create(Provider<DetailsSceneLoaderFactory> detailsSceneLoaderFactoryProvider) {
        return new DetailLoadingScreenNodePresenterDI_MembersInjector(detailsSceneLoaderFactoryProvider);
    }

    public void injectMembers(DetailLoadingScreenNodePresenterDI instance) {
        injectSetDetailsSceneLoaderFactory(instance, this.detailsSceneLoaderFactoryProvider.get());
    }

    /**
     * Public and static so the factory can be set on a presenter without an injector instance.
     */
    public static void injectSetDetailsSceneLoaderFactory(DetailLoadingScreenNodePresenterDI instance, DetailsSceneLoaderFactory detailsSceneLoaderFactory) {
        instance.setDetailsSceneLoaderFactory(detailsSceneLoaderFactory);
    }
}
