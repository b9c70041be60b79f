/*
 * Holds an advertisement with four required values: text, a QualifiedImage in place of a plain
 * image url, a url and a tracking url. The Jackson-annotated constructor, the hand-written
 * Deserializer and the Parcel CREATOR all build through the same constructor, which runs all four
 * values through checkRequired. The nested image is always delegated. JSON reading uses
 * QualifiedImage's Deserializer via SerializationUtils.readObject, and JSON writing calls
 * QualifiedImage's Serializer directly. The Parcel path stores the image with writeParcelable and
 * reads it back using QualifiedImage's class loader.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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
 * This class represents an advertisement.
 */
public class AdvertisementV2 extends BaseMediaBrowseModel {

    /**
     * @return The advertisement text string.
     */
    @JsonProperty(PROP_TEXT)
    public String getTitle() {
        return mText;
    }

    /**
     * @return The QualifiedImage of the advertisement.
     */
    @JsonProperty(PROP_QUALIFIED_IMAGE)
    public QualifiedImage getImageUrl() {
        // Despite its name, this returns the QualifiedImage object itself, and Jackson exposes it
        // under the "qualifiedImage" key.
        return mQualifiedImage;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * @return The tracking url of the advertisement.
     */
    public String getTrackingUrl() {
        return mTrackingUrl;
    }

    @JsonCreator
    private AdvertisementV2(@JsonProperty(PROP_TEXT) String text,
            @JsonProperty(PROP_QUALIFIED_IMAGE) QualifiedImage qualifiedImage,
            @JsonProperty(PROP_URL) String url,
            @JsonProperty(PROP_TRACKING_URL) String trackingUrl) {

        // All four values are required here, so there are no optional keys for the Serializer to
        // skip.
        mText = checkRequired(text, PROP_TEXT);
        mQualifiedImage = checkRequired(qualifiedImage, PROP_QUALIFIED_IMAGE);
        mUrl = checkRequired(url, PROP_URL);
        mTrackingUrl = checkRequired(trackingUrl, PROP_TRACKING_URL);
    }

    private final String mText;
    private final QualifiedImage mQualifiedImage;
    private final String mUrl;
    private final String mTrackingUrl;

    /**
     * These keys are shared by the constructor annotations, the Deserializer table and the
     * Serializer.
     */
    static final String PROP_QUALIFIED_IMAGE = "qualifiedImage";
    static final String PROP_URL = "url";
    static final String PROP_TEXT = "text";
    static final String PROP_TRACKING_URL = "trackingUrl";

    public static class Deserializer extends JsonDeserializer<AdvertisementV2> {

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
         * These are the distinct compile-time indexes the switch in deserialize dispatches on.
         * Each one must also be registered in sFullFieldToIndex.
         */
        private static final int PROP_TEXT_IDX = 1;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 2;
        private static final int PROP_URL_IDX = 3;
        private static final int PROP_TRACKING_URL_IDX = 4;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_QUALIFIED_IMAGE, PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_URL, PROP_URL_IDX);
            sFullFieldToIndex.put(PROP_TRACKING_URL, PROP_TRACKING_URL_IDX);
        }

        @Override
        public AdvertisementV2 deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {

            // The parser must start on the first field name after START_OBJECT, or on END_OBJECT
            // for an empty object. Any key the input omits reaches the constructor as null and is
            // rejected there by checkRequired.
            String text = null;
            QualifiedImage qualifiedImage = null;
            String url = null;
            String trackingUrl = null;
            // Each pass starts on a FIELD_NAME, reads its value, and then the nextToken at the
            // bottom moves on to the next name or to END_OBJECT. If a key repeats, its last value
            // wins.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String field = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(field);

                if (fieldIdx == null) {
                    // An unknown key is reported to the context, which may throw depending on its
                    // configuration, and its value is skipped so the loop stays on field
                    // boundaries.
                    ctxt.reportUnknownProperty(null, field, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_QUALIFIED_IMAGE_IDX:
                        // The nested image object is delegated to QualifiedImage's shared
                        // Deserializer via readObject, rather than read token by token here.
                        qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                        break;
                    case PROP_URL_IDX:
                        url = jp.nextTextValue();
                        break;
                    case PROP_TRACKING_URL_IDX:
                        trackingUrl = jp.nextTextValue();
                        break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than END_OBJECT that ends the loop means malformed input, so it is
            // rejected.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // For example, input lacking "qualifiedImage" reaches this call with a null image, and
            // checkRequired handles it like the other required values.
            return new AdvertisementV2(text, qualifiedImage, url, trackingUrl);
        }

    }

    public static class Serializer extends JsonSerializer<AdvertisementV2> {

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
        public void serialize(AdvertisementV2 a, JsonGenerator jgen,
                SerializerProvider p) throws IOException {

            // A null advertisement is written as JSON null.
            if (a == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_TEXT);
                jgen.writeString(a.mText);
                jgen.writeFieldName(PROP_QUALIFIED_IMAGE);
                // This calls the QualifiedImage serializer directly rather than looking one up
                // through the provider p, so this field is always written by that same serializer.
                QualifiedImage.Serializer.getInstance().serialize(a.mQualifiedImage, jgen, p);
                jgen.writeFieldName(PROP_URL);
                jgen.writeString(a.mUrl);
                jgen.writeFieldName(PROP_TRACKING_URL);
                jgen.writeString(a.mTrackingUrl);

                jgen.writeEndObject();
            }
        }

    }

    /**
     * The order text, image, url, tracking url must match createFromParcel. writeParcelable stores
     * the image's class name along with its data so the reader can recreate it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // text
        dest.writeString(mText);
        // qualifiedImage
        dest.writeParcelable(mQualifiedImage, flags);
        // url
        dest.writeString(mUrl);
        // tracking url
        dest.writeString(mTrackingUrl);
    }

    public static final Parcelable.Creator<AdvertisementV2> CREATOR = new Parcelable.Creator<AdvertisementV2>() {

        public AdvertisementV2 createFromParcel(Parcel in) {
            // Each read consumes the next value in the order writeToParcel wrote them. The image
            // is read with QualifiedImage's class loader so the stored class name can be resolved,
            // and the result is then cast back.
            return new AdvertisementV2(
                    // text
                    in.readString(),
                    // image
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    // url
                    in.readString(),
                    // tracking url
                    in.readString());
        }

        // This is required by Parcelable.Creator to build typed arrays; every slot starts as null.
        public AdvertisementV2[] newArray(int size) {
            return new AdvertisementV2[size];
        }
    };
}
