/*
 * Models a cacheable object of the fixed TYPE string that carries only the fields passed to
 * CacheableObject: type, text, ref, ttl and expiration time. It converts to and from a Parcel in
 * one fixed field order, and to and from JSON through its own Jackson serializer and deserializer.
 * All of these paths build the object through the private constructor. The deserializer has two
 * entry points. One reads the type from the stream itself. The polymorphic one receives a type
 * already read by a caller and parses only the remaining fields.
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
 * The {@code Invalid} class is a {@link CacheableObject} of type {@link #TYPE}
 * with no additional data.
 */
public class Invalid extends CacheableObject
{

    public static final String TYPE = "com.amazon.mediabrowse.invalid@1";

    /**
     * Parcelable support
     */
    public static final Parcelable.Creator<Invalid> CREATOR = new Parcelable.Creator<Invalid>()
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Invalid createFromParcel(final Parcel pc)
        {
            // Arguments are evaluated left to right, so the three strings, the int and the long
            // are read in exactly the order writeToParcel writes them.
            return new Invalid(pc.readString(), pc.readString(), pc.readString(), pc.readInt(), pc.readLong());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Invalid[] newArray(final int size)
        {
            return new Invalid[size];
        }
    };

    @JsonCreator
    private Invalid(@JsonProperty("type") final String type, @JsonProperty("text") final String text, @JsonProperty("ref") final String ref,
            @JsonProperty("ttl") final int ttl, @JsonProperty("expirationTime") final long expirationTime)
    {
        super(type, text, ref, ttl, expirationTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel pc, int flags)
    {
        // The parcel has no field names, so changing or inserting a write here needs the same
        // change at the same position in createFromParcel.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
    }

    /**
     * Custom Serializer used for {@link Invalid} type.
     */
    public static class Serializer extends JsonSerializer<Invalid> {

        private static Serializer sInstance;

        /**
         * Creates one shared instance on the first call; later calls return that same object.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(final Invalid value, final JsonGenerator jgen, final SerializerProvider provider)
                throws IOException {
            // A null model is written as a JSON null, not as an empty object.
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
                // ttl and expirationTime are written as JSON numbers because the deserializer
                // reads them with nextIntValue and nextLongValue, which give -1 for a quoted
                // value.
                jgen.writeNumber(value.mTtl);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Custom Deserializer used for {@link Invalid} type.
     */
    public static class Deserializer
            extends JsonDeserializer<Invalid>
            implements IPolymorphicDeserializer<Invalid> {

        /**
         * Keys for the switch in the two-argument deserialize; mapping "type" as well keeps that
         * name from being reported as an unknown property.
         */
        private static final int PROP_TYPE_IDX     = 1;
        private static final int PROP_TEXT_IDX     = 2;
        private static final int PROP_REF_IDX      = 3;
        private static final int PROP_TTL_IDX      = 4;
        private static final int PROP_EXP_TIME_IDX = 5;

        private static Deserializer sInstance;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Invalid deserialize(final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            // Stays null, and is returned as null, when the first field is not the type.
            Invalid invalid = null;
            // nextFieldName advances one token and is true only when that token is a field name
            // equal to the type property, so this entry point expects the parser on the opening
            // brace with the type as the very first field.
            final boolean isTypeFirst = jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER);

            if (!isTypeFirst) {
                Log.e(SerializationUtils.TAG, "Invalid - Type is required as first parameter.");
            } else {
                final String type = jp.nextTextValue();

                // A mismatched type is only logged; parsing continues and the result keeps the
                // type string found in the stream, e.g. the LocalCategory TYPE string would still
                // produce an Invalid carrying that string.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "Invalid - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Steps past the type value onto the next field name or closing brace, the
                // position the two-argument deserialize requires.
                jp.nextToken();
                invalid = deserialize(type, jp, ctxt);
            }
            return invalid;
        }

        /**
         * Entry point for a caller that has already read the type and left the parser on the next
         * field name or on the closing brace.
         */
        @Override
        public Invalid deserialize(final String type, final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            // -1 marks a ttl or expiration time that is absent from the JSON or not read as a
            // number.
            int ttl = -1;
            long expirationTime = -1;

            // Iterate over the Json fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = jp.getCurrentName();
                final Integer indexInteger = sFullFieldToIndex.get(fieldName);

                // The skip has to leave the parser on the value's last token so that the nextToken
                // below reaches the next field name.
                if (indexInteger == null) { // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (indexInteger.intValue()) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue returns the given -1 when the next value is not an
                            // integer token, e.g. "ttl":"60" yields -1; nextLongValue below
                            // behaves the same way for the expiration time.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than the closing brace here is reported as a wrong-token error
            // instead of returning a partly read object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new Invalid(type, text, ref, ttl, expirationTime);
        }
    }
}
