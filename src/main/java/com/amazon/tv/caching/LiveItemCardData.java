/*
 * Holds one parsed snapshot of a live TV item card, and supplies the helper that tells
 * LiveCardDataManager how to query and build it. The helper's getProjection hands out the column
 * keys of the Values enum. getDataUri and getForcePushUri build content URIs from the card's
 * TvLiveItemTemplate, and getLiveCardData turns a row of strings into an instance whose
 * constructor reads each field by enum ordinal. Columns are parsed leniently: empty or unparseable
 * text becomes null, false or -1 rather than an exception. getDefaultLiveCardData returns a shared
 * instance with every field empty, and isStale compares the clock against the row's stale time.
 */
package com.amazon.tv.caching;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Immutable once built: every field is final and is assigned exactly once in one of the two
 * constructors.
 */
public class LiveItemCardData extends LiveCardDataManager.LiveCardData {
    private static final String TAG = LiveItemCardData.class.getSimpleName();
    private final String mImageUrl;
    private final String mTitle;
    private final String mSubTitle;
    private final String mBackgroundImageUrl;
    private final String mProviderLogoUrl;
    /**
     * Raw long from the start time column, or -1 when that column was empty or not numeric; the
     * end time below follows the same rule.
     */
    private final long mProgramStartTime;
    private final long mProgramEndTime;
    private final String mDescription;
    private final String mBadgeLogo;
    private final String mContentRating;
    private final boolean mHasClosedCaptions;
    private final boolean mHasStereo;
    private final boolean mIsLive;
    private final boolean mIsNew;
    private final boolean mIsHD;
    private final boolean mIsFavorite;
    private final boolean mIsRecordable;
    private final boolean mIsRecording;
    /**
     * Raw recording status text from the row; the recordable and recording flags are derived from
     * it in the row constructor.
     */
    private final String mRecordingStatus;
    private final Date mReleaseDate;
    /**
     * Season and episode numbers are -1 when their column is empty or not an integer.
     */
    private final int mSeasonNumber;
    private final int mEpisodeNumber;
    private final boolean mShouldShowRecordingBadge;
    private final boolean mShouldShowScheduledRecordingBadge;
    private final boolean mShouldShowRecord;
    private final boolean mShouldShowRecordSeries;
    private final boolean mShouldShowRecordingOptions;
    private final boolean mShouldShowCancelRecording;
    private final boolean mIsAudioDesribed;
    private final boolean mHasSignedLanguage;
    /**
     * Compared with System.currentTimeMillis() in isStale; the -1 fallback for a missing value
     * makes the data stale at once.
     */
    private final long mStaleTime;
    private final boolean mShouldHideAddToFavorites;

    private static final LiveItemCardDataHelper sHelper = new LiveItemCardDataHelper();

    /**
     * Builds the empty default item with no create time, so the parent's no-argument constructor
     * runs. Strings stay null, and times, season and episode go through the parsers with null to
     * get -1, which is the same result an all-empty row would produce.
     */
    private LiveItemCardData() {
        mImageUrl = null;
        mTitle = null;
        mSubTitle = null;
        mBackgroundImageUrl = null;
        mProviderLogoUrl = null;
        mProgramStartTime = parseDateToLong(null);
        mProgramEndTime = parseDateToLong(null);
        mDescription = null;
        mBadgeLogo = null;
        mContentRating = null;
        mHasClosedCaptions = false;
        mHasStereo = false;
        mIsLive = false;
        mIsNew = false;
        mIsHD = false;
        mIsFavorite = false;
        mIsRecordable = false;
        mIsRecording = false;
        mRecordingStatus = null;
        mReleaseDate = parseDate(null);
        mSeasonNumber = parseSeasonOrEpisodeNumToInt(null);
        mEpisodeNumber = parseSeasonOrEpisodeNumToInt(null);
        mShouldShowRecordingBadge = false;
        mShouldShowScheduledRecordingBadge = false;
        mShouldShowRecord = false;
        mShouldShowRecordSeries = false;
        mShouldShowRecordingOptions = false;
        mShouldShowCancelRecording = false;
        mIsAudioDesribed = false;
        mHasSignedLanguage = false;
        mStaleTime = parseDateToLong(null);
        mShouldHideAddToFavorites = false;
    }

