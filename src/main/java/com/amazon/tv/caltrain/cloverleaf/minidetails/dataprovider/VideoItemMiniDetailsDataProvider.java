/*
 * Supplies the text, accessibility descriptions and badge lists for a video item's mini-details
 * scene. Setters store a value and call notifyDataChanged with a data key such as "runtime" or
 * "contentBadges". The scene then pulls content for that key through getTextSpan (visible text),
 * getDescription (accessibility text) or getBadges (badge lists), each a switch over the same key
 * names, with unknown keys passed to MiniDetailsDataProvider. clearData resets numeric fields to
 * -1, which the getters treat as absent and render as an empty string.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoItemMiniDetailsScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.cloverleaf.R;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.BadgeUtils;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Minidetails for Video Item.
 */
public class VideoItemMiniDetailsDataProvider extends MiniDetailsDataProvider {
    /**
     * Used by the setDescription override, so a plain description gets two lines unless
     * setVariableLineDescription is called with another count.
     */
    private static final DescriptionLineCount DEFAULT_DESCRIPTION_LINE_COUNT = DescriptionLineCount.TWO;

    /**
     * Each constant carries a string value exposed through getValue; the mEntitlementBadgeType
     * field of this type is only reset in clearData.
     */
    public static enum EntitlementBadgeType {
        BADGE_TYPE_UNENTITLED("unentitled"),
        BADGE_TYPE_ENTITLED_GREEN("entitled_green"),
        BADGE_TYPE_ENTITLED_PINK("entitled_pink");

        private final String mValue;

        EntitlementBadgeType(final String value)
        {
            this.mValue = value;
        }

        public String getValue() { return mValue; }
    }

    /**
     * The wrapped integer reaches the scene as text through getDescriptionLineCount under the
     * "descriptionLineCount" key, for example TWO becomes "2".
     */
    public static enum DescriptionLineCount
    {
        ZERO(0), ONE(1), TWO(2);

        private final Integer mValue;

        DescriptionLineCount(final Integer value)
        {
            mValue = value;
        }

        public Integer getValue() { return mValue; }
    }


    private CharSequence mEntitlementText;
    /**
     * Null or -1 means no rating; after clearData this is -1 rather than null.
     */
    private Integer mAmazonRating;
    private Integer mAmazonRatingCount;
    private String mImdbRating;
    private VideoItemContentRating mContentRating;
    private EntitlementBadgeType mEntitlementBadgeType;
    private DescriptionLineCount mDescriptionLineCount;
    private boolean mHasXrayData;
    private boolean mHasSubtitles;
    private boolean mHasSignedLanguage;
    private boolean mHasUHDSupport;
    private boolean mHasDolbyVisionSupport;
    private boolean mIsAudioDescribed;
    private Date mReleaseDate;
    /**
     * -1 means no year; getReleaseYear then yields an empty string unless the generic text is set.
     */
    private int mReleaseYear;
    /**
     * When non-empty, this replaces the numeric year in both the visible text and the description
     * for "releaseYear".
     */
    private String mGenericTextInLieuOfReleaseYear;
    /**
     * mRuntime takes precedence in getRuntime; mRuntimeSecs is only used when mRuntime is -1.
     */
    private int mRuntime;
    private int mRuntimeSecs;
    private String mDisplayLeftStarBadge;
    private String mDisplayRightStarBadge;
    private String mCompactImdbRatingCount;
    private String mImdbRatingCount;
    /**
     * Changes the Amazon rating string into a "white_" prefixed form, so it shares the
     * "amazonRating" key.
     */
    private boolean mShouldUseWhiteStar;
    /**
     * Raw list handed to UIUtils to build the genre badge; setting it sends no change
     * notification.
     */
    private List mGenreList;

    public VideoItemMiniDetailsDataProvider(final Context context, final ImageLoader imageLoader, final Observable observer) {
        // Builds the view from the generated VideoItemMiniDetailsScene for this context, then
        // defers to the constructor that takes an explicit SceneView.
        this(context, VideoItemMiniDetailsScene.FromContext(context).getView(), imageLoader, observer);
    }

