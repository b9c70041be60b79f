/*
 * Static helpers that each write one dependency directly into a field of a
 * HomeUnavailableFragment, so generated component code can fill the fragment's fields after the
 * fragment exists. The class is abstract and has only static methods, so it is used without an
 * instance. Each method is a bare assignment with no checks, so a null argument leaves the field
 * null and a second call overwrites the first. Because the writes are direct, the fragment's
 * fields must be visible within this package.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;

import dagger.MembersInjector;

public abstract class HomeUnavailableFragment_MembersInjector implements MembersInjector {
    public static void injectHnaTreatment(HomeUnavailableFragment instance, HomeNotAvailableCodeTwoServersFeature hnaTreatment) {
        instance.hnaTreatment = hnaTreatment;
    }

    public static void injectHomeUnavailableAnalytics(HomeUnavailableFragment instance, HomeUnavailableAnalytics homeUnavailableAnalytics) {
        instance.homeUnavailableAnalytics = homeUnavailableAnalytics;
    }

    public static void injectHomeUnavailableRetryHandler(HomeUnavailableFragment instance, HomeUnavailableRetryHandler homeUnavailableRetryHandler) {
        instance.homeUnavailableRetryHandler = homeUnavailableRetryHandler;
    }

    public static void injectImageLoader(HomeUnavailableFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectMetrics(HomeUnavailableFragment instance, IMetricsReporter metrics) {
        instance.metrics = metrics;
    }

    public static void injectRemoteSettings(HomeUnavailableFragment instance, RemoteSettings remoteSettings) {
        instance.remoteSettings = remoteSettings;
    }

    /**
     * The fragment's field is spelled viewCommmandHandler, so renaming it on the fragment means
     * renaming it here too.
     */
    public static void injectViewCommmandHandler(HomeUnavailableFragment instance, HomeUnavailableActionHandler viewCommmandHandler) {
        instance.viewCommmandHandler = viewCommmandHandler;
    }

    public static void injectViewModelFactory(HomeUnavailableFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
