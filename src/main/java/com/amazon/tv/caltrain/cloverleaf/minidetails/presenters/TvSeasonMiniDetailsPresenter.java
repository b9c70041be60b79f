/*
 * Produces mini-details scene views bound to a new TvSeasonMiniDetailsDataProvider and recovers
 * that provider for a view holder. The base class creates the scene and finds its data source;
 * this class chooses the season provider and narrows the lookup result to it.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.TvSeasonMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class TvSeasonMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public TvSeasonMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The lifecycle observable is kept in the base class field that each created provider
        // receives.
        super(lifecycleObservable);
    }

    /**
     * Get a TvSeasonMiniDetails data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the TvSeasonMiniDetailsDataProvider or null if the view holder is not using a TV season data provider
     */
    protected TvSeasonMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // Throws NullPointerException with this message for a null holder, rather than returning
        // null.
        Validate.notNull(viewHolder, "Cannot retrieve a tv season data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // A holder whose view was built with, for example, a TvEpisodeMiniDetailsDataProvider gets
        // null here even though the base lookup succeeds.
        return dataProvider == null || !(dataProvider instanceof TvSeasonMiniDetailsDataProvider) ?
                null : (TvSeasonMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a tv season presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a tv season presenter with a null image loader");
        // Each view gets its own provider; the scene starts with its show animation at zero
        // percent.
        return createRootMiniDetailsView(context, new TvSeasonMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
