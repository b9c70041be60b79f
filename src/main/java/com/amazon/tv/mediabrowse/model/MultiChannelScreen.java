/*
 * MultiChannelScreen is a screen that holds an ordered list of strip refs and can be moved in
 * three ways: as an Android Parcel, as JSON through Jackson's annotations, and as JSON through the
 * hand-written streaming Serializer and Deserializer. The Parcel and JSON paths all carry the same
 * seven values: type, text, ref, ttl, expirationTime, strips and csId. writeToParcel and CREATOR
 * must handle these values in exactly the same order. The Serializer always writes "type" first,
 * because the one-argument deserialize requires it as the first field. After "type", the
 * Deserializer accepts the other fields in any order until END_OBJECT.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
 * Screen that provides a list of strips to feature on it.
 */
public class MultiChannelScreen extends Screen {
    /**
     * The type name for this entity.
     */
    public static final String TYPE = "com.amazon.mediabrowse.homescreen@1";

    /**
     * Reads the values in the same order that writeToParcel writes them, and createStringArrayList
     * pairs with writeStringList; reordering either side would put values into the wrong fields.
     */
    public static final Parcelable.Creator<MultiChannelScreen> CREATOR =
            new Parcelable.Creator<MultiChannelScreen>() {
        @Override
        public MultiChannelScreen createFromParcel(Parcel pc) {
            return new MultiChannelScreen(pc.readString(), pc.readString(),
                    pc.readString(), pc.readInt(), pc.readLong(), pc.createStringArrayList(),
                    pc.readString());
        }

        @Override
        public MultiChannelScreen[] newArray(int size) {
            return new MultiChannelScreen[size];
        }
    };

    /**
     * One JSON name shared by the creator parameter, the getter annotation, the Serializer and the
     * Deserializer's field map, so the strips key stays consistent across all of them.
     */
    static final String PROP_STRIPS = "strips";

    /**
     * Holds the reference returned by checkRequired, so getContentStripRefs and getStrips both
     * hand out this same list.
     */
    protected final List<String> mStrips;

