/*
 * Declares a Dagger Android subcomponent whose factory binds the given presenter instance into the
 * graph and returns its member injector.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

/**
 * AndroidInjector subcomponent class to hold the SubscriptionPlaybackLoadingScreenNodePresenterDI.
 */
public interface BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector$SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent
    extends AndroidInjector {

    /**
     * Dagger calls create once per injected instance, so that instance is bound before injection.
     */
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
