/*
 * Holds the display data for one live card as an immutable value, and moves it to and from JSON
 * through Jackson. When reading, Jackson calls the @JsonCreator constructor and fills each
 * parameter from the JSON key named by the matching KEY_ constant. When writing, it uses the same
 * keys on the annotated fields. Code builds instances through the nested builder, either from
 * scratch or from toBuilder(), which copies every field so a few values can be changed and a new
 * instance built. equals, hashCode and toString each read all twenty-four fields through the
 * accessors.
 */
package com.amazon.tv.caching.widgets;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Because unknown keys are ignored, JSON that carries extra keys still parses, and those keys are
 * dropped. NON_DEFAULT inclusion makes Jackson leave out properties it treats as default when it
 * writes this object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public final class LiveCardWidgetData {
    /**
     * Each key is used in three places: the field annotation, the constructor parameter and the
     * builder setter. Renaming a constant changes the JSON name in all three at once. JSON written
     * under the old name would then be skipped as an unknown key and read back as null or false.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_BACKGROUND_IMAGE_URL = "backgroundImageUrl";
    private static final String KEY_PROVIDER_LOGO_URL = "providerLogoUrl";
    private static final String KEY_BADGE_LOGO_URL = "badgeLogoUrl";
    private static final String KEY_RATING = "rating";
    private static final String KEY_HAS_CC = "hasCc";
    private static final String KEY_HAS_STEREO = "hasStereo";
    private static final String KEY_IS_LIVE = "isLive";
    private static final String KEY_IS_NEW = "isNew";
    private static final String KEY_IS_HD = "isHD";
    /**
     * Although deprecated, this key is still read, written, copied by toBuilder and counted in
     * equals and hashCode. Two cards that differ only in this flag are therefore unequal.
     */
    @Deprecated
    private static final String KEY_FAVORITE = "favorite";
    private static final String KEY_SHOW_RECORDING_BADGE = "showRecordingBadge";
    private static final String KEY_SHOW_SCHEDULED_RECORDING_BADGE = "showScheduledRecordingBadge";
    private static final String KEY_SHOW_RECORD = "showRecord";
    private static final String KEY_SHOW_RECORD_SERIES = "showRecordSeries";
    private static final String KEY_SHOW_RECORDING_OPTIONS = "showRecordingOptions";
    private static final String KEY_SHOW_CANCEL_RECORDING = "showCancelRecording";
    private static final String KEY_IS_AUDIO_DESCRIBED = "isAudioDescribed";
    private static final String KEY_IS_SIGNED = "isSigned";
    private static final String KEY_STALE_TIME = "staleTime";
    private static final String KEY_HIDE_ADD_TO_FAVORITES = "hideAddToFavorites";


    /**
     * The field annotations name the keys used when writing. They must match the constructor's
     * parameter annotations so that a value written out is read back into the same field.
     */
    @JsonProperty(KEY_TITLE)
    private final String mTitle;

    @JsonProperty(KEY_SUBTITLE)
    private final String mSubtitle;

    @JsonProperty(KEY_IMAGE_URL)
    private final String mImageUrl;

    @JsonProperty(KEY_DESCRIPTION)
    private final String mDescription;

    @JsonProperty(KEY_BACKGROUND_IMAGE_URL)
    private final String mBackgroundImageUrl;

    @JsonProperty(KEY_PROVIDER_LOGO_URL)
    private final String mProviderLogoUrl;

    @JsonProperty(KEY_BADGE_LOGO_URL)
    private final String mBadgeLogoUrl;

    @JsonProperty(KEY_RATING)
    private final String mRating;

    @JsonProperty(KEY_HAS_CC)
    private final boolean mHasCc;

    @JsonProperty(KEY_HAS_STEREO)
    private final boolean mHasStereo;

    @JsonProperty(KEY_IS_LIVE)
    private final boolean mIsLive;

    @JsonProperty(KEY_IS_NEW)
    private final boolean mIsNew;

    @JsonProperty(KEY_IS_HD)
    private final boolean mIsHd;

    @JsonProperty(KEY_FAVORITE)
    @Deprecated
    private final boolean mIsFavorite;

    @JsonProperty(KEY_SHOW_RECORDING_BADGE)
    private final boolean mShowRecordingBadge;

    @JsonProperty(KEY_SHOW_SCHEDULED_RECORDING_BADGE)
    private final boolean mShowScheduledRecordingBadge;

    @JsonProperty(KEY_SHOW_RECORD)
    private final boolean mShowRecord;

    @JsonProperty(KEY_SHOW_RECORD_SERIES)
    private final boolean mShowRecordSeries;

    @JsonProperty(KEY_SHOW_RECORDING_OPTIONS)
    private final boolean mShowRecordingOptions;

    @JsonProperty(KEY_SHOW_CANCEL_RECORDING)
    private final boolean mShowCancelRecording;

    @JsonProperty(KEY_IS_AUDIO_DESCRIBED)
    private final boolean mIsAudioDescribed;

    @JsonProperty(KEY_IS_SIGNED)
    private final boolean mIsSigned;

    /**
     * This is a boxed Long rather than a primitive, so it can be null when the key is missing or
     * the builder never set it. It is the only nullable non-string field.
     */
    @JsonProperty(KEY_STALE_TIME)
    private final Long mStaleTime;

    @JsonProperty(KEY_HIDE_ADD_TO_FAVORITES)
    protected final boolean mHideAddToFavorites;

    /**
     * Jackson's creator path: each parameter is bound by key, not by position. With Jackson's
     * default settings, a missing string or Long key arrives as null and a missing boolean key
     * arrives as false. Values are stored as given, with no checks. The builder calls this same
     * constructor by position, so twenty-two adjacent String or boolean parameters can be swapped
     * without a compile error.
     */
    @JsonCreator
    public LiveCardWidgetData(@JsonProperty(KEY_TITLE) String title,
                              @JsonProperty(KEY_SUBTITLE) String subtitle,
                              @JsonProperty(KEY_IMAGE_URL) String imageUrl,
                              @JsonProperty(KEY_DESCRIPTION) String description,
                              @JsonProperty(KEY_BACKGROUND_IMAGE_URL) String backgroundImageUrl,
                              @JsonProperty(KEY_PROVIDER_LOGO_URL) String providerLogoUrl,
                              @JsonProperty(KEY_BADGE_LOGO_URL) String badgeLogoUrl,
                              @JsonProperty(KEY_RATING) String rating,
                              @JsonProperty(KEY_HAS_CC) boolean hasCc,
                              @JsonProperty(KEY_HAS_STEREO) boolean hasStereo,
                              @JsonProperty(KEY_IS_LIVE) boolean isLive,
                              @JsonProperty(KEY_IS_NEW) boolean isNew,
                              @JsonProperty(KEY_IS_HD) boolean isHd,
                              @JsonProperty(KEY_FAVORITE) boolean isFavorite,
                              @JsonProperty(KEY_SHOW_RECORDING_BADGE) boolean showRecordingBadge,
                              @JsonProperty(KEY_SHOW_SCHEDULED_RECORDING_BADGE) boolean showScheduledRecordingBadge,
                              @JsonProperty(KEY_SHOW_RECORD) boolean showRecord,
                              @JsonProperty(KEY_SHOW_RECORD_SERIES) boolean showRecordSeries,
                              @JsonProperty(KEY_SHOW_RECORDING_OPTIONS) boolean showRecordingOptions,
                              @JsonProperty(KEY_SHOW_CANCEL_RECORDING) boolean showCancelRecording,
                              @JsonProperty(KEY_IS_AUDIO_DESCRIBED) boolean isAudioDescribed,
                              @JsonProperty(KEY_IS_SIGNED) boolean isSigned,
                              @JsonProperty(KEY_STALE_TIME) Long staleTime,
                              @JsonProperty(KEY_HIDE_ADD_TO_FAVORITES) boolean hideAddToFavorites) {
        mTitle = title;
        mSubtitle = subtitle;
        mImageUrl = imageUrl;
        mDescription = description;
        mBackgroundImageUrl = backgroundImageUrl;
        mProviderLogoUrl = providerLogoUrl;
        mBadgeLogoUrl = badgeLogoUrl;
        mRating = rating;
        mHasCc = hasCc;
        mHasStereo = hasStereo;
        mIsLive = isLive;
        mIsNew = isNew;
        mIsHd = isHd;
        mIsFavorite = isFavorite;
        mShowRecordingBadge = showRecordingBadge;
        mShowScheduledRecordingBadge = showScheduledRecordingBadge;
        mShowRecord = showRecord;
        mShowRecordSeries = showRecordSeries;
        mShowRecordingOptions = showRecordingOptions;
        mShowCancelRecording = showCancelRecording;
        mIsAudioDescribed = isAudioDescribed;
        mIsSigned = isSigned;
        mStaleTime = staleTime;
        mHideAddToFavorites = hideAddToFavorites;
    }

    /**
     * This returns an empty builder whose strings and staleTime start as null and whose flags
     * start as false.
     */
    public static LiveCardWidgetDataBuilder builder() {
        return new LiveCardWidgetDataBuilder();
    }

    /**
     * This copies all twenty-four fields into a fresh builder. Calling setters on the result and
     * then build() yields a new instance and leaves this one unchanged. Every field added to the
     * class must also be added here, or it will silently reset to null or false on each round trip
     * through the builder.
     */
    public LiveCardWidgetDataBuilder toBuilder() {
        return new LiveCardWidgetDataBuilder()
                .title(mTitle)
                .subtitle(mSubtitle)
                .imageUrl(mImageUrl)
                .description(mDescription)
                .backgroundImageUrl(mBackgroundImageUrl)
                .providerLogoUrl(mProviderLogoUrl)
                .badgeLogoUrl(mBadgeLogoUrl)
                .rating(mRating)
                .hasCc(mHasCc)
                .hasStereo(mHasStereo)
                .isLive(mIsLive)
                .isNew(mIsNew)
                .isHd(mIsHd)
                .isFavorite(mIsFavorite)
                .showRecordingBadge(mShowRecordingBadge)
                .showScheduledRecordingBadge(mShowScheduledRecordingBadge)
                .showRecord(mShowRecord)
                .showRecordSeries(mShowRecordSeries)
                .showRecordingOptions(mShowRecordingOptions)
                .showCancelRecording(mShowCancelRecording)
                .isAudioDescribed(mIsAudioDescribed)
                .isSigned(mIsSigned)
                .staleTime(mStaleTime)
                .hideAddToFavorites(mHideAddToFavorites);
    }

    /**
     * The accessors return stored values directly. Any string may be null when its key was absent
     * or its builder setter was never called.
     */
    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    public String getProviderLogoUrl() {
        return mProviderLogoUrl;
    }

    public String getBadgeLogoUrl() {
        return mBadgeLogoUrl;
    }

    public String getRating() {
        return mRating;
    }

    public boolean hasCc() {
        return mHasCc;
    }

    public boolean hasStereo() {
        return mHasStereo;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public boolean isHd() {
        return mIsHd;
    }

    /**
     * Although deprecated, this accessor is still read by equals, hashCode and toString, so those
     * methods keep depending on the favorite flag.
     */
    @Deprecated
    public boolean isFavorite() {
        return mIsFavorite;
    }

    public boolean showRecordingBadge() {
        return mShowRecordingBadge;
    }

    public boolean showScheduledRecordingBadge() {
        return mShowScheduledRecordingBadge;
    }

    public boolean showRecord() {
        return mShowRecord;
    }

    public boolean showRecordSeries() {
        return mShowRecordSeries;
    }

    public boolean showRecordingOptions() {
        return mShowRecordingOptions;
    }

    public boolean showCancelRecording() {
        return mShowCancelRecording;
    }

    public boolean isAudioDescribed() {
        return mIsAudioDescribed;
    }

    public boolean isSigned() {
        return mIsSigned;
    }

    /**
     * This can return null. A caller that unboxes it into a primitive long throws
     * NullPointerException when the key was absent.
     */
    public Long getStaleTime() {
        return mStaleTime;
    }

    public boolean hideAddToFavorites() {
        return mHideAddToFavorites;
    }

    /**
     * Two cards are equal only when all twenty-four fields match. Because the class is final, the
     * instanceof check cannot admit a subclass with extra state, so equality stays symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LiveCardWidgetData)) {
            return false;
        }
        LiveCardWidgetData other = (LiveCardWidgetData) o;
        // The fifteen boolean flags are compared first because they are cheap. A single mismatch
        // returns false before any string comparison runs.
        if (hasCc() != other.hasCc()
                || hasStereo() != other.hasStereo()
                || isLive() != other.isLive()
                || isNew() != other.isNew()
                || isHd() != other.isHd()
                || isFavorite() != other.isFavorite()
                || showRecordingBadge() != other.showRecordingBadge()
                || showScheduledRecordingBadge() != other.showScheduledRecordingBadge()
                || showRecord() != other.showRecord()
                || showRecordSeries() != other.showRecordSeries()
                || showRecordingOptions() != other.showRecordingOptions()
                || showCancelRecording() != other.showCancelRecording()
                || isAudioDescribed() != other.isAudioDescribed()
                || isSigned() != other.isSigned()
                || hideAddToFavorites() != other.hideAddToFavorites()) {
            return false;
        }
        // Object fields are compared by value. Two distinct Long objects that both hold 5 are
        // equal, two null titles are equal, and a null title never equals an empty one. The &&
        // chain stops at the first field that differs.
        return equalOrBothNull(getStaleTime(), other.getStaleTime())
                && equalOrBothNull(getTitle(), other.getTitle())
                && equalOrBothNull(getSubtitle(), other.getSubtitle())
                && equalOrBothNull(getImageUrl(), other.getImageUrl())
                && equalOrBothNull(getDescription(), other.getDescription())
                && equalOrBothNull(getBackgroundImageUrl(), other.getBackgroundImageUrl())
                && equalOrBothNull(getProviderLogoUrl(), other.getProviderLogoUrl())
                && equalOrBothNull(getBadgeLogoUrl(), other.getBadgeLogoUrl())
                && equalOrBothNull(getRating(), other.getRating());
    }

    /**
     * When first is null, only a null second matches. Otherwise first.equals(second) decides, and
     * it handles a null second by returning false for String and Long.
     */
    private static boolean equalOrBothNull(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Each step multiplies the running value by 59 and adds the next field's contribution. A true
     * flag adds 79, a false flag adds 97, and int overflow wraps silently. For example, hasCc
     * false gives 1*59+97=156, and then hasStereo true gives 156*59+79=9283. The fields and their
     * order must stay consistent with equals so that equal cards always hash alike.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (hasCc() ? 79 : 97);
        result = result * 59 + (hasStereo() ? 79 : 97);
        result = result * 59 + (isLive() ? 79 : 97);
        result = result * 59 + (isNew() ? 79 : 97);
        result = result * 59 + (isHd() ? 79 : 97);
        result = result * 59 + (isFavorite() ? 79 : 97);
        result = result * 59 + (showRecordingBadge() ? 79 : 97);
        result = result * 59 + (showScheduledRecordingBadge() ? 79 : 97);
        result = result * 59 + (showRecord() ? 79 : 97);
        result = result * 59 + (showRecordSeries() ? 79 : 97);
        result = result * 59 + (showRecordingOptions() ? 79 : 97);
        result = result * 59 + (showCancelRecording() ? 79 : 97);
        result = result * 59 + (isAudioDescribed() ? 79 : 97);
        result = result * 59 + (isSigned() ? 79 : 97);
        result = result * 59 + (hideAddToFavorites() ? 79 : 97);
        // Object fields go through hashOf, so a null field still adds a fixed value instead of
        // throwing. Two equal strings or Longs hash alike because their own hashCode is value
        // based.
        result = result * 59 + hashOf(getStaleTime());
        result = result * 59 + hashOf(getTitle());
        result = result * 59 + hashOf(getSubtitle());
        result = result * 59 + hashOf(getImageUrl());
        result = result * 59 + hashOf(getDescription());
        result = result * 59 + hashOf(getBackgroundImageUrl());
        result = result * 59 + hashOf(getProviderLogoUrl());
        result = result * 59 + hashOf(getBadgeLogoUrl());
        result = result * 59 + hashOf(getRating());
        return result;
    }

    // Null values hash to 43.
    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }

    /**
     * The output labels values with the m-prefixed field names, not the JSON keys, and prints null
     * fields as the text null. It includes every URL and the description, so log output can be
     * long.
     */
    @Override
    public String toString() {
        return "LiveCardWidgetData(mTitle=" + getTitle() + ", mSubtitle=" + getSubtitle() + ", mImageUrl="
                + getImageUrl() + ", mDescription=" + getDescription() + ", mBackgroundImageUrl="
                + getBackgroundImageUrl() + ", mProviderLogoUrl=" + getProviderLogoUrl() + ", mBadgeLogoUrl="
                + getBadgeLogoUrl() + ", mRating=" + getRating() + ", mHasCc=" + hasCc() + ", mHasStereo=" + hasStereo()
                + ", mIsLive=" + isLive() + ", mIsNew=" + isNew() + ", mIsHd=" + isHd() + ", mIsFavorite="
                + isFavorite() + ", mShowRecordingBadge=" + showRecordingBadge() + ", mShowScheduledRecordingBadge="
                + showScheduledRecordingBadge() + ", mShowRecord=" + showRecord() + ", mShowRecordSeries="
                + showRecordSeries() + ", mShowRecordingOptions=" + showRecordingOptions() + ", mShowCancelRecording="
                + showCancelRecording() + ", mIsAudioDescribed=" + isAudioDescribed() + ", mIsSigned=" + isSigned()
                + ", mStaleTime=" + getStaleTime() + ", mHideAddToFavorites=" + hideAddToFavorites() + ")";
    }

    /**
     * Mutable and not synchronized, this builder is meant to be filled by one caller and then
     * passed to build(). Each setter returns the same builder so calls can be chained, and calling
     * a setter twice keeps the last value.
     */
    public static class LiveCardWidgetDataBuilder {
        /**
         * The builder's fields start at Java defaults: null for strings and staleTime, false for
         * every flag. These are the values build() passes for anything not set.
         */
        private String title;
        private String subtitle;
        private String imageUrl;
        private String description;
        private String backgroundImageUrl;
        private String providerLogoUrl;
        private String badgeLogoUrl;
        private String rating;
        private boolean hasCc;
        private boolean hasStereo;
        private boolean isLive;
        private boolean isNew;
        private boolean isHd;
        private boolean isFavorite;
        private boolean showRecordingBadge;
        private boolean showScheduledRecordingBadge;
        private boolean showRecord;
        private boolean showRecordSeries;
        private boolean showRecordingOptions;
        private boolean showCancelRecording;
        private boolean isAudioDescribed;
        private boolean isSigned;
        private Long staleTime;
        private boolean hideAddToFavorites;

        /**
         * Package-private, so code outside this package obtains a builder only through builder()
         * or toBuilder().
         */
        LiveCardWidgetDataBuilder() {}

        /**
         * The setters carry the same key annotations as the fields. Each one overwrites its field
         * and returns this builder.
         */
        @JsonProperty(KEY_TITLE)
        public LiveCardWidgetDataBuilder title(String title) {
            this.title = title;
            return this;
        }

        @JsonProperty(KEY_SUBTITLE)
        public LiveCardWidgetDataBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @JsonProperty(KEY_IMAGE_URL)
        public LiveCardWidgetDataBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @JsonProperty(KEY_DESCRIPTION)
        public LiveCardWidgetDataBuilder description(String description) {
            this.description = description;
            return this;
        }

        @JsonProperty(KEY_BACKGROUND_IMAGE_URL)
        public LiveCardWidgetDataBuilder backgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        @JsonProperty(KEY_PROVIDER_LOGO_URL)
        public LiveCardWidgetDataBuilder providerLogoUrl(String providerLogoUrl) {
            this.providerLogoUrl = providerLogoUrl;
            return this;
        }

        @JsonProperty(KEY_BADGE_LOGO_URL)
        public LiveCardWidgetDataBuilder badgeLogoUrl(String badgeLogoUrl) {
            this.badgeLogoUrl = badgeLogoUrl;
            return this;
        }

        @JsonProperty(KEY_RATING)
        public LiveCardWidgetDataBuilder rating(String rating) {
            this.rating = rating;
            return this;
        }

        @JsonProperty(KEY_HAS_CC)
        public LiveCardWidgetDataBuilder hasCc(boolean hasCc) {
            this.hasCc = hasCc;
            return this;
        }

        @JsonProperty(KEY_HAS_STEREO)
        public LiveCardWidgetDataBuilder hasStereo(boolean hasStereo) {
            this.hasStereo = hasStereo;
            return this;
        }

        @JsonProperty(KEY_IS_LIVE)
        public LiveCardWidgetDataBuilder isLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        @JsonProperty(KEY_IS_NEW)
        public LiveCardWidgetDataBuilder isNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        @JsonProperty(KEY_IS_HD)
        public LiveCardWidgetDataBuilder isHd(boolean isHd) {
            this.isHd = isHd;
            return this;
        }

        /**
         * Although deprecated, this setter is still called by toBuilder, so the favorite flag
         * survives a copy.
         */
        @JsonProperty(KEY_FAVORITE)
        @Deprecated
        public LiveCardWidgetDataBuilder isFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }

        @JsonProperty(KEY_SHOW_RECORDING_BADGE)
        public LiveCardWidgetDataBuilder showRecordingBadge(boolean showRecordingBadge) {
            this.showRecordingBadge = showRecordingBadge;
            return this;
        }

        @JsonProperty(KEY_SHOW_SCHEDULED_RECORDING_BADGE)
        public LiveCardWidgetDataBuilder showScheduledRecordingBadge(boolean showScheduledRecordingBadge) {
            this.showScheduledRecordingBadge = showScheduledRecordingBadge;
            return this;
        }

        @JsonProperty(KEY_SHOW_RECORD)
        public LiveCardWidgetDataBuilder showRecord(boolean showRecord) {
            this.showRecord = showRecord;
            return this;
        }

        @JsonProperty(KEY_SHOW_RECORD_SERIES)
        public LiveCardWidgetDataBuilder showRecordSeries(boolean showRecordSeries) {
            this.showRecordSeries = showRecordSeries;
            return this;
        }

        @JsonProperty(KEY_SHOW_RECORDING_OPTIONS)
        public LiveCardWidgetDataBuilder showRecordingOptions(boolean showRecordingOptions) {
            this.showRecordingOptions = showRecordingOptions;
            return this;
        }

        @JsonProperty(KEY_SHOW_CANCEL_RECORDING)
        public LiveCardWidgetDataBuilder showCancelRecording(boolean showCancelRecording) {
            this.showCancelRecording = showCancelRecording;
            return this;
        }

        @JsonProperty(KEY_IS_AUDIO_DESCRIBED)
        public LiveCardWidgetDataBuilder isAudioDescribed(boolean isAudioDescribed) {
            this.isAudioDescribed = isAudioDescribed;
            return this;
        }

        @JsonProperty(KEY_IS_SIGNED)
        public LiveCardWidgetDataBuilder isSigned(boolean isSigned) {
            this.isSigned = isSigned;
            return this;
        }

        @JsonProperty(KEY_STALE_TIME)
        public LiveCardWidgetDataBuilder staleTime(Long staleTime) {
            this.staleTime = staleTime;
            return this;
        }

        @JsonProperty(KEY_HIDE_ADD_TO_FAVORITES)
        public LiveCardWidgetDataBuilder hideAddToFavorites(boolean hideAddToFavorites) {
            this.hideAddToFavorites = hideAddToFavorites;
            return this;
        }

        /**
         * This passes the current builder state to the constructor in its exact positional order.
         * The builder stays usable afterwards: later setter calls change only instances built
         * after them.
         */
        public LiveCardWidgetData build() {
            return new LiveCardWidgetData(title, subtitle, imageUrl, description, backgroundImageUrl, providerLogoUrl,
                    badgeLogoUrl, rating, hasCc, hasStereo, isLive, isNew, isHd, isFavorite, showRecordingBadge,
                    showScheduledRecordingBadge, showRecord, showRecordSeries, showRecordingOptions,
                    showCancelRecording, isAudioDescribed, isSigned, staleTime, hideAddToFavorites);
        }

        /**
         * Unlike the card's own toString, the builder's output labels values with the unprefixed
         * builder field names. The two formats therefore differ even for identical data.
         */
        @Override
        public String toString() {
            return "LiveCardWidgetData.LiveCardWidgetDataBuilder(title=" + title + ", subtitle=" + subtitle
                    + ", imageUrl=" + imageUrl + ", description=" + description + ", backgroundImageUrl="
                    + backgroundImageUrl + ", providerLogoUrl=" + providerLogoUrl + ", badgeLogoUrl=" + badgeLogoUrl
                    + ", rating=" + rating + ", hasCc=" + hasCc + ", hasStereo=" + hasStereo + ", isLive=" + isLive
                    + ", isNew=" + isNew + ", isHd=" + isHd + ", isFavorite=" + isFavorite + ", showRecordingBadge="
                    + showRecordingBadge + ", showScheduledRecordingBadge=" + showScheduledRecordingBadge
                    + ", showRecord=" + showRecord + ", showRecordSeries=" + showRecordSeries
                    + ", showRecordingOptions=" + showRecordingOptions + ", showCancelRecording=" + showCancelRecording
                    + ", isAudioDescribed=" + isAudioDescribed + ", isSigned=" + isSigned + ", staleTime=" + staleTime
                    + ", hideAddToFavorites=" + hideAddToFavorites + ")";
        }
    }
}
