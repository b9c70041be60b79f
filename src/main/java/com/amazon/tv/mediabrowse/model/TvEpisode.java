/*
 * Models a TV episode as a video item with season and series data, and converts it to and from
 * JSON and Android parcels. The private constructor is the one place an instance is built. It
 * hands the inherited values to VideoItem and stores the episode values, passing the season ref,
 * series ref, season-relative number and season number through checkRequired. The nested
 * Serializer writes every field as one flat JSON object under fixed names, and the Deserializer
 * reads those names back through a name-to-index table and a switch before calling the
 * constructor. writeToParcel and CREATOR do the same for parcels, so their write and read orders
 * must match field for field.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * TV Episode model
 *
 */
public class TvEpisode extends VideoItem {

    /**
     * Type tag that the Deserializer compares with the type value it reads first from JSON. A
     * different tag is only logged, and the object is still built with the tag that was read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.tvepisode@1";

    static final String PROP_SEASON_REF = "seasonRef";
    static final String PROP_SERIES_REF = "seriesRef";
    static final String PROP_EP_NUM_IN_SERIES = "episodeNumberInSeries";
    static final String PROP_EP_NUM_IN_SEASON = "episodeNumberInSeason";
    static final String PROP_SEASON_NUMBER = "seasonNumber";
    static final String PROP_EPISODE_IMAGE = "episodeImage";

    /**
     * All episode fields are final and set once in the constructor. Parcel and JSON copies are new
     * instances built through that same constructor.
     */
    private final String mSeasonRef;
    private final String mSeriesRef;
    /**
     * Not validated in the constructor. When the JSON has no integer value for it, the
     * Deserializer passes its default of -1 and that value is stored as is.
     */
    private final int mEpisodeNumberInSeries;
    private final int mEpisodeNumberInSeason;
    private final int mSeasonNumber;
    /**
     * A second image kept apart from the inherited qualified image. It may be null when JSON or
     * the parcel carried none.
     */
    private final QualifiedImage mEpisodeImage;

