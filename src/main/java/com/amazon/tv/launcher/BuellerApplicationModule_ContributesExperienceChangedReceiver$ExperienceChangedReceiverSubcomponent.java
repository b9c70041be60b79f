/*
 * Dagger subcomponent that injects the fields and methods of a given ExperienceChangedReceiver.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesExperienceChangedReceiver$ExperienceChangedReceiverSubcomponent extends AndroidInjector<ExperienceChangedReceiver> {
    /**
     * create takes the receiver to be injected and binds it, so anything this subcomponent builds
     * may receive it.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<ExperienceChangedReceiver> {

        @Override
        AndroidInjector<ExperienceChangedReceiver> create(@BindsInstance()
        ExperienceChangedReceiver instance);
    }
}
