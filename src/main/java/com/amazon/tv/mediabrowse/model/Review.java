/*
 * Holds one customer review as immutable values and moves it between three forms: Jackson JSON, an
 * Android Parcel and the getters. The nested Deserializer collects fields in any order into locals
 * and hands them to the private constructor, and the Serializer writes them back in a fixed order.
 * writeToParcel writes fields in one order, and CREATOR reads them back in that same order through
 * the same constructor. The rating and the date are stored raw and converted only when their
 * getters are called.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Represents a single customer review.
 */
public class Review extends BaseMediaBrowseModel {
    // Review fields
    static final String PROP_TITLE = "title";
    static final String PROP_DISPLAY_NAME = "displayName";
    static final String PROP_FLAGS = "flags";
    static final String PROP_REVIEW_DATE = "reviewDate";
    static final String PROP_TEXT = "text";
    static final String PROP_AMAZON_RATING = "amazonRating";
    static final String PROP_NUM_HELPFUL = "numHelpful";
    static final String PROP_NUM_BASIS = "numBasis";

    /**
     * SimpleDateFormat for review date
     */
    public static final SimpleDateFormat I18N_DATE_FORMAT = new SimpleDateFormat("MMMMM dd, yyyy");

    // Review data
    private final String mTitle;
    private final String mDisplayName;
    /**
     * Stored without a checkRequired call, so it may be null.
     */
    private final List<Flag> mFlags;
    private final String mReviewDate;
    private final String mText;
    /**
     * Raw integer on a ten-point scale. JSON and Parcel carry this doubled value, and only
     * getAmazonRating halves it.
     */
    private final int mAmazonRating;
    private final int mNumHelpful;
    private final int mNumBasis;

    /**
     * Jackson, CREATOR and the Deserializer all build reviews through this one constructor, so a
     * new field needs a parameter here plus matching steps in every read and write path.
     */
    @JsonCreator
    private Review(@JsonProperty(PROP_TITLE) String title,
                   @JsonProperty(PROP_DISPLAY_NAME) String displayName,
                   @JsonProperty(PROP_FLAGS) List<Flag> flag,
                   @JsonProperty(PROP_REVIEW_DATE) String reviewDate,
                   @JsonProperty(PROP_TEXT) String text,
                   @JsonProperty(PROP_AMAZON_RATING) int amazonRating,
                   @JsonProperty(PROP_NUM_HELPFUL) int numHelpful,
                   @JsonProperty(PROP_NUM_BASIS) int numBasis) {
        // Title, display name, review date, text and rating go through checkRequired with their
        // property name. Flags and the helpful and basis counts are stored as given.
        mTitle = checkRequired(title, PROP_TITLE);
        mDisplayName = checkRequired(displayName, PROP_DISPLAY_NAME);
        mFlags = flag;
        mReviewDate = checkRequired(reviewDate, PROP_REVIEW_DATE);
        mText = checkRequired(text, PROP_TEXT);
        mAmazonRating = checkRequired(amazonRating, PROP_AMAZON_RATING);
        mNumHelpful = numHelpful;
        mNumBasis = numBasis;
    }

    /**
     * @return Title of review (Required)
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return Name of user (Required)
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * @return Review flags (Optional)
     * @see Flag
     */
    public List<Flag> getFlags() {
        return mFlags;
    }

    /**
     * Returns the {@link Date} of the review. Returns {@code null} if the date does not match
     * {@link #I18N_DATE_FORMAT} and cannot be parsed.
     * @return Review date (Required)
     */
    public Date getReviewDate() {
        Date date;
        try {
            // The one-argument SimpleDateFormat constructor uses the JVM default locale for full
            // month names, so a date string written in another language fails to parse.
            // parse(String) also stops at the end of a match and ignores any trailing text.
            date = I18N_DATE_FORMAT.parse(mReviewDate);
        } catch (ParseException e) {
            // No getter returns the raw string, so a caller sees only this null when the stored
            // text does not match the pattern.
            date = null;
        }
        return date;
    }

