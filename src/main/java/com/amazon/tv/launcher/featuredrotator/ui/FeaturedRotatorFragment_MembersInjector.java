/*
 * Each static method writes one dependency straight into a field of the given
 * FeaturedRotatorFragment, with no null check, so the field holds exactly the object passed in.
 * This only works while those fields stay visible to this package. The class is abstract and keeps
 * no state, so the methods are called without an instance. No call order is required: each field
 * is set on its own, and calling the same method again replaces the earlier value.
 */
package com.amazon.tv.launcher.featuredrotator.ui;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public abstract class FeaturedRotatorFragment_MembersInjector implements MembersInjector<FeaturedRotatorFragment> {
    public static void injectEventBus(FeaturedRotatorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectViewModelFactory(FeaturedRotatorFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectImageLoader(FeaturedRotatorFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectLiveTvPreview(FeaturedRotatorFragment instance, LiveTvPreview liveTvPreview) {
        instance.liveTvPreview = liveTvPreview;
    }

    public static void injectFrActionHandler(FeaturedRotatorFragment instance, FRActionHandler frActionHandler) {
        instance.frActionHandler = frActionHandler;
    }

    public static void injectFrMetricalytics(FeaturedRotatorFragment instance, FeaturedRotatorMetricalytics frMetricalytics) {
        instance.frMetricalytics = frMetricalytics;
    }

    public static void injectContextualFeaturedRotatorFeature(FeaturedRotatorFragment instance, ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature) {
        instance.contextualFeaturedRotatorFeature = contextualFeaturedRotatorFeature;
    }
}
