/*
 * Dagger module for this fragment's graph: it supplies the hosting activity as the Context and a
 * new FeatureContentFrameSceneLayer each time one is requested.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ShortItemRotatorFragmentModule {
    @Provides
    public Context provideActivityContext(ShortItemRotatorFragment fragment) {
        // Returns null if the fragment is not yet attached to an activity.
        return fragment.getActivity();
    }

    @Provides
    public FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer provideFeatureContentFrameSceneLayer() {
        return new FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer();
    }
}