    /**
     * Creates a {@link TvEpisode}
     *
     * @param type the type of {@link TvEpisode}
     * @param text plain text to be rendered for the {@link TvEpisode}
     * @param ref a navigation URI for the {@link TvEpisode}
     * @param ttl the caching ttl for the item
     * @param expirationTime the expiration time for the document
     * @param description the item description
     * @param imageUrl a URL for the item image
     * @param qualifiedImage the {@link QualifiedImage} for the item
     * @param availableOn the services the item is available on
     * @param additionalContent the additional content available with the item
     * @param amazonRating the amazon star rating
     * @param amazonRatingCount the number of total ratings
     * @param reviewsRef the navigation URI to lazy load reviews
     * @param runtime the runtime of the item
     * @param subtitle the title displayed below the item tile
     * @param similarRef the navigation URI to lazy load similar items
     * @param viewingOptionsRef the navigation URI for viewing options
     * @param contributorsRef the navigation URI for contributors
     * @param topActors the top actors from the item
     * @param topDirectors the top directors from the item
     * @param contentRating the content rating for the item
     * @param studio the studio that produced the item
     * @param genreList a list of genres for the {@link TvEpisode}
     * @param releaseDate the date the {@link TvEpisode} was released
     * @param releaseYear the year the {@link TvEpisode} was released
     * @param longDescription a detailed description and plot summary for the
     *            {@link TvEpisode}
     * @param imdbRating the IMDB rating
     * @param backgroundImageUrl the image to show in the background for the
     *            {@link TvEpisode}
     * @param seasonRef a navigation URI for the season of this episode
     * @param seriesRef a navigation URI for the series of this episode
     * @param episodeNumberInSeries the episode number within the entire series
     * @param episodeNumberInSeason the episode number in the season
     * @param seasonNumber the season number
     * @param nextUpRef a reference to the next episode
     * @param episodeImage the image for the episode
     */
    @JsonCreator
    private TvEpisode(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("description") String description,
            @JsonProperty("image") String imageUrl,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("availableOn") List<AvailableOn> availableOn,
            @JsonProperty("additionalContent") List<AdditionalContent> additionalContent,
            @JsonProperty("amazonRating") int amazonRating,
            @JsonProperty("amazonRatingCount") int amazonRatingCount,
            @JsonProperty("rvwRef") String reviewsRef,
            @JsonProperty("runtime") int runtime,
            @JsonProperty("subtitle") String subtitle,
            @JsonProperty("simRef") String similarRef,
            @JsonProperty("vORef") String viewingOptionsRef,
            @JsonProperty("contributors") String contributorsRef,
            @JsonProperty("topActors") List<String> topActors,
            @JsonProperty("topDirectors") List<String> topDirectors,
            @JsonProperty("contentRating") ContentRating contentRating,
            @JsonProperty("studio") String studio,
            @JsonProperty("genreList") List<String> genreList,
            @JsonProperty("releaseDate") String releaseDate,
            @JsonProperty("releaseYear") int releaseYear,
            @JsonProperty("longDescription") String longDescription,
            @JsonProperty("imdbRating") String imdbRating,
            @JsonProperty("backgroundImage") String backgroundImageUrl,
            @JsonProperty(PROP_SEASON_REF) String seasonRef,
            @JsonProperty(PROP_SERIES_REF) String seriesRef,
            @JsonProperty(PROP_EP_NUM_IN_SERIES) int episodeNumberInSeries,
            @JsonProperty(PROP_EP_NUM_IN_SEASON) int episodeNumberInSeason,
            @JsonProperty(PROP_SEASON_NUMBER) int seasonNumber,
            @JsonProperty("smartlistItemId") String smartlistItemId,
            @JsonProperty("nURef") String nextUpRef,
            @JsonProperty(PROP_EPISODE_IMAGE) QualifiedImage episodeImage,
            @JsonProperty("csId") String csId,
            @JsonProperty("csIdSource") String csSource,
            @JsonProperty("aivSdkId") String aivSdkId) {
        // Every parameter except the five episode-specific ones is handed to VideoItem in the
        // constructor's own order. The episode values are kept here, after super has finished.
        super(type, text, ref, ttl, expirationTime, description, imageUrl,
                qualifiedImage, availableOn, additionalContent, amazonRating,
                amazonRatingCount, reviewsRef, runtime, subtitle, similarRef,
                viewingOptionsRef, contributorsRef, topActors, topDirectors,
                contentRating, studio, genreList, releaseDate, releaseYear,
                longDescription, imdbRating, backgroundImageUrl,
                smartlistItemId, nextUpRef, csId, csSource, aivSdkId);
        // The two references and the two season numbers below go through checkRequired together
        // with their property name, and the returned value is what gets stored. The series-wide
        // episode number and the episode image skip this step, so an absent series number stays
        // -1.
        mSeasonRef = checkRequired(seasonRef, PROP_SEASON_REF);
        mSeriesRef = checkRequired(seriesRef, PROP_SERIES_REF);
        mEpisodeNumberInSeries = episodeNumberInSeries;
        mEpisodeNumberInSeason = checkRequired(episodeNumberInSeason, PROP_EP_NUM_IN_SEASON);
        mSeasonNumber = checkRequired(seasonNumber, PROP_SEASON_NUMBER);
        mEpisodeImage = episodeImage;
    }

    /**
     * Annotated with the same property name as the constructor parameter, so Jackson links the
     * getter and the creator parameter to one JSON key.
     */
    @JsonProperty(PROP_SEASON_REF)
    public String getSeasonRef() {
        return mSeasonRef;
    }

    @JsonProperty(PROP_SERIES_REF)
    public String getSeriesRef() {
        return mSeriesRef;
    }
    
    /**
     * Returns -1 when the instance came from JSON that lacked this field or held a non-integer
     * value, because the Deserializer defaults it to -1 and nothing checks it.
     */
    public int getEpisodeNumberInSeries() {
        return mEpisodeNumberInSeries;
    }

