/*
 * Models one screen as the inherited type, text, ref, ttl and expirationTime fields plus an
 * optional click stream id. The protected nine-argument constructor can also set metadata, tags
 * and an empty-content message. The Deserializer checks that the type field comes first, reads the
 * remaining fields in any order and builds the screen through the six-argument constructor. The
 * Serializer and the Parcel methods write back only those six values. Because every read path uses
 * that constructor, the extra values come back null after a round trip.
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
import java.util.Map;

/**
 * Represents a single screen in the workflow.
 *
 * <p>Each screen can carry a string identifier, called the click stream id, as shown in
 * {@link #getClickStreamId()}.
 */
public class Screen extends CacheableObject {
    /**
     * Type of the Screen response
     */
    public static final String TYPE = "com.amazon.mediabrowse.screen@1";

    static final String PROP_CS_ID = "csId";

    /**
     * No checkRequired call guards it, so null is allowed, and the Serializer writes it as JSON
     * null.
     */
    protected final String mCsId;
    /**
     * Set only through the nine-argument constructor. Neither the Parcel nor the JSON form carries
     * it.
     */
    protected final String mEmptyContentMessage;

    /**
     * Jackson, CREATOR and the Deserializer all enter here, and this constructor fills metaData,
     * tags and the empty-content message with null.
     */
    @JsonCreator
    protected Screen(@JsonProperty("type") String type,
                     @JsonProperty("text") String text,
                     @JsonProperty("ref") String ref,
                     @JsonProperty("ttl") int ttl,
                     @JsonProperty("expirationTime") long expirationTime,
                     @JsonProperty(PROP_CS_ID) String csId) {
        this(type, text, ref, ttl, expirationTime, null, null, csId, null);
    }

    /**
     * For the screens that carry metadata, tags and a message to show when they have no content.
     */
    protected Screen(String type, String text, String ref, int ttl, long expirationTime, Map<String, String> metaData,
                     List<String> tags, String csId, String emptyContentMessage) {
        // Unlike the six-argument path, this passes metadata and tags to the seven-argument
        // superclass constructor.
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        mCsId = csId;
        mEmptyContentMessage = emptyContentMessage;
    }

    /**
     * @return Optional message to show when the screen has no content.
     */
    public String getEmptyContentMessage() {
        return mEmptyContentMessage;
    }

    /**
     * @return Optional click stream id associated with the screen.
     */
    @JsonProperty(PROP_CS_ID)
    public String getClickStreamId() {
        return mCsId;
    }

    /**
     * Returns the same field as getClickStreamId. Only getClickStreamId carries the csId property
     * annotation.
     */
    public String getCsId() {
        return mCsId;
    }

    // ------------------------------------------ PARCELABLE

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Six values, in the order createFromParcel reads them back. Metadata, tags and the
        // empty-content message are not written.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mCsId);
    }

    /**
     * Factory for generating {@link Screen} objects from a parcel.
     */
    public static final Parcelable.Creator<Screen> CREATOR = new Parcelable.Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel pc) {
            // Reads in write order and builds through the six-argument constructor, so the
            // recreated screen has null metadata, tags and empty-content message.
            return new Screen(pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.readString());
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    // ------------------------------------------ SERIALIZATION

    /**
     * Jackson serializer for {@link Screen} model for mediabrowse messages.
     */
    public static class Serializer extends JsonSerializer<Screen> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * Writes only the fields declared on Screen and its parent, so any fields a subclass adds
         * are left out of this object.
         */
        public void serialize(Screen value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                // Note: value's type doesn't have to match this serializer because subclasses are possible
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
                jgen.writeFieldName(PROP_CS_ID);
                jgen.writeString(value.mCsId);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Jackson deserializer for {@link Screen} model for mediabrowse messages.
     */
    public static class Deserializer extends JsonDeserializer<Screen>
            implements IPolymorphicDeserializer<Screen> {
        /**
         * Shared instance, created lazily by getInstance. The field map below is static and filled
         * once at class load.
         */
        private static Screen.Deserializer sInstance;

        // Maps each property name to its index.
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        // Index of each property
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_CS_ID_IDX = 6;

        static {
            // Generate property name to index map
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
        }

        public static Screen.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Screen.Deserializer();
            }

            return sInstance;
        }

        @Override
        public Screen deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // the first field is the type
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                return null;
            }
            String type = jp.nextTextValue();

            // A wrong type is logged, but parsing continues and a Screen is built carrying that
            // type string.
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
            }

            // Steps past the type value onto the next field name or the closing brace, where the
            // loop in the three-argument overload begins.
            jp.nextToken();

            return deserialize(type, jp, ctxt);
        }

        /**
         * Entry point for callers that have already consumed the type. The parser must already sit
         * on the first field name after it, or on the closing brace.
         */
        @Override
        public Screen deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            // -1 stands for a ttl or expiration time that was absent or not numeric.
            int ttl = -1;
            long expirationTime = -1;
            String csId = null;

            // read fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                Integer field = sFullFieldToIndex.get(fieldName);
                if (field == null) {
                    // unknown field
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    // The context is told first and throws when failing on unknown properties is
                    // enabled. Otherwise the value is skipped and reading continues.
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
                        case PROP_CS_ID_IDX:
                            // A csId that is not a string, including JSON null, leaves csId null.
                            csId = jp.nextTextValue();
                            break;
                    }
                }

                jp.nextToken();
            }

            // Stopping on any token other than the closing brace ends in a wrong-token error
            // instead of a partial screen.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                // unexpected value.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new Screen(type, text, ref, ttl, expirationTime, csId);
        }
    }
}