    /**
     * Reads one provider row. The values array must follow the order of Values.keys(), because
     * each field is fetched at its enum constant's ordinal; a shorter array throws
     * ArrayIndexOutOfBoundsException. Boolean columns are true only for the text "true" in any
     * letter case, so null, "1" or "yes" give false.
     */
    LiveItemCardData(String[] values, long createTime) {
        super(createTime);

        mImageUrl = values[Values.KEY_IMAGE.ordinal()];
        mTitle = values[Values.KEY_TITLE.ordinal()];
        mSubTitle = values[Values.KEY_SUB_TITLE.ordinal()];
        mBackgroundImageUrl = values[Values.KEY_BACKGROUND_IMAGE.ordinal()];
        mProviderLogoUrl = values[Values.KEY_PROVIDER_LOGO_URL.ordinal()];
        mProgramStartTime = parseDateToLong(values[Values.KEY_START_TIME.ordinal()]);
        mProgramEndTime = parseDateToLong(values[Values.KEY_END_TIME.ordinal()]);
        mDescription = values[Values.KEY_DESCRIPTION.ordinal()];
        mBadgeLogo = values[Values.KEY_BADGE_LOGO.ordinal()];
        mContentRating = values[Values.KEY_RATING.ordinal()];
        mHasClosedCaptions = Boolean.parseBoolean(values[Values.KEY_HAS_CC.ordinal()]);
        mHasStereo = Boolean.parseBoolean(values[Values.KEY_HAS_STEREO.ordinal()]);
        mIsLive = Boolean.parseBoolean(values[Values.KEY_IS_LIVE.ordinal()]);
        mIsNew = Boolean.parseBoolean(values[Values.KEY_IS_NEW.ordinal()]);
        mIsHD = Boolean.parseBoolean(values[Values.KEY_IS_HD.ordinal()]);
        mIsFavorite = Boolean.parseBoolean(values[Values.KEY_IS_FAVORITE.ordinal()]);
        mRecordingStatus = values[Values.KEY_IS_RECORDING.ordinal()];
        // Recordable means any non-null status other than DISABLE_RECORDING; a null status counts
        // as not recordable.
        mIsRecordable = mRecordingStatus != null && !mRecordingStatus.equals(TvLiveItemTemplate.RecordingStatus.DISABLE_RECORDING.toString());
        // Recording is true only for these four in-progress statuses; any other status, or null,
        // leaves it false.
        mIsRecording = mRecordingStatus != null &&
            (mRecordingStatus.equals(TvLiveItemTemplate.RecordingStatus.INDIVIDUAL_PROGRAM_IS_RECORDING.toString()) ||
                mRecordingStatus.equals(TvLiveItemTemplate.RecordingStatus.PROGRAM_IS_RECORDING_NO_RECORDING_RULE.toString()) ||
                mRecordingStatus.equals(TvLiveItemTemplate.RecordingStatus.SINGLE_EPISODE_IS_RECORDING.toString()) ||
                mRecordingStatus.equals(TvLiveItemTemplate.RecordingStatus.SERIES_IS_RECORDING.toString()));
        // The release date is built from the column as a millisecond count; it is null when the
        // column is empty or not a number.
        mReleaseDate = parseDate(values[Values.KEY_RELEASE_DATE.ordinal()]);
        mSeasonNumber = parseSeasonOrEpisodeNumToInt(values[Values.KEY_SEASON_NUMBER.ordinal()]);
        mEpisodeNumber = parseSeasonOrEpisodeNumToInt(values[Values.KEY_EPISODE_NUMBER.ordinal()]);
        mShouldShowRecordingBadge = Boolean.parseBoolean(values[Values.KEY_SHOW_RECORDING_BADGE.ordinal()]);
        mShouldShowScheduledRecordingBadge = Boolean.parseBoolean(values[Values.KEY_SHOW_SCHEDULED_RECORDING_BADGE.ordinal()]);
        mShouldShowRecord = Boolean.parseBoolean(values[Values.KEY_SHOW_RECORD.ordinal()]);
        mShouldShowRecordSeries = Boolean.parseBoolean(values[Values.KEY_SHOW_RECORD_SERIES.ordinal()]);
        mShouldShowRecordingOptions = Boolean.parseBoolean(values[Values.KEY_SHOW_RECORDING_OPTIONS.ordinal()]);
        mShouldShowCancelRecording = Boolean.parseBoolean(values[Values.KEY_SHOW_CANCEL_RECORDING.ordinal()]);
        mIsAudioDesribed = Boolean.parseBoolean(values[Values.KEY_IS_AUDIO_DESCRIBED.ordinal()]);
        mHasSignedLanguage = Boolean.parseBoolean(values[Values.KEY_IS_SIGNED.ordinal()]);
        mStaleTime = parseDateToLong(values[Values.KEY_STALE_TIME.ordinal()]);
        mShouldHideAddToFavorites = Boolean.parseBoolean(values[Values.KEY_HIDE_ADD_TO_FAVORITES.ordinal()]);
    }

