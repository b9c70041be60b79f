/*
 * Dagger helper that assigns the manager straight into the activity's package-private field;
 * AndroidInjection.inject in onCreate triggers this.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;

import dagger.MembersInjector;

public abstract class FeatureFlagDebugActivity_MembersInjector implements MembersInjector<FeatureFlagDebugActivity> {
  public static void injectMMobileWeblabClientManager(FeatureFlagDebugActivity instance,
      MobileWeblabClientManager mMobileWeblabClientManager) {
    instance.mMobileWeblabClientManager = mMobileWeblabClientManager;
  }
}
