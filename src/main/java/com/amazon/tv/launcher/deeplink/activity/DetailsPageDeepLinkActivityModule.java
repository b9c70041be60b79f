/*
 * Dagger module that supplies the DetailsPageDeepLinkActivityDI instance wherever a Context is
 * injected within its graph.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.Context;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DetailsPageDeepLinkActivityModule {

    @Binds
    public abstract Context bindActivityContext(DetailsPageDeepLinkActivityDI activity);
}