    /**
     * The JVM initialises this holder class on the first call to getDefaultItem, so the default
     * instance is built only then and the same object is returned afterwards.
     */
    private static class DefaultLiveItemCardDataHolder {
        static final LiveItemCardData HOLDER = new LiveItemCardData();
    }

    public static LiveItemCardData getDefaultItem() {
        return DefaultLiveItemCardDataHolder.HOLDER;
    }

    /**
     * Implements LiveCardDataManager.LiveDataHelper for this card type. It has no fields, so the
     * single sHelper instance serves every card; each method works only from its arguments or
     * static data.
     */
    private static class LiveItemCardDataHelper implements LiveCardDataManager.LiveDataHelper {
        @Override
        public Uri getDataUri(ItemCard itemCard, int scrollCount) {
            return new Uri.Builder()
                .authority(((TvLiveItemTemplate) itemCard.getTemplateData()).getQueryContentAuthority())
                .scheme(ContentResolver.SCHEME_CONTENT)
                .path(((TvLiveItemTemplate) itemCard.getTemplateData()).getLiveItemId())
                .appendQueryParameter("offset", Integer.toString(scrollCount))
                .appendQueryParameter("create_time", itemCard.getCard().getCreateTime().getTime() + "")
                .build();
        }

        @Override
        public Uri getForcePushUri(ItemCard itemCard) {
            return new Uri.Builder()
                .authority("com.amazon.tv.livetv.cardmanagement")
                .scheme(ContentResolver.SCHEME_CONTENT)
                .path(((TvLiveItemTemplate) itemCard.getTemplateData()).getLiveItemId())
                .appendQueryParameter("force_push", Boolean.toString(true))
                .build();
        }

        @Override
        public LiveItemCardData getLiveCardData(String[] values, long createTime) {
            return new LiveItemCardData(values, createTime);
        }

        @Override
        public LiveItemCardData getDefaultLiveCardData() {
            return LiveItemCardData.getDefaultItem();
        }

        /**
         * Returns the enum's shared array, so callers must not modify it. Its order defines the
         * row layout that the constructor expects.
         */
        @Override
        public String[] getProjection() {
            return Values.keys();
        }
    }

    public static LiveCardDataManager.LiveDataHelper getHelper() {
        return sHelper;
    }

    /**
     * Treats the text as milliseconds for java.util.Date, so "1000" becomes new Date(1000). Null,
     * empty or non-numeric input such as "abc" logs an error and returns null.
     */
    private static Date parseDate(final String date) {
        if (StringUtils.isNotEmpty(date)) {
            try {
                return new Date(Long.parseLong(date));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Could not parse " + date + " to a date");
            }
        }
        return null;
    }

    /**
     * Same leniency as parseDate but returns the raw long. -1 marks missing or bad input, so a
     * real value of -1 cannot be told apart from a failure.
     */
    private static long parseDateToLong(final String date) {
        if (StringUtils.isNotEmpty(date)) {
            try {
                return Long.parseLong(date);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Could not parse " + date + " to a long");
            }
        }
        return -1;
    }

