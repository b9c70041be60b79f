/*
 * Dagger members-injection helpers for FeaturedItemRotatorFragment. Each of the six static methods
 * hands one dependency to the matching setter on a fragment that already exists, so the fragment
 * receives these collaborators through setters rather than its constructor. The helpers keep no
 * state and impose no order among themselves. A value passed in, null included, reaches the setter
 * unchanged.
 */
package com.amazon.tv.launcher.ui.view;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.MembersInjector;

/**
 * Declared abstract, so it cannot be instantiated; all its members are static.
 */
public abstract class FeaturedItemRotatorFragment_MembersInjector implements MembersInjector<FeaturedItemRotatorFragment> {
  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setFRAutoplayFeatureManager}.
   */
  public static void injectSetFRAutoplayFeatureManager(FeaturedItemRotatorFragment instance, FRAutoplayFeatureManager FRAutoplayFeatureManager) {
    // The parameter is named after its type; inside the method that name refers to the parameter,
    // not the class.
    instance.setFRAutoplayFeatureManager(FRAutoplayFeatureManager);
  }

  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setFRFocusFeatureManager}.
   */
  public static void injectSetFRFocusFeatureManager(FeaturedItemRotatorFragment instance, FRFocusFeatureManager FRFocusFeatureManager) {
    instance.setFRFocusFeatureManager(FRFocusFeatureManager);
  }

  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setFeatureContentFrameSceneLayer}.
   */
  public static void injectSetFeatureContentFrameSceneLayer(FeaturedItemRotatorFragment instance, FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer FeatureContentFrameSceneLayer) {
    instance.setFeatureContentFrameSceneLayer(FeatureContentFrameSceneLayer);
  }

  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setLauncherViewFactory}.
   */
  public static void injectSetLauncherViewFactory(FeaturedItemRotatorFragment instance, LauncherViewFactory LauncherViewFactory) {
    instance.setLauncherViewFactory(LauncherViewFactory);
  }

  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setRemoteSettings}.
   */
  public static void injectSetRemoteSettings(FeaturedItemRotatorFragment instance, RemoteSettings RemoteSettings) {
    instance.setRemoteSettings(RemoteSettings);
  }

  /**
   * Injects a value through {@link FeaturedItemRotatorFragment#setSceneNodeLifecycleObservable}.
   */
  public static void injectSetSceneNodeLifecycleObservable(FeaturedItemRotatorFragment instance, SceneNodeLifecycleObservable SceneNodeLifecycleObservable) {
    instance.setSceneNodeLifecycleObservable(SceneNodeLifecycleObservable);
  }
}
