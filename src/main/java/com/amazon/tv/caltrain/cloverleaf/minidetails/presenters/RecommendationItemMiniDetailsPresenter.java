/*
 * Creates mini-details scene views backed by a new RecommendationMiniDetailsDataProvider and
 * retrieves that provider from a view holder. Views come from the base class's scene builder, and
 * the accessor narrows the base class's data source lookup to the recommendation type.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.RecommendationMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class RecommendationItemMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {
    public RecommendationItemMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The observable is stored unchecked in the base class and reaches each provider created
        // in onCreateView.
        super(lifecycleObservable);
    }

    /**
     * Get a RecommendationMiniDetails data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the {@link RecommendationMiniDetailsDataProvider} or null if the view holder is not using a recommendation data provider
     */
    protected RecommendationMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // Validate.notNull throws NullPointerException, so callers get an exception, not null, for
        // a missing holder.
        Validate.notNull(viewHolder, "Cannot retrieve a RecommendationMiniDetailsDataProvider from a null view holder");
        final MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // instanceof is false for null, so a missing provider and a provider of another type both
        // give null without a separate null test.
        return dataProvider instanceof RecommendationMiniDetailsDataProvider ? (RecommendationMiniDetailsDataProvider) dataProvider : null;
    }

    protected View onCreateView(final Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a RecommendationItem presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a RecommendationItem presenter with a null image loader");
        // Because a new provider is made per call, data cleared or set on one view never affects
        // another view from this presenter.
        return createRootMiniDetailsView(context,
                new RecommendationMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
