/*
 * Binds an ItemCard whose template is a TvMiniDetailsAppTemplate into an app mini details view.
 * The display name becomes the title and the mini details text the description, and then playShow
 * runs. The data provider is fetched right after the reset, and a missing one ends the bind before
 * the item is inspected. Other objects or template types leave the view reset without playShow.
 * Any RuntimeException during binding is reported through UnhandledException instead of
 * propagating.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.AppMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class TvMiniDetailsAppTemplateMiniDetailsPresenter extends AppMiniDetailsPresenter {

    private static final String TAG =
            Utils.safeTag(TvMiniDetailsAppTemplateMiniDetailsPresenter.class.getSimpleName());

    public TvMiniDetailsAppTemplateMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        final TvItemTemplate itemTemplate;

        resetView(viewHolder);

        // The lookup happens before any type check, so a holder without a provider returns even
        // for a valid card.
        final MiniDetailsDataProvider provider = getDataProvider(viewHolder);

        if (provider == null) {
            return;
        }
        try {
            if (o instanceof ItemCard) {
                itemTemplate = ((ItemCard) o).getTemplateData();
                // A card with another template type falls through without playShow, leaving the
                // reset view.
                if (itemTemplate instanceof TvMiniDetailsAppTemplate) {
                    provider.setTitle(((TvMiniDetailsAppTemplate) itemTemplate).getDisplayName());
                    provider
                            .setDescription(((TvMiniDetailsAppTemplate) itemTemplate).getMiniDetailsText());

                    playShow(viewHolder);
                }
            }
        } catch (RuntimeException re) {
            // The catch covers every RuntimeException, not only casts, so a failure in a getter or
            // in playShow is reported here rather than thrown to the caller.
            UnhandledException.onException(TAG, re);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
