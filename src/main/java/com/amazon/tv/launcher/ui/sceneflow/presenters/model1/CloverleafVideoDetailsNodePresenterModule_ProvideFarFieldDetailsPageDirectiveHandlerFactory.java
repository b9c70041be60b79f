/*
 * Builds FarFieldDetailsPageDirectiveHandler instances for the dependency graph by calling the
 * provider method of CloverleafVideoDetailsNodePresenterModule. It holds the module plus one
 * Provider for each of that method's six parameters. Each get resolves all six and passes them, in
 * parameter order, to a static helper that calls the module and rejects a null result. Nothing is
 * cached, so each get returns whatever the module builds on that call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory implements Factory<FarFieldDetailsPageDirectiveHandler> {
    /**
     * The module whose provide method is called. Unlike the dependencies, it is held directly and
     * not behind a Provider.
     */
    private final CloverleafVideoDetailsNodePresenterModule module;

    /**
     * The six providers match the module method's parameters one to one and are read only in get.
     */
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

    private final Provider<AlexaClient> alexaClientProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<VizziniClient> vizziniClientProvider;

    private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

    private final Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;

    /**
     * Stores the module and the providers without resolving any of them, so no client or feature
     * object is created here.
     */
    public CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory(
            CloverleafVideoDetailsNodePresenterModule module,
            Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
            Provider<AlexaClient> alexaClientProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<VizziniClient> vizziniClientProvider,
            Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
            Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider
    ) {
        this.module = module;
        this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.vizziniClientProvider = vizziniClientProvider;
        this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
        this.detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider =
                detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;
    }

    /**
     * Forwards its seven arguments unchanged and in the same order to the constructor.
     */
    public static CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory create(
            CloverleafVideoDetailsNodePresenterModule module,
            Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
            Provider<AlexaClient> alexaClientProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<VizziniClient> vizziniClientProvider,
            Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
            Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider
    ) {
        return new CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory(
                module, directiveNotificationManagerProvider, alexaClientProvider, metricsReporterProvider, vizziniClientProvider, uiControllerManagerClientProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds all six values. Its only
     * addition to the module call is the null check.
     */
    public static FarFieldDetailsPageDirectiveHandler provideFarFieldDetailsPageDirectiveHandler(
            CloverleafVideoDetailsNodePresenterModule module,
            DirectiveNotificationManager directiveNotificationManager,
            AlexaClient alexaClient,
            IMetricsReporter metricsReporter,
            VizziniClient vizziniClient,
            UIControllerManagerClient uiControllerManagerClient,
            DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature detailsPageOffersRowAndVideoGridsVoiceEnabledFeature
    ) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, since the method is not marked @Nullable. Otherwise the handler is
        // returned unchanged.
        return Preconditions.checkNotNull(module.provideFarFieldDetailsPageDirectiveHandler(directiveNotificationManager, alexaClient, metricsReporter, vizziniClient, uiControllerManagerClient, detailsPageOffersRowAndVideoGridsVoiceEnabledFeature), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls get on every provider each time, in the order of the module method's parameters, and
     * then delegates to the static helper. A provider that throws ends the call before the module
     * is reached.
     */
    @Override
    public FarFieldDetailsPageDirectiveHandler get() {
        return provideFarFieldDetailsPageDirectiveHandler(module, directiveNotificationManagerProvider.get(), alexaClientProvider.get(), metricsReporterProvider.get(), vizziniClientProvider.get(), uiControllerManagerClientProvider.get(), detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider.get());
    }
}
