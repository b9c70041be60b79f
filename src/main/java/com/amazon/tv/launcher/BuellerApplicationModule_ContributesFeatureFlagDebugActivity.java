/*
 * Wires FeatureFlagDebugActivity into Dagger. A subcomponent is declared for it, and its Builder
 * is bound under the Activity injector factory type. A Builder seeded with the activity builds the
 * subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.class)
public abstract class BuellerApplicationModule_ContributesFeatureFlagDebugActivity {
    private BuellerApplicationModule_ContributesFeatureFlagDebugActivity() {}

    /**
     * Dagger writes the implementation, so a request for an Activity injector factory is answered
     * by this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FeatureFlagDebugActivitySubcomponent.Builder builder);

    /**
     * The subcomponent has no modules, so all of the activity's dependencies must be bound in the
     * parent component.
     */
    @Subcomponent
    public interface FeatureFlagDebugActivitySubcomponent extends AndroidInjector<FeatureFlagDebugActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeatureFlagDebugActivity> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeatureFlagDebugActivity> {}
    }
}
