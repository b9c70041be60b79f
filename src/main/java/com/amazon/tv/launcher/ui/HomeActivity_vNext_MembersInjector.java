package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawn;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.BurtonSoundPool;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.weblab.BurtonFeature;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Dagger helper that sets each HomeActivity_vNext dependency through that activity's setter
 * methods rather than through direct field writes. Every method takes the target instance and one
 * value, and simply hands the value to the setter of the same name. Most dependencies arrive as
 * dagger.Lazy, which creates the object only on its first get(), while the rest are passed in as
 * ready instances. The order in which these methods are called is left to the injecting code.
 */
public abstract class HomeActivity_vNext_MembersInjector implements MembersInjector<HomeActivity_vNext> {
  public static void injectSetAppTransitionManager(HomeActivity_vNext instance,
      AppTransitionManager appTransitionManager) {
    instance.setAppTransitionManager(appTransitionManager);
  }

  public static void injectSetBurtonFeature(HomeActivity_vNext instance, BurtonFeature burtonFeature) {
    instance.setBurtonFeature(burtonFeature);
  }

  public static void injectSetBurtonSoundPool(HomeActivity_vNext instance,
      BurtonSoundPool burtonSoundPool) {
    instance.setBurtonSoundPool(burtonSoundPool);
  }

  /**
   * This value is a raw Lazy, so its element type is not checked here; the activity's setter
   * decides how it is used.
   */
  public static void injectSetDebouncerFactory(HomeActivity_vNext instance,
      Lazy debouncerFactory) {
    instance.setDebouncerFactory(debouncerFactory);
  }

  public static void injectSetEventBus(HomeActivity_vNext instance,
      Lazy eventBus) {
    instance.setEventBus(eventBus);
  }

  /**
   * This one takes a Lazy typed to FRFocusFeatureManager, and injectSetFrFocusFeatureManager below
   * takes a ready instance. The two setters differ only in the case of "FR" versus "Fr", so each
   * is called separately and each receives its own value.
   */
  public static void injectSetFRFocusFeatureManager(HomeActivity_vNext instance,
      Lazy<FRFocusFeatureManager> frFocusFeatureManager) {
    instance.setFRFocusFeatureManager(frFocusFeatureManager);
  }

  public static void injectSetFrFocusFeatureManager(HomeActivity_vNext instance,
      FRFocusFeatureManager frFocusFeatureManager) {
    instance.setFrFocusFeatureManager(frFocusFeatureManager);
  }

  public static void injectSetHarmfulAppInfoFetcher(HomeActivity_vNext instance,
      Lazy harmfulAppInfoFetcher) {
    instance.setHarmfulAppInfoFetcher(harmfulAppInfoFetcher);
  }

  /**
   * The log wrapper is passed in as a ready instance, so it is created before the activity
   * receives it.
   */
  public static void injectSetLogWrapper(HomeActivity_vNext instance, LogWrapper logWrapper) {
    instance.setLogWrapper(logWrapper);
  }

  public static void injectSetMenuButtonRemapFeatureCheck(HomeActivity_vNext instance,
      Lazy menuButtonRemapFeatureCheck) {
    instance.setMenuButtonRemapFeatureCheck(menuButtonRemapFeatureCheck);
  }

  public static void injectSetMetrics(HomeActivity_vNext instance,
      Lazy metrics) {
    instance.setMetrics(metrics);
  }

  public static void injectSetNavMenuController(HomeActivity_vNext instance,
      Lazy navMenuController) {
    instance.setNavMenuController(navMenuController);
  }

  public static void injectSetNavigationController(HomeActivity_vNext instance,
      Lazy navigationController) {
    instance.setNavigationController(navigationController);
  }

  public static void injectSetNetworkMonitor(HomeActivity_vNext instance,
      Lazy networkMonitor) {
    instance.setNetworkMonitor(networkMonitor);
  }

  public static void injectSetNonMemberUtil(HomeActivity_vNext instance,
      Lazy nonMemberUtil) {
    instance.setNonMemberUtil(nonMemberUtil);
  }

  /**
   * The metrics-related objects, PerfEventFactory and TabFullyDrawn, are also passed as ready
   * instances rather than as Lazy values.
   */
  public static void injectSetPerfEventFactory(HomeActivity_vNext instance,
      PerfEventFactory perfEventFactory) {
    instance.setPerfEventFactory(perfEventFactory);
  }

  public static void injectSetRecentRefreshManager(HomeActivity_vNext instance,
      RecentRefreshManager recentRefreshManager) {
    instance.setRecentRefreshManager(recentRefreshManager);
  }

  public static void injectSetRemoteSettings(HomeActivity_vNext instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetSystraceMarker(HomeActivity_vNext instance,
      SystraceMarker systraceMarker) {
    instance.setSystraceMarker(systraceMarker);
  }

  public static void injectSetTabFullyDrawn(HomeActivity_vNext instance,
      TabFullyDrawn tabFullyDrawn) {
    instance.setTabFullyDrawn(tabFullyDrawn);
  }
}
