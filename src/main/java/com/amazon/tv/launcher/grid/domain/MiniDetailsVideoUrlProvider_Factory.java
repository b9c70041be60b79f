/*
 * Dagger factory that builds a MiniDetailsVideoUrlProvider from eight dependencies. These cover
 * preview video fetching and selection, the user account, a ServiceControllerV2, the video preview
 * enabled observer, parental controls, video rating restrictions and an object mapper factory. get
 * resolves every provider on each call and passes the results to newInstance, which calls the
 * constructor. This factory holds only the providers and caches nothing.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.util.IObjectMapperFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields are declared in an order unrelated to wiring; only the parameter order shared by the
 * constructor, create, get and newInstance matters.
 */
public final class MiniDetailsVideoUrlProvider_Factory implements Factory<MiniDetailsVideoUrlProvider> {
    private final Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider;
    private final Provider<ServiceControllerV2> serviceControllerV2Provider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider;
    private final Provider<UserAccountManager> userAccountManagerProvider;
    private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;
    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;
    private final Provider<IObjectMapperFactory> objectMapperFactoryProvider;

    /**
     * The parameter order is fetch controller, selection helper, account manager,
     * ServiceControllerV2, preview enabled observer, parental controls manager, rating restriction
     * helper, then object mapper factory. create and newInstance take the same order.
     */
    public MiniDetailsVideoUrlProvider_Factory(Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider, Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<IObjectMapperFactory> objectMapperFactoryProvider) {
        this.previewVideosFetchControllerProvider = previewVideosFetchControllerProvider;
        this.miniDetailVideoSelectionHelperProvider = miniDetailVideoSelectionHelperProvider;
        this.userAccountManagerProvider = userAccountManagerProvider;
        this.serviceControllerV2Provider = serviceControllerV2Provider;
        this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
        this.parentalControlsManagerProvider = parentalControlsManagerProvider;
        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
        this.objectMapperFactoryProvider = objectMapperFactoryProvider;
    }

    @Override
    public MiniDetailsVideoUrlProvider get() {
        // Each get triggers eight provider lookups in constructor order and returns a new object;
        // any sharing between results comes only from what the providers themselves return.
        return newInstance(this.previewVideosFetchControllerProvider.get(), this.miniDetailVideoSelectionHelperProvider.get(), this.userAccountManagerProvider.get(), this.serviceControllerV2Provider.get(), this.videoPreviewEnabledObserverProvider.get(), this.parentalControlsManagerProvider.get(), this.videoRatingRestrictionHelperProvider.get(), this.objectMapperFactoryProvider.get());
    }

    /**
     * Wraps the eight providers without calling any of them.
     */
    public static MiniDetailsVideoUrlProvider_Factory create(Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider, Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<IObjectMapperFactory> objectMapperFactoryProvider) {
        return new MiniDetailsVideoUrlProvider_Factory(previewVideosFetchControllerProvider, miniDetailVideoSelectionHelperProvider, userAccountManagerProvider, serviceControllerV2Provider, videoPreviewEnabledObserverProvider, parentalControlsManagerProvider, videoRatingRestrictionHelperProvider, objectMapperFactoryProvider);
    }

    /**
     * Constructs directly from resolved dependencies; the arguments pass through unchanged in the
     * same order.
     */
    public static MiniDetailsVideoUrlProvider newInstance(PreviewVideosFetchController previewVideosFetchController, MiniDetailVideoSelectionHelper miniDetailVideoSelectionHelper, UserAccountManager userAccountManager, ServiceControllerV2 serviceControllerV2, VideoPreviewEnabledObserver videoPreviewEnabledObserver, ParentalControlsManager parentalControlsManager, VideoRatingRestrictionHelper videoRatingRestrictionHelper, IObjectMapperFactory objectMapperFactory) {
        return new MiniDetailsVideoUrlProvider(previewVideosFetchController, miniDetailVideoSelectionHelper, userAccountManager, serviceControllerV2, videoPreviewEnabledObserver, parentalControlsManager, videoRatingRestrictionHelper, objectMapperFactory);
    }
}
