/*
 * Models a retry marker carrying only the five cacheable fields: type, text, ref, ttl and
 * expiration time. It writes them to a Parcel in a fixed order that CREATOR reads back. It writes
 * them to JSON through a Serializer that puts "type" first, so the Deserializer can check the type
 * before passing the remaining fields to its type-aware overload.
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

public class Retry extends CacheableObject {
    /**
     * Type tag the Deserializer expects first; a mismatch is only logged.
     */
    public static final String TYPE = "com.amazon.mediabrowse.retry@1";

    public static final Parcelable.Creator<Retry> CREATOR = new Parcelable.Creator<Retry>() {

        @Override
        public Retry createFromParcel(Parcel source) {
            // Reads in the same order writeToParcel writes, so changing either side alone misreads
            // every later field.
            String type = source.readString();
            String text = source.readString();
            String ref = source.readString();
            int ttl = source.readInt();
            long exp = source.readLong();

            Retry retry = new Retry(type, text, ref, ttl, exp);
            return retry;
        }


        @Override
        public Retry[] newArray(int size) {
            return new Retry[size];
        }

    };

    /**
     * The only constructor, used by Jackson, CREATOR and the Deserializer alike.
     */
    @JsonCreator
    private Retry(@JsonProperty("type") String type, @JsonProperty("text") String text,
            @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime) {
        super(type, text, ref, ttl, expirationTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format: type, text, ref, ttl, expirationTime, in exactly the order
        // createFromParcel reads them.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
    }

    public static class Serializer extends JsonSerializer<Retry> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared Serializer on the first call and returns it afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Retry value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null Retry becomes a JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // "type" goes first because the Deserializer checks it with nextFieldName before
            // reading any other field.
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

            jgen.writeEndObject();
        }

    }

    /**
     * Reads the JSON written by Serializer; after "type", fields may come in any order.
     */
    public static class Deserializer extends JsonDeserializer<Retry> implements IPolymorphicDeserializer<Retry> {

        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;

        /**
         * Property name to index, built once. Unmapped names are reported as unknown and skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<String, Integer>();
            sFullFieldToIndex.put("type", Integer.valueOf(PROP_TYPE_IDX));
            sFullFieldToIndex.put("text", Integer.valueOf(PROP_TEXT_IDX));
            sFullFieldToIndex.put("ref", Integer.valueOf(PROP_REF_IDX));
            sFullFieldToIndex.put("ttl", Integer.valueOf(PROP_TTL_IDX));
            sFullFieldToIndex.put("expirationTime", Integer.valueOf(PROP_EXP_TIME_IDX));
        }

        private static Deserializer sInstance;

        /**
         * Lazily creates one shared Deserializer on the first call and returns it afterwards.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Retry deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            Retry deserializedRetry = null;

            // the first json token should be the type
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                // A wrong or non-string type is logged, and the Retry is still built with it.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "Retry - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                jp.nextToken(); // advance to the first field after the type

                deserializedRetry = deserialize(type, jp, ctxt);
            } else {
                // No exception is thrown: the caller gets null.
                Log.e(SerializationUtils.TAG, "Retry - Type is required as first parameter.");
            }

            return deserializedRetry;
        }

        @Override
        public Retry deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            // -1 stands for absent, and also for values that are not integer tokens: "ttl": "60"
            // gives -1.
            int ttl = -1;
            long expirationTime = -1L;

            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                String fieldName = jp.getCurrentName();
                Integer fieldIndex = sFullFieldToIndex.get(fieldName);

                if (fieldIndex == null) {
                    // Throws if the context fails on unknown properties; otherwise skipNext passes
                    // over the value so the loop stays on field names.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                    continue;
                }

                switch (fieldIndex.intValue()) {
                case Deserializer.PROP_TEXT_IDX:
                    text = jp.nextTextValue();
                    break;
                case Deserializer.PROP_REF_IDX:
                    ref = jp.nextTextValue();
                    break;
                case Deserializer.PROP_TTL_IDX:
                    ttl = jp.nextIntValue(-1);
                    break;
                case Deserializer.PROP_EXP_TIME_IDX:
                    expirationTime = jp.nextLongValue(-1L);
                    break;
                // Reached only by PROP_TYPE_IDX, which has no case of its own.
                default:
                    break;
                }
            }

            // Any token other than END_OBJECT after the fields ends parsing with a wrong-token
            // exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new Retry(type, text, ref, ttl, expirationTime);
        }
    }

}
