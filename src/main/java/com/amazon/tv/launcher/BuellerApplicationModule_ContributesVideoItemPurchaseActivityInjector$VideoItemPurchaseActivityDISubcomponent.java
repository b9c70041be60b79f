/*
 * Dagger subcomponent whose injector supplies the dependencies of one VideoItemPurchaseActivityDI.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector$VideoItemPurchaseActivityDISubcomponent extends AndroidInjector<VideoItemPurchaseActivityDI> {
    /**
     * create binds the given activity into this subcomponent, making the running activity
     * injectable by bindings resolved here.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<VideoItemPurchaseActivityDI> {

        @Override
        AndroidInjector<VideoItemPurchaseActivityDI> create(@BindsInstance()
        VideoItemPurchaseActivityDI instance);
    }
}
