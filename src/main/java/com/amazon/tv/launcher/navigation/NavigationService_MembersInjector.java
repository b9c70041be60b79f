/*
 * Holds one static method per injectable NavigationService field, and each method writes its
 * argument straight into that field of the given service. The methods are independent: they can
 * run in any order, they do no null checks, and a repeat call simply overwrites the earlier value.
 */
package com.amazon.tv.launcher.navigation;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.navigation.metrics.DestinationMetricalytics;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;

import dagger.MembersInjector;

/**
 * Abstract and without instance members, so it serves only as a holder for the static setters.
 */
public abstract class NavigationService_MembersInjector implements MembersInjector {
  public static void injectNavigationController(NavigationService navigationService, NavigationController navigationController) {
    navigationService.navigationController = navigationController;
  }

  public static void injectMbProxy(NavigationService navigationService, MBProxy mBProxy) {
    navigationService.mbProxy = mBProxy;
  }

  public static void injectImageLoader(NavigationService navigationService, ImageLoader imageLoader) {
    navigationService.imageLoader = imageLoader;
  }

  public static void injectMenuButtonRemapFeatureCheck(NavigationService navigationService, MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
    navigationService.menuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
  }

  public static void injectDestinationMetricalytics(NavigationService navigationService, DestinationMetricalytics destinationMetricalytics) {
    navigationService.destinationMetricalytics = destinationMetricalytics;
  }
}
