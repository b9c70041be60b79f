/*
 * Holds an advertisement with five required values (text, image url, url, url type and tracking
 * url) and four optional ones (an item ref, background image and description overrides, and a
 * string metadata map). Instances come from the Jackson-annotated private constructor, the
 * hand-written Deserializer or CREATOR, and they leave as JSON through Serializer or as a Parcel
 * through writeToParcel. The Serializer drops optional keys that are null, and the Deserializer
 * leaves missing keys null, so absent values stay absent across a JSON round trip. The Parcel path
 * instead writes all nine slots in a fixed order that CREATOR must read back identically.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents an advertisement.
 */
public class Advertisement extends BaseMediaBrowseModel {

    /**
     * Defines the Url type of the advertisement.
     */
    public enum UrlType {
        LANDING_PAGE("landingPageUrl"),
        APP_INTENT("appIntentUrl"),
        APP_PACKAGE("appPackage");

        UrlType(final String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }

        private final String mJsonString;
    }

    /**
     * @return The advertisement text string.
     */
    @JsonProperty(PROP_TEXT)
    public String getTitle() {
        return mText;
    }

    public String getText() {
        return mText;
    }

    /**
     * @return The url to the image/thumbnail of the advertisement.
     */
    @JsonProperty(PROP_IMAGE)
    public String getImageUrl() {
        return mImage;
    }

    /**
     * @return The url to the image of the advertisement, as {@link #getImageUrl()}.
     */
    @JsonIgnore
    public String getImage() {
        return mImage;
    }

    /**
     * @return The url of the advertisement.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * @return The type of url.
     */
    public UrlType getUrlType() {
        return mUrlType;
    }

    /**
     * @return The tracking url of the advertisement.
     */
    public String getTrackingUrl() {
        return mTrackingUrl;
    }

    /**
     * @return The media browse ref of the advertised item, or null when the server sends none.
     */
    public String getItemRef() {
        return mItemRef;
    }

    /**
     * @return The background image url to show for this advertisement, or null.
     */
    public String getBackgroundImageOverride() {
        return mBackgroundImageOverride;
    }

    /**
     * @return The description to show for this advertisement, or null.
     */
    public String getDescriptionOverride() {
        return mDescriptionOverride;
    }

    /**
     * @return The metadata the server sent with the advertisement, or null.
     */
    public Map<String, String> getMetaData() {
        return mMetaData;
    }

    /**
     * The first five arguments pass through checkRequired; the item ref and the overrides may be
     * null.
     */
    @JsonCreator
    private Advertisement(@JsonProperty(PROP_TEXT) String text,
            @JsonProperty(PROP_IMAGE) String image,
            @JsonProperty(PROP_URL) String url,
            @JsonProperty(PROP_URL_TYPE) UrlType urlType,
            @JsonProperty(PROP_TRACKING_URL) String trackingUrl,
            @JsonProperty(PROP_ITEM_REF) String itemRef,
            @JsonProperty(PROP_BACKGROUND_IMAGE_OVERRIDE) String backgroundImageOverride,
            @JsonProperty(PROP_DESCRIPTION_OVERRIDE) String descriptionOverride,
            @JsonProperty(PROP_META_DATA) Map<String, String> metaData) {

        mText = checkRequired(text, PROP_TEXT);
        mImage = checkRequired(image, PROP_IMAGE);
        mUrl = checkRequired(url, PROP_URL);
        mUrlType = checkRequired(urlType, PROP_URL_TYPE);
        mTrackingUrl = checkRequired(trackingUrl, PROP_TRACKING_URL);
        mItemRef = itemRef;
        mBackgroundImageOverride = backgroundImageOverride;
        mDescriptionOverride = descriptionOverride;
        // Like the item ref and the overrides, the metadata map is stored as received without any
        // check, so it may be null.
        mMetaData = metaData;
    }

    private final String mText;
    private final String mImage;
    private final String mUrl;
    private final UrlType mUrlType;
    private final String mTrackingUrl;
    private final String mItemRef;
    private final String mBackgroundImageOverride;
    private final String mDescriptionOverride;
    private final Map<String, String> mMetaData;

