/*
 * Models a media-browse item that opens a URL, adding a URL, an Advertisement.UrlType and a
 * tracking URL to the base Item fields. Instances arrive through three inbound paths: Jackson's
 * annotated constructor, the hand-written streaming Deserializer, and the Parcelable CREATOR. All
 * three paths end in the same private constructor. Serializer and writeToParcel are the matching
 * outbound paths. The field order in writeToParcel must match createFromParcel, and the JSON names
 * used by Serializer must match the Deserializer's name map.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.BasePolymorphicMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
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

public class UrlItem extends Item {

    /**
     * Discriminator value compared against the leading "type" field during deserialization; a
     * mismatch is only logged and reading continues.
     */
    public static final String TYPE = "com.amazon.mediabrowse.urlitem@1";
    /**
     * Shared by the annotated constructor, Serializer and Deserializer's name map, so changing a
     * name here changes all three together.
     */
    static final String PROP_URL = "url";
    static final String PROP_URL_TYPE = "urlType";
    static final String PROP_TRACKING_URL = "trackingUrl";

    private final String mUrl;
    private final Advertisement.UrlType mUrlType;
    private final String mTrackingUrl;

    /**
     * Single constructor behind every inbound path; base fields are handed to Item, then url,
     * urlType and trackingUrl each pass through checkRequired together with their JSON property
     * name.
     */
    @JsonCreator
    private UrlItem(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("image") String imageUrl,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("backgroundImage") String backgroundImageUrl,
            @JsonProperty(PROP_URL) String url,
            @JsonProperty(PROP_URL_TYPE) Advertisement.UrlType urlType,
            @JsonProperty(PROP_TRACKING_URL) String trackingUrl,
            @JsonProperty("csId") String csId,
            @JsonProperty("csIdSource") String csSource) {
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl, csId, csSource);
        mUrl = checkRequired(url, PROP_URL);
        mUrlType = checkRequired(urlType, PROP_URL_TYPE);
        mTrackingUrl = checkRequired(trackingUrl, PROP_TRACKING_URL);
    }

    public String getUrl() {
        return mUrl;
    }

    public Advertisement.UrlType getUrlType() {
        return mUrlType;
    }

    public String getTrackingUrl() {
        return mTrackingUrl;
    }

    /**
     * Implementation of the Parcelable interface.
     */
    public static final Parcelable.Creator<UrlItem> CREATOR =
            new Parcelable.Creator<UrlItem>() {

                // Arguments are read in exactly the order writeToParcel writes them, which is also
                // the constructor's parameter order; for example, url is the sixth string read,
                // right after backgroundImage. Adding a field means inserting it at the same
                // position in both methods.
                @Override
                public UrlItem createFromParcel(final Parcel pc) {
                    return new UrlItem(
                            pc.readString(),
                            pc.readString(),
                            pc.readString(),
                            pc.readInt(),
                            pc.readLong(),
                            pc.readString(),
                            pc.<QualifiedImage>readParcelable(QualifiedImage.class.getClassLoader()),
                            pc.readString(),
                            pc.readString(),
                            SerializationUtils.<Advertisement.UrlType>readEnumFromParcel(pc, Advertisement.UrlType.class),
                            pc.readString(),
                            pc.readString(),
                            pc.readString());
                }

                @Override
                public UrlItem[] newArray(final int size) {
                    return new UrlItem[size];
                }
            };

    /**
     * Must mirror createFromParcel step for step; any reordering makes every later value land in
     * the wrong constructor parameter.
     */
    @Override
    public void writeToParcel(final Parcel pc, int flags) {
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mImageUrl);
        // Written as a Parcelable so the reading side can rebuild it with QualifiedImage's class
        // loader.
        pc.writeParcelable(mQualifiedImage, flags);
        pc.writeString(mBackgroundImageUrl);
        pc.writeString(mUrl);
        // The enum goes through SerializationUtils so its encoding matches readEnumFromParcel on
        // the reading side.
        SerializationUtils.writeEnumToParcel(pc, mUrlType);
        pc.writeString(mTrackingUrl);
        pc.writeString(mCsId);
        pc.writeString(mCsSource);
    }

    /**
     * Emits all thirteen fields as one JSON object with "type" first, which is the position
     * Deserializer.deserialize(JsonParser, DeserializationContext) requires.
     */
    public static class Serializer extends JsonSerializer<UrlItem> {

        private static Serializer sInstance;

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(UrlItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null item becomes JSON null rather than an empty object.
            if (null == value) {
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
                jgen.writeNumber(value.mTtl);

                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);

                jgen.writeFieldName("image");
                jgen.writeString(value.mImageUrl);

                jgen.writeFieldName("qualifiedImage");
                // The nested image is written by its own Serializer, which supplies the value for
                // the field name just written.
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

                jgen.writeFieldName("backgroundImage");
                jgen.writeString(value.mBackgroundImageUrl);

                jgen.writeFieldName(PROP_URL);
                jgen.writeString(value.mUrl);

                jgen.writeFieldName(PROP_URL_TYPE);
                // Uses SerializationUtils.writeEnum so the output matches what
                // SerializationUtils.readEnum accepts when reading.
                SerializationUtils.writeEnum(value.mUrlType, jgen, provider);

                jgen.writeFieldName(PROP_TRACKING_URL);
                jgen.writeString(value.mTrackingUrl);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsSource);

                jgen.writeEndObject();
            }
        }
    }

    /**
     * Token-by-token reader that avoids reflection; it looks up each field name in a static index
     * map and assigns the value to a local before calling the constructor once.
     */
    public static class Deserializer extends JsonDeserializer<UrlItem> implements IPolymorphicDeserializer<UrlItem> {

        private static Deserializer sInstance;
        /**
         * Maps each JSON field name to an index used by the switch below; indexes must stay
         * distinct, and any name missing from this map is treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_URL_IDX = 9;
        private static final int PROP_URL_TYPE_IDX = 10;
        private static final int PROP_TRACKING_URL_IDX = 11;
        private static final int PROP_CS_ID_IDX = 12;
        private static final int PROP_CS_SOURCE_IDX = 13;
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_URL, PROP_URL_IDX);
            sFullFieldToIndex.put(PROP_URL_TYPE, PROP_URL_TYPE_IDX);
            sFullFieldToIndex.put(PROP_TRACKING_URL, PROP_TRACKING_URL_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
        }

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point when the parser sits at the start of the object. The first field must be the
         * type property, or the method logs and returns null without reading the rest. A type
         * other than TYPE is logged but still passed on.
         */
        @Override
        public UrlItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            UrlItem result = null;
            if (!p.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            } else {
                String type = p.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }
                // Steps past the type value so the overload begins on the next field name or on
                // END_OBJECT, which is what its loop expects.
                p.nextToken();
                result = deserialize(type, p, ctxt);
            }
            return result;
        }

        /**
         * Overload for callers that have already consumed the type; the parser must be on the
         * first remaining field name or on END_OBJECT.
         */
        @Override
        public UrlItem deserialize(String type, JsonParser p, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            // Both numeric fields stay -1 when they are absent from the JSON.
            int ttl = -1;
            long expirationTime = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            String url = null;
            Advertisement.UrlType urlType = null;
            String trackingUrl = null;
            String csId = null;
            String csSource = null;
            // Each pass starts on a field name; the chosen case advances onto the value, and
            // nextToken at the bottom moves to the next name or to END_OBJECT. Example: after
            // type, the input "url":"u","trackingUrl":"t"} sets url on the first pass and
            // trackingUrl on the second, then stops at "}".
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = p.getCurrentName();
                Integer idx = sFullFieldToIndex.get(fieldName);
                if (idx == null) {
                    // In Jackson, reportUnknownProperty throws when FAIL_ON_UNKNOWN_PROPERTIES is
                    // enabled; otherwise the value is skipped and the loop goes on.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(p, ctxt);
                } else {
                    switch (idx) {
                        case PROP_TEXT_IDX:
                            text = p.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = p.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue(-1) returns -1 when the next token is not an integer,
                            // so a non-numeric ttl reads as -1.
                            ttl = p.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = p.nextLongValue(-1);
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = p.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // The nested object is read with QualifiedImage's own deserializer.
                            qualifiedImage = SerializationUtils.readObject(p, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = p.nextTextValue();
                            break;
                        case PROP_URL_IDX:
                            url = p.nextTextValue();
                            break;
                        case PROP_URL_TYPE_IDX:
                            urlType = SerializationUtils.readEnum(p, ctxt, Advertisement.UrlType.class);
                            break;
                        case PROP_TRACKING_URL_IDX:
                            trackingUrl = p.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = p.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = p.nextTextValue();
                            break;
                    }
                }
                p.nextToken();
            }
            // The loop stops at the first token that is not a field name; anything other than the
            // closing brace ends the read with wrongTokenException.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            // Fields missing from the JSON arrive here as null or -1; url, urlType and trackingUrl
            // then pass through checkRequired in the constructor.
            return new UrlItem(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl,
                    url, urlType, trackingUrl, csId, csSource);
        }
    }
}
