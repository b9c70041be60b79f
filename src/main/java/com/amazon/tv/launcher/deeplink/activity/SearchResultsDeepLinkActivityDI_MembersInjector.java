/*
 * Static helpers, each handing one dependency to the matching @Inject setter of a
 * SearchResultsDeepLinkActivityDI instance, so an injection component can fill the activity one
 * field at a time. The class sits in the activity's package because those setters are
 * package-private. No method checks its arguments or enforces an order; each simply forwards.
 * createLoader on the activity sees whatever has been set by the time it runs.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly; its methods are
 * called through the class name.
 */
public abstract class SearchResultsDeepLinkActivityDI_MembersInjector implements MembersInjector<SearchResultsDeepLinkActivityDI> {
  public static void injectSetBurtonFeature(SearchResultsDeepLinkActivityDI instance, BurtonFeature burtonFeature) {
    instance.setBurtonFeature(burtonFeature);
  }

  /**
   * Forwards the Lazy wrapper itself, leaving resolution of the EventBus to whoever later calls
   * get().
   */
  public static void injectSetEventBus(SearchResultsDeepLinkActivityDI instance,
      Lazy<EventBus> eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetLocalSearchPathFFRequestNFExperience(SearchResultsDeepLinkActivityDI instance,
      LocalSearchPathFFRequestNFExperienceWeblab localSearchPathFFRequestNFExperienceWeblab) {
    instance.setLocalSearchPathFFRequestNFExperience(localSearchPathFFRequestNFExperienceWeblab);
  }

  public static void injectSetMetricsReporter(SearchResultsDeepLinkActivityDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  /**
   * The argument is a ServiceController; the activity stores it in mServiceController for the
   * search loader.
   */
  public static void injectSetRefSearchController(SearchResultsDeepLinkActivityDI instance,
      ServiceController argRefSearchController) {
    instance.setRefSearchController(argRefSearchController);
  }

  public static void injectSetRemoteSettings(SearchResultsDeepLinkActivityDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetSearchBackStackTrimmingExperimentFeature(
      SearchResultsDeepLinkActivityDI instance,
      SearchBackStackTrimmingExperimentFeature searchBackStackTrimmingExperimentFeature) {
    instance.setSearchBackStackTrimmingExperimentFeature(searchBackStackTrimmingExperimentFeature);
  }

  public static void injectSetSearchController(SearchResultsDeepLinkActivityDI instance,
      SearchController searchController) {
    instance.setSearchController(searchController);
  }

  public static void injectSetSearchCryptographyHelper(SearchResultsDeepLinkActivityDI instance,
      SearchCryptographyHelper searchCryptographyHelper) {
    instance.setSearchCryptographyHelper(searchCryptographyHelper);
  }
}
