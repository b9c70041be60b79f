/*
 * Makes CdaDataDisplayActivityDI injectable through dagger.android. A map entry keyed by the
 * activity class points to this subcomponent's Builder. That Builder creates one subcomponent per
 * activity instance, which then fills the activity's injected fields from its parent component's
 * bindings.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector {
    private BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CdaDataDisplayActivityDI.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CdaDataDisplayActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface CdaDataDisplayActivityDISubcomponent extends AndroidInjector<CdaDataDisplayActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CdaDataDisplayActivityDI> {
        }


        /**
         * AndroidInjector.Builder.create seeds the given activity and then builds the
         * subcomponent, so the activity itself becomes a binding inside that subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CdaDataDisplayActivityDI> {
        }
    }
}
