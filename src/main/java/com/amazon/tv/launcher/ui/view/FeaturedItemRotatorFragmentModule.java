/*
 * Supplies Dagger with the fragment's host activity as the Context, which is null while the
 * fragment is not attached, and with a new FeatureContentFrameSceneLayer on each call.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;

import dagger.Provides;

public class FeaturedItemRotatorFragmentModule {
    @Provides
    public Context provideActivityContext(FeaturedItemRotatorFragment featuredItemRotatorFragment) {
        return featuredItemRotatorFragment.getActivity();
    }

    @Provides
    public FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer provideFeatureContentFrameSceneLayer() {
        return new FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer();
    }
}
