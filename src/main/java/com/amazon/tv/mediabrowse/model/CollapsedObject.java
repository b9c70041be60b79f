/*
 * Carries a cacheable item of type, text, ref, ttl, expiration time, metadata and tags, and
 * converts it between an Android Parcel and JSON. For Parcels, writeToParcel and CREATOR must
 * handle the fields in one shared order. For JSON, Serializer writes every field, and Deserializer
 * requires "type" as the first field before passing the rest to its type-aware overload. Equality
 * is decided by the superclass checks, since this class adds no fields of its own.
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
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class CollapsedObject extends CacheableObject {
    /**
     * The Deserializer compares the incoming "type" value to this constant, but a mismatch is only
     * logged and the object is still built.
     */
    public static final String TYPE = "com.amazon.mediabrowse.collapsedObject@1";

    public static final Parcelable.Creator<CollapsedObject> CREATOR = new Parcelable.Creator<CollapsedObject>() {
        @Override
        public CollapsedObject createFromParcel(final Parcel in) {
            // The reads must follow the exact order used by writeToParcel, because a Parcel has no
            // field names and a swapped pair would load values into the wrong fields.
            return new CollapsedObject(in.readString(), // mType
                    in.readString(), // mText
                    in.readString(), // mRef
                    in.readInt(), // mTtl
                    in.readLong(), // mExpirationTime
                    SerializationUtils.readStringMapFromParcel(in), // mMetaData
                    in.createStringArrayList()); // mTags
        }

        @Override
        public CollapsedObject[] newArray(int size) {
            return new CollapsedObject[size];
        }
    };

    // --- Constructors

    @JsonCreator
    public CollapsedObject(
            @JsonProperty("type") final String type,
            @JsonProperty("text") final String text,
            @JsonProperty("ref") final String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") final Map<String, String> metaData,
            @JsonProperty("tags") final List<String> tags) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
    }

    // --- Equality

    private boolean equalsWithOptions(final Object obj, final boolean checkFields) {
        // The checkFields flag picks either the superclass's full equals or its equalsContent;
        // once that check passes the result is true, since there is nothing further to compare
        // here.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollapsedObject)) {
            return false;
        }

        if (checkFields && !super.equals(obj)) {
            return false;
        }
        if (!checkFields && !super.equalsContent(obj)) {
            return false;
        }

        final CollapsedObject collapsedObject = (CollapsedObject)obj;
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(final Object obj) {
        return equalsWithOptions(obj, false);
    }

    // --- Parcelable overrides

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order is the read order used by CREATOR, so changing one means changing the
        // other.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
    }

    // --- Serialization helpers

    public static class Serializer extends JsonSerializer<CollapsedObject> {
        private static Serializer sInstance;

        /**
         * The instance is created on the first call and then reused for every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(final CollapsedObject value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
            if (value == null) {
                gen.writeNull();
                return;
            }

            // Field names match the @JsonProperty names on the constructor, so the output can be
            // read back by the Jackson creator or by Deserializer.
            gen.writeStartObject();

            gen.writeFieldName("type");
            gen.writeString(value.mType);

            gen.writeFieldName("text");
            gen.writeString(value.mText);

            gen.writeFieldName("ref");
            gen.writeString(value.mRef);

            gen.writeFieldName("ttl");
            gen.writeNumber(value.mTtl);

            gen.writeFieldName("expirationTime");
            gen.writeNumber(value.mExpirationTime);

            gen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, gen);

            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, serializers);

            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<CollapsedObject> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public CollapsedObject deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            final CollapsedObject result;

            // The parser may start before any token, on START_OBJECT, or already on the first
            // field name, and these two steps bring each case to the first field.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }

            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            // If the first field is not "type", null is returned after logging rather than an
            // exception being thrown.
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && "type".equals(p.getCurrentName())) {
                final String type = p.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "CollapsedObject - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // This moves past the type value onto the next field name or END_OBJECT, which is
                // where the loop in the overload expects to begin.
                p.nextToken();

                result = deserialize(type, p, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "CollapsedObject - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                result = null;
            }

            return result;
        }

        @Override
        @SneakyThrows
        public CollapsedObject deserialize(final String type, final JsonParser p, final DeserializationContext ctxt) {
            // The same start-up steps let this overload be called directly by a dispatcher that
            // has already read the type, with the parser in any of the three starting positions.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }

            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            String text = null;
            String ref = null;
            // A missing field keeps -1, and nextIntValue or nextLongValue also returns -1 when the
            // next token is not an integer. For example, {"type":T,"text":"a","ttl":30} gives text
            // "a", ttl 30, ref null, expirationTime -1.
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;

            // Each case leaves the parser on the last token of that field's value, so the
            // nextToken at the bottom lands on the next field name or on END_OBJECT.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String name = p.getCurrentName();

                switch(name) {
                    case "text":
                        text = p.nextTextValue();
                        break;

                    case "ref":
                        ref = p.nextTextValue();
                        break;

                    case "ttl":
                        ttl = p.nextIntValue(-1);
                        break;

                    case "expirationTime":
                        expirationTime = p.nextLongValue(-1);
                        break;

                    case "metaData":
                        metaData = SerializationUtils.readStringMap(p, ctxt);
                        break;

                    case "tags":
                        tags = SerializationUtils.readStringArray(p, ctxt);
                        break;

                    default:
                        // The unknown name goes to the context first, and under Jackson's usual
                        // configuration that can throw. Otherwise the value is skipped so the loop
                        // stays aligned on field names.
                        ctxt.reportUnknownProperty(null, name, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // The loop ends on the first token that is not a field name, and anything other than
            // END_OBJECT is treated as malformed input.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new CollapsedObject(type, text, ref, ttl, expirationTime, metaData, tags);
        }
    }
}
