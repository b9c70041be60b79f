/*
 * Dagger members-injection helper that hands a ContextualFeaturedRotatorFeature to an already
 * constructed TabFullyDrawn through its setter. The feature is therefore set only after
 * construction, not by the constructor.
 */
package com.amazon.tv.launcher.metrics.launch;

import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;

import dagger.MembersInjector;

public abstract class TabFullyDrawn_MembersInjector implements MembersInjector<TabFullyDrawn> {

    public static void injectSetContextualFeatureRotatorFeatureFeature(TabFullyDrawn instance, ContextualFeaturedRotatorFeature featuredRotatorFeature) {
        instance.setContextualFeatureRotatorFeatureFeature(featuredRotatorFeature);
    }
}
