/*
 * Declares the Dagger subcomponent that injects VideoActionDialogActivityDI and exposes its
 * Builder under the Activity injector factory type. Seeding that Builder with one activity and
 * building it yields an injector for that instance.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeVideoActionDialogActivityInjector {
    private BuellerApplicationModule_ContributeVideoActionDialogActivityInjector() {}

    /**
     * The Builder parameter ties this binding to the subcomponent listed in the module annotation.
     * Dagger implements the method, so no code calls it.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(VideoActionDialogActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface VideoActionDialogActivityDISubcomponent extends AndroidInjector<VideoActionDialogActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VideoActionDialogActivityDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoActionDialogActivityDI> {}
    }
}
