/*
 * Holds a parsed snapshot of a live preview card with seven fields, and supplies the
 * LiveDataHelper used to query and build it. The helper's projection is the Values key list,
 * getLiveCardData reads each column at its enum ordinal, and getDefaultLiveCardData returns a
 * lazily built instance with null text and captions off. The data URI takes its authority from the
 * card's TvLivePreviewItemTemplate, while the force-push URI uses a fixed authority. isStale
 * always returns false, so this data never expires by time.
 */
package com.amazon.tv.caching;

import android.content.ContentResolver;
import android.net.Uri;

import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;

public class LivePreviewItemCardData extends LiveCardDataManager.LiveCardData {

    private final String mTitle;
    private final String mSubTitle;
    private final String mBackgroundImageUrl;
    private final String mDescription;
    private final String mBadgeLogo;
    private final String mContentRating;
    private final boolean mHasClosedCaptions;

    private static final LivePreviewItemCardDataHelper sHelper = new LivePreviewItemCardDataHelper();

    /**
     * Default item: all text is null and captions are off. It gets no create time, so the parent's
     * no-argument constructor runs.
     */
    private LivePreviewItemCardData() {
        mTitle = null;
        mSubTitle = null;
        mBackgroundImageUrl = null;
        mDescription = null;
        mBadgeLogo = null;
        mContentRating = null;
        mHasClosedCaptions = false;
    }

    /**
     * The values array must follow Values.keys() order. Only the caption column is parsed, and it
     * is true only for "true" in any letter case, so null gives false.
     */
    LivePreviewItemCardData(String[] values, long createTime) {
        super(createTime);

        mTitle = values[LivePreviewItemCardData.Values.KEY_TITLE.ordinal()];
        mSubTitle = values[LivePreviewItemCardData.Values.KEY_SUB_TITLE.ordinal()];
        mBackgroundImageUrl = values[LivePreviewItemCardData.Values.KEY_BACKGROUND_IMAGE.ordinal()];
        mDescription = values[LivePreviewItemCardData.Values.KEY_DESCRIPTION.ordinal()];
        mBadgeLogo = values[LivePreviewItemCardData.Values.KEY_BADGE_LOGO.ordinal()];
        mContentRating = values[LivePreviewItemCardData.Values.KEY_RATING.ordinal()];
        mHasClosedCaptions = Boolean.parseBoolean(values[LivePreviewItemCardData.Values.KEY_HAS_CC.ordinal()]);
    }

    /**
     * Initialised by the JVM on the first getDefaultItem call; every later call returns the same
     * instance.
     */
    private static class DefaultLivePreviewItemCardDataHolder {
        static final LivePreviewItemCardData HOLDER = new LivePreviewItemCardData();
    }

    public static LivePreviewItemCardData getDefaultItem() {
        return LivePreviewItemCardData.DefaultLivePreviewItemCardDataHolder.HOLDER;
    }

    /**
     * Has no fields, so the single sHelper instance serves every card.
     */
    private static class LivePreviewItemCardDataHelper implements LiveCardDataManager.LiveDataHelper {

        @Override
        public Uri getDataUri(ItemCard itemCard, int scrollCount) {
            return new Uri.Builder()
                    .authority(((TvLivePreviewItemTemplate) itemCard.getTemplateData())
                            .getContentAuthority())
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .path(((TvLivePreviewItemTemplate) itemCard.getTemplateData()).getLiveItemId())
                    .appendQueryParameter("offset", Integer.toString(scrollCount))
                    .appendQueryParameter("create_time", itemCard.getCard().getCreateTime().getTime() + "")
                    .build();
        }

        @Override
        public Uri getForcePushUri(ItemCard itemCard) {
            // Uses a fixed authority and carries only force_push=true; the cast fails if the
            // template is not a TvLivePreviewItemTemplate.
            return new Uri.Builder()
                    .authority("com.amazon.tv.livetv.cardmanagement")
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .path(((TvLivePreviewItemTemplate)itemCard.getTemplateData()).getLiveItemId())
                    .appendQueryParameter("force_push", Boolean.toString(true))
                    .build();
        }

        @Override
        public LivePreviewItemCardData getLiveCardData(String[] values, long createTime) {
            return new LivePreviewItemCardData(values, createTime);
        }

        @Override
        public LivePreviewItemCardData getDefaultLiveCardData() {
            return LivePreviewItemCardData.getDefaultItem();
        }

        @Override
        public String[] getProjection() {
            // Returns the shared key array, whose order is the row layout the constructor reads.
            return LivePreviewItemCardData.Values.keys();
        }
    }

    public static LiveCardDataManager.LiveDataHelper getHelper() {
        return sHelper;
    }

    /**
     * Column keys in row order. Each constant's ordinal is its index in both the projection and
     * the values array passed to the constructor.
     */
    enum Values {
        KEY_TITLE("title"),
        KEY_SUB_TITLE("subtitle"),
        KEY_DESCRIPTION("description"),
        KEY_BACKGROUND_IMAGE("backgroundImage"),
        KEY_BADGE_LOGO("badgeLogo"),
        KEY_RATING("rating"),
        KEY_HAS_CC("hasCC");

        /**
         * Built once in the static block, so sKeys[i] is the key of the constant with ordinal i.
         */
        private static final String[] sKeys = new String[Values.values().length];

        static {
            for (int i = 0; i < sKeys.length; i++) {
                sKeys[i] = values()[i].getKey();
            }
        }

        private final String mKey;

        private Values(String key) {
            mKey = key;
        }

        String getKey() {
            return mKey;
        }

        static String[] keys() {
            return sKeys;
        }
    }

    /**
     * Preview data has no stale-time column, so it is never reported stale.
     */
    @Override
    public boolean isStale() {
        return false;
    }

    public String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }
    public String getSubTitle() {
        return mSubTitle;
    }
    public String getTitle() {
        return mTitle;
    }

}