    /**
     * "12" gives 12, while null, "" or "S1" gives -1. Failures are logged at info level rather
     * than the error level used by the date parsers.
     */
    private static int parseSeasonOrEpisodeNumToInt(final String value) {
        if (StringUtils.isNotEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.i(TAG, "Could not parse " + value + " to a int");
            }
        }
        return -1;
    }

    public String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    public String getContentRating() {
        return mContentRating;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public long getProgramEndTime() {
        return mProgramEndTime;
    }

    public long getProgramStartTime() {
        return mProgramStartTime;
    }

    public String getProviderLogoUrl() {
        return mProviderLogoUrl;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean hasClosedCaptions() {
        return mHasClosedCaptions;
    }

    public boolean hasSignedLanguage() {
        return mHasSignedLanguage;
    }

    public boolean isAudioDesribed() {
        return mIsAudioDesribed;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public boolean isHD() {
        return mIsHD;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public boolean isNew() {
        return mIsNew;
    }

    /**
     * True once the wall-clock time passes mStaleTime. Because of the -1 fallback, the default
     * item and any row without a valid stale time are always stale.
     */
    @Override
    public boolean isStale() {
        return System.currentTimeMillis() > mStaleTime;
    }

    public boolean shouldHideAddToFavorites() {
        return mShouldHideAddToFavorites;
    }

    public boolean shouldShowCancelRecording() {
        return mShouldShowCancelRecording;
    }

    public boolean shouldShowRecord() {
        return mShouldShowRecord;
    }

    public boolean shouldShowRecordSeries() {
        return mShouldShowRecordSeries;
    }

    public boolean shouldShowRecordingBadge() {
        return mShouldShowRecordingBadge;
    }

    public boolean shouldShowRecordingOptions() {
        return mShouldShowRecordingOptions;
    }

    public boolean shouldShowScheduledRecordingBadge() {
        return mShouldShowScheduledRecordingBadge;
    }

    /**
     * Column keys for the provider query. Declaration order matters because ordinal() is the index
     * into each row: inserting a constant shifts every later column, for the projection and the
     * constructor alike.
     */
    enum Values {
        KEY_IMAGE("image"),
        KEY_TITLE("title"),
        KEY_SUB_TITLE("subtitle"),
        KEY_DESCRIPTION("description"),
        KEY_BACKGROUND_IMAGE("backgroundImage"),
        KEY_BADGE_LOGO("badgeLogo"),
        KEY_START_TIME("startTime"),
        KEY_END_TIME("endTime"),
        KEY_RATING("rating"),
        KEY_HAS_CC("hasCC"),
        KEY_HAS_STEREO("hasStereo"),
        KEY_IS_LIVE("isLive"),
        KEY_IS_NEW("isNew"),
        KEY_IS_HD("isHD"),
        KEY_IS_FAVORITE("favorite"),
        KEY_IS_RECORDING("recording"),
        KEY_RELEASE_DATE("releaseDate"),
        KEY_SEASON_NUMBER("seasonNumber"),
        KEY_EPISODE_NUMBER("episodeNumber"),
        KEY_SHOW_RECORDING_BADGE("showRecordingBadge"),
        KEY_SHOW_SCHEDULED_RECORDING_BADGE("showScheduledRecordingBadge"),
        KEY_SHOW_RECORD("showRecord"),
        KEY_SHOW_RECORD_SERIES("showRecordSeries"),
        KEY_SHOW_RECORDING_OPTIONS("showRecordingOptions"),
        KEY_SHOW_CANCEL_RECORDING("showCancelRecording"),
        KEY_IS_AUDIO_DESCRIBED("isAudioDescribed"),
        KEY_IS_SIGNED("isSigned"),
        KEY_STALE_TIME("staleTime"),
        KEY_PROVIDER_LOGO_URL("providerLogoUrl"),
        KEY_HIDE_ADD_TO_FAVORITES("hideAddToFavorites");

        /**
         * Filled once by the static block after all constants exist, so keys() never allocates.
         * sKeys[i] holds the key of the constant whose ordinal is i.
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
}
