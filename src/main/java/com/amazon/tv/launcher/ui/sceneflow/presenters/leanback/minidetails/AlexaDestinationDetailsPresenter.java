/*
 * Fills a generic mini details view from an item card's template data, taking the title from the
 * display name and the description from the mini details text, and then starts the show animation.
 * The view holder is built by the base view factory with the shared image loader.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.database.Observable;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.util.Utils;

public class AlexaDestinationDetailsPresenter extends GenericMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(AlexaDestinationDetailsPresenter.class.getSimpleName());

    public AlexaDestinationDetailsPresenter(Observable observable) {
        super(observable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The reset comes first, so an item that is not an item card, or a missing data provider,
        // leaves the view as reset and starts no show.
        resetView(viewHolder);

        try {
            if (item instanceof ItemCard) {
                MiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
                if (dataProvider != null) {
                    dataProvider.setTitle(((ItemCard) item).getTemplateData().getDisplayName());
                    dataProvider.setDescription(((ItemCard) item).getTemplateData().getMiniDetailsText());
                    playShow(viewHolder);
                }
            }
        } catch (ClassCastException e) {
            // A cast failure during binding is reported here instead of reaching the caller.
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(parent.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
