/*
 * Builds mini-details scene views backed by a TvEpisodeMiniDetailsDataProvider and reads that
 * provider back from a view holder. Scene creation and the data source lookup are inherited from
 * the base class; this class only picks the provider type to create and the type to accept.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.TvEpisodeMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class TvEpisodeMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public TvEpisodeMiniDetailsPresenter(final Observable lifecycleObservable) {
        // Every provider created by this presenter receives this same observable through the base
        // class field.
        super(lifecycleObservable);
    }

    /**
     * Get a TvEpisodeMiniDetails data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the TvEpisodeMiniDetailsDataProvider or null if the view holder is not using a TV episode data provider
     */
    protected TvEpisodeMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // A null holder throws NullPointerException here before the base lookup runs.
        Validate.notNull(viewHolder, "Cannot retrieve a tv episode data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // Null is returned when the base lookup finds nothing or finds a provider of a different
        // type, such as a TvSeasonMiniDetailsDataProvider.
        return dataProvider == null || !(dataProvider instanceof TvEpisodeMiniDetailsDataProvider) ?
                null : (TvEpisodeMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a tv episode presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a tv episode presenter with a null image loader");
        // The new provider is bound as the scene's data source, and the show animation starts at
        // zero percent until playShow runs.
        return createRootMiniDetailsView(context, new TvEpisodeMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
