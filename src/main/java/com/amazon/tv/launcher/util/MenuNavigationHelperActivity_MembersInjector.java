/*
 * Static helpers that hand a MenuNavigationHelperActivity its dependencies through its public
 * setters: one passes a BurtonFeature, the other passes a dagger Lazy, so the activity gets a
 * deferred handle rather than the controller itself.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.weblab.BurtonFeature;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class MenuNavigationHelperActivity_MembersInjector implements MembersInjector<MenuNavigationHelperActivity> {
    public static void injectSetBurtonFeature(MenuNavigationHelperActivity menuNavigationHelperActivity, BurtonFeature burtonFeature) {
        menuNavigationHelperActivity.setBurtonFeature(burtonFeature);
    }

    public static void injectSetNavigationController(MenuNavigationHelperActivity menuNavigationHelperActivity, Lazy lazy) {
        menuNavigationHelperActivity.setNavigationController(lazy);
    }
}
