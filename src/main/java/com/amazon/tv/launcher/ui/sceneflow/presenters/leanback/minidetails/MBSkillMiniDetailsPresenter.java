/*
 * Binds a skill item, possibly wrapped by the ad helper, into the mini-details view inherited from
 * MBAppItemMiniDetailsPresenter. Title and description come from the ad helper first and from the
 * skill item otherwise. The star rating and its count always come from the skill item, and
 * playShow runs only after every field is set.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.AppMiniDetailsDataProvider;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBSkillMiniDetailsPresenter extends MBAppItemMiniDetailsPresenter {
    private static final String TAG = Utils.safeTag(MBSkillMiniDetailsPresenter.class.getSimpleName());

    public MBSkillMiniDetailsPresenter(SceneNodeLifecycleObservable observer) {
        super(observer);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Clears the previous binding first, so an early return below leaves an empty view rather
        // than stale data.
        resetView(viewHolder);
        final SkillItem skillItem;
        try {
            skillItem = (SkillItem)MBAdItemPresenterHelper.unwrap(item);
        } catch (ClassCastException e) {
            // UnhandledException.onException called and we return.
            UnhandledException.onException(TAG, e);
            return;
        }

        final AppMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
        if (dataProvider == null) {
            return;
        }

        // Only null falls back to the skill's own text; an empty string from the helper is shown
        // as it is.
        String title = MBAdItemPresenterHelper.getTitle(item);
        if (title == null) {
            title = skillItem.getText();
        }
        dataProvider.setTitle(title);

        String description = MBAdItemPresenterHelper.getDescription(item);
        if (description == null) {
            description = skillItem.getDescription();
        }
        dataProvider.setDescription(description);

        dataProvider.setStarRating(skillItem.getRating());
        dataProvider.setStarRatingCount(skillItem.getRatingCount());

        playShow(viewHolder);
    }
}
