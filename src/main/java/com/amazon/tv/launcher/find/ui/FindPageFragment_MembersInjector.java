/*
 * Static helpers that assign a FindPageFragment's metrics, view-model factory and image loader
 * fields directly, one field per method.
 */
package com.amazon.tv.launcher.find.ui;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics;

import dagger.MembersInjector;

/**
 * Declared abstract with no instance members, so its static setters are called without creating an
 * object.
 */
public abstract class FindPageFragment_MembersInjector implements MembersInjector<FindPageFragment> {
    public static void injectFindPageMetricalytics(FindPageFragment instance, FindPageMetricalytics findPageMetricalytics) {
        instance.findPageMetricalytics = findPageMetricalytics;
    }

    public static void injectViewModelFactory(FindPageFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectImageLoader(FindPageFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
