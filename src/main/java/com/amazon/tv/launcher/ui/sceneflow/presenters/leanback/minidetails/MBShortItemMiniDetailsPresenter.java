/*
 * Shows mini details for a short video item. On bind, the presenter clears its previous state and
 * unwraps the item with MBAdItemPresenterHelper. It then builds a data loader from the view
 * holder's data provider and the media browse controller, and fills in the title, description and
 * release year. Last, it starts the show animation, whose callback records a trace marker.
 * Unbinding clears the stored item and loader before handing off to the superclass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.os.Trace;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.MovieMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.MiniDetailsVideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBShortItemMiniDetailsPresenter extends MovieMiniDetailsPresenter
{
    private static final String TAG = Utils.safeTag(MBShortItemMiniDetailsPresenter.class.getSimpleName());
    private final MiniDetailAnimationCallback mMiniDetailAnimationCallback = new MiniDetailAnimationCallback();
    private ShortItem mShortItem;
    private MiniDetailsVideoItemDataLoader mVideoItemDataLoader;

    public MBShortItemMiniDetailsPresenter(SceneNodeLifecycleObservable lifecycleObservable) {
        super(lifecycleObservable);
    }

    /**
     * Prefers the long description and falls back to the plain one when the long one is null or
     * empty. For example, a long description of "" and a plain one of "Trailer" gives "Trailer".
     */
    private String getMiniDetailDescription(ShortItem shortItem) {
        return TextUtils.isEmpty(shortItem.getLongDescription()) ?
                shortItem.getDescription() : shortItem.getLongDescription();
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        // Cleared before the cast, so a failed unwrap leaves no stale item from an earlier bind.
        mShortItem = null;
        resetView(viewHolder);
        try {
            // An item that is not a ShortItem throws ClassCastException, which the catch below
            // reports.
            final ShortItem shortItem = (ShortItem) MBAdItemPresenterHelper.unwrap(item);
            mShortItem = shortItem;
            final VideoItemMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
            // Without a data provider nothing is displayed, and the loader field keeps any value
            // from an earlier bind.
            if (dataProvider != null) {
                // The empty section only timestamps the start of display.
                Trace.beginSection("ShortItem Mini Detail start displaying");
                Trace.endSection();
                ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
                mVideoItemDataLoader = new MiniDetailsVideoItemDataLoader(dataProvider, mediaBrowse,
                        new VideoItemDataLoader(shortItem, mediaBrowse));
                // The title prefers the item's own text and falls back to the helper's title.
                String shortTitle = shortItem.getText();
                if (TextUtils.isEmpty(shortTitle)) {
                    shortTitle = MBAdItemPresenterHelper.getTitle(item);
                }
                dataProvider.setTitle(shortTitle);
                // The description uses the reverse order: the helper's text first, then the item's
                // own descriptions.
                String shortDescription = MBAdItemPresenterHelper.getDescription(item);
                if (TextUtils.isEmpty(shortDescription)) {
                    shortDescription = getMiniDetailDescription(shortItem);
                }
                dataProvider.setDescription(shortDescription);
                dataProvider.setReleaseYear(shortItem.getReleaseYear());
                playShow(viewHolder, mMiniDetailAnimationCallback);
            }
        } catch (Throwable e) {
            // Every Throwable, errors included, goes to the shared handler, so binding never
            // throws to the caller.
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(
                parent.getContext(), Dependencies.get().getImageLoader()));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        mShortItem = null;
        mVideoItemDataLoader = null;
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * Passed to the show animation; it only emits an empty trace section marking that the mini
     * details were displayed.
     */
    private class MiniDetailAnimationCallback implements Runnable {

        @Override
        public void run() {
            Trace.beginSection("ShortItem Mini Detail displayed");
            Trace.endSection();
        }
    }
}
