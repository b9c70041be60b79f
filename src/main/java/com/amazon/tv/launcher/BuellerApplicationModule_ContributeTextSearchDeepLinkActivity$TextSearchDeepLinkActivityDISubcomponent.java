package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for the TextSearchDeepLinkActivity.
 */
public interface BuellerApplicationModule_ContributeTextSearchDeepLinkActivity$TextSearchDeepLinkActivityDISubcomponent
    extends AndroidInjector {

    /**
     * The factory for the TextSearchDeepLinkActivity subcomponent.
     */
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
