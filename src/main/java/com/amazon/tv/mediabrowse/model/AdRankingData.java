/*
 * Holds an optional placement name and a boolean isAdSlot flag as an immutable model that is
 * written to and read from both a Parcel and JSON. The private constructor is the single entry
 * point for Jackson, the Parcel CREATOR and the hand-written Deserializer. Only the flag is passed
 * to checkRequired, so a null placement name is kept as it is. Equality has a full mode and a
 * content-only mode, and both share one helper.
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

import org.apache.commons.lang3.BooleanUtils;

import java.io.IOException;

import lombok.SneakyThrows;

public class AdRankingData extends BaseMediaBrowseModel {

    static final String PROP_PLACEMENT_NAME = "placementName";
    static final String PROP_IS_AD_SLOT = "isAdSlot";

    protected final String mPlacementName;
    protected final boolean mIsAdSlot;

    @JsonCreator
    private AdRankingData(@JsonProperty(PROP_PLACEMENT_NAME) String placementName,
            @JsonProperty(PROP_IS_AD_SLOT) boolean isAdSlot) {
        // The placement name is stored without any check, so null is a valid state, and both
        // equals and the Parcel carry it through.
        mPlacementName = placementName;
        mIsAdSlot = checkRequired(isAdSlot, PROP_IS_AD_SLOT);
    }

    /**
     * The flag picks whether super.equals or super.equalsContent gates the result. After that the
     * name is compared null-safely and the flag is compared by value.
     */
    private boolean equalsWithOptions(Object obj, boolean isExtEquals) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AdRankingData)) {
            return false;
        }

        if (isExtEquals && !super.equals(obj)) {
            return false;
        }
        if (!isExtEquals && !super.equalsContent(obj)) {
            return false;
        }

        AdRankingData other = (AdRankingData) obj;

        if (mPlacementName == null ? other.mPlacementName != null : !mPlacementName.equals(other.mPlacementName)) {
            return false;
        }
        if (mIsAdSlot != other.mIsAdSlot) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_IS_AD_SLOT)
    public boolean getIsAdSlot() {
        return mIsAdSlot;
    }

    @JsonProperty(PROP_PLACEMENT_NAME)
    public String getPlacementName() {
        return mPlacementName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlacementName);
        // The flag is stored as 1 for true and 0 for false, and CREATOR turns it back into a
        // boolean with == 1. The string must come first to match the read order.
        dest.writeInt(mIsAdSlot ? 1 : 0);
    }

    public static final Parcelable.Creator<AdRankingData> CREATOR = new Parcelable.Creator<AdRankingData>() {
        @Override
        public AdRankingData createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the string is read before the int, which
            // matches writeToParcel.
            return new AdRankingData(source.readString(), source.readInt() == 1);
        }

        @Override
        public AdRankingData[] newArray(int size) {
            return new AdRankingData[size];
        }
    };

    public static class Serializer extends JsonSerializer<AdRankingData> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(AdRankingData value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            // Both fields are always written, so the name field appears in the output even when it
            // is null.
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_PLACEMENT_NAME);
            jgen.writeString(value.mPlacementName);
            jgen.writeFieldName(PROP_IS_AD_SLOT);
            jgen.writeBoolean(value.mIsAdSlot);
            jgen.writeEndObject();
        }

    }

    public static class Deserializer extends JsonDeserializer<AdRankingData> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public AdRankingData deserialize(JsonParser jp, DeserializationContext ctxt) {
            String placementName = null;
            // Starting from false means an input that leaves out isAdSlot yields false.
            boolean isAdSlot = false;

            // A fresh parser has no current token yet, so the first one is fetched. A START_OBJECT
            // is then stepped over to reach the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                switch (field) {
                    case AdRankingData.PROP_PLACEMENT_NAME:
                        placementName = jp.nextTextValue();
                        break;

                    case AdRankingData.PROP_IS_AD_SLOT:
                        // nextBooleanValue returns null unless the value is a JSON true or false,
                        // and toBoolean maps that null to false. For example, "isAdSlot": "true"
                        // given as a string yields false.
                        isAdSlot = BooleanUtils.toBoolean(jp.nextBooleanValue());
                        break;

                    default:
                        // Unknown fields throw if the context fails on unknown properties.
                        // Otherwise their values are skipped.
                        ctxt.reportUnknownProperty(null, field, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                jp.nextToken();
            }

            // Reaching anything but END_OBJECT here, such as a non-object input, is reported as a
            // wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new AdRankingData(placementName, isAdSlot);
        }

    }

}
