package com.amazon.tv.mediabrowse.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An abstract class describing a video item.<br>
 * See as well {@link Item}
 */
public abstract class VideoItem extends Item {

    static final String PROP_AMAZON_RATING = "amazonRating";
    static final String PROP_AMAZON_RATING_COUNT = "amazonRatingCount";
    static final String PROP_AVAILABLE_ON = "availableOn";
    static final String PROP_DESCRIPTION = "description";
    static final String PROP_REVIEWS_REF = "rvwRef";
    static final String PROP_RUNTIME = "runtime";
    static final String PROP_SUBTITLE = "subtitle";
    static final String PROP_SIMILAR_REF = "simRef";
    static final String PROP_ADDITIONAL_CONTENT = "additionalContent";
    static final String PROP_VIEWING_OPTIONS_REF = "vORef";
    static final String PROP_CONTRIBUTORS_REF = "contributors";
    static final String PROP_TOP_ACTORS = "topActors";
    static final String PROP_TOP_DIRECTORS = "topDirectors";
    static final String PROP_CONTENT_RATING = "contentRating";
    static final String PROP_STUDIO = "studio";
    static final String PROP_GENRE_LIST = "genreList";
    static final String PROP_RELEASE_DATE = "releaseDate";
    static final String PROP_RELEASE_YEAR = "releaseYear";
    static final String PROP_LONG_DESCRIPTION = "longDescription";
    static final String PROP_IMDB_RATING = "imdbRating";
    static final String PROP_SMARTLIST_ITEM_ID = "smartlistItemId";
    static final String PROP_NEXT_UP_REF = "nURef";
    static final String PROP_AIV_SDK = "aivSdkId";

    /**
     * Used as the log tag for release-date parse errors.
     */
    private static final String TAG = VideoItem.class.getSimpleName();

    protected final String mDescription;
    protected final List<AvailableOn> mAvailableOn;
    protected final List<AdditionalContent> mAdditionalContent;
    protected final int mAmazonRatingCount;
    protected final int mAmazonRating;
    protected final String mReviewsRef;
    protected final int mRuntime;
    protected final String mSubtitle;
    protected final String mSimilarRef;
    protected final String mViewingOptionsRef;
    protected final String mContributorsRef;
    protected final List<String> mTopActors;
    protected final List<String> mTopDirectors;
    protected final ContentRating mContentRating;
    protected final String mStudio;
    protected final List<String> mGenreList;
    protected final String mReleaseDate;
    protected final Date mReleaseDateParsed;
    protected final int mReleaseYear;
    protected final String mLongDescription;
    protected final String mImdbRating;
    protected final String mSmartlistItemId;
    protected final String mNextUpRef;
    protected final String mAivSdkId;

    // Set only by the constructor of the item kinds that carry the Item metadata fields.
    protected final int mRuntimeSecs;
    protected final Integer mImdbRatingCount;
    protected final String mAivGti;
    protected final boolean mHasXrayData;
    protected final String mOffersRef;
    protected final String mImdbBadge;
    protected final String mWatchlistRef;

