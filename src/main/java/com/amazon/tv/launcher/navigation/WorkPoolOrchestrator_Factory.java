/*
 * Builds WorkPoolOrchestrator objects from a single provider of CoroutineContextProvider. get()
 * resolves that provider and passes the result to newInstance, which calls the constructor, so
 * each call makes a new orchestrator.
 */
package com.amazon.tv.launcher.navigation;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkPoolOrchestrator_Factory implements Factory {
  private final Provider coroutineContextProvider;

  public WorkPoolOrchestrator_Factory(Provider provider) {
    this.coroutineContextProvider = provider;
  }

  public static WorkPoolOrchestrator_Factory create(Provider provider) {
    return new WorkPoolOrchestrator_Factory(provider);
  }

  public static WorkPoolOrchestrator newInstance(CoroutineContextProvider coroutineContextProvider) {
    return new WorkPoolOrchestrator(coroutineContextProvider);
  }

  @Override
  public WorkPoolOrchestrator get() {
    // A provider that yields anything but a CoroutineContextProvider fails here with a
    // ClassCastException.
    return newInstance((CoroutineContextProvider) this.coroutineContextProvider.get());
  }
}