    public VideoItemMiniDetailsDataProvider(final Context context, final SceneView sceneView, final ImageLoader imageLoader, final Observable observer) {
        super(context, sceneView, imageLoader, observer);
    }

    @Override
    public void setDescription(String description) {
        // Routes through setVariableLineDescription so the line count is stored and announced
        // along with the text.
        setVariableLineDescription(description, DEFAULT_DESCRIPTION_LINE_COUNT);
    }

    /**
     * Example: rating 4 with the white star flag gives "white_4", without it "4"; null or -1 gives
     * "".
     */
    protected String getAmazonRating() {
        String rating = "";
        if (mAmazonRating != null && mAmazonRating != -1) {
            if(mShouldUseWhiteStar){
                rating =  "white" + "_" + mAmazonRating;
            }else {
                rating = String.valueOf(mAmazonRating);
            }
        }
        return rating;
    }

    public void setAmazonRating(final Integer rating) {
        mAmazonRating = rating;
        // Only the "amazonRating" key is announced, although the "amazonRatingCount" description
        // also reads this value.
        notifyDataChanged("amazonRating");
    }

    public void setShouldUseWhiteStar(final boolean value) {
        mShouldUseWhiteStar = value;
        // Same key as setAmazonRating because getAmazonRating's output depends on both fields.
        notifyDataChanged("amazonRating");
    }

    protected CharSequence getEntitlementText() {
        // TextUtils.isEmpty covers both null and zero length, so callers never receive null.
        if (!TextUtils.isEmpty(mEntitlementText)) {
            return mEntitlementText;
        }
        return "";
    }

    public void setEntitlementText(final CharSequence mEntitlementText) {
        this.mEntitlementText = mEntitlementText;
        notifyDataChanged("entitlementStatus");
    }

    /**
     * Get the number of lines for the description
     *
     * @return The number of lines
     */
    protected String getDescriptionLineCount() {
        // Null after clearData or before any description is set, which yields "" instead of a
        // number.
        return (mDescriptionLineCount != null ? String.valueOf(mDescriptionLineCount.getValue()) : "");
    }

    /**
     * Set the Amazon rating count of the item
     *
     * @param ratingCount The Amazon rating count to set
     */
    public void setAmazonRatingCount(final Integer ratingCount) {
        mAmazonRatingCount = ratingCount;
        notifyDataChanged("amazonRatingCount");
    }

    protected String getAmazonRatingCount() {
        String amazonRatingCount = "";
        // A null or -1 count yields ""; otherwise the count is inserted into the
        // mini_detail_amazon_rating format string.
        if (mAmazonRatingCount != null && mAmazonRatingCount != -1) {
            amazonRatingCount =
                    String.format(getContext().getString(R.string.mini_detail_amazon_rating), mAmazonRatingCount);
        }
        return amazonRatingCount;
    }

    protected String getImdbRating() {
        String imdbRating = "";
        // Null or empty rating gives ""; otherwise the raw rating string is inserted into the
        // mini_detail_imdb_rating format.
        if (!TextUtils.isEmpty(mImdbRating)) {
            imdbRating = String.format(getContext().getString(R.string.mini_detail_imdb_rating), mImdbRating);
        }
        return imdbRating;
    }

    public VideoItemContentRating getContentRating() {
        return mContentRating;
    }

    /**
     * Set the Imdb rating of the item
     *
     * @param rating The Imdb rating to set
     */
    public void setImdbRating(final String rating) {
        mImdbRating = rating;
        notifyDataChanged("imdbRating");
    }

