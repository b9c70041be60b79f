/*
 * Holds an item's aggregate review figures (total count, average rating, full-star count,
 * half-star flag and per-score counts) and converts them to and from Android Parcels and JSON.
 * Every route into an instance goes through the private constructor: Jackson's creator
 * annotations, the Parcel CREATOR and the hand-written Deserializer all call it. Four of the five
 * values pass through checkRequired there, while the ratings list is stored as given.
 * writeToParcel and createFromParcel must keep the same field order, and the Serializer and
 * Deserializer share the PROP_ constants as JSON keys so that written output can be read back.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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
 * Model for the aggregate reviews of an Item
 */
public class AmazonReviewSummary extends BaseMediaBrowseModel {

    /** JSON property: Total number of reviews */
    static final String PROP_TOTAL_REVIEWS = "totalReviews";
    /** JSON property: Average displayed rating*/
    static final String PROP_DISPLAY_AVG_RATING = "displayAvgRating";
    /** JSON property: Number of full stars to display */
    static final String PROP_DISPLAY_FULL_STARS = "displayFullStars";
    /** JSON property: Whether a half star should be displayed */
    static final String PROP_HAS_HALF_STAR = "hasHalfStar";
    /** JSON property: Number of reviews for each rating score */
    static final String PROP_RATINGS = "ratings";

    /**
     * The fields are final and assigned only in the constructor, with no setters; mRatings keeps
     * the very list reference the constructor received.
     */
    private final int mTotalReviews;
    private final Float mDisplayAvgRating;
    private final int mDisplayFullStars;
    private final Boolean mHasHalfStar;
    private final List<Integer> mRatings;

    @JsonCreator
    private AmazonReviewSummary(@JsonProperty(PROP_TOTAL_REVIEWS) int totalReviews,
                                @JsonProperty(PROP_DISPLAY_AVG_RATING) Float displayAvgRating,
                                @JsonProperty(PROP_DISPLAY_FULL_STARS) int displayFullStars,
                                @JsonProperty(PROP_HAS_HALF_STAR) Boolean hasHalfStar,
                                @JsonProperty(PROP_RATINGS) List<Integer> ratings) {
        // The Deserializer passes -1 for a missing totalReviews or displayFullStars and null for a
        // missing average or half-star flag, unchanged, into these checks.
        mTotalReviews = checkRequired(totalReviews, PROP_TOTAL_REVIEWS);
        mDisplayAvgRating = checkRequired(displayAvgRating, PROP_DISPLAY_AVG_RATING);
        mDisplayFullStars = checkRequired(displayFullStars, PROP_DISPLAY_FULL_STARS);
        mHasHalfStar = checkRequired(hasHalfStar, PROP_HAS_HALF_STAR);
        // ratings is not checked, so it can be null, for instance when the JSON has no "ratings"
        // key.
        mRatings = ratings;
    }

    /**
     * Returns total number of reviews for this item
     */
    public int getTotalReviews() {
        return mTotalReviews;
    }

    /**
     * Returns average displayed rating.
     */
    public Float getDisplayAvgRating() {
        return mDisplayAvgRating;
    }

    /**
     * Returns number of full stars to display for this item
     */
    public int getDisplayFullStars() {
        return mDisplayFullStars;
    }

    /**
     * Returns whether to display a half star for this item
     */
    public Boolean getHasHalfStar() {
        return mHasHalfStar;
    }

    /**
     * Returns number of reviews for each rating score
     */
    public List<Integer> getRatings() {
        return mRatings;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The write order is the read order: createFromParcel reads an int, a float, an int, a
        // boolean and an integer list in exactly this sequence, so adding or moving a field here
        // needs the same change there.
        pc.writeInt(mTotalReviews);
        pc.writeFloat(mDisplayAvgRating);
        pc.writeInt(mDisplayFullStars);
        SerializationUtils.writeBooleanToParcel(pc, mHasHalfStar);
        SerializationUtils.writeIntegerListToParcel(pc, mRatings);
    }

    public static final Parcelable.Creator<AmazonReviewSummary> CREATOR
            = new Parcelable.Creator<AmazonReviewSummary>() {
        @Override
        public AmazonReviewSummary createFromParcel(Parcel pc) {
            // Java evaluates these arguments left to right, which keeps each read aligned with the
            // matching write in writeToParcel.
            return new AmazonReviewSummary(
                    pc.readInt(),
                    pc.readFloat(),
                    pc.readInt(),
                    SerializationUtils.readBooleanFromParcel(pc),
                    SerializationUtils.readIntegerListFromParcel(pc)
            );
        }

        @Override
        public AmazonReviewSummary[] newArray(int size) {
            return new AmazonReviewSummary[size];
        }
    };

