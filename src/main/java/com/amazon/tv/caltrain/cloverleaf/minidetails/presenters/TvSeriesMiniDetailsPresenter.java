package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

/**
 * Abstract base for TV series mini details. It uses VideoItemMiniDetailsDataProvider, the same
 * type as MovieMiniDetailsPresenter, so holders from either pass this check.
 */
public abstract class TvSeriesMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public TvSeriesMiniDetailsPresenter(final Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    /**
     * Get a TV series data provider
     *
     * @param viewHolder the view holder of the requested data provider
     * @return the VideoItemMiniDetailsDataProvider or null if the view holder is not using a video item data provider
     */
    protected VideoItemMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // A null holder throws NullPointerException rather than yielding null.
        Validate.notNull(viewHolder, "Cannot retrieve a tv series data provider from a null view holder");
        final MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // instanceof is false for null, so a missing or different provider yields null.
        return dataProvider instanceof VideoItemMiniDetailsDataProvider ? (VideoItemMiniDetailsDataProvider) dataProvider : null;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        // Checked before construction; a new provider is built for each view.
        Validate.notNull(context, "Cannot create a tv Series presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a tv Series presenter with a null image loader");
        return createRootMiniDetailsView(context, new VideoItemMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
