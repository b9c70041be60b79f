/*
 * Models a banner advertisement channel. It carries the type, text, ref, ttl and expiration time
 * handed to CacheableObject, plus a required placement name and an optional csId. Objects are
 * built only through the private constructor, reached from a parcel via CREATOR, from JSON via
 * Deserializer, or through Jackson's @JsonCreator binding; Serializer writes the same seven fields
 * back out. Deserializer has two entry points. The plain one reads and checks the leading type
 * field itself, while the typed overload expects the caller to have consumed the type already and
 * continues with the remaining fields.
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
 * Model object to represent a banner advertisement channel.
 */
public class BannerAdvertisementChannel extends CacheableObject {

    // Model types as they appear in the serialized form.
    // Note these need to match the value of the type property of the @JsonCreator constructor.
    public static final String TYPE  = "com.amazon.mediabrowse.banneradvertisementchannel@2";

    // Field names as they appear in the serialized form.
    // Note these need to match the @JsonProperty of the @JsonCreator constructor.
    static final String PROP_PLACEMENT_NAME = "placementName";
    static final String PROP_CS_ID = "csId";

    private final String mPlacementName;
    /**
     * Optional: it never goes through checkRequired, so null is allowed and has no effect on
     * isValid.
     */
    protected final String mCsId;

    @JsonCreator
    private BannerAdvertisementChannel(
            @JsonProperty(PROP_TYPE) String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_PLACEMENT_NAME) String placementName,
            @JsonProperty(PROP_CS_ID) String csId) {
        // The shared cacheable fields go to the superclass first. Only placementName is checked
        // here, and a null one marks the object invalid without throwing.
        super(type, text, ref, ttl, expirationTime);
        mPlacementName = checkRequired(placementName, PROP_PLACEMENT_NAME);
        mCsId = csId;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    public String getCsId() {
        return mCsId;
    }

    //
    // Parcelable interface
    //

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Writes seven values in constructor-parameter order. createFromParcel reads them back by
        // position, so any new field must be added at the same place on both sides.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mPlacementName);
        pc.writeString(mCsId);
    }

    public static final Parcelable.Creator<BannerAdvertisementChannel> CREATOR = new Parcelable.Creator<BannerAdvertisementChannel>() {
        @Override
        public BannerAdvertisementChannel createFromParcel(Parcel pc) {
            // Java evaluates the arguments left to right, so these reads run in exactly the order
            // writeToParcel wrote them.
            return new BannerAdvertisementChannel(
                    pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.readString(),
                    pc.readString());
        }
        @Override
        public BannerAdvertisementChannel[] newArray(int size) {
            return new BannerAdvertisementChannel[size];
        }
    };

    //
    // Custom serializers and deserializers
    //

    public static class Serializer extends JsonSerializer<BannerAdvertisementChannel> {

        //
        // Singleton
        //

        private static Serializer sInstance;
        /**
         * Created on the first call and returned unchanged on every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        //
        // JsonSerializer overrides
        //

        @Override
        public void serialize(BannerAdvertisementChannel value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null model becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            // Type is written first because the plain deserialize looks for "type" as the very
            // first field name and returns null otherwise.
            jgen.writeFieldName(PROP_TYPE);
            jgen.writeString(value.mType);
            jgen.writeFieldName("text");
            jgen.writeString(value.mText);
            jgen.writeFieldName("ref");
            jgen.writeString(value.mRef);
            jgen.writeFieldName("ttl");
            jgen.writeNumber(value.mTtl);
            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(value.mExpirationTime);
            jgen.writeFieldName(PROP_PLACEMENT_NAME);
            jgen.writeString(value.mPlacementName);
            jgen.writeFieldName(PROP_CS_ID);
            // csId may be null. Jackson writes a null string as a JSON null, so the field appears
            // in the output either way.
            jgen.writeString(value.mCsId);
            jgen.writeEndObject();
        }
    }

    /**
     * Also implements IPolymorphicDeserializer, so a caller that has already read the type can
     * hand over mid-object through the three-argument deserialize.
     */
    public static class Deserializer extends JsonDeserializer<BannerAdvertisementChannel> implements IPolymorphicDeserializer<BannerAdvertisementChannel> {

        // Ideally, these could be auto-generated (based on the object fields) at build time.
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_PLACEMENT_NAME_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;

        /**
         * Maps each JSON field name to an index for the switch. Any name missing from the map is
         * treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_TYPE, PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_PLACEMENT_NAME, PROP_PLACEMENT_NAME_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
        }

        //
        // Singleton
        //

        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        //
        // JsonDeserializer overrides
        //

        @Override
        public BannerAdvertisementChannel deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            BannerAdvertisementChannel advertisementChannel;
            // nextFieldName advances one token and compares it with "type", so the parser must be
            // on START_OBJECT here. If the first field is anything else, an error is logged and
            // null is returned, leaving the rest of the object unread.
            if (!jp.nextFieldName(PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "BannerAdvertisementChannel - Type is required as first parameter.");
                advertisementChannel = null;
            } else {
                String type = jp.nextTextValue();
                // A mismatched type is only logged, not rejected. Parsing continues and the
                // unexpected type string is stored in the result.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BannerAdvertisementChannel - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Moves from the type value to the next field name or END_OBJECT, the position the
                // typed overload expects.
                jp.nextToken();
                advertisementChannel = deserialize(type, jp, ctxt);
            }
            return advertisementChannel;
        }

        @Override
        public BannerAdvertisementChannel deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            // -1 marks an absent ttl or expiration time, the same value as UNKNOWN_VALUE in the
            // base model. nextIntValue(-1) and nextLongValue(-1) also fall back to -1 when the
            // token is not a number of that kind.
            int ttl = -1;
            long expirationTime = -1;
            String placement_name = null;
            String csId = null;

            JsonToken token;
            // Each pass handles one field name and its value, then nextToken moves on to the next
            // field name. A field seen twice keeps its last value.
            while ((token = jp.getCurrentToken()) == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    // Jackson's context decides how an unknown field is handled, and it may throw.
                    // Otherwise the value is skipped so the next pass lands on a field name.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    // Only the six non-type fields have cases, because the type was read by the
                    // caller and arrives here as a parameter.
                    switch (fieldIdx) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // Example: "ttl": 300 gives 300, while "ttl": "300" is a string token
                            // and gives the default -1.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_PLACEMENT_NAME_IDX:
                            placement_name = jp.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than END_OBJECT here aborts with an exception instead of returning a
            // partial object.
            if (token != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Missing values arrive as null or -1. A null placementName yields an object whose
            // isValid is false rather than an exception.
            return new BannerAdvertisementChannel(type, text, ref, ttl, expirationTime, placement_name, csId);
        }
    }
}
