/*
 * Defines the movie media item and the three ways it is converted: to and from an Android Parcel,
 * to JSON through Serializer, and from JSON through Deserializer. All three paths pass the same 33
 * values to or from the private constructor, and the Parcel and JSON paths each depend on a fixed
 * field order. Writing and reading a Parcel must use exactly the same sequence of values. The JSON
 * writer puts "type" first because the reading entry point requires "type" as the opening field.
 * Numeric fields that are missing from the JSON come back as -1, and missing object, list and
 * string fields come back as null.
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

/**
 * Adds no state of its own; every value is held in fields inherited from VideoItem, which both
 * serializers read directly.
 */
public class Movie extends VideoItem {
    /**
     * Equal to the string the deserializer compares against the incoming "type" value; a mismatch
     * is logged but does not stop parsing.
     */
    public static final String TYPE = "com.amazon.mediabrowse.movie@1";
    /**
     * Rebuilds a Movie from a Parcel by reading values positionally, straight into the
     * constructor's argument list. The read order must match writeToParcel step for step. For
     * example, the single readLong here lines up with the writeLong of mExpirationTime. Inserting,
     * removing or reordering a field on only one side shifts every later value.
     */
    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        public Movie createFromParcel(Parcel source) {
            return new Movie(source.readString(), source.readString(), source.readString(), source.readInt(), source.readLong(), source.readString(), source.readString(), (QualifiedImage)source.readParcelable(QualifiedImage.class.getClassLoader()), source.createTypedArrayList(AvailableOn.CREATOR), source.createTypedArrayList(AdditionalContent.CREATOR), source.readInt(), source.readInt(), source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.createStringArrayList(), source.createStringArrayList(), SerializationUtils.readEnumFromParcel(source, ContentRating.class), source.readString(), source.createStringArrayList(), source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        // Required by the Parcelable contract so the platform can allocate arrays of this type;
        // the slots are left null.
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    /**
     * Serves as the single construction point for Jackson, the Parcel CREATOR and Deserializer. It
     * passes all 33 values unchanged to VideoItem, in the same order as the parameters. Each JSON
     * property name here must match both the key in sFullFieldToIndex and the name written by
     * Serializer, or a round trip would drop that field.
     */
    @JsonCreator
    private Movie(@JsonProperty("type") String type, @JsonProperty("text") String text, @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl, @JsonProperty("expirationTime") long expirationTime, @JsonProperty("description") String description, @JsonProperty("image") String imageUrl, @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage, @JsonProperty("availableOn") List<AvailableOn> availableOn, @JsonProperty("additionalContent") List<AdditionalContent> additionalContent, @JsonProperty("amazonRating") int amazonRating, @JsonProperty("amazonRatingCount") int amazonRatingCount, @JsonProperty("rvwRef") String reviewsRef, @JsonProperty("runtime") int runtime, @JsonProperty("subtitle") String subtitle, @JsonProperty("simRef") String similarRef, @JsonProperty("vORef") String viewingOptionsRef, @JsonProperty("contributors") String contributorsRef, @JsonProperty("topActors") List<String> topActors, @JsonProperty("topDirectors") List<String> topDirectors, @JsonProperty("contentRating") ContentRating contentRating, @JsonProperty("studio") String studio, @JsonProperty("genreList") List<String> genreList, @JsonProperty("releaseDate") String releaseDate, @JsonProperty("releaseYear") int releaseYear, @JsonProperty("longDescription") String longDescription, @JsonProperty("imdbRating") String imdbRating, @JsonProperty("backgroundImage") String backgroundImageUrl, @JsonProperty("smartlistItemId") String smartlistItemId, @JsonProperty("nURef") String nextUpRef, @JsonProperty("csId") String csId, @JsonProperty("csIdSource") String csSource, @JsonProperty("aivSdkId") String aivSdkId) {
        super(type, text, ref, ttl, expirationTime, description, imageUrl, qualifiedImage, availableOn, additionalContent, amazonRating, amazonRatingCount, reviewsRef, runtime, subtitle, similarRef, viewingOptionsRef, contributorsRef, topActors, topDirectors, contentRating, studio, genreList, releaseDate, releaseYear, longDescription, imdbRating, backgroundImageUrl, smartlistItemId, nextUpRef, csId, csSource, aivSdkId);
    }

    public String toString() {
        return String.format("@Movie %1$s", new Object[]{this.getTitle()});
    }

    /**
     * Flattens every field in a fixed order that createFromParcel reads back one for one. The 33
     * writes are one string each for most fields, plus four ints and a long for the numeric
     * fields. The qualified image is written as a nested Parcelable, the two typed lists and three
     * string lists through the list helpers, and the content rating through the shared enum
     * helper. Any new field must be added at the same position here and in CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mText);
        dest.writeString(this.mRef);
        dest.writeInt(this.mTtl);
        dest.writeLong(this.mExpirationTime);
        dest.writeString(this.mDescription);
        dest.writeString(this.mImageUrl);
        dest.writeParcelable(this.mQualifiedImage, flags);
        dest.writeTypedList(this.mAvailableOn);
        dest.writeTypedList(this.mAdditionalContent);
        dest.writeInt(this.mAmazonRating);
        dest.writeInt(this.mAmazonRatingCount);
        dest.writeString(this.mReviewsRef);
        dest.writeInt(this.mRuntime);
        dest.writeString(this.mSubtitle);
        dest.writeString(this.mSimilarRef);
        dest.writeString(this.mViewingOptionsRef);
        dest.writeString(this.mContributorsRef);
        dest.writeStringList(this.mTopActors);
        dest.writeStringList(this.mTopDirectors);
        SerializationUtils.writeEnumToParcel(dest, this.mContentRating);
        dest.writeString(this.mStudio);
        dest.writeStringList(this.mGenreList);
        dest.writeString(this.mReleaseDate);
        dest.writeInt(this.mReleaseYear);
        dest.writeString(this.mLongDescription);
        dest.writeString(this.mImdbRating);
        dest.writeString(this.mBackgroundImageUrl);
        dest.writeString(this.mSmartlistItemId);
        dest.writeString(this.mNextUpRef);
        dest.writeString(this.mCsId);
        dest.writeString(this.mCsSource);
        dest.writeString(this.mAivSdkId);
    }

    /**
     * Turns a JSON object into a Movie by hand, reading tokens directly from the parser instead of
     * using Jackson's reflective binding. The first entry point checks the "type" field. The
     * second then reads the remaining fields in any order until it reaches the closing brace.
     */
    public static class Deserializer extends JsonDeserializer<Movie> implements IPolymorphicDeserializer<Movie> {
        /**
         * Maps each JSON property name to the number that selects its branch in the field-reading
         * switch. It is filled once in the static block below and only read afterwards.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        /**
         * Each PROP_*_IDX constant has the same value that the static block assigns to the
         * matching property name and that the switch uses as a case label; changing a number in
         * one place requires changing it in all three.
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
        private static final int PROP_SMARTLIST_ITEM_ID_IDX = 29;
        private static final int PROP_NEXT_UP_REF_IDX = 30;
        private static final int PROP_CS_ID_IDX = 31;
        private static final int PROP_CS_SOURCE_IDX = 32;
        private static final int PROP_AIV_SDK_IDX = 33;
        /**
         * Holds the shared instance, created on the first call to getInstance.
         */
        private static Deserializer sInstance;

        /**
         * Creates the deserializer on the first call and returns that same object on every later
         * call.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * Entry point when the parser sits just before the object's first field. The first field
         * must be named "type", or an error is logged and null is returned without reading
         * further. The type value is read and checked against this class's type string, but a
         * mismatch is only logged and parsing continues.
         */
        public Movie deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            Movie result = null;
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Movie - Type is required as first parameter.");
            } else {
                String sType = jp.nextTextValue();
                if (!sType.equals("com.amazon.mediabrowse.movie@1")) {
                    Log.e(SerializationUtils.TAG, "Movie - Unexpected type: " + sType + " - Was expecting: " + "com.amazon.mediabrowse.movie@1");
                }

                // Moves onto the token after the type value, either the next field name or the
                // closing brace, because the field loop expects that token to be current when it
                // starts.
                jp.nextToken();
                result = this.deserialize(sType, jp, ctxt);
            }

            return result;
        }

        /**
         * Reads the fields that follow "type", with the current token already on a field name or
         * END_OBJECT. Every local starts at a sentinel, -1 for numbers and null for everything
         * else, so an absent field keeps that value in the built Movie.
         */
        public Movie deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1L;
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
            String smartlistItemId = null;
            String nextUpRef = null;
            String csId = null;
            String csSource = null;
            String aivSdkId = null;

            // Each pass handles one field name. The branch reads that field's value, and the
            // loop's nextToken then moves to the next field name. The loop ends on any other
            // token. This relies on each branch leaving the parser on the last token of its value.
            // When a name appears twice, the later value overwrites the earlier one.
            for(; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                String currName = jp.getCurrentName();
                Integer currIdx = sFullFieldToIndex.get(currName);
                // An unknown name is first reported to the context, which applies its own
                // configuration, and its value is then skipped so the loop resumes at the
                // following field name.
                if (currIdx == null) {
                    ctxt.reportUnknownProperty(null, currName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    // Case labels match the indices in sFullFieldToIndex. "type" (1) has no case
                    // because it is handled before this method is called.
                    switch(currIdx) {
                        case 2:
                            text = jp.nextTextValue();
                            break;
                        case 3:
                            ref = jp.nextTextValue();
                            break;
                        // nextIntValue returns its default when the next token is not an integer.
                        // For example, "ttl":"30" as a string leaves ttl at -1, while "ttl":30
                        // gives 30.
                        case 4:
                            ttl = jp.nextIntValue(-1);
                            break;
                        case 5:
                            expirationTime = jp.nextLongValue(-1L);
                            break;
                        case 6:
                            description = jp.nextTextValue();
                            break;
                        case 7:
                            imageUrl = jp.nextTextValue();
                            break;
                        // Nested objects and arrays are handed to SerializationUtils together with
                        // the deserializer for their element type, so each one is parsed in the
                        // same manual style.
                        case 8:
                            qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case 9:
                            availableOn = SerializationUtils.readArray(jp, ctxt, AvailableOn.Deserializer.getInstance());
                            break;
                        case 10:
                            additionalContent = SerializationUtils.readArray(jp, ctxt, AdditionalContent.Deserializer.getInstance());
                            break;
                        case 11:
                            amazonRating = jp.nextIntValue(-1);
                            break;
                        case 12:
                            amazonRatingCount = jp.nextIntValue(-1);
                            break;
                        case 13:
                            reviewsRef = jp.nextTextValue();
                            break;
                        case 14:
                            runtime = jp.nextIntValue(-1);
                            break;
                        case 15:
                            subtitle = jp.nextTextValue();
                            break;
                        case 16:
                            similarRef = jp.nextTextValue();
                            break;
                        case 17:
                            viewingOptionsRef = jp.nextTextValue();
                            break;
                        case 18:
                            contributorsRef = jp.nextTextValue();
                            break;
                        // The three string lists (actors, directors, genres) go through one shared
                        // helper; they are stored as returned and are not copied.
                        case 19:
                            topActors = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case 20:
                            topDirectors = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        // The content rating is mapped to a ContentRating constant by the shared
                        // enum helper rather than kept as raw text.
                        case 21:
                            contentRating = SerializationUtils.readEnum(jp, ctxt, ContentRating.class);
                            break;
                        case 22:
                            studio = jp.nextTextValue();
                            break;
                        case 23:
                            genreList = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case 24:
                            releaseDate = jp.nextTextValue();
                            break;
                        case 25:
                            releaseYear = jp.nextIntValue(-1);
                            break;
                        case 26:
                            longDescription = jp.nextTextValue();
                            break;
                        case 27:
                            imdbRating = jp.nextTextValue();
                            break;
                        case 28:
                            backgroundImageUrl = jp.nextTextValue();
                            break;
                        case 29:
                            smartlistItemId = jp.nextTextValue();
                            break;
                        case 30:
                            nextUpRef = jp.nextTextValue();
                            break;
                        case 31:
                            csId = jp.nextTextValue();
                            break;
                        case 32:
                            csSource = jp.nextTextValue();
                            break;
                        case 33:
                            aivSdkId = jp.nextTextValue();
                    }
                }
            }

            // The loop stops on the first token that is not a field name. Anything other than the
            // closing brace therefore means the object was malformed, and an exception is thrown
            // instead of returning a partly filled Movie.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            } else {
                return new Movie(type, text, ref, ttl, expirationTime, description, imageUrl, qualifiedImage, availableOn, additionalContent, amazonRating, amazonRatingCount, reviewsRef, runtime, subtitle, similarRef, viewingOptionsRef, contributorsRef, topActors, topDirectors, contentRating, studio, genreList, releaseDate, releaseYear, longDescription, imdbRating, backgroundImageUrl, smartlistItemId, nextUpRef, csId, csSource, aivSdkId);
            }
        }

