/*
 * Dagger factory that builds TieredSubscriptionsUploadFeature from six providers. create wraps the
 * providers, get pulls one value from each and hands them to newInstance, and newInstance calls
 * the constructor directly, so code that already holds the dependencies can skip the providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Holds only providers, not values, so nothing is resolved until get is called. Each get builds a
 * new feature, and whether the dependencies inside it are shared depends on how the providers are
 * scoped.
 */
public final class TieredSubscriptionsUploadFeature_Factory implements Factory<TieredSubscriptionsUploadFeature> {
  private final Provider<ComradeStateSyncController> comradeStateSyncControllerProvider;

  private final Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Parameters arrive in a different order from the field declarations, but each is assigned by
   * name, so the declaration order has no effect.
   */
  public TieredSubscriptionsUploadFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider,
      Provider<ComradeStateSyncController> comradeStateSyncControllerProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.comradeStateSyncPredicateProvider = comradeStateSyncPredicateProvider;
    this.comradeStateSyncControllerProvider = comradeStateSyncControllerProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public TieredSubscriptionsUploadFeature get() {
    // Providers are read in the order of newInstance's parameters: task factory, executor, sync
    // predicate, sync controller, sleep observable, account observable. All six types differ, so a
    // swapped argument fails to compile rather than wiring in the wrong dependency.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        executorServiceProvider.get(),
        comradeStateSyncPredicateProvider.get(),
        comradeStateSyncControllerProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static entry point that only stores the providers, with the same parameter order as the
   * constructor.
   */
  public static TieredSubscriptionsUploadFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider,
      Provider<ComradeStateSyncController> comradeStateSyncControllerProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new TieredSubscriptionsUploadFeature_Factory(treatmentTaskFactoryProvider, executorServiceProvider, comradeStateSyncPredicateProvider, comradeStateSyncControllerProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Static builder that skips the providers and passes the six values straight to the feature's
   * constructor in the same order.
   */
  public static TieredSubscriptionsUploadFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      ExecutorService executorService,
      ComradeStateSyncPredicate comradeStateSyncPredicate,
      ComradeStateSyncController comradeStateSyncController,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new TieredSubscriptionsUploadFeature(treatmentTaskFactory, executorService, comradeStateSyncPredicate, comradeStateSyncController, sleepStateObservable, userAccountVerifiedObservable);
  }
}
