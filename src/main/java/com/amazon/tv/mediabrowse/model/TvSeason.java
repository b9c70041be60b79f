/*
 * Models one season of a TV series as a VideoItem. The model adds four season fields: the series
 * reference, the season number, the list of episode references and an optional series title. An
 * instance can be built three ways: by Jackson through the annotated constructor, from an Android
 * Parcel through CREATOR, or by the hand-written Deserializer, which walks parser tokens. All
 * three end in the same private constructor, so its parameter order is the contract they share.
 * Parcel writing and JSON writing each list every field in a fixed order. The Parcel order must
 * match the reads exactly, while the JSON order matters only because "type" must come first.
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

public class TvSeason extends VideoItem {
    /**
     * Versioned type tag. Deserializer.deserialize compares the first JSON field against it and
     * logs a mismatch, but it still continues to build the object.
     */
    public static final String TYPE = "com.amazon.mediabrowse.tvseason@1";

    /**
     * These property names are shared by the constructor annotations, the Serializer and the
     * Deserializer's name map, so a rename here stays consistent across all three.
     */
    static final String PROP_CHILD_EPISODE_REFS = "episodeRefs";
    static final String PROP_SERIES_REF = "seriesRef";
    static final String PROP_SEASON_NUMBER = "seasonNumber";
    static final String PROP_SERIES_TITLE = "seriesTitle";

    /**
     * Episode references as supplied by the constructor. getEpisodeRefs returns this same list
     * object.
     */
    private final List<String> mChildEpisodeRefs;
    private final String mSeriesRef;
    private final int mSeasonNumber;
    // Optional; null when the server sends none.
    private final String mSeriesTitle;

     /**
      * Every construction path comes through here: Jackson matches arguments by the annotated
      * names, but createFromParcel and Deserializer pass them by position. Inserting or reordering
      * a parameter therefore means changing both of those callers in step. The three
      * season-specific parameters sit between backgroundImage and smartlistItemId, and seriesTitle
      * is last.
      */
     @JsonCreator
    private TvSeason(
        @JsonProperty("type") String type,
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
        @JsonProperty(PROP_CHILD_EPISODE_REFS) List<String> childEpisodeRefs,
        @JsonProperty(PROP_SERIES_REF) String seriesRef,
        @JsonProperty(PROP_SEASON_NUMBER) int seasonNumber,
        @JsonProperty("smartlistItemId") String smartlistItemId,
        @JsonProperty("nURef") String nextUpRef,
        @JsonProperty("csId") String csId,
        @JsonProperty("csIdSource") String csSource,
        @JsonProperty("aivSdkId") String aivSdkId,
        @JsonProperty(PROP_SERIES_TITLE) String seriesTitle
    ) {
        // Forwards every argument except the four season fields, in the same relative order. The
        // season parameters are consumed below instead.
        super(type,
            text,
            ref,
            ttl,
            expirationTime,
            description,
            imageUrl,
            qualifiedImage,
            availableOn,
            additionalContent,
            amazonRating,
            amazonRatingCount,
            reviewsRef,
            runtime,
            subtitle,
            similarRef,
            viewingOptionsRef,
            contributorsRef,
            topActors,
            topDirectors,
            contentRating,
            studio,
            genreList,
            releaseDate,
            releaseYear,
            longDescription,
            imdbRating,
            backgroundImageUrl,
            smartlistItemId,
            nextUpRef,
            csId,
            csSource,
            aivSdkId);
        // Only these three values go through checkRequired, each paired with its JSON property
        // name. A season number that was absent from the Deserializer's input arrives here as -1.
        mSeriesRef = checkRequired(seriesRef, PROP_SERIES_REF);
        mSeasonNumber = checkRequired(seasonNumber, PROP_SEASON_NUMBER);
        mChildEpisodeRefs = checkRequired(childEpisodeRefs, PROP_CHILD_EPISODE_REFS);
        // Stored without a check, so a missing title stays null.
        mSeriesTitle = seriesTitle;
    }

    /**
     * Binds this getter to the same "seriesRef" name the constructor reads, so Jackson output and
     * input use one key.
     */
    @JsonProperty(PROP_SERIES_REF)
    public String getSeriesRef() {
        return mSeriesRef;
    }

    public List<String> getEpisodeRefs() {
        return mChildEpisodeRefs;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    /**
     * @return the title of the series this season belongs to, or null
     */
    public String getSeriesTitle() {
        return mSeriesTitle;
    }

    /*
     * Utility methods
     */

    @Override
    public String toString() {
        // The format uses explicit argument indexes, so the title (argument 2) prints before the
        // season number (argument 1). A season 3 titled "Foo" gives "@TvSeason Foo:3". Locale.US
        // keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "@TvSeason %2$s:%1$d",
            getSeasonNumber(), getTitle());
    }

    /*
     * Parcelable implementation
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the read order in CREATOR.createFromParcel value for value,
        // because a Parcel carries no field names. Type is written first, to match the first read
        // there.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);

        dest.writeLong(mExpirationTime);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
        // Nested parcelables are written with the caller's flags. The reader restores this one
        // with QualifiedImage's class loader.
        dest.writeParcelable(mQualifiedImage, flags);
        // Typed lists are paired with createTypedArrayList and the matching CREATOR on the read
        // side.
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
        // The enum goes through SerializationUtils so that readEnumFromParcel can restore it. The
        // two helpers must stay paired.
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        dest.writeString(mStudio);
        dest.writeStringList(mGenreList);
        dest.writeString(mReleaseDate);
        dest.writeInt(mReleaseYear);
        dest.writeString(mLongDescription);
        dest.writeString(mImdbRating);
        dest.writeString(mBackgroundImageUrl);

        // The season fields are written at the same position they occupy in the constructor's
        // parameter list: after backgroundImageUrl and before smartlistItemId.
        dest.writeStringList(mChildEpisodeRefs);
        dest.writeString(mSeriesRef);
        dest.writeInt(mSeasonNumber);
        dest.writeString(mSmartlistItemId);
        dest.writeString(mNextUpRef);
        dest.writeString(mCsId);
        dest.writeString(mCsSource);
        dest.writeString(mAivSdkId);
        // seriesTitle is written last because it is the constructor's last parameter. A null title
        // round-trips as null through writeString and readString.
        dest.writeString(mSeriesTitle);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild TvSeason objects from a Parcel.
     */
    public static final Parcelable.Creator<TvSeason> CREATOR = new Parcelable.Creator<TvSeason>() {
        @Override
        public TvSeason createFromParcel(Parcel src) {
            // Reads the type before any other value. Java evaluates the constructor arguments
            // below left to right, so each later read consumes the next value in writeToParcel's
            // order.
            String type = src.readString();

            // Each read lines up with one constructor parameter. If a read is dropped or its kind
            // changed without a matching change in writeToParcel, every later value shifts. For
            // example, an extra readInt would make seriesRef pick up the bytes meant for
            // seasonNumber.
            return new TvSeason(
                type,
                src.readString(),
                src.readString(),
                src.readInt(),
                src.readLong(),
                src.readString(),
                src.readString(),
                (QualifiedImage) src.readParcelable(QualifiedImage.class.getClassLoader()),
                src.createTypedArrayList(AvailableOn.CREATOR),
                src.createTypedArrayList(AdditionalContent.CREATOR),
                src.readInt(),
                src.readInt(),
                src.readString(),
                src.readInt(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.createStringArrayList(),
                src.createStringArrayList(),
                SerializationUtils.readEnumFromParcel(src, ContentRating.class),
                src.readString(),
                src.createStringArrayList(),
                src.readString(),
                src.readInt(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.createStringArrayList(),
                src.readString(),
                src.readInt(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString());
        }

        @Override
        public TvSeason[] newArray(int size) {
            // Creates an array of the requested size whose slots are all null, as
            // Parcelable.Creator requires.
            return new TvSeason[size];
        }
    };

    /**
     * Writes a TvSeason as one JSON object, using the same field names the Deserializer maps. Its
     * output can therefore be read back by Deserializer.deserialize.
     */
    public static class Serializer extends JsonSerializer<TvSeason> {
        /**
         * Lazily created by getInstance on first use and then reused.
         */
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(TvSeason value, JsonGenerator jgen, SerializerProvider provider) throws IOException {

            // A null season becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
            }
            else {
                // Every field is written unconditionally, so absent values appear with their
                // stored defaults, such as -1 for a missing number.
                jgen.writeStartObject();

                /* Type property */
                jgen.writeFieldName("type");
                // "type" must be the first field written. Deserializer.deserialize refuses an
                // object whose first field is anything else, logs an error and returns null.
                jgen.writeString(value.mType);

                /* Text property */
                jgen.writeFieldName("text");
                jgen.writeString(value.mText);

                /* Ref property */
                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);

                /* TTL property */
                jgen.writeFieldName("ttl");
                jgen.writeNumber(value.mTtl);

                /* ExpirationTime property */
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);

                /* Description property */
                jgen.writeFieldName("description");
                jgen.writeString(value.mDescription);

                /* Image property */
                jgen.writeFieldName("image");
                jgen.writeString(value.mImageUrl);

                /* Qualified Image property */
                jgen.writeFieldName("qualifiedImage");
                // The nested image is written by its own serializer directly into this generator,
                // right after the field name, so it becomes the value of "qualifiedImage".
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

                /* AvailableOn property */
                jgen.writeFieldName("availableOn");
                // Element lists go through SerializationUtils.writeArray with the element type's
                // serializer. The reader uses readArray with the matching deserializer.
                SerializationUtils.writeArray(value.mAvailableOn, jgen, provider,
                    AvailableOn.Serializer.getInstance());

                /* AdditionalContent property */
                jgen.writeFieldName("additionalContent");
                SerializationUtils.writeArray(value.mAdditionalContent, jgen, provider,
                    AdditionalContent.Serializer.getInstance());

                /* Amazon Rating property */
                jgen.writeFieldName("amazonRating");
                jgen.writeNumber(value.mAmazonRating);

                /* Amazon Rating Count property */
                jgen.writeFieldName("amazonRatingCount");
                jgen.writeNumber(value.mAmazonRatingCount);

                /* Reviews Ref property */
                jgen.writeFieldName("rvwRef");
                jgen.writeString(value.mReviewsRef);

                /* Runtime property */
                jgen.writeFieldName("runtime");
                jgen.writeNumber(value.mRuntime);

                /* Subtitle property */
                jgen.writeFieldName("subtitle");
                jgen.writeString(value.mSubtitle);

                /* Similar Ref property */
                jgen.writeFieldName("simRef");
                jgen.writeString(value.mSimilarRef);

                /* ViewingOptions Ref property */
                jgen.writeFieldName("vORef");
                jgen.writeString(value.mViewingOptionsRef);

                /* Contributors Ref property */
                jgen.writeFieldName("contributors");
                jgen.writeString(value.mContributorsRef);

                /* Top Actors property */
                jgen.writeFieldName("topActors");
                SerializationUtils.writeStringArray(value.mTopActors, jgen, provider);

                /* Top Directors property */
                jgen.writeFieldName("topDirectors");
                SerializationUtils.writeStringArray(value.mTopDirectors, jgen, provider);

                /* Content Rating property */
                jgen.writeFieldName("contentRating");
                // Written through SerializationUtils.writeEnum, which pairs with readEnum in the
                // Deserializer.
                SerializationUtils.writeEnum(value.mContentRating, jgen, provider);

                /* Studio property */
                jgen.writeFieldName("studio");
                jgen.writeString(value.mStudio);

                /* Genre List property */
                jgen.writeFieldName("genreList");
                SerializationUtils.writeStringArray(value.mGenreList, jgen, provider);

                /* Release Date property */
                jgen.writeFieldName("releaseDate");
                jgen.writeString(value.mReleaseDate);

                /* Release Year property */
                jgen.writeFieldName("releaseYear");
                jgen.writeNumber(value.mReleaseYear);

                /* Long Description property */
                jgen.writeFieldName("longDescription");
                jgen.writeString(value.mLongDescription);

                /* IMDb Rating property */
                jgen.writeFieldName("imdbRating");
                jgen.writeString(value.mImdbRating);

                /* Background Image property */
                jgen.writeFieldName("backgroundImage");
                jgen.writeString(value.mBackgroundImageUrl);

                /* Child episode refs property */
                jgen.writeFieldName(PROP_CHILD_EPISODE_REFS);
                SerializationUtils.writeStringArray(value.mChildEpisodeRefs, jgen, provider);

                /* Series Ref property */
                jgen.writeFieldName(PROP_SERIES_REF);
                jgen.writeString(value.mSeriesRef);

                /* Season Number property */
                jgen.writeFieldName(PROP_SEASON_NUMBER);
                // Written as a plain number, so a season number of -1 survives a round trip
                // unchanged.
                jgen.writeNumber(value.mSeasonNumber);

                /* SmartlistItemId property */
                jgen.writeFieldName("smartlistItemId");
                jgen.writeString(value.mSmartlistItemId);

                /* Next Up Ref property */
                jgen.writeFieldName("nURef");
                jgen.writeString(value.mNextUpRef);

                /* CS Id property */
                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                /* CS Id Source property */
                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsSource);

                /* AIVSDK Id property */
                jgen.writeFieldName("aivSdkId");
                jgen.writeString(value.mAivSdkId);

                /* Series title property */
                jgen.writeFieldName(PROP_SERIES_TITLE);
                // seriesTitle is written even when it is null, since every field here is emitted.
                jgen.writeString(value.mSeriesTitle);

                // Closes the object opened above. Each writeFieldName in between is followed by
                // exactly one value.
                jgen.writeEndObject();
            }
        }

    }

    /**
     * Reads TvSeason JSON token by token instead of through Jackson's annotation binding. It
     * offers two entry points: one that checks the leading "type" field itself, and one for a
     * caller that has already consumed it.
     */
    public static class Deserializer extends JsonDeserializer<TvSeason> implements
            IPolymorphicDeserializer<TvSeason> {
        private static Deserializer sInstance = null;

        /**
         * These indexes only need to be distinct so the switch can branch on them. They are not
         * array positions.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_DESCRIPTION_IDX = 6;
        private static final int PROP_IMAGE_IDX = 7;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 8;
        private static final int PROP_AVAILABLE_ON_IDX = 9;
        private static final int PROP_ADDITIONAL_CONTENT_IDX = 10;
        private static final int PROP_AMAZON_RATING_IDX = 11;
        private static final int PROP_AMAZON_RATING_COUNT_IDX = 12;
        private static final int PROP_REVIEWS_REF_IDX = 13;
        private static final int PROP_RUNTIME_IDX = 14;
        private static final int PROP_SUBTITLE_IDX = 15;
        private static final int PROP_SIMILAR_REF_IDX = 16;
        private static final int PROP_VIEWING_OPTIONS_REF_IDX = 17;
        private static final int PROP_CONTRIBUTORS_REF_IDX = 18;
        private static final int PROP_TOP_ACTORS_IDX = 19;
        private static final int PROP_TOP_DIRECTORS_IDX = 20;
        private static final int PROP_CONTENT_RATING_IDX = 21;
        private static final int PROP_STUDIO_IDX = 22;
        private static final int PROP_GENRE_LIST_IDX = 23;
        private static final int PROP_RELEASE_DATE_IDX = 24;
        private static final int PROP_RELEASE_YEAR_IDX = 25;
        private static final int PROP_LONG_DESCRIPTION_IDX = 26;
        private static final int PROP_IMDB_RATING_IDX = 27;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 28;

        private static final int PROP_CHILD_EPISODE_REFS_IDX = 29;
        private static final int PROP_SERIES_REF_IDX = 30;
        private static final int PROP_SEASON_NUMBER_IDX = 31;
        private static final int PROP_SMARTLIST_ITEM_ID_IDX = 32;
        private static final int PROP_NEXT_UP_REF_IDX = 33;
        private static final int PROP_CS_ID_IDX = 34;
        private static final int PROP_CS_SOURCE_IDX = 35;
        private static final int PROP_AIV_SDK_IDX = 36;
        private static final int PROP_SERIES_TITLE_IDX = 37;

        /**
         * Maps each JSON field name to its index. Filled once, in the static block below, and only
         * read afterwards.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            // "type" is mapped here, but the switch has no case for it.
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

            sFullFieldToIndex.put(PROP_CHILD_EPISODE_REFS, PROP_CHILD_EPISODE_REFS_IDX);
            sFullFieldToIndex.put(PROP_SERIES_REF, PROP_SERIES_REF_IDX);
            sFullFieldToIndex.put(PROP_SEASON_NUMBER, PROP_SEASON_NUMBER_IDX);
            sFullFieldToIndex.put("smartlistItemId", PROP_SMARTLIST_ITEM_ID_IDX);
            sFullFieldToIndex.put("nURef", PROP_NEXT_UP_REF_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
            sFullFieldToIndex.put("aivSdkId", PROP_AIV_SDK_IDX);
            sFullFieldToIndex.put(PROP_SERIES_TITLE, PROP_SERIES_TITLE_IDX);
        }

        /**
         * Lazily creates the shared instance on first call and then returns it.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public TvSeason deserialize(JsonParser jp, DeserializationContext ctx) throws IOException {
            TvSeason result = null;

            /* Type property */
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                // The first field was not "type", so nothing is parsed and null is returned.
                Log.e(SerializationUtils.TAG, "TvSeason - Type is required as first parameter.");
            } else {
                // Reads the type value. Jackson returns null here when the value is not a JSON
                // string.
                String type = jp.nextTextValue();
                // A mismatched type is only logged. Parsing still goes ahead and the object is
                // built with that type string.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "TvSeason - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Moves from the type value to the next FIELD_NAME or END_OBJECT, which is the
                // position the two-argument overload expects as its current token.
                jp.nextToken();
                // The rest of the object, including the final END_OBJECT check, is handled by the
                // overload below.
                result = deserialize(type, jp, ctx);
            }

            // Null only when "type" was not the first field. Every other failure comes from a
            // thrown IOException.
            return result;
        }

        @Override
        public TvSeason deserialize(String type, JsonParser jp, DeserializationContext ctx) throws IOException {
            String text = null;
            String ref = null;
            // Number fields that are absent from the JSON stay -1, and references stay null. The
            // constructor receives these defaults as they are.
            int ttl = -1;
            long expTime = -1;
            String description = null;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            List<AvailableOn> availableOn = null;
            List<AdditionalContent> additionalContent = null;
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

            List<String> childEpisodeRefs = null;
            String seriesRef = null;
            // An absent season number stays -1 and is then handed to checkRequired in the
            // constructor.
            int seasonNumber = -1;
            String smartlistItemId = null;
            String nextUpRef = null;
            String csId = null;
            String csSource = null;
            String aivSdkId = null;
            String seriesTitle = null;

            // The loop runs only while the parser sits on a field name. Each pass must leave it on
            // the last token of that field's value, so that nextToken at the bottom lands on the
            // next FIELD_NAME or on END_OBJECT.
            JsonToken currentToken = jp.getCurrentToken();
            while (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                // The map lookup turns the field name into an index, so the switch below branches
                // on ints.
                Integer idx = sFullFieldToIndex.get(fieldName);
                if (idx == null) {

                    /* Unknown property: report it to the context, then skip its value */
                    ctx.reportUnknownProperty(null, fieldName, this);
                    // The unknown field's value is skipped, so the parser ends on that value's
                    // last token as the loop requires. The context decides whether an unknown name
                    // counts as an error.
                    SerializationUtils.skipNext(jp, ctx);
                } else {

                    // Every case reads exactly one value, starting from the FIELD_NAME token.
                    switch (idx.intValue()) {

                        /* Text property */
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;

                        /* Ref property */
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;

                        /* TTL property */
                        case PROP_TTL_IDX:
                            // nextIntValue returns the given default when the next token is not an
                            // integer. For example, "ttl": "30" (a string) leaves ttl at -1,
                            // though the token is still consumed.
                            ttl = jp.nextIntValue(-1);
                            break;

                        /* Expiration time property */
                        case PROP_EXP_TIME_IDX:
                            // This uses the same default rule as the ints: a non-integer token
                            // yields -1.
                            expTime = jp.nextLongValue(-1);
                            break;

                        /* Description property */
                        case PROP_DESCRIPTION_IDX:
                            description = jp.nextTextValue();
                            break;

                        /* Image property */
                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;

                        /* Qualified Image property */
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // Nested objects and arrays are read by SerializationUtils helpers.
                            // The loop relies on them to stop on the value's closing token.
                            qualifiedImage = SerializationUtils.readObject(jp, ctx, QualifiedImage.Deserializer
                                .getInstance());
                            break;

                        /* Available On property */
                        case PROP_AVAILABLE_ON_IDX:
                            availableOn = SerializationUtils.readArray(jp, ctx, AvailableOn.Deserializer
                                .getInstance());
                            break;

                        /* Additional Content property */
                        case PROP_ADDITIONAL_CONTENT_IDX:
                            additionalContent = SerializationUtils.readArray(jp, ctx, AdditionalContent.Deserializer
                                .getInstance());
                            break;

                        /* Amazon Rating property */
                        case PROP_AMAZON_RATING_IDX:
                            amazonRating = jp.nextIntValue(-1);
                            break;

                        /* Amazon Rating Count property */
                        case PROP_AMAZON_RATING_COUNT_IDX:
                            amazonRatingCount = jp.nextIntValue(-1);
                            break;

                        /* Reviews Ref property */
                        case PROP_REVIEWS_REF_IDX:
                            reviewsRef = jp.nextTextValue();
                            break;

                        /* Runtime property */
                        case PROP_RUNTIME_IDX:
                            runtime = jp.nextIntValue(-1);
                            break;

                        /* Subtitle property */
                        case PROP_SUBTITLE_IDX:
                            subtitle = jp.nextTextValue();
                            break;

                        /* Similar Ref property */
                        case PROP_SIMILAR_REF_IDX:
                            similarRef = jp.nextTextValue();
                            break;

                        /* Viewing Options Ref property */
                        case PROP_VIEWING_OPTIONS_REF_IDX:
                            viewingOptionsRef = jp.nextTextValue();
                            break;

                        /* Contributors Ref property */
                        case PROP_CONTRIBUTORS_REF_IDX:
                            contributorsRef = jp.nextTextValue();
                            break;

                        /* Top Actors property */
                        case PROP_TOP_ACTORS_IDX:
                            // String arrays share one helper here, for actors, directors, genres
                            // and episode refs alike.
                            topActors = SerializationUtils.readStringArray(jp, ctx);
                            break;

                        /* Top Directors property */
                        case PROP_TOP_DIRECTORS_IDX:
                            topDirectors = SerializationUtils.readStringArray(jp, ctx);
                            break;

                        /* Content Rating property */
                        case PROP_CONTENT_RATING_IDX:
                            // Pairs with SerializationUtils.writeEnum in the Serializer.
                            contentRating = SerializationUtils.readEnum(jp, ctx, ContentRating.class);
                            break;

                        /* Studio property */
                        case PROP_STUDIO_IDX:
                            studio = jp.nextTextValue();
                            break;

                        /* genre List property */
                        case PROP_GENRE_LIST_IDX:
                            genreList = SerializationUtils.readStringArray(jp, ctx);
                            break;

                        /* Release Date property */
                        case PROP_RELEASE_DATE_IDX:
                            releaseDate = jp.nextTextValue();
                            break;

                        /* Release Year property */
                        case PROP_RELEASE_YEAR_IDX:
                            releaseYear = jp.nextIntValue(-1);
                            break;

                        /* Long Description property */
                        case PROP_LONG_DESCRIPTION_IDX:
                            longDescription = jp.nextTextValue();
                            break;

                        /* IMDb Rating property */
                        case PROP_IMDB_RATING_IDX:
                            imdbRating = jp.nextTextValue();
                            break;

                        /* Background Image property */
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;

                        /* Child Episode Refs property */
                        case PROP_CHILD_EPISODE_REFS_IDX:
                            // Episode refs are read with the same helper as the other string
                            // lists. If the field is absent, the list stays null and goes to
                            // checkRequired in the constructor.
                            childEpisodeRefs = SerializationUtils.readStringArray(jp, ctx);
                            break;

                        /* Series Ref property */
                        case PROP_SERIES_REF_IDX:
                            seriesRef = jp.nextTextValue();
                            break;

                        /* Season Number property */
                        case PROP_SEASON_NUMBER_IDX:
                            // Same rule as the other numbers: a non-integer or absent value gives
                            // -1.
                            seasonNumber = jp.nextIntValue(-1);
                            break;

                        /* SmartlistItemId property */
                        case PROP_SMARTLIST_ITEM_ID_IDX:
                            smartlistItemId = jp.nextTextValue();
                            break;

                        /* Next Up Ref property */
                        case PROP_NEXT_UP_REF_IDX:
                            nextUpRef = jp.nextTextValue();
                            break;

                        /* CS Id property */
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;

                        /* CS Id Source property */
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;

                        /* AIVSDK Id property */
                        case PROP_AIV_SDK_IDX:
                            aivSdkId = jp.nextTextValue();
                            break;

                        /* Series title property */
                        case PROP_SERIES_TITLE_IDX:
                            // nextTextValue gives null for a JSON null or a non-string value,
                            // which matches the optional title.
                            seriesTitle = jp.nextTextValue();
                            break;

                        // Mapped indexes that have no case, such as PROP_TYPE_IDX, arrive here
                        // without any value token being read.
                        default:
                            break;

                    }
                }

                /*
                 * Advance to the token we want to process : either END_OBJECT or FIELD_NAME
                 */
                currentToken = jp.nextToken();
            }

            // The loop ended on something other than a field name, so it must be the object's end.
            // Any other token, including running out of input, raises the context's wrong-token
            // exception.
            if (currentToken != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Arguments follow the constructor's parameter order, with the season fields in their
            // positions between backgroundImageUrl and smartlistItemId.
            return new TvSeason(type,
                text,
                ref,
                ttl,
                expTime,
                description,
                imageUrl,
                qualifiedImage,
                availableOn,
                additionalContent,
                amazonRating,
                amazonRatingCount,
                reviewsRef,
                runtime,
                subtitle,
                similarRef,
                viewingOptionsRef,
                contributorsRef,
                topActors,
                topDirectors,
                contentRating,
                studio,
                genreList,
                releaseDate,
                releaseYear,
                longDescription,
                imdbRating,
                backgroundImageUrl,
                childEpisodeRefs,
                seriesRef,
                seasonNumber,
                smartlistItemId,
                nextUpRef,
                csId,
                csSource,
                aivSdkId,
                seriesTitle);
        }

    }
}
