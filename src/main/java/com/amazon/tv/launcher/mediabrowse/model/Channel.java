/*
 * Holds a home-screen channel: its text, logical ref, cache ttl and expiration time, the ids of
 * its items, optional smartlist actions, an image URL and a clickstream id. It crosses process
 * boundaries as a Parcelable, where writeToParcel and CREATOR must use the same field order. It is
 * turned into JSON by the Serializer and read back by the streaming Deserializer. The Deserializer
 * needs the type field first, reads the remaining fields by name in any order, and builds the
 * object through the private constructor, which also runs the superclass checks.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.launcher.mediabrowse.json.SerializationUtils;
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
 * Channel model objects define channel name, the logical
 * reference id and an array of associated cached items.
 * Channel model objects are used to define common channels
 * in the home screen.
 */
public class Channel extends ChannelableObject {

    /**
     * The type tag the Deserializer compares against the incoming type value; on a mismatch it
     * only logs, and the object is still built with the type it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.channel@1";

    /**
     * Reads values in exactly the order writeToParcel writes them; moving a read or a write in
     * only one of the two places makes every later value land in the wrong field.
     */
    public static final Parcelable.Creator<Channel> CREATOR
        = new Parcelable.Creator<Channel>() {

        @Override
        public Channel createFromParcel(Parcel pc) {

            // Uses the same private constructor as JSON creation, so a parcel goes through the
            // same required-field checks in the superclass chain.
            return new Channel(
                pc.readString(),                                        // type
                pc.readString(),                                        // text
                pc.readString(),                                        // ref
                pc.readInt(),                                           // ttl
                pc.readLong(),                                          // expiration time
                pc.createStringArrayList(),                             // refs
                (SmartlistActions) pc.readParcelable(SmartlistActions.class.getClassLoader()),    // smartlist actions
                pc.readString(),                                        // image
                pc.readString()                                         // clickstream id
            );
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * JSON key for the image URL, shared by the getter annotation, the creator parameter, the
     * Serializer and the Deserializer's name map.
     */
    static final String PROP_IMAGE = "image";

    private final String mImageUrl;

    @JsonCreator
    private Channel(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_REFS) List<String> referenceList,
            @JsonProperty(PROP_SMARTLIST_ACTIONS) SmartlistActions actions,
            @JsonProperty(PROP_IMAGE) String imageUrl,
            @JsonProperty(PROP_CS_ID) String csId) {
        super(type, text, ref, ttl, expirationTime, referenceList, actions, csId);
        mImageUrl = imageUrl;
    }

    @JsonProperty(PROP_IMAGE)
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Produces "Channel <ref> itemIds::[ a, b ]" and leaves out the ref when it is null; for
     * example ref "r" with refs ["x","y"] gives "Channel r itemIds::[ x, y ]".
     */
    @Override
    public String toString() {
        StringBuilder sOut = new StringBuilder("Channel ");
        if (mRef != null)
            sOut.append(mRef);
        sOut.append(" itemIds::[ ");
        // The flag puts a separator before every element except the first, so an empty refs list
        // gives "itemIds::[  ]".
        boolean first = true;
        for (String ref : getItemRefs()) {
            if (!first)
                sOut.append(", ");
            else
                first = false;
            sOut.append(ref.toString());
        }
        sOut.append(" ]");
        return sOut.toString();
    }

    /**
     * The field order here must match createFromParcel; a null actions value is written as a null
     * parcelable and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeStringList(mReferenceList);
        pc.writeParcelable(mActions, flags);
        pc.writeString(mImageUrl);
        pc.writeString(mCsId);
    }

    /**
     * Custom json serializer for Channel.
     */
    public static class Serializer extends JsonSerializer<Channel> {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes every field on each call, including null strings, which come out as JSON nulls; a
         * null Channel becomes a bare JSON null.
         */
        @Override
        public void serialize(Channel value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {

            if (value == null) {

                jgen.writeNull();

            } else {

                jgen.writeStartObject();

                // Type is written first because Deserializer.deserialize requires it as the first
                // property and returns null if it is not there.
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

                jgen.writeFieldName(PROP_REFS);
                // The refs list and the smartlist actions go through their own helpers rather than
                // writeString, so they come out as a JSON array and a nested object.
                SerializationUtils.writeStringArray(value.mReferenceList, jgen, provider);

                jgen.writeFieldName(PROP_SMARTLIST_ACTIONS);
                SmartlistActions.Serializer.getInstance().serialize(value.mActions, jgen, provider);

                jgen.writeFieldName(PROP_IMAGE);
                jgen.writeString(value.mImageUrl);

                jgen.writeFieldName(PROP_CS_ID);
                jgen.writeString(value.mCsId);

                jgen.writeEndObject();
            }
        }
    }

    /**
     * Custom json deserializer for Channel.
     */
    public static class Deserializer extends JsonDeserializer<Channel> implements IPolymorphicDeserializer<Channel> {

        // Property name to index mapping
        private static final int PROP_TYPE_IDX = 1;
        /**
         * Indexes exist only to drive the switch below; type has no case there because it is read
         * before the field loop starts.
         */
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_REFS_IDX = 6;
        private static final int PROP_SMARTLIST_ACTIONS_IDX = 7;
        private static final int PROP_IMAGE_IDX = 8;
        private static final int PROP_CS_ID_IDX = 9;

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Filled once in the static block; a lookup that returns null marks the field as unknown.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_REFS, PROP_REFS_IDX);
            sFullFieldToIndex.put(PROP_SMARTLIST_ACTIONS, PROP_SMARTLIST_ACTIONS_IDX);
            sFullFieldToIndex.put(PROP_IMAGE, PROP_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
        }

        /**
         * The first token read must be the field name checked by nextFieldName; otherwise the
         * error is logged and null is returned. After the type value is read, nextToken moves to
         * the next field name or END_OBJECT, which is where the two-argument overload expects the
         * parser to be.
         */
        @Override
        public Channel deserialize(JsonParser parser, DeserializationContext ctxt)
                throws IOException {

            Channel out = null;

            if (!parser.nextFieldName(PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            } else {

                String type = parser.nextTextValue();

                if (!type.equals(TYPE))
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                parser.nextToken();

                out = deserialize(type, parser, ctxt);
            }

            return out;
        }

        /**
         * Also called directly by code that has already consumed the type field, with the parser
         * on the first remaining field. Absent ttl and expirationTime stay at -1, and the other
         * absent fields stay null.
         */
        @Override
        public Channel deserialize(String type, JsonParser parser, DeserializationContext ctxt)
                throws IOException {

            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            List<String> referenceList = null;
            SmartlistActions actions = null;
            String imageUrl = null;
            String csId = null;

            // At the top of each pass the current token is a field name; each branch reads the
            // value that follows it, and the nextToken at the bottom of the loop moves on to the
            // next name or the end of the object.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {

                String fieldName = parser.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {

                    // Depending on the context's configuration this either fails or lets parsing
                    // go on; skipNext then consumes the unknown value, nested content included.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, ctxt);

                } else {

                    switch (fieldIdx) {

                        case PROP_TEXT_IDX:
                            text = parser.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = parser.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue returns the default when the value is not an integer
                            // token, so "ttl":"5" gives -1.
                            ttl = parser.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = parser.nextLongValue(-1);
                            break;
                        case PROP_REFS_IDX:
                            referenceList = SerializationUtils.readStringArray(parser, ctxt);
                            break;
                        case PROP_SMARTLIST_ACTIONS_IDX:
                            actions = SerializationUtils.readObject(parser, ctxt, SmartlistActions.Deserializer.getInstance());
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = parser.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = parser.nextTextValue();
                            break;
                    }
                }
                parser.nextToken();
            }

            // Anything other than the end of the object after the last field, such as a stray
            // value, raises an exception instead of returning a partial Channel.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // A missing refs field reaches here as null and is handed to the superclass's
            // required-field check.
            return new Channel(
                    type,
                    text,
                    ref,
                    ttl,
                    expirationTime,
                    referenceList,
                    actions,
                    imageUrl,
                    csId);
        }
    }
}
