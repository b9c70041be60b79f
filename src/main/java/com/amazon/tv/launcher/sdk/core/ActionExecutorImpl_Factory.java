/*
 * Supplies ActionExecutorImpl objects for dependency injection: each get() takes a Context from
 * the provider and passes it through newInstance to the constructor, and the factory keeps no
 * instance of its own.
 */
package com.amazon.tv.launcher.sdk.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionExecutorImpl_Factory implements Factory<ActionExecutorImpl> {
  private final Provider<Context> contextProvider;

  public ActionExecutorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActionExecutorImpl get() {
    // The provider is asked on every call, so the Context is resolved when an executor is built,
    // not when the factory is.
    return newInstance(contextProvider.get());
  }

  public static ActionExecutorImpl_Factory create(Provider<Context> contextProvider) {
    return new ActionExecutorImpl_Factory(contextProvider);
  }

  public static ActionExecutorImpl newInstance(Context context) {
    return new ActionExecutorImpl(context);
  }
}
