/*
 * Dagger subcomponent whose injector supplies dependencies to a KenobiComradeCapabilitiesReceiver
 * from the content package.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver;

@Subcomponent()
public interface BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver$KenobiComradeCapabilitiesReceiverSubcomponent extends AndroidInjector<KenobiComradeCapabilitiesReceiver> {
    /**
     * Every create call builds a fresh injector, binding the passed receiver so that bindings
     * inside this subcomponent can depend on the receiver itself.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<KenobiComradeCapabilitiesReceiver> {

        @Override
        AndroidInjector<KenobiComradeCapabilitiesReceiver> create(@BindsInstance()
        KenobiComradeCapabilitiesReceiver instance);
    }
}
