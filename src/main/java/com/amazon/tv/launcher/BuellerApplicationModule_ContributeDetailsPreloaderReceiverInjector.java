/*
 * Gives PreloadDetailsPageReceiver its own injection subcomponent under the installing component.
 * The Builder is bound as the broadcast-receiver injector factory. Each receiver instance passed
 * to that factory gets a subcomponent that fills its injected fields.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.util.PreloadDetailsPageReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeDetailsPreloaderReceiverInjector.PreloadDetailsPageReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeDetailsPreloaderReceiverInjector {
    private BuellerApplicationModule_ContributeDetailsPreloaderReceiverInjector() {
    }

    /**
     * The injector-factory type for BroadcastReceiver resolves to this subcomponent's Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(PreloadDetailsPageReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface PreloadDetailsPageReceiverSubcomponent extends AndroidInjector<PreloadDetailsPageReceiver> {

        /**
         * This Builder is the only creation path for the subcomponent. It seeds the receiver
         * instance and then builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PreloadDetailsPageReceiver> {
        }
    }
}
