/*
 * Holds one reference key made of a required type, an optional SDK ID and a required ID. It
 * converts that key to and from a Parcel, and to and from JSON through its own Serializer and
 * Deserializer classes. Every path ends in the one constructor, which passes the type and the ID
 * through checkRequired. writeToParcel and CREATOR must agree on field order. equals and
 * equalsContent share a single comparison that differs only in which base-class check runs first.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * A reference key data structure that is present in a reference request.
 */
public class ReferenceKey extends BaseMediaBrowseModel {

    /**
     * Reads in the same order writeToParcel writes: the enum type, then the SDK ID, then the ID.
     * Both values after the enum are plain strings, so swapping either side would silently
     * exchange the SDK ID and the ID.
     */
    public static final Parcelable.Creator<ReferenceKey> CREATOR = new Parcelable.Creator<ReferenceKey>() {
        @Override
        public ReferenceKey createFromParcel(Parcel source) {
            return new ReferenceKey(SerializationUtils.readEnumFromParcel(source, Type.class),
                                       source.readString(),
                                       source.readString());
        }

        @Override
        public ReferenceKey[] newArray(int size) {
            return new ReferenceKey[size];
        }
    };

    /**
     * These property names are shared by the constructor annotations, the getters and the
     * hand-written serializer and deserializer, so the JSON field names match on every path.
     */
    public static final String PROP_KEY_TYPE = "keyType";
    public static final String PROP_SDK_ID = "sdkId";
    public static final String PROP_ID = "id";
    /**
     * Contains the type of the key from the {@link Type} enum.
     */
    protected final Type mKeyType;
    /**
     * SDK ID of the key; optional.
     */
    protected final String mSdkId;
    /**
     * Contains the ID of the entry, for example an app package name such as
     * “com.google.android.youtube.tv”.
     */
    protected final String mId;

    /**
     * <p>
     * Constructs an instance of ReferenceKey.
     * </p>
     * @param keyType - the key type from the {@link Type} enum.
     * @param sdkId - SDK ID of the key, may be null.
     * @param id - ID of the entry.
     */
    @JsonCreator
    public ReferenceKey(
            @JsonProperty(value = PROP_KEY_TYPE) Type keyType,
            @JsonProperty(value = PROP_SDK_ID) String sdkId,
            @JsonProperty(value = PROP_ID) String id) {
        mKeyType = checkRequired(keyType, PROP_KEY_TYPE);
        // The SDK ID is the only field not passed through checkRequired, so it may be null.
        mSdkId = sdkId;
        mId = checkRequired(id, PROP_ID);

    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * The deep flag picks super.equals for equals() and super.equalsContent for equalsContent().
     * After that base check, the type, SDK ID and ID must all match, and two null values count as
     * equal.
     */
    private boolean equalsWithOptions(Object obj, boolean deep) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceKey)) {
            return false;
        }
        if (deep) {
            if (!super.equals(obj)) {
                return false;
            }
        } else {
            if (!super.equalsContent(obj)) {
                return false;
            }
        }
        ReferenceKey other = (ReferenceKey) obj;

        if (mKeyType == null ? other.mKeyType != null : !mKeyType.equals(other.mKeyType)) {
            return false;
        }
        if (mSdkId == null ? other.mSdkId != null : !mSdkId.equals(other.mSdkId)) {
            return false;
        }
        if (mId == null ? other.mId != null : !mId.equals(other.mId)) {
            return false;
        }
        return true;
    }

    /**
     * Gets the ID of the key.
     * @return the Id of the key.
     */
    @JsonProperty(PROP_ID)
    public String getId() {
        return mId;
    }

    /**
     * Gets the SDK ID of the key.
     * @return the SDK ID of the key.
     */
    @JsonProperty(PROP_SDK_ID)
    public String getSdkId() {
        return mSdkId;
    }

    /**
     * Gets the key type of the reference.
     * @return the {@link Type} of the key.
     */
    @JsonProperty(PROP_KEY_TYPE)
    public Type getType() {
        return mKeyType;
    }

    /**
     * An enumeration with the defined key types.
     */
    public enum Type {
        APP("app"),
        SHORT("short"),
        VIDEO("video");

        private final String mJsonString;

        private Type(String jsonString) {
            this.mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with CREATOR.createFromParcel.
        SerializationUtils.writeEnumToParcel(dest, mKeyType);
        dest.writeString(mSdkId);
        dest.writeString(mId);
    }

    public static class Serializer extends JsonSerializer<ReferenceKey> {

        private static Serializer sInstance;

        /**
         * Creates one shared instance on first call and returns that same instance afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ReferenceKey value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // A null key is written as a JSON null instead of an object.
            if (value == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();
            // keyType (required)

            gen.writeFieldName(PROP_KEY_TYPE);
            SerializationUtils.writeEnum(value.mKeyType, gen, serializers);
            // sdkId (optional)

            gen.writeFieldName(PROP_SDK_ID);
            // The sdkId field is always emitted, even when the value is null; a null SDK ID is
            // written as JSON null.
            gen.writeString(value.mSdkId);
            // id (required)

            gen.writeFieldName(PROP_ID);
            gen.writeString(value.mId);
            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<ReferenceKey> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public ReferenceKey deserialize(JsonParser p, DeserializationContext ctx) {
            // Accepts a parser that has not started yet, one on START_OBJECT, or one already on
            // the first field name; each step advances only if needed.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            Type keyType = null;
            String sdkId = null;
            String id = null;
            // Each pass starts on a FIELD_NAME, reads that field's value, then nextToken moves to
            // the next field name or to END_OBJECT. Fields may come in any order, and a repeated
            // field keeps its last value.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = p.getCurrentName();
                switch (propertyName) {
                    case PROP_KEY_TYPE:
                        keyType = SerializationUtils.readEnum(p, ctx, Type.class);
                        break;
                    case PROP_SDK_ID:
                        // nextTextValue moves onto the value and returns its text, or null when
                        // the value is not a string, such as a JSON null.
                        sdkId = p.nextTextValue();
                        break;
                    case PROP_ID:
                        id = p.nextTextValue();
                        break;
                    default:
                        // An unknown field goes to the context's unknown-property handling. Its
                        // value is then skipped so the loop lands back on a field name or
                        // END_OBJECT.
                        ctx.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(p, ctx);
                }
                p.nextToken();
            }
            // Only END_OBJECT may follow the fields; for example, an input that starts with an
            // array ends up here as a wrong-token error.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            // A keyType or id that never appeared reaches the constructor as null and is handled
            // by checkRequired.
            return new ReferenceKey(keyType, sdkId, id);
        }
    }
}
