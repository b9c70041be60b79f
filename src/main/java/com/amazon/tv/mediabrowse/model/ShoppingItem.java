/*
 * Models a shopping entry that adds a description, an asin, a by-line, an isPrimeEligible flag, a
 * rating, a rating count and a styled price to the fields it inherits from Item. It converts to
 * JSON through the nested Deserializer and Serializer, and to an Android Parcel through
 * writeToParcel and CREATOR, which must list the fields in the constructor's parameter order. The
 * Deserializer's first entry point checks that the leading field is "type", then hands the rest of
 * the object to a second, type-aware entry point that builds the instance.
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

/**
 * Representation of a shopping item.
 */
public class ShoppingItem extends Item {
    /**
     * The Serializer writes mType rather than this constant, and the Deserializer compares each
     * incoming type against it.
     */
    public static final String TYPE = "com.amazon.mediabrowse.shoppingItem@1";
    protected static final String PROP_DESCRIPTION = "description";
    protected final String mDescription;
    protected static final String PROP_ASIN = "asin";
    protected final String mAsin;
    protected static final String PROP_BY_LINE = "byLine";
    protected final String mByLine;
    protected static final String PROP_IS_PRIME_ELIGIBLE = "isPrimeEligible";
    protected final boolean mIsPrimeEligible;
    protected static final String PROP_RATING = "rating";
    protected final int mRating;
    protected static final String PROP_RATING_COUNT = "ratingCount";
    protected final int mRatingCount;
    protected static final String PROP_PRICE = "price";
    /**
     * The price is a nested styled-text value, read and written through StyledText's own
     * deserializer and serializer.
     */
    protected final StyledText mPrice;


