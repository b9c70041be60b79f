/*
 * Supplies the raw Function that CloverleafVideoDetailsNodePresenterModule builds in
 * provideFarFieldDetailsPageEventHandlerFactory, as a Dagger Factory. The constructor or create
 * stores the module and nine providers. Each get() then draws one value from every provider and
 * passes them, with the module, to the static method, which calls the module and throws if the
 * module returns null. The factory keeps no result between calls, so each get() asks the module
 * again, and any sharing of the result comes from the module or the providers. Code that already
 * holds the nine dependencies can call the static method directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ExpandUiStateForDetailsPageFeature;
import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Function is used without type arguments throughout, so raw-type warnings are silenced for the
 * whole class.
 */
@SuppressWarnings({
    "rawtypes",
    "raw"
})
public final class CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory
    implements Factory<Function>
{

    // The module whose provide method builds the Function; it is the only argument to that method
    // not taken from a provider.
    private final CloverleafVideoDetailsNodePresenterModule module;
    // Each of the nine providers below is read exactly once per get() and never at construction,
    // so no dependency is obtained until a Function is requested.
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<FarFieldItemSimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<VizziniClient> vizziniClientProvider;
    private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;
    private final Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider;

    // Only stores references and checks nothing, so a null module or provider shows up later as a
    // NullPointerException in get().
    public CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory(
        CloverleafVideoDetailsNodePresenterModule module,
        Provider<IMetricsReporter> metricsReporterProvider,
        Provider<FarFieldItemSimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
        Provider<AlexaClient> alexaClientProvider,
        Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
        Provider<VizziniClient> vizziniClientProvider,
        Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
        Provider<EventBus> eventBusProvider,
        Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
        Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider)
    {
        this.module = module;
        this.metricsReporterProvider = metricsReporterProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
        this.vizziniClientProvider = vizziniClientProvider;
        this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
        this.expandUiStateForDetailsPageFeatureProvider = expandUiStateForDetailsPageFeatureProvider;
    }

    // Static entry point with the same parameter order as the constructor; it returns a new
    // factory on every call.
    public static CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory create(
        CloverleafVideoDetailsNodePresenterModule module,
        Provider<IMetricsReporter> metricsReporterProvider,
        Provider<FarFieldItemSimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
        Provider<AlexaClient> alexaClientProvider,
        Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
        Provider<VizziniClient> vizziniClientProvider,
        Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
        Provider<EventBus> eventBusProvider,
        Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
        Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider)
    {
        return new CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory(
            module, metricsReporterProvider, simClientDataExtractorSelectorProvider, alexaClientProvider, directiveNotificationManagerProvider, vizziniClientProvider, uiControllerManagerClientProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, expandUiStateForDetailsPageFeatureProvider);
    }

    // Passes its arguments to the module unchanged and in the same order, so this is the one place
    // where the module's result is checked for null.
    public static Function provideFarFieldDetailsPageEventHandlerFactory(
        CloverleafVideoDetailsNodePresenterModule instance,
        IMetricsReporter metricsReporter,
        FarFieldItemSimClientDataExtractorSelector simClientDataExtractorSelector,
        AlexaClient alexaClient,
        DirectiveNotificationManager directiveNotificationManager,
        VizziniClient vizziniClient,
        UIControllerManagerClient uiControllerManagerClient,
        EventBus eventBus,
        SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
        ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature)
    {
        // If the module returns null, checkNotNull throws a NullPointerException carrying this
        // message, so callers of get() never receive null.
        return Preconditions.checkNotNull(instance.provideFarFieldDetailsPageEventHandlerFactory(metricsReporter, simClientDataExtractorSelector, alexaClient, directiveNotificationManager, vizziniClient, uiControllerManagerClient, eventBus, sisiFarFieldFeatureUtil, expandUiStateForDetailsPageFeature), "Cannot return null from a non-@Nullable @Provides method");
    }

    // Provider values are fetched left to right in argument order, from the metrics reporter to
    // the expand-UI-state feature, so a provider that throws stops the later ones from being
    // asked.
    @Override
    public Function get() {
        return provideFarFieldDetailsPageEventHandlerFactory(module, metricsReporterProvider.get(), simClientDataExtractorSelectorProvider.get(), alexaClientProvider.get(), directiveNotificationManagerProvider.get(), vizziniClientProvider.get(), uiControllerManagerClientProvider.get(), eventBusProvider.get(), sisiFarFieldFeatureUtilProvider.get(), expandUiStateForDetailsPageFeatureProvider.get());
    }

}
