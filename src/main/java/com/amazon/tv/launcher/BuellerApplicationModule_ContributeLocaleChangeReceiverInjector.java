/*
 * Provides dagger.android injection for LocaleChangeReceiver by declaring a child subcomponent for
 * it and binding the subcomponent's Builder as the BroadcastReceiver injector factory.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeLocaleChangeReceiverInjector
            .LocaleChangeReceiverSubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeLocaleChangeReceiverInjector {
    /**
     * Private constructor; the abstract module is never instantiated.
     */
    private BuellerApplicationModule_ContributeLocaleChangeReceiverInjector() {
    }

    /**
     * Binding the Builder lets the receiver instance be seeded into the child graph when create is
     * called, before the graph is built.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
        LocaleChangeReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface LocaleChangeReceiverSubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LocaleChangeReceiver> {
        }
    }
}
