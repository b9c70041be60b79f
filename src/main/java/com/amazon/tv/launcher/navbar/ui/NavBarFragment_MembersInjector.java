/*
 * Sets a NavBarFragment's dependencies by writing each value straight into the matching fragment
 * field, with one static method per dependency: the view-model factory, the animation config
 * provider, the scroller and the image loader. Each method is independent, so they can run in any
 * order, and calling one again just overwrites that field with the new value.
 */
package com.amazon.tv.launcher.navbar.ui;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfigProvider;
import com.amazon.tv.launcher.navbar.util.NavBarScroller;

import dagger.MembersInjector;

public abstract class NavBarFragment_MembersInjector implements MembersInjector<NavBarFragment> {
    public static void injectViewModelFactory(NavBarFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavBarAnimationConfigProvider(NavBarFragment instance, NavBarAnimationConfigProvider navBarAnimationConfigProvider) {
        instance.navBarAnimationConfigProvider = navBarAnimationConfigProvider;
    }

    public static void injectNavBarScroller(NavBarFragment instance, NavBarScroller navBarScroller) {
        instance.navBarScroller = navBarScroller;
    }

    public static void injectImageLoader(NavBarFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
