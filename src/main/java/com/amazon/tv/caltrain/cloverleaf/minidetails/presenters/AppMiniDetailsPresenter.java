/*
 * Builds mini-details scene views bound to an AppMiniDetailsDataProvider and later recovers that
 * provider from a view holder. onCreateView gives each view its own provider, which shares this
 * presenter's lifecycle observable, and getDataProvider narrows the base class lookup to the app
 * provider type.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.AppMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class AppMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {

    public AppMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The base class stores the observable without checking it, so a null passed here reaches
        // every provider this presenter creates.
        super(lifecycleObservable);
    }

    /**
     * Get an AppMiniDetails data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the AppMiniDetailsDataProvider or null if the view holder is not using an app data provider
     */
    protected AppMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        Validate.notNull(viewHolder, "Cannot retrieve an app mini details data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // getDataProviderBase already yields null when the view is not a SceneView or its data
        // source is not a MiniDetailsDataProvider; this narrows further, so a view bound to, say,
        // a LiveMiniDetailsDataProvider also yields null.
        return dataProvider == null || !(dataProvider instanceof AppMiniDetailsDataProvider) ? null : (AppMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create an app mini details presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create an app mini details presenter with a null image loader");
        // The new provider becomes the scene's data source and the show animation is set to zero
        // percent, so the view starts hidden in its show state until playShow runs.
        return createRootMiniDetailsView(context, new AppMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
