/*
 * MusicObject is an Item that also holds the intent URI that plays it, and it moves between Parcel
 * and JSON the same way as the other models. There are eleven values, and every path keeps this
 * order: type, text, ref, expirationTime, ttl, image, qualifiedImage, backgroundImage, csId,
 * csIdSource, intent. In this order expirationTime comes before ttl, while Item's constructor
 * takes ttl first. The Serializer writes "type" first and hands the nested qualified image to
 * QualifiedImage's serializer. The Deserializer checks "type", then reads the other fields by name
 * in any order, using QualifiedImage's deserializer for the nested object.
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
 * Item whose type is TYPE. Besides Item's values it holds the intent uri that plays it.
 */
public class MusicObject extends Item {
    /**
     * The Deserializer compares the incoming "type" value with this; a mismatch is logged but
     * still parsed.
     */
    public static final String TYPE = "com.amazon.mediabrowse.musicobject@1";

    /**
     * Stored as given, with no required check, so it may be null.
     */
    private final String mIntent;

    /**
     * The reads follow writeToParcel's order, including long before int for expirationTime and
     * ttl; the QualifiedImage class loader lets readParcelable rebuild the nested image that
     * writeParcelable wrote.
     */
    public static final Parcelable.Creator<MusicObject> CREATOR =
            new Parcelable.Creator<MusicObject>() {
                @Override
                public MusicObject createFromParcel(Parcel pc) {
                    return new MusicObject(pc.readString(), pc.readString(), pc.readString(),
                            pc.readLong(), pc.readInt(), pc.readString(),
                            (QualifiedImage) pc.readParcelable(QualifiedImage.class.getClassLoader()),
                            pc.readString(), pc.readString(), pc.readString(), pc.readString());
                }

                @Override
                public MusicObject[] newArray(int size) {
                    return new MusicObject[size];
                }
            };

