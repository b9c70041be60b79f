/*
 * Describes a screen that carries a list of provider items on top of the common screen fields, and
 * converts it to and from JSON and parcels. Deserializing goes in two steps. The single-argument
 * deserialize reads the leading type field and logs a mismatch with TYPE, then the type-aware
 * overload reads the remaining fields in any order, reading the providers array through
 * ProviderItem's deserializer. Serializer and writeToParcel emit type, text, ref, ttl,
 * expirationTime, providers and csId in that order, and CREATOR reads them back in the same order.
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
 * A screen containing provider items.
 */
public class ProviderScreen extends Screen {
    /**
     * The type field that identifies the model type
     */
    public static final String TYPE = "com.amazon.mediabrowse.providerscreen@1";

    /**
     * JSON key of the providers array, used by the constructor annotation, the serializer and the
     * deserializer's key map.
     */
    static final String PROP_PROVIDERS = "providers";

    /**
     * Not copied: the list passed to the constructor is the same one getProviders returns, and it
     * may be null.
     */
    private final List<ProviderItem> mProviders;

    /**
     * Creates a ProviderScreen object.
     * @param type     type field value
     * @param ttl       screen time to live
     * @param csId      cs id
     * @param expirationTime expiration time
     * @param providers list of providers
     */
    @JsonCreator
    private ProviderScreen(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_PROVIDERS) List<ProviderItem> providers,
            @JsonProperty("csId") String csId) {
        // The shared screen fields are handed to Screen; only the providers list is kept in this
        // class.
        super(type, text, ref, ttl, expirationTime, csId);
        mProviders = providers;
    }

    /**
     * Gets provider items
     * @return list of provider items.
     */
    public List<ProviderItem> getProviders() {
        return mProviders;
    }

    /**
     * The write order is type, text, ref, ttl, expirationTime, providers, csId; CREATOR must read
     * in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        // Writes each ProviderItem through its own writeToParcel; a null list is written as a -1
        // count.
        pc.writeTypedList(mProviders);
        pc.writeString(mCsId);
    }

    /**
     * Serialize ProviderScreen
     */
    public static class Serializer extends JsonSerializer<ProviderScreen> {
        private static Serializer sInstance;

        /**
         * Obtain an instance of the Serializer
         * @return the instance
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ProviderScreen value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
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

            jgen.writeFieldName(PROP_PROVIDERS);
            // Writes the list as a JSON array, each element going through ProviderItem's
            // serializer.
            SerializationUtils.writeArray(value.mProviders, jgen, provider, ProviderItem.Serializer.getInstance());

            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeEndObject();
        }
    }

    /**
     * Deserialize ProviderScreen
     */
    public static class Deserializer extends JsonDeserializer<ProviderScreen> implements IPolymorphicDeserializer<ProviderScreen> {
        private static Deserializer sInstance;
        /**
         * Maps the seven JSON keys to switch indexes; keys not in it are reported as unknown and
         * their values skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer> ();

        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX  = 3;
        private static final int PROP_TTL_IDX  = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_PROVIDERS_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_PROVIDERS, PROP_PROVIDERS_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
        }

        /**
         * Obtain an instance of the Deserializer
         * @return the instance
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }
        @Override
        public ProviderScreen deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String type = null;

            // Polymorphic parsing
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                return null;
            }
            type = jp.nextTextValue();
            // A different type is only logged; parsing goes on and that type string is stored in
            // the result.
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
            }
            // Moves from the type value to the next field name or END_OBJECT, the position the
            // overload expects.
            jp.nextToken();
            return deserialize(type, jp, ctxt);
        }

        /*
         * @see com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer#deserialize(java.lang.String, com.fasterxml.jackson.core.JsonParser, com.fasterxml.jackson.databind.DeserializationContext)
         */
        @Override
        public ProviderScreen deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Missing fields keep these defaults: null for the strings and the list, -1 for ttl
            // and expirationTime.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            List<ProviderItem> providers = null;
            String csId = null;

            // The caller must leave the parser on a field name or END_OBJECT; the type comes in as
            // an argument instead of being read here.
            while(jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer index = sFullFieldToIndex.get(fieldName);
                if (index == null) {
                    // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else  {
                    switch(index.intValue()) {
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_TTL_IDX:
                        // nextIntValue and nextLongValue return -1 if the value is not an integer
                        // token.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case PROP_EXP_TIME_IDX:
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case PROP_PROVIDERS_IDX:
                        // Reads the array elements through ProviderItem's deserializer.
                        providers = SerializationUtils.readArray(jp, ctxt, ProviderItem.Deserializer.getInstance());
                        break;
                    case PROP_CS_ID_IDX:
                        csId = jp.nextTextValue();
                        break;
                    }
                }
                // Steps past the value just read to the next field name or END_OBJECT.
                jp.nextToken();
            }

            // Any token other than END_OBJECT after the fields ends parsing with an exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new ProviderScreen(
                    type,
                    text,
                    ref,
                    ttl,
                    expirationTime,
                    providers,
                    csId
                    );
        }
    }

    public static final Parcelable.Creator<ProviderScreen> CREATOR = new Parcelable.Creator<ProviderScreen>() {
        @Override
        public ProviderScreen createFromParcel(Parcel pc) {
            // Arguments follow writeToParcel's order; createTypedArrayList rebuilds the items with
            // ProviderItem.CREATOR and yields null for a list that was written as null.
            return new ProviderScreen(pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.createTypedArrayList(ProviderItem.CREATOR),
                    pc.readString());
        }

        @Override
        public ProviderScreen[] newArray(int size) {
            return new ProviderScreen[size];
        }

    };

}
