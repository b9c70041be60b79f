/*
 * Lets dagger.android inject LauncherPreloaderReceiver: the module declares a child subcomponent
 * for it and binds that subcomponent's Builder as the BroadcastReceiver injector factory.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.util.LauncherPreloaderReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector
            .LauncherPreloaderReceiverSubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector {
    private BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector() {
    }

    /**
     * The factory type is bounded by BroadcastReceiver rather than Activity or Fragment, matching
     * the receiver type this Builder seeds.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
        LauncherPreloaderReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface LauncherPreloaderReceiverSubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * Each create(receiver) call seeds that receiver and builds a new subcomponent instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LauncherPreloaderReceiver> {
        }
    }
}
