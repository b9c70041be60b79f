/*
 * Declares how two far-field dependencies of the video details presenter are built. One is a
 * FarFieldDetailsPageDirectiveHandler, and the other is a Function that creates a
 * FarFieldDetailsPageEventHandler for a given DetailsLandingDataProvider. Neither provider method
 * carries a scope annotation, so each request for either one yields a new object.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStateForDetailsPageFeature;
import com.google.common.base.Function;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class CloverleafVideoDetailsNodePresenterModule {
    /**
     * Passes its six arguments, in the same order, to the handler constructor. The component
     * resolves each argument from its own bindings before calling this method.
     */
    @Provides
    public FarFieldDetailsPageDirectiveHandler provideFarFieldDetailsPageDirectiveHandler(
            final DirectiveNotificationManager directiveNotificationManager,
            final AlexaClient alexaClient,
            final IMetricsReporter metricsReporter,
            final VizziniClient vizziniClient,
            final UIControllerManagerClient uiControllerManagerClient,
            final DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature detailsPageOffersRowAndVideoGridsVoiceEnabledFeature
    ) {
        return new FarFieldDetailsPageDirectiveHandler(
                directiveNotificationManager, alexaClient, metricsReporter, vizziniClient,
                uiControllerManagerClient, detailsPageOffersRowAndVideoGridsVoiceEnabledFeature);
    }

    /**
     * Returns a factory rather than a handler, because each handler takes a
     * DetailsLandingDataProvider supplied by whoever calls apply. The nine injected values are
     * captured once, so every handler built from one function shares the same instances.
     */
    @Provides
    public Function provideFarFieldDetailsPageEventHandlerFactory(
            final IMetricsReporter metricsReporter,
            final FarFieldItemSimClientDataExtractorSelector simClientDataExtractorSelector,
            final AlexaClient alexaClient,
            final DirectiveNotificationManager directiveNotificationManager,
            final VizziniClient vizziniClient,
            final UIControllerManagerClient uiControllerManagerClient,
            final EventBus eventBus,
            final SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
            final ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature
    ) {
        // Declared with type arguments, but the method's raw Function return type drops them. Code
        // that receives it through Provider<Function> sees an unparameterized function.
        return new Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler>() {
            @Override
            public FarFieldDetailsPageEventHandler apply(
                    DetailsLandingDataProvider dataProvider) {
                // The executor is fetched on each apply rather than when the function is provided,
                // with TaskType.SHORT_LIVED and true as fixed arguments. It is the second
                // constructor argument, placed between the client and the data provider.
                return new FarFieldDetailsPageEventHandler(alexaClient,
                        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true), dataProvider,
                        simClientDataExtractorSelector, metricsReporter,
                        directiveNotificationManager, vizziniClient, uiControllerManagerClient,
                        eventBus, sisiFarFieldFeatureUtil, expandUiStateForDetailsPageFeature);
            }
        };
    }
}
