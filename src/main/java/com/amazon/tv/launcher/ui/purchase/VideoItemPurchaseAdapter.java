/*
 * Supplies the purchase dialog with a title, a subtitle and a background image for one video item.
 * The subtitle depends on the item type and on whether a whole season is being bought. The image
 * goes to the caller's listener through MbBackgroundImageDataSelector. When a season is bought
 * from an episode, the season is fetched by ref first and its image is used instead.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoItemPurchaseAdapter implements VideoActionDialogFragmentDI.DataAdapter {

    private final VideoItem mItem;
    private final boolean mIsSeasonPurchase;
    private static final String TAG = Utils.safeTag(VideoItemPurchaseAdapter.class.getSimpleName());

    private final MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener mBackgroundImageUrlListener;
    private final MbBackgroundImageDataSelector mBackgroundImageDataSelector;

    public VideoItemPurchaseAdapter(final Context context,
                                    final VideoItem item,
                                    final boolean isSeasonPurchase,
                                    final MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener listener) {
        // A null item throws a NullPointerException here rather than later in the getters.
        Preconditions.checkNotNull(item);
        mItem = item;
        mIsSeasonPurchase = isSeasonPurchase;
        mBackgroundImageUrlListener = listener;
        // One selector is built per adapter, with a fixed image spec string and its own
        // LiveItemCardCache.
        mBackgroundImageDataSelector = new MbBackgroundImageDataSelector(context, "_UX1920_CR0,0,1920,1080_UY1080_CR0,0,1920,1080_", new LiveItemCardCache());
    }

    /**
     * Requests the season by the episode's season ref and asks for a background image for every
     * season-typed object in the result. If none comes back the listener is never called, and a
     * failure is only logged.
     */
    private void requestSeasonImageforEpisode(final TvEpisode tvEpisodeItem) {
        final MediaBrowseItemDataSource datasource = new MediaBrowseItemDataSource();
        List<String> refs = new ArrayList<>();
        IDataSource.IDataRequestCallback callback = new IDataSource.IDataRequestCallback() {
            @Override
            public void onSuccess(final Map results) {
                // The results are an untyped map of lists; each entry is checked by its type
                // string, so objects of other types are skipped.
                for (String key : ((Map<String,List>)results).keySet()) {
                    for (CacheableObject model : (List<CacheableObject>)results.get(key)) {
                        if (model.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
                            mBackgroundImageDataSelector.getBackGroundImage(model, mBackgroundImageUrlListener);
                        }
                    }
                }
            }

            @Override
            public void onFailure(final List failureRefs) {
                Log.w(TAG, "Failure to fetch the corresponding Season for TvEpisode Item");
            }

            @Override
            public void onFinished() {
                // no-op
            }
        };
        refs.add(tvEpisodeItem.getSeasonRef());
        datasource.requestItems(refs, callback);
    }
    /**
     * Get SubTitle from model data
     */
    @Override
    public CharSequence getSubTitle(final Context context) {
        // Episode: a season purchase shows only the season number, otherwise the season and
        // episode numbers are both shown. Season: the season number. Any other type gives null.
        if (mItem.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            TvEpisode tvEpisodeItem = (TvEpisode)mItem;
            return mIsSeasonPurchase ?
                    context.getString(2131821695, tvEpisodeItem.getSeasonNumber()) :
                    context.getString(2131821694, tvEpisodeItem.getSeasonNumber() ,
                    tvEpisodeItem.getEpisodeNumberInSeason());
        } else if (mItem.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            TvSeason tvSeasonItem = (TvSeason)mItem;
            return context.getString(2131821695, tvSeasonItem.getSeasonNumber());
        }
        return null;
    }

    /**
     * Get Title from model data
     */
    @Override
    public CharSequence getTitle(final Context context) {
        return mItem.getText();
    }

    /**
     * Lazy loading image from models
     */
    @Override
    public void loadBackgroundImage() {
        // Only a season purchase started from an episode takes the season's image; every other
        // case uses the item's own image.
        if (mIsSeasonPurchase && mItem.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                requestSeasonImageforEpisode((TvEpisode)mItem);
        } else{
            mBackgroundImageDataSelector.getBackGroundImage(mItem, this.mBackgroundImageUrlListener);
        }
    }
}