    /**
     * Sets the badge values
     *
     * @param contentRating      The content rating to set
     * @param hasXrayData        Whether the video has X-Ray data
     * @param hasSubtitles       Whether the video has subtitles
     * @param hasUHDSupport      Whether the video has UHD support
     */
    public void setContentBadgeValues(final VideoItemContentRating contentRating, final boolean hasXrayData,
                                      final boolean hasSubtitles, final boolean hasUHDSupport) {
        // Delegates with audio description and signed language both set to false, so calling this
        // overload clears any earlier values for those two flags.
        setContentBadgeValues(contentRating, hasXrayData, hasSubtitles, hasUHDSupport, false, false);
    }

    /**
     * Sets the badge values.
     *
     * @param contentRating       The content rating to set
     * @param hasXrayData         Whether the video has X-Ray data
     * @param hasSubtitles        Whether the video has subtitles
     * @param hasUHDSupport       Whether the video has UHD support
     * @param isAudioDescribed    Whether the video has audio descriptions
     * @param hasSignedLanguage   Whether the video has signed language
     */
    public void setContentBadgeValues(final VideoItemContentRating contentRating, final boolean hasXrayData,
                                      final boolean hasSubtitles, final boolean hasUHDSupport,
                                      final boolean isAudioDescribed, final boolean hasSignedLanguage) {
        mContentRating = contentRating;
        mHasXrayData = hasXrayData;
        mHasSubtitles = hasSubtitles;
        mHasUHDSupport = hasUHDSupport;
        mIsAudioDescribed = isAudioDescribed;
        mHasSignedLanguage = hasSignedLanguage;
        // Two keys are announced because the badge list and the "true"/"false" flag in
        // hasContentBadges both derive from these fields.
        notifyDataChanged("contentBadges");
        notifyDataChanged("hasContentBadges");
    }

    /**
     * Kept apart from setContentBadgeValues, which does not touch this flag, so the Dolby Vision
     * value survives calls to either overload.
     */
    public void setHasDolbyVisionSupport(final boolean hasDolbyVisionSupport) {
        mHasDolbyVisionSupport = hasDolbyVisionSupport;
        notifyDataChanged("contentBadges");
        notifyDataChanged("hasContentBadges");
    }

    public boolean getHasXrayData() {
        return mHasXrayData;
    }

    public boolean getHasSubtitles() {
        return mHasSubtitles;
    }

    public boolean isAudioDescribed() {
        return mIsAudioDescribed;
    }

    public boolean hasSignedLanguage() {
        return mHasSignedLanguage;
    }

    public boolean getHasUHDSupport() {
        return mHasUHDSupport;
    }

    public boolean getHasDolbyVisionSupport() {
        return mHasDolbyVisionSupport;
    }

    public void setReleaseYear(final int year) {
        mReleaseYear = year;
        notifyDataChanged("releaseYear");
    }

    public void setRuntime(final int runtime) {
        mRuntime = runtime;
        notifyDataChanged("runtime");
    }

    /**
     * Shares the "runtime" key with setRuntime; this value is displayed only while mRuntime is -1.
     */
    public void setRuntimeSecs(final int runtimeSecs) {
        mRuntimeSecs = runtimeSecs;
        notifyDataChanged("runtime");
    }

    public void setDisplayRightStarBadge(final String rightStarBadge) {
        mDisplayRightStarBadge = rightStarBadge;
        notifyDataChanged("displayRightStarBadge");
    }

    public void setCompactImdbRatingCount(final String imdbRatingCount) {
        // Drives the visible "imdbRatingCount" text, while setImdbRatingCount below feeds only its
        // accessibility description.
        mCompactImdbRatingCount = imdbRatingCount;
        notifyDataChanged("imdbRatingCount");
    }

    public void setImdbRatingCount(final String imdbRatingCount) {
        // Sends no notification; the value is only read when the scene asks getDescription for
        // "imdbRatingCount".
        mImdbRatingCount = imdbRatingCount;
    }

    public void setEpisodeAndSeasonNumber(final int episodeNumber, final int seasonNumber) {
        // The header becomes empty when either number is -1.
        this.setDescriptionHeader(this.getEpisodeNumberDetails(episodeNumber, seasonNumber));
    }