    /**
     * Holds whatever checkRequired returned for the parsed value, so callers get the checked value
     * and never the raw input.
     */
    public int getEpisodeNumberInSeason() {
        return mEpisodeNumberInSeason;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    /**
     * May be null; callers should test it before use rather than assume an image is present.
     */
    public QualifiedImage getEpisodeImage() {
        return mEpisodeImage;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "@TvEpisode %1$s:s%2$de%3$d", getTitle(),
                getSeasonNumber(), getEpisodeNumberInSeason());
    }

    /**
     * The write order follows the constructor's parameter order, which CREATOR reads back by
     * position. That is why the five episode fields sit between the background image and
     * smartlistItemId, not at the end. A new field needs a write here and a read in CREATOR at the
     * same spot, or every later value is read into the wrong parameter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
        // Read back in CREATOR with readParcelable using QualifiedImage's class loader. The same
        // pairing is used for the episode image further down.
        dest.writeParcelable(mQualifiedImage, flags);
        // Typed lists are written with writeTypedList and rebuilt in CREATOR with
        // createTypedArrayList and the element type's CREATOR.
        dest.writeTypedList(mAvailableOn);
        dest.writeTypedList(mAdditionalContent);
        dest.writeInt(mAmazonRating);
        dest.writeInt(mAmazonRatingCount);
        dest.writeString(mReviewsRef);
        dest.writeInt(mRuntime);
        dest.writeString(mSubtitle);
        dest.writeString(mSimilarRef);
        dest.writeString(mViewingOptionsRef);
        dest.writeString(mContributorsRef);
        dest.writeStringList(mTopActors);
        dest.writeStringList(mTopDirectors);
        // Written through the SerializationUtils helper, and read back with its readEnumFromParcel
        // counterpart so both sides use the same encoding.
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        dest.writeString(mStudio);
        dest.writeStringList(mGenreList);
        dest.writeString(mReleaseDate);
        dest.writeInt(mReleaseYear);
        dest.writeString(mLongDescription);
        dest.writeString(mImdbRating);
        dest.writeString(mBackgroundImageUrl);
        // Episode-specific values start here, in the same place they take in the constructor's
        // parameter list.
        dest.writeString(mSeasonRef);
        dest.writeString(mSeriesRef);
        dest.writeInt(mEpisodeNumberInSeries);
        dest.writeInt(mEpisodeNumberInSeason);
        dest.writeInt(mSeasonNumber);
        dest.writeString(mSmartlistItemId);
        dest.writeString(mNextUpRef);
        // Uses the same flags that were passed in, just as the inherited qualified image does.
        dest.writeParcelable(mEpisodeImage, flags);
        dest.writeString(mCsId);
        dest.writeString(mCsSource);
        dest.writeString(mAivSdkId);
    }

    /**
     * Serializer for {@link TvEpisode}
     *
     */
    public static class Serializer extends JsonSerializer<TvEpisode> {