        static {
            // Keys must match the @JsonProperty names on the constructor and the names written by
            // Serializer. Several keys differ from the Java field names, for example "rvwRef",
            // "vORef" and "nURef", so they must be copied exactly.
            sFullFieldToIndex.put("type", 1);
            sFullFieldToIndex.put("text", 2);
            sFullFieldToIndex.put("ref", 3);
            sFullFieldToIndex.put("ttl", 4);
            sFullFieldToIndex.put("expirationTime", 5);
            sFullFieldToIndex.put("description", 6);
            sFullFieldToIndex.put("image", 7);
            sFullFieldToIndex.put("qualifiedImage", 8);
            sFullFieldToIndex.put("availableOn", 9);
            sFullFieldToIndex.put("additionalContent", 10);
            sFullFieldToIndex.put("amazonRating", 11);
            sFullFieldToIndex.put("amazonRatingCount", 12);
            sFullFieldToIndex.put("rvwRef", 13);
            sFullFieldToIndex.put("runtime", 14);
            sFullFieldToIndex.put("subtitle", 15);
            sFullFieldToIndex.put("simRef", 16);
            sFullFieldToIndex.put("vORef", 17);
            sFullFieldToIndex.put("contributors", 18);
            sFullFieldToIndex.put("topActors", 19);
            sFullFieldToIndex.put("topDirectors", 20);
            sFullFieldToIndex.put("contentRating", 21);
            sFullFieldToIndex.put("studio", 22);
            sFullFieldToIndex.put("genreList", 23);
            sFullFieldToIndex.put("releaseDate", 24);
            sFullFieldToIndex.put("releaseYear", 25);
            sFullFieldToIndex.put("longDescription", 26);
            sFullFieldToIndex.put("imdbRating", 27);
            sFullFieldToIndex.put("backgroundImage", 28);
            sFullFieldToIndex.put("smartlistItemId", 29);
            sFullFieldToIndex.put("nURef", 30);
            sFullFieldToIndex.put("csId", 31);
            sFullFieldToIndex.put("csIdSource", 32);
            sFullFieldToIndex.put("aivSdkId", 33);
        }
    }

    /**
     * Writes a Movie as one JSON object with every property present, in a fixed order that starts
     * with "type". It is created lazily in the same way as the deserializer.
     */
    public static class Serializer extends JsonSerializer<Movie> {
        private static Serializer sInstance;

        /**
         * Creates the serializer on the first call and returns that same object on every later
         * call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * A null Movie becomes a JSON null rather than an empty object. Otherwise every field is
         * written even when it is null or -1, so the output always has all 33 properties.
         */
        public void serialize(Movie value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // "type" must be written first, because Deserializer.deserialize rejects any
                // object whose first field has a different name.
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
                // Nested values are delegated to their own serializers or to the
                // SerializationUtils helpers, using the same provider, so they are written in the
                // same format their deserializers read.
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);
                jgen.writeFieldName("availableOn");
                SerializationUtils.writeArray(value.mAvailableOn, jgen, provider, AvailableOn.Serializer.getInstance());
                jgen.writeFieldName("additionalContent");
                SerializationUtils.writeArray(value.mAdditionalContent, jgen, provider, AdditionalContent.Serializer.getInstance());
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
                SerializationUtils.writeStringArray(value.mTopActors, jgen, provider);
                jgen.writeFieldName("topDirectors");
                SerializationUtils.writeStringArray(value.mTopDirectors, jgen, provider);
                jgen.writeFieldName("contentRating");
                // The content rating goes through the shared enum writer, which must stay
                // compatible with the readEnum call used when reading.
                SerializationUtils.writeEnum(value.mContentRating, jgen, provider);
                jgen.writeFieldName("studio");
                jgen.writeString(value.mStudio);
                jgen.writeFieldName("genreList");
                SerializationUtils.writeStringArray(value.mGenreList, jgen, provider);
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
                jgen.writeFieldName("smartlistItemId");
                jgen.writeString(value.mSmartlistItemId);
                jgen.writeFieldName("nURef");
                jgen.writeString(value.mNextUpRef);
                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);
                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsSource);
                jgen.writeFieldName("aivSdkId");
                jgen.writeString(value.mAivSdkId);
                // Closes the object; the deserializer's field loop requires this closing brace to
                // finish without an exception.
                jgen.writeEndObject();
            }
        }
    }
}