    /**
     * Constructor visible for the deserializer.
     *
     * @param type type name for this object.
     * @param text title.
     * @param ref stable identifier for this object.
     * @param ttl time to live.
     * @param expirationTime expiration time.
     * @param strips list of strip refs.
     * @param csId cs ID.
     */
    @JsonCreator
    private MultiChannelScreen(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_STRIPS) List<String> strips,
            @JsonProperty("csId") String csId) {
        super(type, text, ref, ttl, expirationTime, csId);

        // Passes the property name so that checkRequired can name the missing property; its return
        // value is what gets stored.
        mStrips = checkRequired(strips, PROP_STRIPS);
    }

    /**
     * For the screens that carry metadata, tags and a message to show when they have no content.
     */
    protected MultiChannelScreen(String type, String text, String ref, int ttl, long expirationTime,
            Map<String, String> metaData, List<String> tags, String csId, String emptyContentMessage, List<String> strips) {
        // Sends the metadata, tags and empty-content message to Screen; only the strip list is
        // stored here.
        super(type, text, ref, ttl, expirationTime, metaData, tags, csId, emptyContentMessage);
        mStrips = checkRequired(strips, PROP_STRIPS);
    }

    /**
     * @return list of strip refs.
     */
    @JsonProperty(PROP_STRIPS)
    public List<String> getContentStripRefs() {
        return mStrips;
    }

    /**
     * @return list of strip refs, as {@link #getContentStripRefs()}.
     */
    @JsonIgnore
    public List<String> getStrips() {
        // @JsonIgnore stops annotation-driven writing from emitting the same list a second time
        // under a "strips" name.
        return mStrips;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The order here must match the reads in CREATOR: string, string, string, int, long,
        // string list, string.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeStringList(mStrips);
        pc.writeString(mCsId);
    }

    /**
     * Serialization class.
     */
    public static class Serializer extends JsonSerializer<MultiChannelScreen> {
        /**
         * Created on the first getInstance call; the check-then-set has no locking, and the class
         * keeps no per-call state.
         */
        private static MultiChannelScreen.Serializer sInstance;

        /**
         * Returns the singleton.
         */
        public static MultiChannelScreen.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new MultiChannelScreen.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(MultiChannelScreen object, JsonGenerator jgen,
                SerializerProvider provider) throws IOException {
            // A null screen becomes JSON null instead of an empty object.
            if (object == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // "type" must stay the first field, because Deserializer.deserialize(JsonParser,
                // DeserializationContext) returns null when the first field name is not the type
                // property.
                jgen.writeFieldName("type");
                jgen.writeString(object.mType);
                jgen.writeFieldName("text");
                jgen.writeString(object.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(object.mRef);
                jgen.writeFieldName("ttl");
                jgen.writeNumber(object.mTtl);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(object.mExpirationTime);
                jgen.writeFieldName(PROP_STRIPS);
                // Strips go through the shared helper, and SerializationUtils.readStringArray
                // reads them back.
                SerializationUtils.writeStringArray(object.mStrips, jgen, provider);
                jgen.writeFieldName("csId");
                jgen.writeString(object.mCsId);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Deserialization class.
     */
    public static class Deserializer extends JsonDeserializer<MultiChannelScreen>
                implements IPolymorphicDeserializer<MultiChannelScreen> {

        private static MultiChannelScreen.Deserializer sInstance;

        /**
         * These numbers only serve as switch labels and map values, so they just need to be
         * distinct.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_STRIPS_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;

        /**
         * Maps each JSON field name to its switch label; it is filled once by the static block and
         * only read afterwards.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_STRIPS, PROP_STRIPS_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
        }

        /**
         * Returns the singleton.
         */
        public static MultiChannelScreen.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new MultiChannelScreen.Deserializer();
            }
            return sInstance;
        }

        @Override
        public MultiChannelScreen deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            MultiChannelScreen result;
            // The parser is expected to sit on START_OBJECT; nextFieldName moves to the next token
            // and is true only if that token is the type field name.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                result = null;
            } else {
                // A mismatched type is only logged, and parsing still continues with the type
                // string that was read.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }
                // Moves past the type value so the two-argument overload starts on the next field
                // name or on END_OBJECT.
                jp.nextToken();
                result = deserialize(type, jp, ctxt);
            }

            return result;
        }

        /**
         * Requires the current token to be a FIELD_NAME or END_OBJECT with the type already
         * consumed, which is the state the one-argument overload leaves.
         */
        @Override
        public MultiChannelScreen deserialize(String type, JsonParser jp,
                DeserializationContext ctxt) throws IOException {

            String text = null;
            String ref = null;
            // -1 stands for ttl and expirationTime when they are absent or not numeric; strings
            // and strips stay null.
            int ttl = -1;
            long expirationTime = -1;
            List<String> strips = null;
            String csId = null;

            // Each branch reads its field's value token, so the nextToken at the end lands on the
            // next field name; for example, in {"type":…,"ttl":5} the reader goes from "ttl" to 5,
            // then to END_OBJECT, and the loop ends.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String subFieldName = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(subFieldName);
                if (idx == null) {
                    // With Jackson's FAIL_ON_UNKNOWN_PROPERTIES enabled this throws; otherwise the
                    // value is skipped.
                    ctxt.reportUnknownProperty(null, subFieldName, this);
                    // Read value and skip to prepare for next fieldname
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
                            // nextIntValue returns the default -1 if the next token is not an
                            // integer.
                            ttl = jp.nextIntValue(-1);
                            break;

                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;

                        case PROP_STRIPS_IDX:
                            strips = SerializationUtils.readStringArray(jp, ctxt);
                            break;

                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;

                        default:
                            // no match found
                            break;
                    }
                }
                jp.nextToken();
            }
            // Any token other than END_OBJECT here, such as a stray value, gets a wrong-token
            // exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Goes through the @JsonCreator constructor, so a missing strips list goes through the
            // same checkRequired call.
            return new MultiChannelScreen(type, text, ref, ttl, expirationTime, strips, csId);
        }
    }
}
