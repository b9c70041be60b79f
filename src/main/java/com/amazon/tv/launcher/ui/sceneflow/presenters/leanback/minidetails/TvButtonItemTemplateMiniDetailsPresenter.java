/*
 * Binds an ItemCard whose template is a TvButtonItemTemplate into an app mini details view. The
 * display name becomes the title and the mini details text becomes the description. Each bind
 * resets the view, fills the holder's data provider and then calls playShow. onCreateViewHolder
 * builds the view with the image loader from Dependencies.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.AppMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class TvButtonItemTemplateMiniDetailsPresenter extends AppMiniDetailsPresenter {
    private static final String TAG =
            Utils.safeTag(TvAppItemTemplateMiniDetailsPresenter.class.getSimpleName());

    public TvButtonItemTemplateMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        final TvItemTemplate itemTemplate;

        // The reset runs before any check, so a card that fails a check below is left in its reset
        // state and shows no fields from the previously bound item.
        resetView(viewHolder);

        try {
            if (o instanceof ItemCard) {
                // The cast is unchecked. An ItemCard holding any other template type throws
                // ClassCastException, which the catch below reports through UnhandledException,
                // and nothing is shown.
                itemTemplate = (TvButtonItemTemplate)((ItemCard)o).getTemplateData();

                MiniDetailsDataProvider provider = getDataProvider(viewHolder);

                // A holder without a data provider is skipped silently. playShow runs only after
                // both title and description are set.
                if (provider != null) {
                    provider.setTitle(itemTemplate.getDisplayName());
                    provider.setDescription(itemTemplate.getMiniDetailsText());

                    playShow(viewHolder);
                }
            }
        } catch (ClassCastException ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
