/*
 * Tile3P is a cacheable tile model for a third-party content provider that can be turned into
 * JSON, read back from JSON and passed through an Android Parcel. Beside the fields it hands to
 * CacheableObject (type, text, ref, ttl, expiration time, metadata, tags), it holds a content id,
 * a provider, presentation data and a cs id with its source. Serializer and Deserializer are
 * hand-written Jackson classes reached through getInstance(), and the JSON keys they use must
 * match the @JsonProperty names. writeToParcel and CREATOR must write and read the twelve values
 * in the same order.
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

public class Tile3P extends CacheableObject {
    /**
     * The deserializer compares the incoming "type" field with this identifier, but a mismatch is
     * only logged, and the incoming value is still the one passed to the constructor.
     */
    public static final String TYPE = "com.amazon.mediabrowse.localtilefor3p@1";
    protected final String mContentId;
    protected final String mContentProvider;
    protected final PresentationData3P mPresentationData;
    protected final String mCsId;
    protected final String mCsIdSource;
    /**
     * Keys shared by the getter annotations, the serializer's field names and the deserializer's
     * switch cases, so changing one of these strings changes the JSON key in all three places.
     */
    static final String PROP_CONTENT_ID = "contentId";
    static final String PROP_CONTENT_PROVIDER = "contentProvider";
    static final String PROP_PRESENTATION_DATA = "presentationData";
    static final String PROP_CS_ID = "csId";
    static final String PROP_CS_ID_SOURCE = "csIdSource";

    @JsonCreator
    private Tile3P(@JsonProperty("type") String type, @JsonProperty("text") String text, @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl, @JsonProperty("expirationTime") long expirationTime, @JsonProperty("metaData") Map<String, String> metaData, @JsonProperty("tags") List<String> tags, @JsonProperty("contentId") String contentId, @JsonProperty("contentProvider") String contentProvider, @JsonProperty("presentationData") PresentationData3P presentationData, @JsonProperty("csId") String csId, @JsonProperty("csIdSource") String csIdSource) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        this.mContentId = checkRequired(contentId, "contentId");
        this.mContentProvider = checkRequired(contentProvider, "contentProvider");
        this.mPresentationData = presentationData;
        this.mCsId = csId;
        this.mCsIdSource = csIdSource;
    }

    @Override
    public boolean equals(Object otherObject) {
        return equalsWithOptions(otherObject, true);
    }

    @Override
    public boolean equalsContent(Object otherObject) {
        return equalsWithOptions(otherObject, false);
    }

    /**
     * equals passes true so that the superclass's equals must also hold, and equalsContent passes
     * false so that only super.equalsContent must hold. After that, the five own fields are
     * compared null-safely in order, and the first mismatch returns false.
     */
    private boolean equalsWithOptions(Object otherObject, boolean useSuperEquals) {
        if (this == otherObject) {
            return true;
        }
        if (!(otherObject instanceof Tile3P)) {
            return false;
        }
        if (useSuperEquals && !super.equals(otherObject)) {
            return false;
        }
        if (!useSuperEquals && !super.equalsContent(otherObject)) {
            return false;
        }
        Tile3P tile3P = (Tile3P) otherObject;
        if (this.mContentId != null) {
            if (!this.mContentId.equals(tile3P.mContentId)) {
                return false;
            }
        } else if (tile3P.mContentId != null) {
            return false;
        }
        if (this.mContentProvider != null) {
            if (!this.mContentProvider.equals(tile3P.mContentProvider)) {
                return false;
            }
        } else if (tile3P.mContentProvider != null) {
            return false;
        }
        if (this.mPresentationData != null) {
            if (!this.mPresentationData.equals(tile3P.mPresentationData)) {
                return false;
            }
        } else if (tile3P.mPresentationData != null) {
            return false;
        }
        if (this.mCsId != null) {
            if (!this.mCsId.equals(tile3P.mCsId)) {
                return false;
            }
        } else if (tile3P.mCsId != null) {
            return false;
        }
        // Because this is the last field, its comparison result is returned directly, and two null
        // values fall through to true.
        if (this.mCsIdSource != null) {
            return this.mCsIdSource.equals(tile3P.mCsIdSource);
        }
        if (tile3P.mCsIdSource != null) {
            return false;
        }
        return true;
    }

    @JsonProperty(PROP_CONTENT_ID)
    public String getContentId() {
        return this.mContentId;
    }

    @JsonProperty(PROP_CONTENT_PROVIDER)
    public String getContentProvider() {
        return this.mContentProvider;
    }

    @JsonProperty(PROP_CS_ID)
    public String getCsId() {
        return this.mCsId;
    }

    @JsonProperty(PROP_CS_ID_SOURCE)
    public String getCsIdSource() {
        return this.mCsIdSource;
    }

    @JsonProperty("presentationData")
    public PresentationData3P getPresentationData() {
        return this.mPresentationData;
    }

    /**
     * The lazily created shared instance is returned by getInstance(), and the serializer writes
     * the object without going through Jackson's annotation mapping.
     */
    public static class Serializer extends JsonSerializer<Tile3P> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Tile3P value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Every field is written in a fixed order, even when its value is null. "type" must
            // come first because Deserializer.deserialize(JsonParser, DeserializationContext)
            // rejects any object whose first field is something else.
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
            jgen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, jgen);
            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jgen, provider);
            jgen.writeFieldName(Tile3P.PROP_CONTENT_ID);
            jgen.writeString(value.mContentId);
            jgen.writeFieldName(Tile3P.PROP_CONTENT_PROVIDER);
            jgen.writeString(value.mContentProvider);
            jgen.writeFieldName("presentationData");
            PresentationData3P.Serializer.getInstance().serialize(value.mPresentationData, jgen, provider);
            jgen.writeFieldName(Tile3P.PROP_CS_ID);
            jgen.writeString(value.mCsId);
            jgen.writeFieldName(Tile3P.PROP_CS_ID_SOURCE);
            jgen.writeString(value.mCsIdSource);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<Tile3P> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * This entry point consumes the leading "type" field and then hands the rest of the object
         * to the typed overload. For input such as {"type":"x","contentId":"a"}, it reads "x",
         * logs that it differs from TYPE, moves onto "contentId" and delegates.
         */
        @Override
        public Tile3P deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if (!type.equals(Tile3P.TYPE)) {
                    Log.e(SerializationUtils.TAG, "Tile3P - Unexpected type: " + type + " - Was expecting: " + Tile3P.TYPE);
                }
                // This step moves the parser from the type value onto the next field name or
                // END_OBJECT, which is where the overload's loop expects to begin.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            }
            // If the first field is not "type", no exception is raised; the deserializer only logs
            // and returns null, so callers must handle a null tile.
            Log.e(SerializationUtils.TAG, "Tile3P - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            return null;
        }

        @Override
        @SneakyThrows
        public Tile3P deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            // The same start-of-object handling is repeated here so that the overload also works
            // when called directly, with the parser on no token, on START_OBJECT or already on the
            // first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // These are defaults for absent fields. If "ttl" or "expirationTime" is missing, the
            // value stays -1, and every other field stays null.
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;

            String text = null;
            String ref = null;
            String contentId = null;
            String contentProvider = null;
            PresentationData3P presentationData = null;
            String csId = null;
            String csIdSource = null;
            // Each case leaves the parser on the last token of its value, and the nextToken at the
            // bottom of the loop then moves to the next field name. When that token is END_OBJECT,
            // the loop ends. Fields may arrive in any order, and a repeated key overwrites the
            // earlier value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                switch (jp.getCurrentName()) {
                    case PROP_CONTENT_ID:
                        contentId = jp.nextTextValue();
                        break;
                    case PROP_CONTENT_PROVIDER:
                        contentProvider = jp.nextTextValue();
                        break;
                    case PROP_CS_ID:
                        csId = jp.nextTextValue();
                        break;
                    case PROP_CS_ID_SOURCE:
                        csIdSource = jp.nextTextValue();
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "presentationData":
                        presentationData = (PresentationData3P) SerializationUtils.readObject(jp, ctxt, PresentationData3P.Deserializer.getInstance());
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "ttl":
                        // nextIntValue(-1) returns -1 when the next token is not an integer, so a
                        // value such as "ttl":"30" written as a string ends up as -1 rather than
                        // 30.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case "text":
                        text = jp.nextTextValue();
                        break;
                    default:
                        // Jackson's context decides whether an unknown key raises an error. If it
                        // does not, skipNext moves past the value so that the loop stays aligned
                        // on field names.
                        ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
                jp.nextToken();
            }
            // Any token other than END_OBJECT here means the loop stopped on something that is not
            // a field name. With @SneakyThrows, the checked exception escapes even though this
            // overload declares none.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new Tile3P(type, text, ref, ttl, expirationTime, metaData, tags, contentId, contentProvider, presentationData, csId, csIdSource);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the argument order in CREATOR.createFromParcel exactly,
        // because a Parcel is read back positionally.
        out.writeString(this.mType);
        out.writeString(this.mText);
        out.writeString(this.mRef);
        out.writeInt(this.mTtl);
        out.writeLong(this.mExpirationTime);
        SerializationUtils.writeStringMapToParcel(out, this.mMetaData);
        out.writeStringList(this.mTags);
        out.writeString(this.mContentId);
        out.writeString(this.mContentProvider);
        out.writeParcelable(this.mPresentationData, flags);
        out.writeString(this.mCsId);
        out.writeString(this.mCsIdSource);
    }

    public static final Parcelable.Creator<Tile3P> CREATOR = new Parcelable.Creator<Tile3P>() {
        @Override
        public Tile3P createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so each read lines up with the matching
            // write in writeToParcel. presentationData is unparceled with PresentationData3P's
            // class loader.
            return new Tile3P(in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(), SerializationUtils.readStringMapFromParcel(in), in.createStringArrayList(), in.readString(), in.readString(), (PresentationData3P) in.readParcelable(PresentationData3P.class.getClassLoader()), in.readString(), in.readString());
        }

        @Override
        public Tile3P[] newArray(int size) {
            return new Tile3P[size];
        }
    };
}
