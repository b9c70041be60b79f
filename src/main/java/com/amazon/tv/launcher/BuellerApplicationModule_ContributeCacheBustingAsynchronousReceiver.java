/*
 * Dagger module that declares the subcomponent injecting a CacheBustingAsynchronousReceiver.
 * Dagger creates that subcomponent through the Factory annotated with Subcomponent.Factory.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector for one receiver instance. The Builder declares no extra bindings.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver {
    private BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver() {
    }

    @Subcomponent
    public interface CacheBustingAsynchronousReceiverSubcomponent extends AndroidInjector<CacheBustingAsynchronousReceiver> {
        /**
         * The Factory declares no methods of its own, so creation goes through the inherited
         * create of AndroidInjector.Factory, which takes the receiver instance to inject and
         * returns its injector.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CacheBustingAsynchronousReceiver> {
        }

      public abstract class Builder extends AndroidInjector.Builder {
      }
    }
}
