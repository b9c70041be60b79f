/*
 * Supplies a browse details data provider whose badge and text queries always come back empty. It
 * passes every dependency straight to BrowseDetailsDataProvider and overrides only getBadges and
 * getText, so the rest of the base class behaves as it does there.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collections;
import java.util.List;

/**
 * Details data provider that supplies no badges and empty text.
 */
public class EmptyBrowseDetailsDataProvider extends BrowseDetailsDataProvider {

    /**
     * All eight arguments go to the superclass unchanged and in the same order, and this class
     * keeps no state of its own.
     */
    public EmptyBrowseDetailsDataProvider(final Context context,
            final ImageLoader imageLoader,
            final ViewFactory viewFactory,
            final SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            final IHintFetcherFactory hintFetcherFactory,
            final IMetricsReporter metricsReporter,
            final RemoteSettings remoteSettings,
            final PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        super(context, imageLoader, viewFactory, sceneNodeLifecycleObservable, hintFetcherFactory, metricsReporter,
                remoteSettings, primaryViewingOptionActionControllerFactory);
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String action, int[] modelServiceIds) {
        // Both arguments are ignored, so any action or service id array, including null, yields an
        // immutable empty list that callers cannot add to.
        return Collections.emptyList();
    }

    @Override
    public String getText(String action, int[] modelServiceIds) {
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

}
