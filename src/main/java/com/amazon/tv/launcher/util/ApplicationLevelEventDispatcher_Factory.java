/*
 * Dagger factory that builds a dispatcher and supplies its tracker through the members injector.
 * The provider is kept for the life of the factory and asked again on each get().
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.metrics.clickstream.TabSwitchAndContentClickTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() builds a new dispatcher on every call and hands it a tracker from the provider.
 */
public final class ApplicationLevelEventDispatcher_Factory implements Factory<ApplicationLevelEventDispatcher> {
  private final Provider<TabSwitchAndContentClickTracker> tabSwitchAndContentClickTrackerProvider;

  public ApplicationLevelEventDispatcher_Factory(Provider<TabSwitchAndContentClickTracker> tabSwitchAndContentClickTrackerProvider) {
    this.tabSwitchAndContentClickTrackerProvider = tabSwitchAndContentClickTrackerProvider;
  }

  @Override
  public ApplicationLevelEventDispatcher get() {
    ApplicationLevelEventDispatcher instance = newInstance();
    // The tracker is set after construction, calling the @Inject setter that adds it to the
    // dispatcher's list.
    ApplicationLevelEventDispatcher_MembersInjector.injectSetTabSwitchAndContentClickTracker(instance, tabSwitchAndContentClickTrackerProvider.get());
    return instance;
  }

  public static ApplicationLevelEventDispatcher_Factory create(Provider<TabSwitchAndContentClickTracker> tabSwitchAndContentClickTrackerProvider) {
    return new ApplicationLevelEventDispatcher_Factory(tabSwitchAndContentClickTrackerProvider);
  }

  /**
   * Returns a dispatcher with no tracker; only get() adds one.
   */
  public static ApplicationLevelEventDispatcher newInstance() {
    return new ApplicationLevelEventDispatcher();
  }
}
