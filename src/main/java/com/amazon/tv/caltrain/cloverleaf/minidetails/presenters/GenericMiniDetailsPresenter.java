/*
 * Produces mini-details scene views backed by a GenericMiniDetailsDataProvider and exposes that
 * provider for a given view holder. The accessor is public, unlike the similar accessors in the
 * other presenters, so code outside the presenter hierarchy can reach the bound provider.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.GenericMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class GenericMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public GenericMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The lifecycle observable is stored by the base class and handed to every provider
        // created below.
        super(lifecycleObservable);
    }

    /**
     * Get a GenericMiniDetails data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the GenericMiniDetailsDataProvider or null if the view holder is not using a generic data provider
     */
    public GenericMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // A null holder throws NullPointerException here; a holder whose view is not a SceneView
        // instead passes and yields null.
        Validate.notNull(viewHolder, "Cannot retrieve a generic mini details data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // Returns null unless the base lookup found a provider of exactly the generic type or a
        // subtype of it.
        return dataProvider == null || !(dataProvider instanceof GenericMiniDetailsDataProvider) ? null : (GenericMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a generic mini details presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a generic mini details with a null image loader");
        // The scene starts with its show animation at zero percent, so nothing appears until
        // playShow is called on the holder.
        return createRootMiniDetailsView(context, new GenericMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
