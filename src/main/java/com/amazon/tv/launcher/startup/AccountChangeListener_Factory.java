/*
 * Builds AccountChangeListener objects whose seven dependencies are all deferred. Each provider is
 * wrapped in a Dagger Lazy before it is passed on. The listener thus receives handles, not
 * objects. A dependency such as the user identity manager or the CDA producer is created only when
 * the listener first calls get on its Lazy, and that Lazy then keeps returning the same value.
 * Building the listener therefore triggers no construction of the dependencies themselves.
 */
package com.amazon.tv.launcher.startup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountChangeListener_Factory implements Factory<AccountChangeListener> {
  /**
   * The provider fields use raw types, so no element types are checked here. Correct wiring relies
   * on the argument order matching the listener's constructor.
   */
  private final Provider contextProvider;

  private final Provider mobileWeblabClientManagerProvider;

  private final Provider userIdentityManagerProvider;

  private final Provider requestContextUtilProvider;

  private final Provider primeSubscriptionUrlHelperProvider;

  private final Provider cdaProducerProvider;

  private final Provider userAccountManagerProvider;

  public AccountChangeListener_Factory(Provider contextProvider,
      Provider mobileWeblabClientManagerProvider,
      Provider userIdentityManagerProvider,
      Provider requestContextUtilProvider,
      Provider primeSubscriptionUrlHelperProvider,
      Provider cdaProducerProvider,
      Provider userAccountManagerProvider) {
    this.contextProvider = contextProvider;
    this.mobileWeblabClientManagerProvider = mobileWeblabClientManagerProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.requestContextUtilProvider = requestContextUtilProvider;
    this.primeSubscriptionUrlHelperProvider = primeSubscriptionUrlHelperProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
  }

  @Override
  public AccountChangeListener get() {
    // Each get call wraps every provider in a new Lazy. Two listeners built by this factory keep
    // separate memoized values unless the underlying providers are scoped. The wrapping order must
    // follow the constructor: context, weblab client, user identity, request context, Prime URL
    // helper, CDA producer, user account manager.
    return newInstance(DoubleCheck.lazy(contextProvider), DoubleCheck.lazy(mobileWeblabClientManagerProvider), DoubleCheck.lazy(userIdentityManagerProvider), DoubleCheck.lazy(requestContextUtilProvider), DoubleCheck.lazy(primeSubscriptionUrlHelperProvider), DoubleCheck.lazy(cdaProducerProvider), DoubleCheck.lazy(userAccountManagerProvider));
  }

  public static AccountChangeListener_Factory create(Provider contextProvider,
      Provider mobileWeblabClientManagerProvider,
      Provider userIdentityManagerProvider,
      Provider requestContextUtilProvider,
      Provider primeSubscriptionUrlHelperProvider,
      Provider cdaProducerProvider,
      Provider userAccountManagerProvider) {
    return new AccountChangeListener_Factory(contextProvider, mobileWeblabClientManagerProvider, userIdentityManagerProvider, requestContextUtilProvider, primeSubscriptionUrlHelperProvider, cdaProducerProvider, userAccountManagerProvider);
  }

  /**
   * Takes Lazy handles, not instances, so callers can pass their own deferred values. The seven
   * arguments go through unchanged and in the same order.
   */
  public static AccountChangeListener newInstance(Lazy context,
      Lazy mobileWeblabClientManager,
      Lazy userIdentityManager,
      Lazy requestContextUtil,
      Lazy primeSubscriptionUrlHelper,
      Lazy cdaProducer, Lazy userAccountManager) {
    return new AccountChangeListener(context, mobileWeblabClientManager, userIdentityManager, requestContextUtil, primeSubscriptionUrlHelper, cdaProducer, userAccountManager);
  }
}
