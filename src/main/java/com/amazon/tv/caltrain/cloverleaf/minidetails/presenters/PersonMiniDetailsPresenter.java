/*
 * Builds mini-details scene views whose data comes from a PersonMiniDetailsDataProvider and
 * returns that provider for a view holder. Each created view gets its own provider, and the typed
 * accessor narrows whatever the base class finds in the view's data source.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.PersonMiniDetailsDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

public abstract class PersonMiniDetailsPresenter extends CloverleafMiniDetailsPresenter {

    public PersonMiniDetailsPresenter(final Observable lifecycleObservable) {
        // The observable is shared by every provider this presenter creates, since the base class
        // passes the same field to each one.
        super(lifecycleObservable);
    }

    /**
     * Get a PersonMiniDetails data provider
     *
     * @param viewHolder the view holder of the requested data provider
     * @return the PersonMiniDetailsDataProvider or null if the view holder is not using a person data provider
     */
    protected PersonMiniDetailsDataProvider getDataProvider(final ViewHolder viewHolder) {
        // Fails fast with NullPointerException; the base lookup would fail the same way with a
        // more general message.
        Validate.notNull(viewHolder, "Cannot retrieve a person mini details data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);

        // A view bound by another presenter, for example with a TvEpisodeMiniDetailsDataProvider,
        // passes the base lookup but gives null here.
        return dataProvider == null || !(dataProvider instanceof PersonMiniDetailsDataProvider) ? null : (PersonMiniDetailsDataProvider) dataProvider;
    }

    protected View onCreateView(Context context, final ImageLoader imageLoader) {
        Validate.notNull(context, "Cannot create a person mini details presenter with a null context");
        Validate.notNull(imageLoader, "Cannot create a person mini details with a null image loader");
        // The returned view is the scene's root SceneView with its show animation at zero percent.
        return createRootMiniDetailsView(context, new PersonMiniDetailsDataProvider(context, imageLoader, mLifecycleObservable));
    }
}