        /**
         * Shared instance, created lazily the first time getInstance is called.
         */
        private static Serializer sInstance;

        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes JSON null for a null episode. Otherwise it writes one flat object with a fixed
         * field order. Every name written here must equal a key in the Deserializer's table for a
         * round trip to restore the field.
         */
        @Override
        public void serialize(TvEpisode value, JsonGenerator jgen, SerializerProvider prov)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            // The type field must come first, because Deserializer.deserialize(JsonParser,
            // DeserializationContext) expects the type as the object's first field name and
            // returns null otherwise.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName("text");
            jgen.writeString(value.mText);
            jgen.writeFieldName("ref");
            jgen.writeString(value.mRef);
            jgen.writeFieldName("ttl");
            jgen.writeNumber(value.mTtl);
            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(value.mExpirationTime);
            jgen.writeFieldName("description");
            jgen.writeString(value.mDescription);
            jgen.writeFieldName("image");
            jgen.writeString(value.mImageUrl);
            jgen.writeFieldName("qualifiedImage");
            // The nested image is written by QualifiedImage's own serializer, which writes the
            // value in place after the field name.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, prov);
            jgen.writeFieldName("availableOn");
            // Lists are written as JSON arrays by SerializationUtils.writeArray, which serializes
            // each element with the given serializer. The Deserializer reads them back with
            // readArray and the matching deserializer.
            SerializationUtils.writeArray(
                    value.mAvailableOn, jgen, prov, AvailableOn.Serializer.getInstance());
            jgen.writeFieldName("additionalContent");
            SerializationUtils.writeArray(
                    value.mAdditionalContent, jgen, prov, AdditionalContent.Serializer.getInstance());
            jgen.writeFieldName("amazonRating");
            jgen.writeNumber(value.mAmazonRating);
            jgen.writeFieldName("amazonRatingCount");
            jgen.writeNumber(value.mAmazonRatingCount);
            jgen.writeFieldName("rvwRef");
            jgen.writeString(value.mReviewsRef);
            jgen.writeFieldName("runtime");
            jgen.writeNumber(value.mRuntime);
            jgen.writeFieldName("subtitle");
            jgen.writeString(value.mSubtitle);
            jgen.writeFieldName("simRef");
            jgen.writeString(value.mSimilarRef);
            jgen.writeFieldName("vORef");
            jgen.writeString(value.mViewingOptionsRef);
            jgen.writeFieldName("contributors");
            jgen.writeString(value.mContributorsRef);
            jgen.writeFieldName("topActors");
            SerializationUtils.writeStringArray(value.mTopActors, jgen, prov);
            jgen.writeFieldName("topDirectors");
            SerializationUtils.writeStringArray(value.mTopDirectors, jgen, prov);
            jgen.writeFieldName("contentRating");
            // Written with writeEnum and read back with readEnum against ContentRating.class.
            SerializationUtils.writeEnum(value.mContentRating, jgen, prov);
            jgen.writeFieldName("studio");
            jgen.writeString(value.mStudio);
            jgen.writeFieldName("genreList");
            SerializationUtils.writeStringArray(value.mGenreList, jgen, prov);
            jgen.writeFieldName("releaseDate");
            jgen.writeString(value.mReleaseDate);
            jgen.writeFieldName("releaseYear");
            jgen.writeNumber(value.mReleaseYear);
            jgen.writeFieldName("longDescription");
            jgen.writeString(value.mLongDescription);
            jgen.writeFieldName("imdbRating");
            jgen.writeString(value.mImdbRating);
            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImageUrl);
            // Episode-specific names come from the shared constants, so they stay in step with the
            // constructor annotations and the Deserializer table.
            jgen.writeFieldName(PROP_SEASON_REF);
            jgen.writeString(value.mSeasonRef);
            jgen.writeFieldName(PROP_SERIES_REF);
            jgen.writeString(value.mSeriesRef);
            jgen.writeFieldName(PROP_EP_NUM_IN_SERIES);
            jgen.writeNumber(value.mEpisodeNumberInSeries);
            jgen.writeFieldName(PROP_EP_NUM_IN_SEASON);
            jgen.writeNumber(value.mEpisodeNumberInSeason);
            jgen.writeFieldName(PROP_SEASON_NUMBER);
            jgen.writeNumber(value.mSeasonNumber);
            jgen.writeFieldName("smartlistItemId");
            jgen.writeString(value.mSmartlistItemId);
            jgen.writeFieldName("nURef");
            jgen.writeString(value.mNextUpRef);
            jgen.writeFieldName(PROP_EPISODE_IMAGE);
            // Uses the same serializer as the inherited qualified image, since both fields hold a
            // QualifiedImage.
            QualifiedImage.Serializer.getInstance().serialize(value.mEpisodeImage, jgen, prov);
            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);
            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsSource);
            jgen.writeFieldName("aivSdkId");
            jgen.writeString(value.mAivSdkId);
            // Closes the object that writeStartObject opened. Nothing is written after this point.
            jgen.writeEndObject();
        }
    }

    /**
     * Deserializer for {@link TvEpisode}
     *
     */
    public static class Deserializer extends JsonDeserializer<TvEpisode>
            implements IPolymorphicDeserializer<TvEpisode> {

        /**
         * Each index equals the 1-based position of that property in the constructor's parameter
         * list, from type at 1 to aivSdkId at 39. They are switch case labels, so the values must
         * be distinct compile-time constants. They are listed by name, not by value.
         */
        private static final int PROP_ADDITIONAL_CONTENT_IDX = 10;
        private static final int PROP_AIV_SDK_IDX = 39;
        private static final int PROP_AMAZON_RATING_COUNT_IDX = 12;
        private static final int PROP_AMAZON_RATING_IDX = 11;
        private static final int PROP_AVAILABLE_ON_IDX = 9;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 28;
        private static final int PROP_CONTENT_RATING_IDX = 21;
        private static final int PROP_CONTRIBUTORS_REF_IDX = 18;
        private static final int PROP_CS_ID_IDX = 37;
        private static final int PROP_CS_SOURCE_IDX = 38;
        private static final int PROP_DESCRIPTION_IDX = 6;
        private static final int PROP_EPISODE_IMAGE_IDX = 36;
        private static final int PROP_EP_NUM_IN_SEASON_IDX = 32;
        private static final int PROP_EP_NUM_IN_SERIES_IDX = 31;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_GENRE_LIST_IDX = 23;
        private static final int PROP_IMAGE_IDX = 7;
        private static final int PROP_IMDB_RATING_IDX = 27;
        private static final int PROP_LONG_DESCRIPTION_IDX = 26;
        private static final int PROP_NEXT_UP_REF_IDX = 35;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 8;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_RELEASE_DATE_IDX = 24;
        private static final int PROP_RELEASE_YEAR_IDX = 25;
        private static final int PROP_REVIEWS_REF_IDX = 13;
        private static final int PROP_RUNTIME_IDX = 14;
        private static final int PROP_SEASON_NUMBER_IDX = 33;
        private static final int PROP_SEASON_REF_IDX = 29;
        private static final int PROP_SERIES_REF_IDX = 30;
        private static final int PROP_SIMILAR_REF_IDX = 16;
        private static final int PROP_SMARTLIST_ITEM_ID_IDX = 34;
        private static final int PROP_STUDIO_IDX = 22;
        private static final int PROP_SUBTITLE_IDX = 15;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_TOP_ACTORS_IDX = 19;
        private static final int PROP_TOP_DIRECTORS_IDX = 20;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_VIEWING_OPTIONS_REF_IDX = 17;
        /**
         * Shared instance, created lazily by getInstance.
         */
        private static Deserializer sInstance;
        /**
         * Maps each JSON field name to the index that picks its switch case. It is filled once in
         * the static block below and only read afterwards.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex =
                new HashMap<String, Integer>();

        static {
            // The type is mapped too, so a type field met inside the loop is recognized and not
            // reported as unknown.
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("description", PROP_DESCRIPTION_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("availableOn", PROP_AVAILABLE_ON_IDX);
            sFullFieldToIndex.put("additionalContent", PROP_ADDITIONAL_CONTENT_IDX);
            sFullFieldToIndex.put("amazonRating", PROP_AMAZON_RATING_IDX);
            sFullFieldToIndex.put("amazonRatingCount", PROP_AMAZON_RATING_COUNT_IDX);
            sFullFieldToIndex.put("rvwRef", PROP_REVIEWS_REF_IDX);
            sFullFieldToIndex.put("runtime", PROP_RUNTIME_IDX);
            sFullFieldToIndex.put("subtitle", PROP_SUBTITLE_IDX);
            sFullFieldToIndex.put("simRef", PROP_SIMILAR_REF_IDX);
            sFullFieldToIndex.put("vORef", PROP_VIEWING_OPTIONS_REF_IDX);
            sFullFieldToIndex.put("contributors", PROP_CONTRIBUTORS_REF_IDX);
            sFullFieldToIndex.put("topActors", PROP_TOP_ACTORS_IDX);
            sFullFieldToIndex.put("topDirectors", PROP_TOP_DIRECTORS_IDX);
            sFullFieldToIndex.put("contentRating", PROP_CONTENT_RATING_IDX);
            sFullFieldToIndex.put("studio", PROP_STUDIO_IDX);
            sFullFieldToIndex.put("genreList", PROP_GENRE_LIST_IDX);
            sFullFieldToIndex.put("releaseDate", PROP_RELEASE_DATE_IDX);
            sFullFieldToIndex.put("releaseYear", PROP_RELEASE_YEAR_IDX);
            sFullFieldToIndex.put("longDescription", PROP_LONG_DESCRIPTION_IDX);
            sFullFieldToIndex.put("imdbRating", PROP_IMDB_RATING_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_SEASON_REF, PROP_SEASON_REF_IDX);
            sFullFieldToIndex.put(PROP_SERIES_REF, PROP_SERIES_REF_IDX);
            sFullFieldToIndex.put(PROP_EP_NUM_IN_SERIES, PROP_EP_NUM_IN_SERIES_IDX);
            sFullFieldToIndex.put(PROP_EP_NUM_IN_SEASON, PROP_EP_NUM_IN_SEASON_IDX);
            sFullFieldToIndex.put(PROP_SEASON_NUMBER, PROP_SEASON_NUMBER_IDX);
            sFullFieldToIndex.put("smartlistItemId", PROP_SMARTLIST_ITEM_ID_IDX);
            sFullFieldToIndex.put("nURef", PROP_NEXT_UP_REF_IDX);
            sFullFieldToIndex.put(PROP_EPISODE_IMAGE, PROP_EPISODE_IMAGE_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
            sFullFieldToIndex.put("aivSdkId", PROP_AIV_SDK_IDX);
        }

        /**
         * Creates the instance on the first call and reuses it afterwards.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point for a stream that still holds the type field. The type must be the first
         * field name. Its value is read, the parser is moved to the next field name or END_OBJECT,
         * and the rest is handed to the three-argument overload. Without a leading type the method
         * logs and returns null, leaving the remaining tokens unread.
         */
        @Override
        public TvEpisode deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            TvEpisode ep = null;
            // nextFieldName advances one token and is true only when that token is a field name
            // equal to PROP_TYPE_SER.
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                // A type other than TYPE is logged but not rejected. The value read, which may be
                // null if it was not a JSON string, is still passed on and given to the
                // constructor.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, TvEpisode.class.getSimpleName()
                            + " - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Steps past the type value so the parser rests on the next field name or
                // END_OBJECT, which is the position the overload expects.
                jp.nextToken();
                ep = deserialize(type, jp, ctxt);
            } else {
                // Reached when the first field is not the type or the next token is not a field
                // name at all. The method then returns null.
                Log.e(SerializationUtils.TAG, TvEpisode.class.getSimpleName()
                        + " - Type is required as first parameter.");
            }
            return ep;
        }

        /**
         * Called with the type already read and the parser on the first remaining field name or
         * END_OBJECT. Each local starts at null, or -1 for numbers, and is replaced when its field
         * appears. A repeated field keeps the last value: "seasonNumber":3 followed by
         * "seasonNumber":4 yields 4.
         */
        @Override
        public TvEpisode deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            // -1 marks a number that was absent or not an integer. It is passed to the constructor
            // unchanged.
            int ttl = -1;
            long expTime = -1;
            String description = null;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            List<AvailableOn> availableOnList = null;
            List<AdditionalContent> additionalContentList = null;
            int amazonRating = -1;
            int amazonRatingCount = -1;
            String reviewsRef = null;
            int runtime = -1;
            String subtitle = null;
            String similarRef = null;
            String viewingOptionsRef = null;
            String contributorsRef = null;
            List<String> topActors = null;
            List<String> topDirectors = null;
            ContentRating contentRating = null;
            String studio = null;
            List<String> genreList = null;
            String releaseDate = null;
            int releaseYear = -1;
            String longDescription = null;
            String imdbRating = null;
            String backgroundImageUrl = null;
            String seasonRef = null;
            String seriesRef = null;
            int episodeNumberInSeries = -1;
            int episodeNumberInSeason = -1;
            int seasonNumber = -1;
            String smartlistItemId = null;
            String nextUpRef = null;
            QualifiedImage episodeImage = null;
            String csId = null;
            String csSource = null;
            String aivSdkId = null;
            
            // Runs while the parser sits on a field name. Each branch moves onto the field's
            // value, and the nextToken at the bottom then lands on the next field name or
            // END_OBJECT. So each branch must leave the parser on the last token of the value it
            // read.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                // A null lookup means the name is not in the table, for example a misspelled key.
                Integer index = sFullFieldToIndex.get(field);
                if (index == null) {
                    // The unknown name is reported to the context first, and its value is then
                    // stepped over with skipNext so the loop can go on to the next field name.
                    ctxt.reportUnknownProperty(null, field, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (index) {
                        // The type was passed in as a parameter, so a type field met here assigns
                        // nothing.
                        case PROP_TYPE_IDX:
                            break;
                        case PROP_TEXT_IDX:
                            // nextTextValue moves to the value and returns it only if it is a JSON
                            // string. A null, number or object yields null.
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue returns the default of -1 when the value is not an
                            // integer token. For example, "ttl":"60" as a string gives -1.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            // The long counterpart: a missing or non-integer expirationTime stays
                            // -1.
                            expTime = jp.nextLongValue(-1);
                            break;
                        case PROP_DESCRIPTION_IDX:
                            description = jp.nextTextValue();
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // The nested object is read through SerializationUtils.readObject with
                            // QualifiedImage's deserializer. The episode image further down uses
                            // the same deserializer.
                            qualifiedImage = SerializationUtils.readObject(jp, ctxt,
                                    QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_AVAILABLE_ON_IDX:
                            // JSON arrays are rebuilt as lists by readArray, using the element
                            // deserializer that matches the one used by writeArray in the
                            // Serializer.
                            availableOnList = SerializationUtils.readArray(jp, ctxt,
                                    AvailableOn.Deserializer.getInstance());
                            break;
                        case PROP_ADDITIONAL_CONTENT_IDX:
                            additionalContentList = SerializationUtils.readArray(jp, ctxt,
                                    AdditionalContent.Deserializer.getInstance());
                            break;
                        case PROP_AMAZON_RATING_IDX:
                            amazonRating = jp.nextIntValue(-1);
                            break;
                        case PROP_AMAZON_RATING_COUNT_IDX:
                            amazonRatingCount = jp.nextIntValue(-1);
                            break;
                        case PROP_REVIEWS_REF_IDX:
                            reviewsRef = jp.nextTextValue();
                            break;
                        case PROP_RUNTIME_IDX:
                            runtime = jp.nextIntValue(-1);
                            break;
                        case PROP_SUBTITLE_IDX:
                            subtitle = jp.nextTextValue();
                            break;
                        case PROP_SIMILAR_REF_IDX:
                            similarRef = jp.nextTextValue();
                            break;
                        case PROP_VIEWING_OPTIONS_REF_IDX:
                            viewingOptionsRef = jp.nextTextValue();
                            break;
                        case PROP_CONTRIBUTORS_REF_IDX:
                            contributorsRef = jp.nextTextValue();
                            break;
                        case PROP_TOP_ACTORS_IDX:
                            // String arrays are read with readStringArray, the counterpart of
                            // writeStringArray in the Serializer.
                            topActors = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_TOP_DIRECTORS_IDX:
                            topDirectors = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_CONTENT_RATING_IDX:
                            // Reads the enum with readEnum against ContentRating.class, matching
                            // writeEnum on the writing side.
                            contentRating = SerializationUtils.readEnum(jp, ctxt, ContentRating.class);
                            break;
                        case PROP_STUDIO_IDX:
                            studio = jp.nextTextValue();
                            break;
                        case PROP_GENRE_LIST_IDX:
                            genreList = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_RELEASE_DATE_IDX:
                            releaseDate = jp.nextTextValue();
                            break;
                        case PROP_RELEASE_YEAR_IDX:
                            releaseYear = jp.nextIntValue(-1);
                            break;
                        case PROP_LONG_DESCRIPTION_IDX:
                            longDescription = jp.nextTextValue();
                            break;
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;
                        case PROP_IMDB_RATING_IDX:
                            imdbRating = jp.nextTextValue();
                            break;
                        case PROP_SEASON_REF_IDX:
                            seasonRef = jp.nextTextValue();
                            break;
                        case PROP_SERIES_REF_IDX:
                            seriesRef = jp.nextTextValue();
                            break;
                        case PROP_EP_NUM_IN_SERIES_IDX:
                            // Stays -1 when absent or not an integer, and the constructor stores
                            // it without a check.
                            episodeNumberInSeries = jp.nextIntValue(-1);
                            break;
                        case PROP_EP_NUM_IN_SEASON_IDX:
                            // This value and the season number below go on to the constructor's
                            // checkRequired, including when they are still -1.
                            episodeNumberInSeason = jp.nextIntValue(-1);
                            break;
                        case PROP_SEASON_NUMBER_IDX:
                            seasonNumber = jp.nextIntValue(-1);
                            break;
                        case PROP_SMARTLIST_ITEM_ID_IDX:
                            smartlistItemId = jp.nextTextValue();
                            break;
                        case PROP_NEXT_UP_REF_IDX:
                            nextUpRef = jp.nextTextValue();
                            break;
                        case PROP_EPISODE_IMAGE_IDX:
                            episodeImage = SerializationUtils.readObject(jp, ctxt,
                                    QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;
                        case PROP_AIV_SDK_IDX:
                            aivSdkId = jp.nextTextValue();
                            break;
                        // Every index in the table has its own case, so this is reached only if an
                        // index is added to the table without a matching case.
                        default:
                            break;
                    }
                }
                // Moves past the value just handled, to the next field name or to END_OBJECT.
                jp.nextToken();
            }
            // Anything other than END_OBJECT at this point, such as a stray value or an array end,
            // ends parsing with wrongTokenException.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Arguments are positional and must follow the constructor's parameter order. The
            // episode values then go through the constructor's checkRequired calls, so a payload
            // missing seasonRef is handled there, not in this method.
            return new TvEpisode(type, text, ref, ttl, expTime, description, imageUrl, qualifiedImage,
                    availableOnList, additionalContentList, amazonRating, amazonRatingCount,
                    reviewsRef, runtime, subtitle, similarRef, viewingOptionsRef, contributorsRef,
                    topActors, topDirectors, contentRating, studio, genreList, releaseDate, releaseYear,
                    longDescription, imdbRating, backgroundImageUrl, seasonRef, seriesRef,
                    episodeNumberInSeries, episodeNumberInSeason, seasonNumber, smartlistItemId,
                    nextUpRef, episodeImage, csId, csSource, aivSdkId);
        }
    }

    /**
     * Parcelable Creator
     *
     */
    public static final Parcelable.Creator<TvEpisode> CREATOR = new Parcelable.Creator<TvEpisode>() {
        // Reads values in exactly the order writeToParcel wrote them. Each read fills the
        // constructor parameter at the same position, for example the 8th read is qualifiedImage
        // and the 36th is the episode image.
        @Override
        public TvEpisode createFromParcel(Parcel in) {
            // Parcel data also goes through the private constructor, so the checkRequired calls
            // run again on every unparcel, just as they do for JSON.
            return new TvEpisode(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    in.readString(),
                    in.readString(),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.createTypedArrayList(AvailableOn.CREATOR),
                    in.createTypedArrayList(AdditionalContent.CREATOR),
                    in.readInt(),
                    in.readInt(),
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.createStringArrayList(),
                    in.createStringArrayList(),
                    SerializationUtils.readEnumFromParcel(in, ContentRating.class),
                    in.readString(),
                    in.createStringArrayList(),
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        // Returns an array of the requested size whose slots are all null, as the
        // Parcelable.Creator contract asks.
        @Override
        public TvEpisode[] newArray(int size) {
            return new TvEpisode[size];
        }
    };
}
