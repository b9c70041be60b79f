/*
 * Supplies FRAdImpressionDedupeFeature instances to Dagger. The factory stores providers for
 * BuellerSettings, the SleepIntentController.SleepStateObservable and an
 * AsyncWeblabTreatmentTaskFactory. get resolves all three and passes them to newInstance, which
 * constructs a new feature on each call. create is the static entry point that builds the factory
 * from the providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRAdImpressionDedupeFeature_Factory implements Factory<FRAdImpressionDedupeFeature> {
    private final Provider<BuellerSettings> buellerSettingsProvider;
    /**
     * The type is nested in SleepIntentController. The provider supplies the observable itself,
     * which the feature receives as its second constructor argument.
     */
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    public FRAdImpressionDedupeFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    }

    public static FRAdImpressionDedupeFeature_Factory create(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        return new FRAdImpressionDedupeFeature_Factory(buellerSettingsProvider, sleepStateObservableProvider,
                treatmentTaskFactoryProvider);
    }

    /**
     * The parameter order settings, observable, factory mirrors the feature constructor. Settings
     * come first here, unlike in the FR focus feature factories, which start with the task
     * factory.
     */
    public static FRAdImpressionDedupeFeature newInstance(BuellerSettings settings,
            SleepIntentController.SleepStateObservable observable, AsyncWeblabTreatmentTaskFactory factory) {
        return new FRAdImpressionDedupeFeature(settings, observable, factory);
    }

    @Override
    public FRAdImpressionDedupeFeature get() {
        return newInstance(buellerSettingsProvider.get(), sleepStateObservableProvider.get(),
                treatmentTaskFactoryProvider.get());
    }
}
