/*
 * Fills a mini-details panel for d-pad button cards: each bind copies the card template's display
 * name and mini-details text into the data provider that the base presenter keeps for the view
 * holder, then calls playShow. View holders wrap a view the base class builds with the app-wide
 * image loader.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.util.Utils;

/**
 * A custom presenter for displaying mini-details for DpadItems
 */
public class DpadItemMiniDetailsPresenter extends GenericMiniDetailsPresenter {
    private static final String TAG =
            Utils.safeTag(DpadItemMiniDetailsPresenter.class.getSimpleName());

    public DpadItemMiniDetailsPresenter(Observable miniDetailsLifecycleObservable) {
        super(miniDetailsLifecycleObservable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Runs for every item before any type check, so non-button items and holders without a
        // data provider end after only this reset.
        resetView(viewHolder);

        try {
            if (item instanceof TvButtonItemCardWrapper) {
                TvButtonItemCardWrapper itemCardWrapper = (TvButtonItemCardWrapper) item;
                TvItemTemplate tvItemTemplate = itemCardWrapper.getTemplateData();

                MiniDetailsDataProvider miniDetailsDataProvider = getDataProvider(viewHolder);

                // Without a provider, neither the text nor playShow is applied.
                if (miniDetailsDataProvider != null) {
                    miniDetailsDataProvider.setTitle(tvItemTemplate.getDisplayName());
                    miniDetailsDataProvider.setDescription(tvItemTemplate.getMiniDetailsText());

                    playShow(viewHolder);
                }
            }
        } catch (ClassCastException ex) {
            // A ClassCastException thrown from the template or provider calls is reported through
            // the shared handler instead of leaving the bind.
            UnhandledException.onException(TAG, ex);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = onCreateView(parent.getContext(), Dependencies.get().getImageLoader());

        return new Presenter.ViewHolder(view);
    }
}
