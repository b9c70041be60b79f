/*
 * Dagger subcomponent that injects the members of one MBRoutingInfoChangedReceiver instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver$MBRoutingInfoChangedReceiverSubcomponent extends AndroidInjector<MBRoutingInfoChangedReceiver> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<MBRoutingInfoChangedReceiver> {

        @Override
        AndroidInjector<MBRoutingInfoChangedReceiver> create(@BindsInstance()
        MBRoutingInfoChangedReceiver instance);
    }
}
