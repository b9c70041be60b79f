/*
 * Fills the app mini details panel from a bound item that MBAdItemPresenterHelper.unwrap turns
 * into an AppItem, preferring the helper's title and description over the app's own text. Each
 * bind resets the view, writes values into the view holder's data provider, then starts the show
 * animation.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.AppMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.AppMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBAppItemMiniDetailsPresenter extends AppMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(MBAppItemMiniDetailsPresenter.class.getSimpleName());

    public MBAppItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Reset comes first so that a failed cast or a missing provider leaves no text from the
        // previously bound item.
        resetView(viewHolder);
        try {
            // Throws ClassCastException when the unwrapped item is not an AppItem; the catch below
            // logs it, and the panel stays reset and is not shown.
            AppItem appItem = (AppItem) MBAdItemPresenterHelper.unwrap(item);
            AppMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
            if (dataProvider != null) {
                String title = MBAdItemPresenterHelper.getTitle(item);
                // Only a null helper title falls back to the app's text; an empty string from the
                // helper is kept as is.
                dataProvider.setTitle(title == null ? appItem.getText() : title);
                String description = MBAdItemPresenterHelper.getDescription(item);
                dataProvider.setDescription(description == null ? appItem.getDescription() : description);
                dataProvider.setStarRating(appItem.getRating());
                dataProvider.setStarRatingCount(appItem.getRatingCount());
                playShow(viewHolder);
            }
        } catch (ClassCastException e) {
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(parent.getContext(), Dependencies.get().getImageLoader()));
    }
}