    /**
     * Parameters prefixed with j and the cs, background and image values are handed to Item. The
     * rest are stored here.
     */
    protected VideoItem(String jType, String jExtra, String jRef, int jTtl,
                        long jExpirationGMT, String jDescription, String jThumbnailUrl,
                        QualifiedImage qualifiedImage, List<AvailableOn> availableOn,
                        List<AdditionalContent> additionalContent, int amazonRating,
                        int amazonRatingCount, String reviewsRef, int runtime,
                        String subtitle, String similarRef, String viewingOptionsRef,
                        String contributorsRef, List<String> topActors,
                        List<String> topDirectors, ContentRating contentRating,
                        String studio, List<String> genreList, String releaseDate,
                        int releaseYear, String longDescription, String imdbRating,
                        String jBackgroundImageUrl, String smId, String nextUpRef,
                        String csId, String csSource, String aivSdkId) {
        // Java requires this call first. Thumbnail, image, background and cs fields belong to
        // Item; jDescription is kept here instead.
        super(jType, jExtra, jRef, jTtl, jExpirationGMT, jThumbnailUrl, qualifiedImage, jBackgroundImageUrl,
              csId, csSource);
        // Only the description, availableOn and viewingOptionsRef go through checkRequired, each
        // with its property key. Most other fields are stored exactly as passed and may be null.
        mDescription = checkRequired(jDescription, PROP_DESCRIPTION);
        mAvailableOn = checkRequired(availableOn, PROP_AVAILABLE_ON);
        mAdditionalContent = checkOptional(additionalContent);

        // Without any ratings, the average rating is undefined
        mAmazonRatingCount = amazonRatingCount;
        // A count of zero or below stores -1 whatever amazonRating holds. Only a positive count
        // keeps the given rating, so callers can test for -1.
        if (mAmazonRatingCount > 0) {
            mAmazonRating = amazonRating;
        } else {
            mAmazonRating = -1;
        }

        mReviewsRef = reviewsRef;
        mRuntime = runtime;
        mSubtitle = subtitle;
        mSimilarRef = similarRef;
        mViewingOptionsRef = checkRequired(viewingOptionsRef, PROP_VIEWING_OPTIONS_REF);

        mContributorsRef = contributorsRef;
        mTopActors = topActors;
        mTopDirectors = topDirectors;

        mContentRating = contentRating;
        mStudio = studio;
        mGenreList = genreList;
        // A parse failure is logged and does not abort construction. The item is still built with
        // a null parsed date.
        Date date = null;
        if (releaseDate != null) {
            try {
                date = parseStringToDate(releaseDate);
            } catch (ParseException e) {
                Log.e(TAG, "Release date in invalid date format! (" + releaseDate + ")", e);
            }
        }
        // Both forms are kept. mReleaseDate holds the raw string even when parsing failed, so the
        // two can disagree: a non-null string with a null Date means the string was unparseable.
        mReleaseDateParsed = date;
        mReleaseDate = releaseDate;
        mReleaseYear = releaseYear;
        mLongDescription = longDescription;

        mImdbRating = imdbRating;
        mSmartlistItemId = smId;
        mNextUpRef = nextUpRef;
        mAivSdkId = aivSdkId;

        // This runs after mGenreList is assigned and acts on the stored field. What getGenreList
        // returns has been through this step.
        removeNulls(mGenreList);

        mRuntimeSecs = 0;
        mImdbRatingCount = null;
        mAivGti = null;
        mHasXrayData = false;
        mOffersRef = null;
        mImdbBadge = null;
        mWatchlistRef = null;
    }

    /**
     * For the item kinds that also carry the Item metadata fields. No field is required here; the
     * release date comes already parsed, and the ratings may be absent (null).
     */
    protected VideoItem(String type, String text, String ref, int ttl, long expirationTime,
                        Map<String, String> metaData, List<String> tags, String image,
                        QualifiedImage qualifiedImage, QualifiedImage widescreenImage, String backgroundImage,
                        String csId, String csIdSource, List<Treatment> treatments, String description,
                        String descriptionHeader, List<Attribute> attributes, ContentRating contentRating,
                        String enforcementRating, String previewVideoUrl, String adaptivePreviewVideoUrl,
                        String previewVideoId, String headerText, Float displayAspectRatio,
                        String previewVideoProvider, Badges badges, Map<String, String> analyticsData,
                        List<AvailableOn> availableOn, List<AdditionalContent> additionalContent,
                        Integer amazonRating, Integer amazonRatingCount, String rvwRef, int runtime,
                        int runtimeSecs, String subtitle, String simRef, String vORef, String contributors,
                        List<String> topActors, List<String> topDirectors, String studio,
                        List<String> genreList, Date releaseDate, int releaseYear, String longDescription,
                        String imdbRating, Integer imdbRatingCount, String smartlistItemId, String nURef,
                        String aivSdkId, String aivGti, boolean hasXrayData, String offersRef,
                        String imdbBadge, String watchlistRef) {
        super(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage, widescreenImage,
                backgroundImage, csId, csIdSource, treatments, description, descriptionHeader, attributes, contentRating,
                enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText,
                displayAspectRatio, previewVideoProvider, badges, analyticsData);
        mDescription = description;
        mAvailableOn = availableOn;
        mAdditionalContent = checkOptional(additionalContent);
        mAmazonRatingCount = amazonRatingCount != null ? amazonRatingCount : 0;
        // As above: without any ratings, the average rating is -1.
        mAmazonRating = (mAmazonRatingCount > 0 && amazonRating != null) ? amazonRating : -1;
        mReviewsRef = rvwRef;
        mRuntime = runtime;
        mRuntimeSecs = runtimeSecs;
        mSubtitle = subtitle;
        mSimilarRef = simRef;
        mViewingOptionsRef = vORef;
        mContributorsRef = contributors;
        mTopActors = topActors;
        mTopDirectors = topDirectors;
        mContentRating = contentRating;
        mStudio = studio;
        mGenreList = genreList;
        mReleaseDateParsed = releaseDate;
        mReleaseDate = null;
        mReleaseYear = releaseYear;
        mLongDescription = longDescription;
        mImdbRating = imdbRating;
        mImdbRatingCount = imdbRatingCount;
        mSmartlistItemId = smartlistItemId;
        mNextUpRef = nURef;
        mAivSdkId = aivSdkId;
        mAivGti = aivGti;
        mHasXrayData = hasXrayData;
        mOffersRef = offersRef;
        mImdbBadge = imdbBadge;
        mWatchlistRef = watchlistRef;
        removeNulls(mGenreList);
    }

