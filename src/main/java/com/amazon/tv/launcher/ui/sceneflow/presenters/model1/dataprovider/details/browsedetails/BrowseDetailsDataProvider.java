/*
 * Base data provider for the browse details scene: it answers text and description queries keyed
 * by a property id, and it hands all view creation and updating to a BrowseDetailsViewProvider
 * that it builds and keeps. The view provider receives this object as its ViewDataProvider, so
 * view code calls back here for badges and text spans. Subclasses supply those values through
 * getBadges and getTextSpan. Plain text is derived from the span, so a subclass only needs to
 * implement the span form.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Preconditions;

import java.util.List;

public abstract class BrowseDetailsDataProvider
        extends DataProviderV3
        implements BrowseDetailsViewProvider.ViewDataProvider {

    /**
     * Property ids that scene nodes pass as the id argument; subclasses switch on these to pick
     * which value to return.
     */
    protected static final String PROP_AMAZON_RATING       = "amazonRating";
    protected static final String PROP_AMAZON_RATING_COUNT = "amazonRatingCount";
    protected static final String PROP_IMDB_RATING         = "imdbRating";
    protected static final String PROP_RELEASE_YEAR        = "releaseYear";
    protected static final String PROP_TITLE               = "title";

    private final Context                    mContext;
    private final BrowseDetailsViewProvider  mViewProvider;

    public BrowseDetailsDataProvider(Context                                              context,
                                     ImageLoader                                          imageLoader,
                                     ViewFactory                                          viewFactory,
                                     SceneNodeLifecycleObservable                         nodeLifecycle,
                                     IHintFetcherFactory                                  hintFetcherFactory,
                                     IMetricsReporter                                     metricsReporter,
                                     RemoteSettings                                       remoteSettings,
                                     PrimaryViewingOptionActionControllerFactory          actionControllerFactory) {
        super();
        Preconditions.checkNotNull(context, "Cannot create a data provider with a null context");
        mContext      = context;
        // This constructor runs before any subclass constructor body, so subclass fields are still
        // unset while the view provider is being built with this provider as its data source.
        mViewProvider = new BrowseDetailsViewProvider(context,
                                                      this,
                                                      imageLoader,
                                                      viewFactory,
                                                      nodeLifecycle,
                                                      hintFetcherFactory,
                                                      metricsReporter,
                                                      remoteSettings,
                                                      actionControllerFactory);
    }

    @Override
    public abstract List<BadgeController.IBadge> getBadges(String id, int[] path);

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount(String id, int[] path) {
        // Reports zero items for every id and path, whatever the subclass holds.
        return 0;
    }

    @Override
    public String getText(String id, int[] path) {
        // Builds plain text from getTextSpan with a null node, so any styling in the span is
        // dropped and an empty span gives an empty string.
        return getTextSpan(id, path, null).toString();
    }

    /**
     * Final so every subclass keeps view creation in the shared view provider.
     */
    @Override
    public final View getView(String id, int[] path, Node node) {
        return mViewProvider.getView(id, path, node);
    }

    @Override
    public final void updateView(View view, String id, int[] path, Node node) {
        // The DataProviderV3 update runs first and the view provider's update second, and both
        // receive the same view, id, path and node.
        super.updateView(view, id, path, node);
        mViewProvider.updateView(view, id, path, node);
    }

}
