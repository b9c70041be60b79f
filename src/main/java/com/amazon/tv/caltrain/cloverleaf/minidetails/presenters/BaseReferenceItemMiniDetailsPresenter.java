/*
 * Creates mini-details scene views whose data source is a new
 * ReferenceItemMiniDetailsDataProvider, and fetches that provider back from a view holder. Both
 * directions go through the base class, which owns the scene construction and the lookup of the
 * view's data source.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.ReferenceItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class BaseReferenceItemMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public BaseReferenceItemMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The observable is kept by the base class and passed, unchecked, to each provider built
        // in onCreateView.
        super(lifecycleObservable);
    }

    /**
     * Get a ReferenceItem data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the ReferenceItemMiniDetailsDataProvider or null if the view holder is not using a referenceItem data provider
     */
    protected ReferenceItemMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // Validate.notNull throws NullPointerException with this message, so a null holder fails
        // here instead of returning null.
        Validate.notNull(viewHolder, "Cannot retrieve a referenceItem data provider from a null view holder");
        final MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // The base lookup returns any MiniDetailsDataProvider; a provider of another subtype, or
        // none, ends as null here.
        return dataProvider == null || !(dataProvider instanceof ReferenceItemMiniDetailsDataProvider) ?
                null : (ReferenceItemMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(final Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a referenceItem presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a referenceItem presenter with a null image loader");
        // Each call builds a separate provider, so views never share provider state, only the
        // lifecycle observable.
        return createRootMiniDetailsView(context,
                new ReferenceItemMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
