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

/**
 * Describes a banner advertisement placement by its placement name and csId,
 * both of which are required.
 */
public class BannerAdvertisementPlacement extends BaseMediaBrowseModel {
    /**
     * Key for the placement name.
     */
    static final String PROP_PLACEMENT_NAME = "placementName";

    /**
     * Key for the csId. Unlike in BannerAdvertisementChannel, here it goes through checkRequired.
     */
    static final String PROP_CS_ID = "csId";

    /**
     * Name of the ad placement.
     */
    protected final String mPlacementName;

    /**
     * csId of the advertisement.
     */
    protected final String mCsId;

    /**
     * JSON constructor.
     * @param placementName the name of the ad placement.
     * @param csId the csId of the advertisement.
     */
    @JsonCreator
    private BannerAdvertisementPlacement(@JsonProperty(PROP_PLACEMENT_NAME) String placementName,
                                         @JsonProperty(PROP_CS_ID) String csId) {
        // Both values go through checkRequired on every path. This includes strings read from a
        // parcel and an object the Deserializer builds from a body that lacked one of the keys.
        mPlacementName = checkRequired(placementName, PROP_PLACEMENT_NAME);
        mCsId = checkRequired(csId, PROP_CS_ID);
    }

    /**
     * Compares two {@link BannerAdvertisementPlacement} objects.
     * @param obj the other object to be compared with this object.
     * @param withVersionInfo Whether the base class comparison uses {@code equals}
     *                        rather than {@code equalsContent}.
     * @return Whether the Objects are the same.
     */
    private boolean equalsWithOptions(Object obj, boolean withVersionInfo) {
        // withVersionInfo selects equals or equalsContent for the base class. The two strings are
        // then compared null-safely in both modes.
        if (this == obj) return true;
        if (!(obj instanceof BannerAdvertisementPlacement)) return false;
        if (withVersionInfo && !super.equals(obj)) return false;
        if (!withVersionInfo && !super.equalsContent(obj)) return false;

        BannerAdvertisementPlacement that = (BannerAdvertisementPlacement) obj;

        if (mPlacementName != null ? !mPlacementName.equals(that.mPlacementName) : that.mPlacementName != null) return false;
        if (mCsId != null ? !mCsId.equals(that.mCsId) : that.mCsId != null) return false;

        return true;
    }

    /**
     * Compares two {@link BannerAdvertisementPlacement} objects.
     * @param obj The other object to be compared with this object.
     * @return Whether the Objects are the same.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    /**
     * Compares the content of two {@link BannerAdvertisementPlacement} objects.
     * @param obj The other object to be compared with this object.
     * @return Whether the Objects are the same.
     */
    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Returns the ad placement's name.
     *
     * @return the ad placement name.
     */
    @JsonProperty(PROP_PLACEMENT_NAME)
    public String getPlacementName() {
        return mPlacementName;
    }

    /**
     * Returns the csId of this placement.
     * @return the csId.
     */
    @JsonProperty(PROP_CS_ID)
    public String getCsId() { return mCsId; }

    /**
     * Android Utility function to write this object to a {@link Parcel}.
     *
     * @param dest The Parcel that will hold this object.
     * @param flags Additional information on how to process the Object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads the two strings back in this order. Since both are plain strings, swapping
        // either side would exchange placementName and csId with no error.
        dest.writeString(mPlacementName);
        dest.writeString(mCsId);
    }

    /**
     * Constructs a {@link BannerAdvertisementPlacement} object based on the data
     * stored inside a {@link Parcel}.
     */
    public static final Parcelable.Creator<BannerAdvertisementPlacement> CREATOR = new Parcelable.Creator<BannerAdvertisementPlacement>() {
        @Override
        public BannerAdvertisementPlacement createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the placement
            // name and the second is the csId.
            return new BannerAdvertisementPlacement(in.readString(), in.readString());
        }

        @Override
        public BannerAdvertisementPlacement[] newArray(int size) {
            return new BannerAdvertisementPlacement[size];
        }
    };

    /**
     * {@link JsonSerializer} implementation for the {@link BannerAdvertisementPlacement} class.
     */
    public static class Serializer extends JsonSerializer<BannerAdvertisementPlacement> {
        private static BannerAdvertisementPlacement.Serializer sInstance;

        public static BannerAdvertisementPlacement.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new BannerAdvertisementPlacement.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BannerAdvertisementPlacement object, JsonGenerator generator, SerializerProvider serializerProvider)
                throws IOException {
            if (object == null) {
                generator.writeNull();
                return;
            }

            // No "type" field is written, and the Deserializer below reads the two fields in any
            // order.
            generator.writeStartObject();

            generator.writeFieldName(PROP_PLACEMENT_NAME);
            generator.writeString(object.mPlacementName);

            generator.writeFieldName(PROP_CS_ID);
            generator.writeString(object.mCsId);

            generator.writeEndObject();
        }

    }

    /**
     * {@link JsonDeserializer} implementation for the {@link BannerAdvertisementPlacement} class.
     */
    public static class Deserializer extends JsonDeserializer<BannerAdvertisementPlacement> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BannerAdvertisementPlacement deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            String placementName = null;
            String csId = null;

            // Both keys may come in either order. A missing key stays null and is passed to the
            // constructor as null. nextTextValue also yields null for a value that is not a
            // string.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = parser.getCurrentName();
                switch (propertyName) {
                    case PROP_PLACEMENT_NAME:
                        placementName = parser.nextTextValue();
                        break;
                    case PROP_CS_ID:
                        csId = parser.nextTextValue();
                        break;

                    default:
                        // Unknown keys are reported, then their whole value is skipped so the
                        // following nextToken lands on the next field name.
                        context.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(parser, context);
                        break;
                }

                parser.nextToken();
            }

            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            return new BannerAdvertisementPlacement(placementName, csId);
        }
    }
}
