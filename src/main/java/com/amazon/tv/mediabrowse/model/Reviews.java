/*
 * Holds the reviews for one item: a required summary and a required list of Review objects, on top
 * of the type, text, ref, ttl and expirationTime fields inherited from CacheableObject. The
 * Deserializer reads the type field first and only logs an unexpected type. It then collects the
 * remaining fields and builds the object through the private constructor, handing the nested
 * summary and reviews to their own deserializers. The Serializer writes the same fields,
 * delegating the summary and each review to their own serializers. The Parcel methods mirror this
 * through nested Parcelables.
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
 * Represents the customer reviews for an item.
 */
public class Reviews extends CacheableObject {
    /**
     * Type of the Reviews response
     */
    public static final String TYPE = "com.amazon.mediabrowse.reviews@1";

    // Reviews fields
    static final String PROP_AMAZON_REVIEW = "amazonReview";
    static final String PROP_REVIEWS = "reviews";

    // Reviews data
    private final AmazonReviewSummary mAmazonReview;
    private final List<Review> mReviews;

    @JsonCreator
    private Reviews(@JsonProperty("type") String type,
                    @JsonProperty("text") String text,
                    @JsonProperty("ref") String ref,
                    @JsonProperty("ttl") int ttl,
                    @JsonProperty("expirationTime") long expirationTime,
                    @JsonProperty(PROP_AMAZON_REVIEW) AmazonReviewSummary amazonReview,
                    @JsonProperty(PROP_REVIEWS) List<Review> reviews) {
        super(type, text, ref, ttl, expirationTime);
        // The base fields go to the superclass constructor first. The summary and the list are
        // then each passed through checkRequired with their property name.
        mAmazonReview = checkRequired(amazonReview, PROP_AMAZON_REVIEW);
        mReviews = checkRequired(reviews, PROP_REVIEWS);
    }

    /**
     * @return Summary of the Amazon review
     */
    public AmazonReviewSummary getAmazonReview() {
        return mAmazonReview;
    }

    /**
     * @return List of {@link Review}
     */
    public List<Review> getReviews() {
        return mReviews;
    }

    // ------------------------------------------ PARCELABLE

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Base fields first, then the summary as a Parcelable and the reviews as a typed list.
        // createFromParcel reads in this exact order.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeParcelable(mAmazonReview, flags);
        // writeTypedList records the count and then each Review through its writeToParcel. A null
        // list is written as a count of -1.
        pc.writeTypedList(mReviews);
    }

    /**
     * Factory for generating {@link Reviews} objects from a parcel.
     */
    public static final Parcelable.Creator<Reviews> CREATOR = new Parcelable.Creator<Reviews>() {
        @Override
        public Reviews createFromParcel(Parcel pc) {
            // Arguments are evaluated left to right, so each read matches the write above. The
            // summary is read with its own class loader. createTypedArrayList rebuilds each
            // element with Review.CREATOR and returns null for a -1 count.
            return new Reviews(pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.readParcelable(AmazonReviewSummary.class.getClassLoader()),
                    pc.createTypedArrayList(Review.CREATOR));
        }

        @Override
        public Reviews[] newArray(int size) {
            return new Reviews[size];
        }
    };

    // ------------------------------------------ SERIALIZATION

    /**
     * Jackson serializer for {@link Reviews} model for mediabrowse messages.
     */
    public static class Serializer extends JsonSerializer<Reviews> {
        /**
         * One lazily created instance with no per-call state.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * Produces an object with the five base keys, then the summary, then the review array. A
         * null value becomes a JSON null.
         */
        public void serialize(Reviews value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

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

                jgen.writeFieldName(PROP_AMAZON_REVIEW);
                AmazonReviewSummary.Serializer amazonReviewSerializer
                        = AmazonReviewSummary.Serializer.getInstance();
                // The summary serializer is called directly rather than looked up through the
                // provider, so AmazonReviewSummary.Serializer always produces this part.
                amazonReviewSerializer.serialize(value.mAmazonReview, jgen, provider);

                jgen.writeFieldName(PROP_REVIEWS);
                // Each review inside the JSON array is written by Review.Serializer.
                SerializationUtils.writeArray(value.mReviews, jgen, provider,
                        Review.Serializer.getInstance());

                jgen.writeEndObject();
            }
        }
    }

    /**
     * Jackson deserializer for {@link Reviews} model for mediabrowse messages.
     */
    public static class Deserializer extends JsonDeserializer<Reviews>
            implements IPolymorphicDeserializer<Reviews> {
        /**
         * Implementing IPolymorphicDeserializer lets a caller that has already read the type enter
         * at the three-argument deserialize.
         */
        private static Reviews.Deserializer sInstance;

        // Maps each property name to its index.
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        // Index of each property
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_AMAZON_REVIEW_IDX = 6;
        private static final int PROP_REVIEWS_IDX = 7;

        static {
            // Generate property name to index map
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_AMAZON_REVIEW, PROP_AMAZON_REVIEW_IDX);
            sFullFieldToIndex.put(PROP_REVIEWS, PROP_REVIEWS_IDX);
        }

        public static Reviews.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Reviews.Deserializer();
            }

            return sInstance;
        }

        @Override
        public Reviews deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException {
            // the first field is the type
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Reviews - Type is required as first parameter.");
                return null;
            }
            // A mismatch is only logged. Parsing carries on, and the received type string is
            // stored in the result.
            String type = jp.nextTextValue();

            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "Reviews - Unexpected type: " + type
                        + " - Was expecting: " + TYPE);
            }

            // Moves from the type value to the next field name or the closing brace, the position
            // the three-argument overload expects.
            jp.nextToken();

            return deserialize(type, jp, ctxt);
        }

        /**
         * Deserializes the json into the corresponding model
         * @param type type of the response as string
         * @param jp JsonParser of the json that needs to be deserialized
         * @param ctxt Context
         * @return Reviews
         * @throws IOException exception thrown during processing the json in jp JsonParser
         */
        @Override
        public Reviews deserialize(String type, JsonParser jp, DeserializationContext ctxt)
            throws IOException {
            // Locals start as null or -1 so absent fields stay recognizable. Type is not among
            // them because it arrives as a parameter.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            AmazonReviewSummary amazonReview = null;
            List<Review> reviews = null;


            // read fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                Integer field = sFullFieldToIndex.get(fieldName);
                if (field == null) {
                    // unknown field
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (field) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_AMAZON_REVIEW_IDX:
                            // The summary is read by SerializationUtils.readObject with its own
                            // deserializer, and the reviews by readArray with Review.Deserializer
                            // as the element deserializer.
                            amazonReview = SerializationUtils.readObject(jp, ctxt,
                                    AmazonReviewSummary.Deserializer.getInstance());
                            break;
                        case PROP_REVIEWS_IDX:
                            reviews = SerializationUtils.readArray(jp, ctxt,
                                    Review.Deserializer.getInstance());
                            break;
                    }
                }
                // This step works only if the branch above left the parser on the last token of
                // its value, so it lands on the next field or the closing brace.
                jp.nextToken();
            }

            // Stopping on anything other than the closing brace is reported as a wrong-token error
            // rather than returning a partial object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                // unexpected value.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // A missing summary or review list reaches the constructor as null and is left to its
            // checkRequired calls.
            return new Reviews(type, text, ref, ttl, expirationTime, amazonReview, reviews);
        }
    }
}
