/*
 * Gives SubscriptionWebViewActivity its own Dagger subcomponent and binds that subcomponent's
 * Builder as the Activity injector factory. Each activity instance handed to the Builder gets a
 * fresh subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector {
    private BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SubscriptionWebViewActivitySubcomponent.Builder builder);

    /**
     * The subcomponent has no modules of its own, so the activity's dependencies come from the
     * parent component's bindings.
     */
    @Subcomponent
    public interface SubscriptionWebViewActivitySubcomponent extends AndroidInjector<SubscriptionWebViewActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SubscriptionWebViewActivity> {
        }

        /**
         * AndroidInjector.Builder's create(instance) seeds the activity and then calls build, so
         * the instance exists before the subcomponent does.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubscriptionWebViewActivity> {}
    }
}
