/*
 * Dagger members injector that fills four fields of an already constructed ComradeService.
 * injectMembers pulls one value from each provider and assigns it by direct field access, so those
 * fields must be visible from this package. The static inject methods let a single field be set
 * without building a full injector.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComradeService_MembersInjector implements MembersInjector<ComradeService> {
  private final Provider<ComradeActionHandler> comradeActionHandlerProvider;

  private final Provider<ComradeStateSyncController> comradeStateSyncControllerProvider;

  private final Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider;

  private final Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider;

  /**
   * Providers are only stored here and are resolved later, on every injectMembers call.
   */
  public ComradeService_MembersInjector(
      Provider<ComradeActionHandler> comradeActionHandlerProvider,
      Provider<ComradeStateSyncController> comradeStateSyncControllerProvider,
      Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider,
      Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider) {
    this.comradeActionHandlerProvider = comradeActionHandlerProvider;
    this.comradeStateSyncControllerProvider = comradeStateSyncControllerProvider;
    this.tieredSubscriptionsUploadFeatureProvider = tieredSubscriptionsUploadFeatureProvider;
    this.comradeStateSyncPredicateProvider = comradeStateSyncPredicateProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<ComradeService> create(
      Provider<ComradeActionHandler> comradeActionHandlerProvider,
      Provider<ComradeStateSyncController> comradeStateSyncControllerProvider,
      Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider,
      Provider<ComradeStateSyncPredicate> comradeStateSyncPredicateProvider) {
    return new ComradeService_MembersInjector(comradeActionHandlerProvider, comradeStateSyncControllerProvider, tieredSubscriptionsUploadFeatureProvider, comradeStateSyncPredicateProvider);
  }

  /**
   * Each call pulls values from all four providers and assigns them in the order listed,
   * overwriting whatever the instance already holds in those fields; the instance itself is not
   * checked for null here.
   */
  @Override
  public void injectMembers(ComradeService instance) {
    injectComradeActionHandler(instance, comradeActionHandlerProvider.get());
    injectComradeStateSyncController(instance, comradeStateSyncControllerProvider.get());
    injectTieredSubscriptionsUploadFeature(instance, tieredSubscriptionsUploadFeatureProvider.get());
    injectComradeStateSyncPredicate(instance, comradeStateSyncPredicateProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a null argument leaves the field null.
   */
  public static void injectComradeActionHandler(ComradeService instance,
      ComradeActionHandler comradeActionHandler) {
    instance.comradeActionHandler = comradeActionHandler;
  }

  public static void injectComradeStateSyncController(ComradeService instance,
      ComradeStateSyncController comradeStateSyncController) {
    instance.comradeStateSyncController = comradeStateSyncController;
  }

  public static void injectTieredSubscriptionsUploadFeature(ComradeService instance,
      TieredSubscriptionsUploadFeature tieredSubscriptionsUploadFeature) {
    instance.tieredSubscriptionsUploadFeature = tieredSubscriptionsUploadFeature;
  }

  public static void injectComradeStateSyncPredicate(ComradeService instance,
      ComradeStateSyncPredicate comradeStateSyncPredicate) {
    instance.comradeStateSyncPredicate = comradeStateSyncPredicate;
  }
}