    @JsonCreator
    protected ShoppingItem(@JsonProperty("type") String type,
                           @JsonProperty("text") String text,
                           @JsonProperty("ref") String ref,
                           @JsonProperty("ttl") int ttl,
                           @JsonProperty("expirationTime") long expirationTime,
                           @JsonProperty("image") String imageUrl,
                           @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                           @JsonProperty("backgroundImage") String backgroundImageUrl,
                           @JsonProperty("csId") String csId,
                           @JsonProperty("csIdSource") String csSource,
                           @JsonProperty("description") String description,
                           @JsonProperty("asin") String asin,
                           @JsonProperty("byLine") String byLine,
                           @JsonProperty("isPrimeEligible") boolean isPrimeEligible,
                           @JsonProperty("rating") int rating,
                           @JsonProperty("ratingCount") int ratingCount,
                           @JsonProperty("price") StyledText price) {
        // The first ten parameters go unchanged to Item. Of the seven fields added here, only
        // description, asin and the eligibility flag pass through checkRequired; byLine, rating,
        // ratingCount and price are stored as given, so they may be null or -1 after JSON input.
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl, csId, csSource);
        mDescription = checkRequired(description, PROP_DESCRIPTION);
        mAsin = checkRequired(asin, PROP_ASIN);
        mByLine = byLine; // optional
        mIsPrimeEligible = checkRequired(isPrimeEligible, PROP_IS_PRIME_ELIGIBLE);
        mRating = rating; // optional
        mRatingCount = ratingCount; // optional
        mPrice = price; // optional
    }

    @JsonProperty(PROP_DESCRIPTION)
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty(PROP_ASIN)
    public String getAsin() {
        return mAsin;
    }

    @JsonProperty(PROP_BY_LINE)
    public String getByLine() { return mByLine; }

    @JsonProperty(PROP_IS_PRIME_ELIGIBLE)
    public boolean getIsPrimeEligible() {
        return mIsPrimeEligible;
    }

    @JsonProperty(PROP_RATING)
    public int getRating() {
        return mRating;
    }

    @JsonProperty(PROP_RATING_COUNT)
    public int getRatingCount() {
        return mRatingCount;
    }

    @JsonProperty(PROP_PRICE)
    public StyledText getPrice() { return mPrice; }

    @Override
    public void writeToParcel(Parcel pc, int parcelableFlags) {
        // The Parcel layout is the ten Item fields followed by the seven shopping fields, in
        // constructor order. createFromParcel reads them back by position, so adding, removing or
        // reordering a write needs the same change there.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mImageUrl);
        pc.writeParcelable(mQualifiedImage, parcelableFlags);
        pc.writeString(mBackgroundImageUrl);
        pc.writeString(mCsId);
        pc.writeString(mCsSource);
        pc.writeString(mDescription);
        pc.writeString(mAsin);
        pc.writeString(mByLine);
        // The boolean goes through the SerializationUtils helper, and createFromParcel reads it
        // back with readBooleanFromParcel at the same position.
        SerializationUtils.writeBooleanToParcel(pc, mIsPrimeEligible);
        pc.writeInt(mRating);
        pc.writeInt(mRatingCount);
        // The price is written as a nested Parcelable and read back with StyledText's class
        // loader.
        pc.writeParcelable(mPrice, parcelableFlags);
    }

    public static final Parcelable.Creator<ShoppingItem> CREATOR = new Parcelable.Creator<ShoppingItem> () {
        @Override
        public ShoppingItem createFromParcel(Parcel pc) {
            // Arguments are evaluated left to right, so each read consumes the next value
            // writeToParcel wrote; the QualifiedImage and StyledText class loaders let
            // readParcelable find their creators.
            return new ShoppingItem(pc.readString(),
                      pc.readString(),
                        pc.readString(),
                        pc.readInt(),
                        pc.readLong(),
                        pc.readString(),
                        pc.readParcelable(QualifiedImage.class.getClassLoader()),
                        pc.readString(),
                      pc.readString(),
                      pc.readString(),
                        pc.readString(),
                        pc.readString(),
                        pc.readString(),
                      SerializationUtils.readBooleanFromParcel(pc),
                      pc.readInt(),
                      pc.readInt(),
                      pc.readParcelable(StyledText.class.getClassLoader())
                    );
        }

        @Override
        public ShoppingItem[] newArray(int size) {
            return new ShoppingItem[size];
        }
    };


    public static class Deserializer extends JsonDeserializer<ShoppingItem>
            implements IPolymorphicDeserializer<ShoppingItem>
    {
        /**
         * Maps field names to indices for the switch below; the keys are the JSON names of Item's
         * fields plus the PROP_ constants, and an unknown name yields null.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put("type", 1);
            sFullFieldToIndex.put("text", 2);
            sFullFieldToIndex.put("ref", 3);
            sFullFieldToIndex.put("ttl", 4);
            sFullFieldToIndex.put("expirationTime", 5);
            sFullFieldToIndex.put("image", 6);
            sFullFieldToIndex.put("qualifiedImage", 7);
            sFullFieldToIndex.put("backgroundImage", 8);
            sFullFieldToIndex.put("csId", 9);
            sFullFieldToIndex.put("csIdSource", 10);
            sFullFieldToIndex.put(PROP_DESCRIPTION, 11);
            sFullFieldToIndex.put(PROP_ASIN, 12);
            sFullFieldToIndex.put(PROP_BY_LINE, 13);
            sFullFieldToIndex.put(PROP_IS_PRIME_ELIGIBLE, 14);
            sFullFieldToIndex.put(PROP_RATING, 15);
            sFullFieldToIndex.put(PROP_RATING_COUNT, 16);
            sFullFieldToIndex.put(PROP_PRICE, 17);
        };
        /**
         * These constants must equal the values put in the map above, because the switch in the
         * type-aware deserialize dispatches on them.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_CS_ID_IDX = 9;
        private static final int PROP_CS_SOURCE_IDX = 10;
        private static final int PROP_DESCRIPTION_IDX = 11;
        private static final int PROP_ASIN_IDX = 12;
        private static final int PROP_BY_LINE_IDX = 13;
        private static final int PROP_IS_PRIME_ELIGIBLE_IDX = 14;
        private static final int PROP_RATING_IDX = 15;
        private static final int PROP_RATING_COUNT_IDX = 16;
        private static final int PROP_PRICE_IDX = 17;

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (null == sInstance) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point for a plain object: it positions the parser at the first field, requires
         * that field to be "type" and delegates to the overload. If the first field is anything
         * else, it logs and returns null.
         */
        @Override
        public ShoppingItem deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            ShoppingItem ret = null;

            // The order matters: "type" must be the very first field, so an object that carries it
            // later is not accepted here.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                // A mismatched type is only logged; parsing continues and the instance is built
                // with the type that was read.
                if (!type.equals(ShoppingItem.TYPE)) {
                    android.util.Log.e(SerializationUtils.TAG, "ShoppingItem - Unexpected type: " + type + " - Was expecting: " + ShoppingItem.TYPE);
                }

                // Read the next token: a START_OBJECT for Jackson to be happy, or a
                // FIELD_NAME if the caller already did the job.
                jp.nextToken();

                // The overload skips a START_OBJECT if one is present, so both positions described
                // above reach its field loop.
                ret = deserialize(type, jp, ctxt);
            } else {
                android.util.Log.e(SerializationUtils.TAG, "ShoppingItem - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }

            return ret;
        }

        /**
         * Type-aware entry point: the caller supplies the type it has already read, and the parser
         * may sit before the object, at START_OBJECT, or at the first remaining field name. Each
         * field present overwrites its local default, and the loop stops at the first token that
         * is not a field name, which must be END_OBJECT.
         */
        @Override
        public ShoppingItem deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Defaults for absent fields are null for strings and nested objects, -1 for ttl,
            // expirationTime, rating and ratingCount, and false for the flag; an object holding
            // only a description leaves the local rating at -1 and price null.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            String csId = null;
            String csSource = null;
            String description = null;
            String asin = null;
            String byLine = null;
            boolean isPrimeEligible = false;
            int rating = -1;
            int ratingCount = -1;
            StyledText price = null;

            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                // A name missing from the map is reported to the context before
                // SerializationUtils.skipNext moves the parser on.
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (null == fieldIdx) {
                    // Ignore unknown properties for forward-compatibility
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx)
                    {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue and nextLongValue advance to the value and yield -1
                            // when it is not an integer, which matches the defaults.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // Nested objects are read through SerializationUtils.readObject with
                            // the deserializer singleton of their own type.
                            qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;
                        case PROP_DESCRIPTION_IDX:
                            description = jp.nextTextValue();
                            break;
                        case PROP_ASIN_IDX:
                            asin = jp.nextTextValue();
                            break;
                        case PROP_BY_LINE_IDX:
                            byLine = jp.nextTextValue();
                            break;
                        case PROP_IS_PRIME_ELIGIBLE_IDX:
                            // The flag is read through SerializationUtils.readBoolean rather than
                            // a Jackson next-value call.
                            isPrimeEligible = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_RATING_IDX:
                            rating = jp.nextIntValue(-1);
                            break;
                        case PROP_RATING_COUNT_IDX:
                            ratingCount = jp.nextIntValue(-1);
                            break;
                        case PROP_PRICE_IDX:
                            price = SerializationUtils.readObject(jp, ctxt, StyledText.Deserializer.getInstance());
                            break;
                        // default: should never get here
                    }
                }
                // Steps past the value just consumed to the next field name or the closing
                // END_OBJECT.
                jp.nextToken();
            }

            // Any token other than END_OBJECT after the fields is reported as a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // The type comes from the parameter, not the stream; every other value is one of the
            // locals above, in constructor order.
            return new ShoppingItem(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl, csId, csSource, description, asin, byLine, isPrimeEligible, rating, ratingCount, price);
        }
    }

    /**
     * JSON Serializer for ShoppingItem.
     */
    public static class Serializer extends JsonSerializer<ShoppingItem>
    {
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (null == sInstance) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ShoppingItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null item becomes JSON null.
            if (null == value) {
                jgen.writeNull();
            } else {
                // -- Start of object ({)
                jgen.writeStartObject();

                // -- BEGIN fields inherited from Item
                jgen.writeFieldName("type");
                // Every field is written, including null strings and -1 numbers, and "type" comes
                // first, which the Deserializer's first entry point requires.
                jgen.writeString(value.mType);

                jgen.writeFieldName("text");
                jgen.writeString(value.mText);

                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);

                jgen.writeFieldName("ttl");
                jgen.writeNumber(value.mTtl);

                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);

                jgen.writeFieldName("image");
                jgen.writeString(value.mImageUrl);

                jgen.writeFieldName("qualifiedImage");
                // Nested values are handed to their own serializer singletons with the same
                // generator, so they write in place right after the field name.
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

                jgen.writeFieldName("backgroundImage");
                jgen.writeString(value.mBackgroundImageUrl);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsSource);
                // -- END fields inherited from Item

                jgen.writeFieldName(PROP_DESCRIPTION);
                jgen.writeString(value.mDescription);

                jgen.writeFieldName(PROP_ASIN);
                jgen.writeString(value.mAsin);

                jgen.writeFieldName(PROP_BY_LINE);
                jgen.writeString(value.mByLine);

                jgen.writeFieldName(PROP_IS_PRIME_ELIGIBLE);
                // Written through SerializationUtils.writeBoolean, mirroring the readBoolean call
                // used when reading.
                SerializationUtils.writeBoolean(value.mIsPrimeEligible, jgen, provider);

                jgen.writeFieldName(PROP_RATING);
                jgen.writeNumber(value.mRating);

                jgen.writeFieldName(PROP_RATING_COUNT);
                jgen.writeNumber(value.mRatingCount);

                jgen.writeFieldName(PROP_PRICE);
                // This is the last field before the object closes; a new field must go before
                // writeEndObject and also into the deserializer's map, its switch and its
                // constructor call.
                StyledText.Serializer.getInstance().serialize(value.mPrice, jgen, provider);

                // -- End of object (})
                jgen.writeEndObject();
            }
        }
    }
}