    /**
     * These keys are shared by the constructor annotations, the Deserializer table and the
     * Serializer. The Parcel path does not use them and relies on position instead.
     */
    static final String PROP_URL_TYPE = "urlType";
    static final String PROP_URL = "url";
    static final String PROP_IMAGE = "image";
    static final String PROP_TEXT = "text";
    static final String PROP_TRACKING_URL = "trackingUrl";
    static final String PROP_ITEM_REF = "itemRef";
    static final String PROP_BACKGROUND_IMAGE_OVERRIDE = "backgroundImageOverride";
    static final String PROP_DESCRIPTION_OVERRIDE = "descriptionOverride";
    static final String PROP_META_DATA = "metaData";

    public static class Deserializer extends JsonDeserializer<Advertisement> {

        /**
         * Singleton accessor
         * @return The Singleton instance
         */
        public static Deserializer getInstance() {
            // The instance is created on the first call and the same object is returned on every
            // later call.
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        private static Deserializer sInstance;

        /**
         * These are the distinct compile-time indexes 1 to 9 that the switch in deserialize
         * dispatches on. Each one must also be registered in sFullFieldToIndex, or its key is
         * treated as unknown.
         */
        private static final int PROP_TEXT_IDX = 1;
        private static final int PROP_IMAGE_IDX = 2;
        private static final int PROP_URL_IDX = 3;
        private static final int PROP_URL_TYPE_IDX = 4;
        private static final int PROP_TRACKING_URL_IDX = 5;
        private static final int PROP_ITEM_REF_IDX = 6;
        private static final int PROP_BACKGROUND_IMAGE_OVERRIDE_IDX = 7;
        private static final int PROP_DESCRIPTION_OVERRIDE_IDX = 8;
        private static final int PROP_META_DATA_IDX = 9;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_IMAGE, PROP_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_URL, PROP_URL_IDX);
            sFullFieldToIndex.put(PROP_URL_TYPE, PROP_URL_TYPE_IDX);
            sFullFieldToIndex.put(PROP_TRACKING_URL, PROP_TRACKING_URL_IDX);
            sFullFieldToIndex.put(PROP_ITEM_REF, PROP_ITEM_REF_IDX);
            sFullFieldToIndex.put(PROP_BACKGROUND_IMAGE_OVERRIDE, PROP_BACKGROUND_IMAGE_OVERRIDE_IDX);
            sFullFieldToIndex.put(PROP_DESCRIPTION_OVERRIDE, PROP_DESCRIPTION_OVERRIDE_IDX);
            sFullFieldToIndex.put(PROP_META_DATA, PROP_META_DATA_IDX);
        }

