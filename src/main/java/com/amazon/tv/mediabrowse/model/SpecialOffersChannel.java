/*
 * Models a channel that carries a required list of advertisements and a csId on top of the common
 * cacheable fields, and converts it to and from Jackson JSON and an Android Parcel. The list is
 * handed to Advertisement's own Serializer, Deserializer and CREATOR, so each element follows that
 * class's formats. The Deserializer's entry point reads a leading type field, named by
 * BasePolymorphicMediaBrowseModel.PROP_TYPE_SER, and then a loop fills the other fields in any
 * order; the Serializer writes type first to match. The parcel carries no names, so writeToParcel
 * and CREATOR must list the seven values in the constructor's order.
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

public class SpecialOffersChannel extends CacheableObject {

    /**
     * Tag the Deserializer compares with the type it reads; a mismatch is only logged.
     */
    public static final String TYPE = "com.amazon.mediabrowse.specialofferschannel@1";

    static final String PROP_ADVERTISEMENTS = "advertisements";

    private static final String PROP_CS_ID = "csId";

    private final List<Advertisement> mAdvertisements;
    /**
     * Held in this class because the CacheableObject constructor called below takes only the five
     * common fields.
     */
    protected final String mCsId;

    /**
     * The five common fields go to CacheableObject. The list passes through checkRequired under
     * the advertisements key, while csId is stored as given with no check.
     */
    @JsonCreator
    private SpecialOffersChannel(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_ADVERTISEMENTS) List<Advertisement> advertisements,
            @JsonProperty(PROP_CS_ID) String csId) {
        super(type, text, ref, ttl, expirationTime);
        this.mAdvertisements = checkRequired(advertisements, PROP_ADVERTISEMENTS);
        this.mCsId = csId;
    }

    public List<Advertisement> getAdvertisements() {
        return mAdvertisements;
    }

    public String getCsId() {
        return mCsId;
    }

    /**
     * Treatments the row analytics report for a channel. This channel's JSON and parcel carry
     * none (see the constructor's arguments) and its callers name no kind, so the list is always
     * absent and the analytics leave the key out.
     */
    public enum Treatment {
    }

    public List<Treatment> getTreatments() {
        return null;
    }

    /**
     * Reads type, text, ref, ttl, expirationTime, the typed advertisement list and csId, which is
     * the order writeToParcel writes them. createTypedArrayList rebuilds each element with
     * Advertisement.CREATOR.
     */
    public static final Parcelable.Creator<SpecialOffersChannel> CREATOR =
            new Parcelable.Creator<SpecialOffersChannel>() {
                public SpecialOffersChannel createFromParcel(Parcel parcel) {
                    return new SpecialOffersChannel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.createTypedArrayList(Advertisement.CREATOR), parcel.readString());
                }

                public SpecialOffersChannel[] newArray(int i) {
                    return new SpecialOffersChannel[i];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // writeTypedList calls each Advertisement's own writeToParcel, so its output must stay
        // readable by Advertisement.CREATOR. A null list is written as a marker that
        // createTypedArrayList reads back as null.
        dest.writeTypedList(mAdvertisements);
        dest.writeString(mCsId);
    }

    public static class Serializer extends JsonSerializer<SpecialOffersChannel> {

        private static Serializer sInstance;

        /**
         * Built lazily and reused; the Serializer keeps no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(SpecialOffersChannel specialOffersChannel, JsonGenerator jsonGenerator,
                               SerializerProvider serializers)
                throws IOException {
            if (specialOffersChannel == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartObject();

                // Kept first because the Deserializer's entry point returns null unless the first
                // field is the type key.
                jsonGenerator.writeFieldName("type");
                jsonGenerator.writeString(specialOffersChannel.mType);

                jsonGenerator.writeFieldName("text");
                jsonGenerator.writeString(specialOffersChannel.mText);

                jsonGenerator.writeFieldName("ref");
                jsonGenerator.writeString(specialOffersChannel.mRef);

                jsonGenerator.writeFieldName("ttl");
                jsonGenerator.writeNumber(specialOffersChannel.mTtl);

                jsonGenerator.writeFieldName("expirationTime");
                jsonGenerator.writeNumber(specialOffersChannel.mExpirationTime);

                jsonGenerator.writeFieldName(SpecialOffersChannel.PROP_ADVERTISEMENTS);
                // Each element is written by Advertisement's shared Serializer through
                // SerializationUtils.writeArray.
                SerializationUtils.writeArray(specialOffersChannel.mAdvertisements, jsonGenerator, serializers, Advertisement.Serializer.getInstance());

                jsonGenerator.writeFieldName(SpecialOffersChannel.PROP_CS_ID);
                jsonGenerator.writeString(specialOffersChannel.mCsId);

                jsonGenerator.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<SpecialOffersChannel>
            implements IPolymorphicDeserializer<SpecialOffersChannel> {

        /**
         * Switch selectors starting at 1. PROP_TYPE_IDX is mapped but has no case, because the
         * type arrives as an argument.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_ADVERTISEMENTS_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;

        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_ADVERTISEMENTS, PROP_ADVERTISEMENTS_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * nextFieldName must find the type key as the very next token, nextTextValue reads its
         * string, and nextToken moves to the following field name or END_OBJECT before the loop
         * runs. Without a leading type field, the method logs and returns null.
         */
        public SpecialOffersChannel deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            SpecialOffersChannel specialOffersChannel;
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                // A mismatched type does not stop parsing; the channel is still built with the
                // string that was read.
                if (!type.equals(SpecialOffersChannel.TYPE)) {
                    Log.e(SerializationUtils.TAG, "SpecialOffersChannel - Unexpected type: " + type + " - Was expecting: " + SpecialOffersChannel.TYPE);
                }
                // get next token ready
                jp.nextToken();
                specialOffersChannel = deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "SpecialOffersChannel - Type is required as first parameter.");
                specialOffersChannel = null;
            }
            return specialOffersChannel;
        }

        /**
         * Strings and the list start null, and ttl and expirationTime start at -1 until their keys
         * appear. For remaining fields "ttl":60,"advertisements":[...], the result has ttl 60,
         * expirationTime -1 and the list returned by readArray.
         */
        public SpecialOffersChannel deserialize(
                String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            List<Advertisement> advertisements = null;
            String csId = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String nextField = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(nextField);

                if (idx == null) {
                    // Throws when the context fails on unknown properties. Otherwise skipNext must
                    // leave the parser on the skipped value's last token, so the nextToken below
                    // reaches the next field name.
                    ctxt.reportUnknownProperty(null, nextField, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (idx) {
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
                            expirationTime = jp.nextLongValue(-1L);
                            break;
                        case PROP_ADVERTISEMENTS_IDX:
                            // Element parsing uses Advertisement's shared Deserializer, and
                            // readArray must leave the parser on the array's closing token for the
                            // loop to continue.
                            advertisements = SerializationUtils.readArray(jp, ctxt, Advertisement.Deserializer.getInstance());
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                    }
                }
                jp.nextToken(); // advance to the next field name or END_OBJECT
            }
            // Anything but END_OBJECT here, such as a value that no case consumed, throws instead
            // of returning a partly filled channel.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // If the advertisements key never appeared, the list is still null here, and the
            // constructor's checkRequired call receives null.
            SpecialOffersChannel specialOffersChannel =
                    new SpecialOffersChannel(type, text, ref, ttl, expirationTime, advertisements, csId);
            return specialOffersChannel;
        }
    }
}
