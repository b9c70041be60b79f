package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

/**
 * Abstract base for movie mini details. Views are backed by VideoItemMiniDetailsDataProvider, the
 * same type TvSeriesMiniDetailsPresenter uses.
 */
public abstract class MovieMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public MovieMiniDetailsPresenter(final Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    /**
     * Get a video item data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the VideoItemMiniDetailsDataProvider or null if the view holder is not using a video item data provider
     */
    protected VideoItemMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // A null holder throws NullPointerException instead of returning null.
        Validate.notNull(viewHolder, "Cannot retrieve a video item data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // Null when the view is not a SceneView, has no data source, or holds another provider
        // subtype.
        return dataProvider == null || !(dataProvider instanceof VideoItemMiniDetailsDataProvider) ?
                null : (VideoItemMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        // Checked before construction, so the provider never gets null arguments; each view gets a
        // new provider.
        Validate.notNull(context, "Cannot create a movie presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a movie presenter with a null image loader");
        return createRootMiniDetailsView(context, new VideoItemMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