    /**
     * @return Review text (Required)
     */
    public String getText() {
        return mText;
    }

    /**
     * @return Amazon Star rating (Float value to denote half ratings) (Required)
     */
    public float getAmazonRating() {
        // amazonRating is 10 stars scale rating. Divide by 2 to get one digit decimal rating value.
        // Example — amazonRating : 9 (we would then calculate: 9/2 = 4.5 stars)
        return mAmazonRating / 2.0f;
    }

    /**
     * @return Number of people that found this review helpful
     */
    public int getNumHelpful() {
        return mNumHelpful;
    }

    /**
     * @return Number of people that used this review as basis for their opinion
     *         Displayed as: <br/>
     *         "<i>numHelpful</i> out of <i>numBasis</i> people found this review helpful"
     */
    public int getNumBasis() {
        return mNumBasis;
    }

    // ------------------------------------------ PARCELABLE

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The write order is a contract with createFromParcel: title, display name, flags, date,
        // text, then the three ints.
        pc.writeString(mTitle);
        pc.writeString(mDisplayName);
        // Flags are written by a helper and read back by createEnumListFromParcel with Flag.class,
        // so the two helpers must agree on the encoding, including for a null list.
        SerializationUtils.writeEnumLisToParcel(pc, mFlags);
        pc.writeString(mReviewDate);
        pc.writeString(mText);
        pc.writeInt(mAmazonRating);
        pc.writeInt(mNumHelpful);
        pc.writeInt(mNumBasis);
    }

    /**
     * Factory for generating {@link Review} objects from a parcel.
     */
    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel pc) {
            // Java evaluates constructor arguments left to right, so each read takes the next
            // value in write order. Reordering either side shifts values into the wrong fields.
            return new Review(pc.readString(),
                    pc.readString(),
                    SerializationUtils.createEnumListFromParcel(pc, Flag.class),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readInt(),
                    pc.readInt());
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    // ------------------------------------------ SERIALIZATION

    /**
     * Jackson serializer for {@link Review} model for mediabrowse messages.
     */
    public static class Serializer extends JsonSerializer<Review> {
        /**
         * Lazily created shared instance. The serializer keeps no per-call state, so one instance
         * can serve every call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * Writes a JSON object keyed by the PROP_ constants, in field order. A null review becomes
         * a JSON null instead of an object.
         */
        public void serialize(Review value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_TITLE);
                jgen.writeString(value.mTitle);
                jgen.writeFieldName(PROP_DISPLAY_NAME);
                jgen.writeString(value.mDisplayName);
                jgen.writeFieldName(PROP_FLAGS);
                // Emitted by SerializationUtils.writeEnumArray, the counterpart of the
                // readEnumArray call in Deserializer.
                SerializationUtils.writeEnumArray(value.mFlags, jgen, provider);
                jgen.writeFieldName(PROP_REVIEW_DATE);
                jgen.writeString(value.mReviewDate);
                jgen.writeFieldName(PROP_TEXT);
                jgen.writeString(value.mText);
                jgen.writeFieldName(PROP_AMAZON_RATING);
                // The raw doubled rating is written, so a stored 7 stays 7 in JSON, and
                // getAmazonRating on the re-read review still returns 3.5.
                jgen.writeNumber(value.mAmazonRating);
                jgen.writeFieldName(PROP_NUM_HELPFUL);
                jgen.writeNumber(value.mNumHelpful);
                jgen.writeFieldName(PROP_NUM_BASIS);
                jgen.writeNumber(value.mNumBasis);

                jgen.writeEndObject();
            }
        }
    }

    /**
     * Jackson deserializer for {@link Review} model for mediabrowse messages.
     */
    public static class Deserializer extends JsonDeserializer<Review> {
        /**
         * Reused like the serializer instance. The name-to-index map below is static and is filled
         * once when the class loads.
         */
        private static Deserializer sInstance;

        // Maps each property name to its index.
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        // Index of each property
        private static final int PROP_TITLE_IDX = 1;
        private static final int PROP_DISPLAY_NAME_IDX = 2;
        private static final int PROP_FLAGS_IDX = 3;
        private static final int PROP_REVIEW_DATE_IDX = 4;
        private static final int PROP_TEXT_IDX = 5;
        private static final int PROP_AMAZON_RATING_IDX = 6;
        private static final int PROP_NUM_HELPFUL_IDX = 7;
        private static final int PROP_NUM_BASIS_IDX = 8;

        static {
            // Generate property name to index map
            sFullFieldToIndex.put(PROP_TITLE, PROP_TITLE_IDX);
            // Keys are the same PROP_ constants the Serializer writes, which keeps names in sync.
            // The indices only select a branch in deserialize.
            sFullFieldToIndex.put(PROP_DISPLAY_NAME, PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put(PROP_FLAGS, PROP_FLAGS_IDX);
            sFullFieldToIndex.put(PROP_REVIEW_DATE, PROP_REVIEW_DATE_IDX);
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_AMAZON_RATING, PROP_AMAZON_RATING_IDX);
            sFullFieldToIndex.put(PROP_NUM_HELPFUL, PROP_NUM_HELPFUL_IDX);
            sFullFieldToIndex.put(PROP_NUM_BASIS, PROP_NUM_BASIS_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * Expects the parser to sit on the first field name, or on the closing brace of an empty
         * object, not on the opening brace. The loop starts by testing the current token.
         */
        @Override
        public Review deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String title = null;
            String displayName = null;
            List<Flag> flag = null;
            String reviewDate = null;
            String text = null;
            // -1 marks a count or rating that was absent or not an integer. The helpful and basis
            // counts keep it as is.
            int amazonRating = -1;
            int numHelpful = -1;
            int numBasis = -1;

            // read fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                // Fields may arrive in any order, and a repeated name overwrites the earlier
                // value.
                String fieldName = jp.getCurrentName();

                Integer field = sFullFieldToIndex.get(fieldName);
                if (field == null) {
                    // unknown field
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    // The context may throw for an unknown property, depending on its
                    // configuration. Otherwise the value is skipped so the loop can go on to the
                    // next field.
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                  switch (field) {
                      case PROP_TITLE_IDX:
                          // nextTextValue advances to the value and returns it only if it is a
                          // JSON string, so a number or null here leaves the field null.
                          title = jp.nextTextValue();
                          break;
                      case PROP_DISPLAY_NAME_IDX:
                          displayName = jp.nextTextValue();
                          break;
                      case PROP_FLAGS_IDX:
                          // Each branch must leave the parser on the last token of its value, so
                          // the nextToken call at the end of the loop lands on the next field name
                          // or the closing brace.
                          flag = SerializationUtils.readEnumArray(jp, ctxt, Flag.class);
                          break;
                      case PROP_REVIEW_DATE_IDX:
                          reviewDate = jp.nextTextValue();
                          break;
                      case PROP_TEXT_IDX:
                          text = jp.nextTextValue();
                          break;
                      case PROP_AMAZON_RATING_IDX:
                          // nextIntValue(-1) returns -1 when the next token is not an integer, for
                          // example a quoted "8".
                          amazonRating = jp.nextIntValue(-1);
                          break;
                      case PROP_NUM_HELPFUL_IDX:
                          numHelpful = jp.nextIntValue(-1);
                          break;
                      case PROP_NUM_BASIS_IDX:
                          numBasis = jp.nextIntValue(-1);
                          break;
                    }
                }
                jp.nextToken();
            }

            // The loop stopped on a token that is not a field name. Anything other than the
            // closing brace is reported as a wrong-token error instead of being returned as a
            // partial review.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                // unexpected value.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Missing required values arrive here as null or -1 and are left to the constructor's
            // checkRequired calls.
            return new Review(title, displayName, flag, reviewDate, text, amazonRating, numHelpful,
                    numBasis);
        }
    }
}