    /** A list of additional content */
    public List<AdditionalContent> getAdditionalContent() {
        return this.mAdditionalContent;
    }

    /** A list of availabilities */
    public List<AvailableOn> getAvailableOn() {
        return this.mAvailableOn;
    }

    /** The Amazon average rating for the video, or -1 if there are no ratings */
    public Integer getAmazonRating() {
        return this.mAmazonRating;
    }

    /** Whether the video carries X-Ray data. */
    public boolean getHasXrayData() {
        return this.mHasXrayData;
    }

    /** The number of ratings for this video. */
    public int getAmazonRatingCount() {
        return this.mAmazonRatingCount;
    }

    /** The service reference for the item's reviews */
    @JsonProperty(PROP_REVIEWS_REF)
    public String getReviewsRef() {
        return this.mReviewsRef;
    }

    /** The runtime for the video. */
    public int getRuntime() {
        return this.mRuntime;
    }

    /** The runtime in seconds, for the kinds that give it; 0 otherwise. */
    public int getRuntimeSecs() {
        return this.mRuntimeSecs;
    }

    /**
     * An optional field displaying additional information about the video.
     *
     * @return An optional field displaying additional information about the video.
     */
    public String getSubtitle() {
        return this.mSubtitle;
    }

    /**
     * This item's description.<br>
     * Further details about the item may be retrieved from getLongDescription().
     */
    public String getDescription() {
        return this.mDescription;
    }

    /** The service reference for a more-similar-to list */
    @JsonProperty(PROP_SIMILAR_REF)
    public String getMoreLikeThisListRef() {
        return this.mSimilarRef;
    }

    /** The service reference for the item's viewing options */
    @JsonProperty(PROP_VIEWING_OPTIONS_REF)
    public String getViewingOptionsRef() {
        return this.mViewingOptionsRef;
    }

    /** The service reference for the item's contributors */
    @JsonProperty(PROP_CONTRIBUTORS_REF)
    public String getContributorsRef() {
        return this.mContributorsRef;
    }

    /** List of top actors */
    public List<String> getTopActors() {
        return this.mTopActors;
    }

    /** List of top directors. */
    public List<String> getTopDirectors() {
        return this.mTopDirectors;
    }

    /** This item's content rating */
    public ContentRating getContentRating() {
        return this.mContentRating;
    }

    /** The studio that makes this item. */
    public String getStudio() {
        return this.mStudio;
    }

    /** Genre(s) the item falls into. */
    public List<String> getGenreList() {
        return this.mGenreList;
    }

    /**
     * The date when this video was made available to be downloaded or streamed.
     *
     * @return The release date string.
     */
    public String getReleaseDate() {
        return this.mReleaseDate;
    }

    /**
     * The date when this video was made available to be downloaded or streamed.
     *
     * @return The release date as a {@link Date}, or null if missing or unparseable.
     */
    @JsonIgnore
    public Date getReleaseDateParsed() {
        return this.mReleaseDateParsed;
    }

    /** The year when this video was made. */
    public int getReleaseYear() {
        return this.mReleaseYear;
    }

    /** This item's long description. */
    public String getLongDescription() {
        return this.mLongDescription;
    }

    /**
     * Contains the IMDB rating of this item
     * @return a string of the imdb rating
     */
    public String getImdbRating() {
        return mImdbRating;
    }

    /**
     * The SmartList playback item id to be used when launching playback for this item.
     * @return a string with the smartlist playback id to play via a smartlist
     */
    public String getSmartlistItemId() {
        return mSmartlistItemId;
    }

    /**
     * The service reference for the next video to play.
     * @return The next up ref
     */
    @JsonProperty(PROP_NEXT_UP_REF)
    public String getNextUpRef() {
        return mNextUpRef;
    }

    /** AIV SDK Id */
    public String getAivSdkId() {
        return this.mAivSdkId;
    }

    /** The service reference for the item's viewing options */
    public String getVORef() {
        return this.mViewingOptionsRef;
    }

    /** The service reference for the contributors list, as {@link #getContributorsRef()} */
    @JsonIgnore
    public String getContributors() {
        return this.mContributorsRef;
    }

    /** The service reference for a more-similar-to list */
    public String getSimRef() {
        return this.mSimilarRef;
    }

    /** The service reference for the next video to play */
    public String getNURef() {
        return this.mNextUpRef;
    }

    public String getAivGti() {
        return this.mAivGti;
    }

    public String getOffersRef() {
        return this.mOffersRef;
    }

    public Integer getImdbRatingCount() {
        return this.mImdbRatingCount;
    }

    public String getImdbBadge() {
        return this.mImdbBadge;
    }

    public String getWatchlistRef() {
        return this.mWatchlistRef;
    }
}
