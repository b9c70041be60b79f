/*
 * Dagger subcomponent that performs member injection on a FeatureFlagDebugActivity, the imported
 * activity from the ui package.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity;

@Subcomponent()
public interface BuellerApplicationModule_ContributesFeatureFlagDebugActivity$FeatureFlagDebugActivitySubcomponent extends AndroidInjector<FeatureFlagDebugActivity> {
    /**
     * create receives the activity itself and binds it, letting bindings in this subcomponent
     * depend on the running activity.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<FeatureFlagDebugActivity> {

        @Override
        AndroidInjector<FeatureFlagDebugActivity> create(@BindsInstance()
        FeatureFlagDebugActivity instance);
    }
}