        @Override
        public Advertisement deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {

            // The parser must start on the first field name after START_OBJECT, or on END_OBJECT
            // for an empty object. Every local starts null, so any key the input omits reaches the
            // constructor as null.
            String text = null;
            String image = null;
            String url = null;
            UrlType urlType = null;
            String trackingUrl = null;
            String itemRef = null;
            String backgroundImageOverride = null;
            String descriptionOverride = null;
            Map<String, String> metaData = null;
            // Each pass begins on a FIELD_NAME, reads the value through the matching branch, and
            // then advances to the next name or to END_OBJECT. If a key repeats, its later value
            // overwrites the earlier one.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String field = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(field);

                if (fieldIdx == null) {
                    // An unknown key is reported to the context, which may throw depending on its
                    // configuration, and its value is skipped so parsing stays aligned on field
                    // names.
                    ctxt.reportUnknownProperty(null, field, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                    case PROP_TEXT_IDX:
                        // A value that is not a JSON string comes back null here and is then
                        // handled as a missing text by checkRequired.
                        text = jp.nextTextValue();
                        break;
                    case PROP_IMAGE_IDX:
                        image = jp.nextTextValue();
                        break;
                    case PROP_URL_IDX:
                        url = jp.nextTextValue();
                        break;
                    case PROP_URL_TYPE_IDX:
                        // The url type is read as an enum through SerializationUtils rather than
                        // as raw text, matching the JSON strings defined in UrlType.
                        urlType = SerializationUtils.readEnum(jp, ctxt, UrlType.class);
                        break;
                    case PROP_TRACKING_URL_IDX:
                        trackingUrl = jp.nextTextValue();
                        break;
                    case PROP_ITEM_REF_IDX:
                        itemRef = jp.nextTextValue();
                        break;
                    case PROP_BACKGROUND_IMAGE_OVERRIDE_IDX:
                        backgroundImageOverride = jp.nextTextValue();
                        break;
                    case PROP_DESCRIPTION_OVERRIDE_IDX:
                        descriptionOverride = jp.nextTextValue();
                        break;
                    case PROP_META_DATA_IDX:
                        // This is the only field read as a nested structure rather than as a
                        // single scalar token. The loop's nextToken continues from wherever
                        // readStringMap leaves the parser.
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than END_OBJECT that stops the loop means the object is malformed,
            // so it is rejected instead of being returned partly read.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Trace: input holding only text, image, url, urlType and trackingUrl leaves itemRef,
            // both overrides and metaData null, which the constructor accepts. Leaving out
            // trackingUrl instead passes a null to checkRequired.
            return new Advertisement(text, image, url, urlType, trackingUrl, itemRef,
                    backgroundImageOverride, descriptionOverride, metaData);
        }

    }

    public static class Serializer extends JsonSerializer<Advertisement> {

        /**
         * Singleton accessor
         * @return The Singleton instance
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        private static Serializer sInstance;

        @Override
        public void serialize(Advertisement a, JsonGenerator jgen,
                SerializerProvider p) throws IOException {

            // A null advertisement is written as JSON null.
            if (a == null) {
                jgen.writeNull();
            } else {
                // The five required keys are always written, in the fixed order text, image, url,
                // urlType, trackingUrl.
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_TEXT);
                jgen.writeString(a.mText);
                jgen.writeFieldName(PROP_IMAGE);
                jgen.writeString(a.mImage);
                jgen.writeFieldName(PROP_URL);
                jgen.writeString(a.mUrl);
                jgen.writeFieldName(PROP_URL_TYPE);
                SerializationUtils.writeEnum(a.mUrlType, jgen, p);
                jgen.writeFieldName(PROP_TRACKING_URL);
                jgen.writeString(a.mTrackingUrl);
                // The item ref, the overrides and the metadata are optional and written only when present.
                if (a.mItemRef != null) {
                    jgen.writeFieldName(PROP_ITEM_REF);
                    jgen.writeString(a.mItemRef);
                }
                if (a.mBackgroundImageOverride != null) {
                    jgen.writeFieldName(PROP_BACKGROUND_IMAGE_OVERRIDE);
                    jgen.writeString(a.mBackgroundImageOverride);
                }
                if (a.mDescriptionOverride != null) {
                    jgen.writeFieldName(PROP_DESCRIPTION_OVERRIDE);
                    jgen.writeString(a.mDescriptionOverride);
                }
                if (a.mMetaData != null) {
                    jgen.writeFieldName(PROP_META_DATA);
                    SerializationUtils.writeStringMap(a.mMetaData, jgen);
                }

                jgen.writeEndObject();
            }
        }

    }

    /**
     * All nine values are written on every call, including nulls; Parcel.writeString accepts null
     * and readString returns it. The order here is the only thing CREATOR relies on to put each
     * value back in the right place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // text
        dest.writeString(mText);
        // image
        dest.writeString(mImage);
        // url
        dest.writeString(mUrl);
        // url type
        SerializationUtils.writeEnumToParcel(dest, mUrlType);
        // tracking url
        dest.writeString(mTrackingUrl);
        // item ref
        dest.writeString(mItemRef);
        // background image and description overrides
        dest.writeString(mBackgroundImageOverride);
        // The two overrides are written back to back, so the two consecutive readString calls in
        // CREATOR must stay in the same order: background image first, then description.
        dest.writeString(mDescriptionOverride);
        // The metadata is written last through its own helper, so it must also be the last value
        // CREATOR reads.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
    }

    public static final Parcelable.Creator<Advertisement> CREATOR = new Parcelable.Creator<Advertisement>() {

        public Advertisement createFromParcel(Parcel in) {
            // The arguments are evaluated left to right, so each read consumes the next value in
            // the order writeToParcel produced them.
            return new Advertisement(
                    // text
                    in.readString(),
                    // image
                    in.readString(),
                    // url
                    in.readString(),
                    // url type
                    SerializationUtils.readEnumFromParcel(in, UrlType.class),
                    // tracking url
                    in.readString(),
                    // item ref
                    in.readString(),
                    // background image and description overrides
                    in.readString(),
                    in.readString(),
                    SerializationUtils.readStringMapFromParcel(in));
        }

        // This is required by Parcelable.Creator to build typed arrays; every slot starts as null.
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
