/*
 * Binds an ItemCard holding a TvSkillItemTemplate into an app mini details view with title,
 * description, star rating and rating count, then calls playShow. onBindViewHolder resets the view
 * and then uses early returns for three cases: a non-ItemCard, another template type, or a missing
 * AppMiniDetailsDataProvider. Each of these leaves the view reset. Only ClassCastException is
 * caught and reported through UnhandledException. onCreateViewHolder builds the view with the
 * image loader from Dependencies.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.AppMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.AppMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class TvSkillItemTemplateMiniDetailsPresenter extends AppMiniDetailsPresenter {

    private static final String TAG =
            Utils.safeTag(TvSkillItemTemplateMiniDetailsPresenter.class.getSimpleName());

    public TvSkillItemTemplateMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        final TvItemTemplate itemTemplate;

        // Resetting before the guard clauses ensures that each early return leaves a cleared view
        // rather than the last item's details.
        resetView(viewHolder);

        try {
            if (!(o instanceof ItemCard)) {
                return;
            }
            itemTemplate = ((ItemCard)o).getTemplateData();
            // The instanceof guard makes the cast below succeed for any template that reaches it.
            if (!(itemTemplate instanceof TvSkillItemTemplate)) {
                return;
            }

            TvSkillItemTemplate tvSkillItemTemplate = (TvSkillItemTemplate) itemTemplate;

            // The provider is held as AppMiniDetailsDataProvider, the type that offers the
            // setStarRating and setStarRatingCount calls used below.
            AppMiniDetailsDataProvider appProvider = getDataProvider(viewHolder);

            if (appProvider == null) {
                return;
            }
            appProvider.setTitle(tvSkillItemTemplate.getDisplayName());
            appProvider.setDescription(tvSkillItemTemplate.getMiniDetailsText());
            // Rating and count are passed through from the template unchanged. All four fields are
            // set before playShow, so the view is shown with its data already in place.
            appProvider.setStarRating(tvSkillItemTemplate.getMiniDetailsRatings());
            appProvider.setStarRatingCount(tvSkillItemTemplate.getMiniDetailsRatingCount());
            playShow(viewHolder);
        } catch (ClassCastException ex) {
            // Only cast failures are caught here. Other runtime exceptions from the getters or
            // playShow reach the caller.
            UnhandledException.onException(TAG, ex);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