    public void setSeasonNumber(final int number) {
        // Non-positive numbers, including 0 and -1, give an empty header.
        this.setDescriptionHeader(getSeasonNumber(number));
    }

    private String getEpisodeNumberDetails(final int episodeNumber, final int seasonNumber) {
        String availabilityInfo = "";

        // Both numbers must differ from -1; zero passes, so season 0 episode 0 still formats the
        // season and episode string.
        if (seasonNumber != -1 && episodeNumber != -1) {
            availabilityInfo = getContext().getString(
                    com.amazon.tv.caltrain.cloverleaf.R.string.mini_detail_tv_season_episode_constant, seasonNumber,
                    episodeNumber);
        }
        return availabilityInfo;
    }

    private String getSeasonNumber(final int number) {
        String seasonNumber =
                number > 0 ? getContext().getString(R.string.mini_detail_season_constant, number) : "";
        return seasonNumber;
    }


    protected String getRelease() {
        // The "release" key currently renders the same text as "releaseYear".
        return getReleaseYear();
    }

    /**
     * Formatted through UIUtils.getLocalDateString; clearData sets the date back to null.
     */
    protected CharSequence getReleaseDate() { return UIUtils.getLocalDateString(mReleaseDate); }

    protected String getReleaseYear() {

        // Generic text wins only when non-null and non-empty; clearData sets it to "", which lets
        // the numeric year show again.
        if(mGenericTextInLieuOfReleaseYear != null && mGenericTextInLieuOfReleaseYear.equals("") == false) {
            return mGenericTextInLieuOfReleaseYear;
        }

        return mReleaseYear != -1 ? String.valueOf(mReleaseYear) : "";
    }

    protected String getRuntime() {

        // Both branches build into a fresh StringBuilder through UIUtils.getDurationString; the
        // seconds branch passes an extra false argument.
        if (mRuntime != -1) {
            StringBuilder builder = new StringBuilder();
            UIUtils.getDurationString(builder, mRuntime, getContext());

            return builder.toString();
        }else if (mRuntimeSecs != -1) {
            StringBuilder builder = new StringBuilder();
            UIUtils.getDurationString(builder, mRuntimeSecs, getContext(), false);
            return builder.toString();
        }

        return "";
    }

    private String getDisplayLeftStarBadge(){
        if (!TextUtils.isEmpty(mDisplayLeftStarBadge)) {
            return mDisplayLeftStarBadge;
        }
        return "";
    }

    private String getDisplayRightStarBadge(){
        if (!TextUtils.isEmpty(mDisplayRightStarBadge)) {
            return mDisplayRightStarBadge;
        }
        return "";
    }

    private String getCompactImdbRatingCount(){
        if (!TextUtils.isEmpty(mCompactImdbRatingCount)) {
            return mCompactImdbRatingCount;
        }
        return "";
    }

