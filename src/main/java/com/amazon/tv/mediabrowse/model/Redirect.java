/*
 * Models a cacheable object whose payload is one required redirect string, built on the type,
 * text, ref, ttl and expirationTime values handled by CacheableObject. JSON is read in two steps.
 * The plain deserialize requires the type property as the first field, then passes the rest of the
 * object to the type-aware overload. A polymorphic caller that has already read the type can call
 * that overload directly. The Serializer and writeToParcel write the same six values that the
 * Deserializer and CREATOR read back.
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
import java.util.Locale;

/**
 * Model object for a Redirect
 */
public class Redirect extends CacheableObject {

    /**
     * The expected value of the type property; a different value is only logged, not rejected.
     */
    public static final String TYPE = "com.amazon.mediabrowse.redirect@1";

    public static final Parcelable.Creator<Redirect> CREATOR = new Parcelable.Creator<Redirect>() {

        @Override
        public Redirect createFromParcel(Parcel pc) {
            // Reads the six values in the order writeToParcel writes them: type, text, ref, ttl,
            // expirationTime, then redirect.
            return new Redirect(pc.readString(),
                                pc.readString(),
                                pc.readString(),
                                pc.readInt(),
                                pc.readLong(),
                                pc.readString());
        }

        @Override
        public Redirect[] newArray(int size) {
            return new Redirect[size];
        }

    };

    static final String PROP_REDIRECT = "redirect";

    private final String mRedirect;

    @JsonCreator
    private Redirect(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_REDIRECT) String redirect) {
        super(type, text, ref, ttl, expirationTime);
        // Only redirect goes through checkRequired here; the inherited values are handed to the
        // superclass as given.
        mRedirect = checkRequired(redirect, PROP_REDIRECT);
    }

    public String getRedirect() {
        return mRedirect;
    }

    @Override
    public String toString() {
        // Locale.US keeps the output the same whatever the device locale is; a null redirect
        // prints as the word null.
        return String.format(Locale.US, "@Redirect %1$s", mRedirect == null ? "null" : mRedirect);
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mRedirect);
    }

    public static class Serializer extends JsonSerializer<Redirect> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(Redirect value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) jgen.writeNull();
            else {
                // Writes the inherited fields first, then redirect; the type is written as stored,
                // so a Redirect read with an unexpected type writes that same type back out.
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
                jgen.writeFieldName(PROP_REDIRECT);
                jgen.writeString(value.mRedirect);
                jgen.writeEndObject();
            }
        }

    }

    /**
     * Provides both the plain Jackson entry point and the type-aware one from
     * IPolymorphicDeserializer, and both use one name-to-index table.
     */
    public static class Deserializer extends JsonDeserializer<Redirect> implements IPolymorphicDeserializer<Redirect> {

        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_REDIRECT_IDX = 6;

        private static final HashMap<String, Integer> sFullFieldToIndex
                = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_REDIRECT, PROP_REDIRECT_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        @Override
        public Redirect deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            Redirect result = null;

            // Jackson's nextFieldName(String) is true only when the next token is a field with
            // exactly that name, so the type must come before any other field; otherwise null is
            // returned.
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                if(!TYPE.equals(type)){
                    // Reading goes on with the unexpected type, and that type ends up stored in
                    // the result.
                    Log.e(SerializationUtils.TAG,"Redirect - Unexpected type: "+type+" - Was expecting: "+TYPE);
                }
                // Moves from the type value to the next field name or to END_OBJECT, which is
                // where the overload's loop expects the parser to be.
                jp.nextToken();
                result = deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG,"Redirect - Type is required as first parameter.");
            }

            return result;
        }

        @Override
        public Redirect deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            // -1 marks a ttl or expirationTime that is missing or not numeric, the same default
            // that nextIntValue and nextLongValue return.
            int ttl = -1;
            long expirationTime = -1;
            String redirect = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                // "type" is in the table but has no case below, so a type field inside the object
                // leaves its value unread; the nextToken at the bottom then lands on that value,
                // ends the loop, and the END_OBJECT check throws.
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    ctxt.reportUnknownProperty(null, fieldName, this);

                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx){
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
                        case PROP_REDIRECT_IDX:
                            redirect = jp.nextTextValue();
                            break;
                        default:
                            break;
                    }
                }

                jp.nextToken();
            }

            // Any token other than END_OBJECT here fails the read instead of returning a partly
            // filled object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // The type from the caller is passed through unchanged; redirect is checked in the
            // constructor.
            return new Redirect(type, text, ref, ttl, expirationTime, redirect);
        }

    }

}