    public static class Serializer extends JsonSerializer<AmazonReviewSummary> {

        /**
         * Created on the first getInstance call and then shared by every later caller; serialize
         * keeps no per-call state in it.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(AmazonReviewSummary value, JsonGenerator jgen,
                              SerializerProvider provider) throws IOException {
            // A null summary becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Keys use the same PROP_ constants the Deserializer maps, giving e.g.
            // {"totalReviews":12,"displayAvgRating":4.5,"displayFullStars":4,"hasHalfStar":true,"ratings":[...]},
            // which the Deserializer can parse back.
            jgen.writeStartObject();

            jgen.writeFieldName(PROP_TOTAL_REVIEWS);
            jgen.writeNumber(value.mTotalReviews);

            jgen.writeFieldName(PROP_DISPLAY_AVG_RATING);
            jgen.writeNumber(value.mDisplayAvgRating);

            jgen.writeFieldName(PROP_DISPLAY_FULL_STARS);
            jgen.writeNumber(value.mDisplayFullStars);

            jgen.writeFieldName(PROP_HAS_HALF_STAR);
            SerializationUtils.writeBoolean(value.mHasHalfStar, jgen, provider);

            jgen.writeFieldName(PROP_RATINGS);
            SerializationUtils.writeIntegerArray(value.mRatings, jgen);

            jgen.writeEndObject();
        }
    }

    /**
     * Reads a summary key by key without reflection, starting on a field name and ending on
     * END_OBJECT, and builds the result through the same private constructor.
     */
    public static class Deserializer extends JsonDeserializer<AmazonReviewSummary> {

        /**
         * These indices serve only as switch labels; sFullFieldToIndex turns a JSON key into one
         * of them so one map lookup picks the branch.
         */
        private static final int PROP_TOTAL_REVIEWS_IDX = 1;
        private static final int PROP_DISPLAY_AVG_RATING_IDX = 2;
        private static final int PROP_DISPLAY_FULL_STARS_IDX = 3;
        private static final int PROP_HAS_HALF_STAR_IDX = 4;
        private static final int PROP_RATINGS_IDX = 5;

        private static final HashMap<String, Integer> sFullFieldToIndex
                = new HashMap<>();
        static {
            sFullFieldToIndex.put(PROP_TOTAL_REVIEWS, PROP_TOTAL_REVIEWS_IDX);
            sFullFieldToIndex.put(PROP_DISPLAY_AVG_RATING, PROP_DISPLAY_AVG_RATING_IDX);
            sFullFieldToIndex.put(PROP_DISPLAY_FULL_STARS, PROP_DISPLAY_FULL_STARS_IDX);
            sFullFieldToIndex.put(PROP_HAS_HALF_STAR, PROP_HAS_HALF_STAR_IDX);
            sFullFieldToIndex.put(PROP_RATINGS, PROP_RATINGS_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public AmazonReviewSummary deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Starting values for keys that never appear: -1 for the ints and null for the rest,
            // passed to the constructor as they are.
            int totalReviews = -1;
            Float displayAvgRating = null;
            int displayFullStars = -1;
            Boolean hasHalfStar = null;
            List<Integer> ratings = null;

            // The parser must already sit on the first field name, not on START_OBJECT; each pass
            // handles one key and its value, and the loop stops at the first token that is not a
            // field name.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(currentName);
                if (fieldIdx == null) {
                    // Unknown keys are reported to the context, which under Jackson's rules throws
                    // when unknown properties are set to fail and otherwise returns, after which
                    // the value is handed to skipNext.
                    ctxt.reportUnknownProperty(null, currentName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                        case PROP_TOTAL_REVIEWS_IDX:
                            // nextIntValue advances to the value and returns it when it is an
                            // integer token, else -1; for "totalReviews": 12 this stores 12.
                            totalReviews = jp.nextIntValue(-1);
                            break;
                        case PROP_DISPLAY_AVG_RATING_IDX:
                            displayAvgRating = SerializationUtils.readFloat(jp, ctxt);
                            break;
                        case PROP_DISPLAY_FULL_STARS_IDX:
                            displayFullStars = jp.nextIntValue(-1);
                            break;
                        case PROP_HAS_HALF_STAR_IDX:
                            hasHalfStar = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_RATINGS_IDX:
                            ratings = SerializationUtils.readIntegerArray(jp, ctxt);
                            break;
                        default:
                            break;
                    }
                }
                // Moves from the last token of the value just read to the next field name or to
                // END_OBJECT.
                jp.nextToken();
            }
            // Any token other than the closing brace after the fields ends parsing with an error
            // instead of returning a partly read summary.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new AmazonReviewSummary(totalReviews, displayAvgRating, displayFullStars,
                    hasHalfStar, ratings);
        }
    }
}