    private List buildContentBadges() {
        // Badge order is fixed: content rating, X-Ray, closed captions, audio description, sign
        // language, UHD, Dolby Vision, then genres; each badge pairs a drawable with an
        // accessibility string.
        final List badges = new ArrayList<BadgeController.IBadge>();
        final VideoItemContentRating contentRating = getContentRating();

        if (contentRating != null) {
            // BadgeUtils may return null for a rating, in which case no rating badge is added.
            BadgeController.IBadge ratingBadge = BadgeUtils.getRatingBadge(getContext(), contentRating);

            if (ratingBadge != null) {
                badges.add(ratingBadge);
            }
        }

        if (getHasXrayData()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_xray, getContext().getString(R.string.a11y_xray)));
        }

        if (getHasSubtitles()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_cc, getContext().getString(R.string.a11y_closed_captioned)));
        }

        if (isAudioDescribed()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_audio_description, getContext().getString(R.string.a11y_audio_described)));
        }

        if (hasSignedLanguage()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_sign_language, getContext().getString(R.string.a11y_signed_language)));
        }

        if (getHasUHDSupport()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_uhd, getContext().getString(R.string.a11y_uhd)));
        }

        if (getHasDolbyVisionSupport()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_dv, getContext().getString(R.string.a11y_dv)));
        }

        // Genres are added only for a non-empty list; the genre list does not figure in
        // hasContentBadgesAsBoolean.
        if(mGenreList != null && mGenreList.isEmpty() == false){

            BadgeController.LayoutBadge genreBadge = getGenreBadge(mGenreList, getContext());
            if (genreBadge != null) {
                badges.add(genreBadge);
            }
        }

        return badges;
    }

    /**
     * Generate a genre badge based on the genre list.
     * @param genreList     List of genres
     * @param context       Context
     * @return              Genre badge.
     */
    private BadgeController.LayoutBadge getGenreBadge(final List genreList, final Context context) {

        // Builds display text and a spoken description from the same list, then wraps a newly
        // created text view in a LayoutBadge, so each rebuild makes a new view.
        String genreString = UIUtils.createStringFromGenres(context, genreList, true);
        String genreContentDescription = UIUtils.createGenreDescription(context, genreList);

        View genreTextView = UIUtils.getGenreTextView(genreString, context);
        return new BadgeController.LayoutBadge(genreTextView, genreContentDescription);
    }

    private List buildEntitlementStatusBadge() {
        final List entitlementBadge = new ArrayList<BadgeController.IBadge>();

        // getEntitlementText returns "" rather than null, so this check always passes and
        // BadgeUtils decides whether a badge results.
        final CharSequence entitlementText = getEntitlementText();
        if (entitlementText != null) {
            BadgeController.IBadge badge = BadgeUtils.getEntitlementStatusBadge(getContext(), entitlementText);

            if (badge != null) {
                entitlementBadge.add(badge);
            }
        }
        return entitlementBadge;
    }

    @Override
    public List getBadges(final String key, int[] paths) {

        // Keys other than the two handled below return this empty list rather than null.
        List<BadgeController.IBadge> result = new ArrayList<>();

        switch (key) {
            case "contentBadges":
                result = buildContentBadges();
                break;
            case "entitlementStatus":
                result = buildEntitlementStatusBadge();
                break;
        }

        return result;
    }

    protected boolean hasContentBadgesAsBoolean() {
        // True when any single content badge source is set, for example only subtitles.
        return getContentRating() != null || getHasXrayData() || getHasSubtitles() || isAudioDescribed() ||
                hasSignedLanguage() || getHasUHDSupport() || getHasDolbyVisionSupport();
    }

    public String hasContentBadges() {
        // The scene receives the flag as the text "true" or "false" under the "hasContentBadges"
        // key.
        return Boolean.toString(hasContentBadgesAsBoolean());
    }

    /*
    Sets genreList value
     */
    public void setGenreList(final List genreList){
        // Without a notification here, the new genres appear on the next rebuild of
        // "contentBadges", for example after setContentBadgeValues.
        this.mGenreList = genreList;
    }

    public void setGenericTextInLieuOfReleaseYear(final String genericTextInLieuOfReleaseYear) {
        // Announced under "releaseYear" because getReleaseYear prefers this text over the number.
        this.mGenericTextInLieuOfReleaseYear = genericTextInLieuOfReleaseYear;
        notifyDataChanged("releaseYear");
    }

    /**
     * Finds the correct {@link CharSequence} for each of the given data names.
     * @param dataName The name of the data to retrieve
     * @param paths
     * @param node
     * @return the correct {@link CharSequence} for the given data name
     */
    @Override
    public CharSequence getDescription(final String dataName, final int[] paths, final Node node) {
        final CharSequence description;
        switch (dataName) {
            // Uses the full rating count, while the visible text for this key uses the compact
            // count.
            case "imdbRatingCount":
                description = UIUtils.getImdbRatingCountContentDescription(mImdbRatingCount, getContext(), "");
                break;
            case "imdbRating":
                description = UIUtils.getIMBDRatingContentDescription(mImdbRating, getContext(), "");
                break;
            case "releaseYear":
                description = getReleaseYear();
                break;
            case "runtime":
                // Built from mRuntime only; mRuntimeSecs does not feed this description.
                description = UIUtils.getRuntimeContentDescription(mRuntime, getContext());
                break;
            case "amazonRatingCount":
                // Combines the rating and the count into one description, with "" passed as the
                // last argument.
                description = UIUtils.getAmazonRatingContentDescription(mAmazonRating, mAmazonRatingCount, getContext(), "");
                break;
            default:
                description = super.getDescription(dataName, paths, node);
                break;
        }

        return description;
    }

    /**
     * Finds the correct {@link CharSequence} for each of the given data names.
     *
     * @param dataName   The name of the data to retrieve
     * @param paths
     * @param targetNode
     * @return the correct {@link CharSequence} for the given data name
     */
    @Override
    public CharSequence getTextSpan(final String dataName, final int[] paths, final Node targetNode) {

        // A null key throws here, before the switch is reached.
        Validate.notNull(dataName, "Cannot get text when data name is null");

        final CharSequence textSpan;
        switch (dataName) {
            case "amazonRatingCount":
                textSpan = getAmazonRatingCount();
                break;
            case "imdbRating":
                textSpan = getImdbRating();
                break;
            case "amazonRating":
                textSpan = getAmazonRating();
                break;
            case "descriptionLineCount":
                textSpan = getDescriptionLineCount();
                break;
            case "hasContentBadges":
                textSpan = hasContentBadges();
                break;
            case "releaseYear":
                textSpan = getReleaseYear();
                break;
            case "releaseDate":
                textSpan = getReleaseDate();
                break;
            case "runtime":
                textSpan = getRuntime();
                break;
            case "release":
                textSpan = getRelease();
                break;
            case "displayLeftStarBadge":
                textSpan = getDisplayLeftStarBadge();
                break;
            case "displayRightStarBadge":
                textSpan = getDisplayRightStarBadge();
                break;
            case "imdbRatingCount":
                // The "imdbRatingCount" key shows the compact count string, not mImdbRatingCount.
                textSpan = getCompactImdbRatingCount();
                break;
            default:
                // Keys not handled here, such as the description text, fall through to
                // MiniDetailsDataProvider.
                textSpan = super.getTextSpan(dataName, paths, targetNode);
                break;
        }
        return textSpan;
    }

    /**
     * Clear all data for dataProvider.
     */
    @Override
    public void clearData() {
        // Numeric fields go back to -1, the value every getter treats as absent; the superclass is
        // cleared last, after these fields are reset.
        mAmazonRating = mAmazonRatingCount = -1;
        mImdbRating = "";
        mEntitlementText = "";
        mContentRating = null;
        mReleaseDate = null;
        mDescriptionLineCount = null;
        mEntitlementBadgeType = null;
        mReleaseYear = -1;
        // An empty string, not null, which getReleaseYear also treats as unset.
        mGenericTextInLieuOfReleaseYear = "";
        mRuntime = -1;
        mRuntimeSecs = -1;
        mHasXrayData = false;
        mHasSubtitles = false;
        mIsAudioDescribed = false;
        mHasSignedLanguage = false;
        mHasUHDSupport = false;
        mHasDolbyVisionSupport = false;
        mShouldUseWhiteStar = false;
        mGenreList = null;
        mDisplayLeftStarBadge = null;
        mDisplayRightStarBadge = null;
        mCompactImdbRatingCount = null;
        mImdbRatingCount = null;

        super.clearData();
    }


    /**
     * The line count is stored before super.setDescription and announced after it, so the scene
     * reads the new count with the new text.
     */
    public void setVariableLineDescription(final String description, final DescriptionLineCount lineCount) {
        mDescriptionLineCount = lineCount;
        super.setDescription(description);
        notifyDataChanged("descriptionLineCount");
    }
}
