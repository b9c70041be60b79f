/*
 * Fills the injectable fields of a SceneflowShimFragment through ten static setters, one per
 * field, each assigning its argument unchanged. No setter reads another field or checks for null,
 * so the setters may run in any order and a second call replaces the first value. The fields must
 * stay reachable from this package, or the direct assignments will not compile.
 */
package com.amazon.tv.launcher.navigation;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navigation.metrics.NavBarMetricalytics;
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;

import dagger.MembersInjector;

import kotlinx.coroutines.flow.StateFlow;

public abstract class SceneflowShimFragment_MembersInjector implements MembersInjector {
  public static void injectViewModelFactory(SceneflowShimFragment sceneflowShimFragment, ViewModelProvider.Factory viewModelFactory) {
    sceneflowShimFragment.viewModelFactory = viewModelFactory;
  }

  /**
   * This setter accepts whatever controller instance it is given, so whether this fragment and a
   * NavigationService share one NavigationController depends on what is passed to each.
   */
  public static void injectNavigationController(SceneflowShimFragment sceneflowShimFragment, NavigationController navigationController) {
    sceneflowShimFragment.navigationController = navigationController;
  }

  public static void injectMenuButtonRemapFeatureCheck(SceneflowShimFragment sceneflowShimFragment, MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
    sceneflowShimFragment.menuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
  }

  public static void injectImageLoader(SceneflowShimFragment sceneflowShimFragment, ImageLoader imageLoader) {
    sceneflowShimFragment.imageLoader = imageLoader;
  }

  public static void injectNavigationServiceConnector(SceneflowShimFragment sceneflowShimFragment, NavigationServiceConnector navigationServiceConnector) {
    sceneflowShimFragment.navigationServiceConnector = navigationServiceConnector;
  }

  public static void injectNavBarMetricalytics(SceneflowShimFragment sceneflowShimFragment, NavBarMetricalytics navBarMetricalytics) {
    sceneflowShimFragment.navBarMetricalytics = navBarMetricalytics;
  }

  /**
   * The field is named accessibilityManager but receives a raw StateFlow, and nothing here checks
   * the type of what the flow emits.
   */
  public static void injectAccessibilityManager(SceneflowShimFragment sceneflowShimFragment, StateFlow stateFlow) {
    sceneflowShimFragment.accessibilityManager = stateFlow;
  }

  public static void injectCoroutineContextProvider(SceneflowShimFragment sceneflowShimFragment, CoroutineContextProvider coroutineContextProvider) {
    sceneflowShimFragment.coroutineContextProvider = coroutineContextProvider;
  }

  public static void injectLiveTvPreview(SceneflowShimFragment sceneflowShimFragment, LiveTvPreview liveTvPreview) {
    sceneflowShimFragment.liveTvPreview = liveTvPreview;
  }

  public static void injectBrowseAreaVMPF(SceneflowShimFragment sceneflowShimFragment, BrowseAreaVMPF browseAreaVMPF) {
    sceneflowShimFragment.browseAreaVMPF = browseAreaVMPF;
  }
}