    /**
     * Parameters take expirationTime before ttl, but the super call passes ttl first; CREATOR and
     * the Deserializer both use this constructor's order.
     */
    @JsonCreator
    private MusicObject(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("image") String imageUrl,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("backgroundImage") String backgroundImageUrl,
            @JsonProperty("csId") String csId,
            @JsonProperty("csIdSource") String csSource,
            @JsonProperty("intent") String intent) {
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl,
                csId, csSource);
        // Unlike the fields handled by Item, the intent gets no check here.
        mIntent = intent;
    }

    /**
     * @return the intent uri that plays this item, or null
     */
    @JsonProperty("intent")
    public String getIntent() {
        // This annotation makes Jackson's annotation-driven writing emit the value under "intent",
        // the same key the Serializer and Deserializer use.
        return mIntent;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        // The long is written before the int here, the reverse of MultiChannelScreen, and CREATOR
        // reads them back in this same order.
        pc.writeLong(mExpirationTime);
        pc.writeInt(mTtl);
        pc.writeString(mImageUrl);
        // writeParcelable records the image's class with its data, and it also accepts null, which
        // readParcelable returns as null.
        pc.writeParcelable(mQualifiedImage, flags);
        pc.writeString(mBackgroundImageUrl);
        pc.writeString(mCsId);
        pc.writeString(mCsSource);
        pc.writeString(mIntent);
    }
    /**
     * Serialization class.
     */
    public static class Serializer extends JsonSerializer<MusicObject> {
        /**
         * Created lazily on the first getInstance call; the serializer keeps no per-call state in
         * fields.
         */
        private static MusicObject.Serializer sInstance;

        /**
         * Returns the singleton.
         */
        public static MusicObject.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new MusicObject.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(MusicObject musicObj, JsonGenerator jgen,
                SerializerProvider provider) throws IOException {
            // A null object becomes JSON null.
            if (musicObj == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // "type" has to come first for the one-argument deserialize to accept the object.
                jgen.writeFieldName("type");
                jgen.writeString(musicObj.mType);
                jgen.writeFieldName("text");
                jgen.writeString(musicObj.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(musicObj.mRef);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(musicObj.mExpirationTime);
                jgen.writeFieldName("ttl");
                jgen.writeNumber(musicObj.mTtl);
                jgen.writeFieldName("image");
                jgen.writeString(musicObj.mImageUrl);
                jgen.writeFieldName("qualifiedImage");
                // Uses QualifiedImage's own serializer so the nested value has the form that
                // QualifiedImage.Deserializer reads back.
                QualifiedImage.Serializer.getInstance()
                        .serialize(musicObj.mQualifiedImage, jgen, provider);
                jgen.writeFieldName("backgroundImage");
                jgen.writeString(musicObj.mBackgroundImageUrl);
                jgen.writeFieldName("csId");
                jgen.writeString(musicObj.mCsId);
                jgen.writeFieldName("csIdSource");
                jgen.writeString(musicObj.mCsSource);
                jgen.writeFieldName("intent");
                jgen.writeString(musicObj.mIntent);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Deserialization class.
     */
    public static class Deserializer extends JsonDeserializer<MusicObject>
                implements IPolymorphicDeserializer<MusicObject> {

        private static MusicObject.Deserializer sInstance;

        /**
         * These are only switch labels and need only be unique; "type" maps to a label with no
         * case of its own.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_EXP_TIME_IDX = 4;
        private static final int PROP_TTL_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_CS_ID_IDX = 9;
        private static final int PROP_CS_SOURCE_IDX = 10;
        private static final int PROP_INTENT_IDX = 11;

        /**
         * Field name to label, filled once in the static block below.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
            sFullFieldToIndex.put("intent", PROP_INTENT_IDX);
        }

        /**
         * Returns the singleton.
         */
        public static MusicObject.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new MusicObject.Deserializer();
            }
            return sInstance;
        }

        @Override
        public MusicObject deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            MusicObject result;
            // Expects START_OBJECT as the current token; if the next token is not the type field
            // name, this logs and returns null without reading further.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                result = null;
            } else {
                // A type that differs from TYPE is logged, but the object is still built with the
                // type that was read.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }
                // Moves the parser onto the first field after type, or onto END_OBJECT, which the
                // two-argument overload requires.
                jp.nextToken();
                result = deserialize(type, jp, ctxt);
            }

            return result;
        }

        /**
         * Precondition: the type has been read and the parser is on a FIELD_NAME or END_OBJECT; on
         * return it is on the object's END_OBJECT.
         */
        @Override
        public MusicObject deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {

            String text = null;
            String ref = null;
            // -1 marks an absent or non-numeric expirationTime or ttl; all the object and string
            // values default to null.
            long expirationTime = -1;
            int ttl = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            String csId = null;
            String csSource = null;
            String intent = null;

            // Each case consumes exactly its value, so the nextToken below reaches the next key;
            // for {"type":…,"intent":"u"} the reader goes from "intent" to "u", then to
            // END_OBJECT, and stops.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String subFieldName = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(subFieldName);
                if (idx == null) {
                    // Throws when unknown properties are set to fail; otherwise skipNext consumes
                    // the whole value, including nested arrays or objects.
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

                        case PROP_EXP_TIME_IDX:
                            // nextLongValue falls back to -1 when the next token is not an
                            // integer.
                            expirationTime = jp.nextLongValue(-1);
                            break;

                        case PROP_TTL_IDX:
                            ttl = jp.nextIntValue(-1);
                            break;

                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;

                        case PROP_QUALIFIED_IMAGE_IDX:
                            // Must leave the parser on the nested object's last token, so that the
                            // nextToken after the switch reaches the next field name.
                            qualifiedImage = SerializationUtils.readObject(jp, ctxt,
                                    QualifiedImage.Deserializer.getInstance());
                            break;

                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;

                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;

                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;

                        case PROP_INTENT_IDX:
                            intent = jp.nextTextValue();
                            break;

                        default:
                            // no match found
                            break;
                    }
                }
                jp.nextToken();
            }
            // A value left outside any field, or a truncated object, ends here with a wrong-token
            // exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Arguments follow the creator's order, with expirationTime before ttl, which matches
            // the local defaults declared above.
            return new MusicObject(type, text, ref, expirationTime, ttl, imageUrl, qualifiedImage,
                    backgroundImageUrl, csId, csSource, intent);
        }
    }
}
