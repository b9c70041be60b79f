/*
 * Declares a Dagger Android subcomponent whose factory binds the given activity into the graph and
 * returns its injector.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

/**
 * AndroidInjector subcomponent class for the SubscriptionWebViewActivity.
 */
public interface BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector$SubscriptionWebViewActivitySubcomponent
    extends AndroidInjector {

    /**
     * Each create call builds a fresh injector bound to the activity passed in.
     */
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
