/*
 * An immutable RGB color that converts to and from JSON and Android parcels. The JSON deserializer
 * and the parcel creator both collect the three components and pass them to the one private
 * constructor. That constructor runs each value through checkRequired, so both input paths reach
 * the same required-field check. The serializer and writeToParcel emit red, green and blue in a
 * fixed order, and the parcel reader relies on that order because parcel values carry no names.
 * The two equality methods share one comparison routine and differ only in which base-class check
 * runs first.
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

/**
 * Defines a color using red, green, and blue values.
 */
public class Color extends BaseMediaBrowseModel {

    /** JSON property for <code>red</code>. */
    static final String PROP_RED = "red";
    /** JSON property for <code>green</code>. */
    static final String PROP_GREEN = "green";
    /** JSON property for <code>blue</code>. */
    static final String PROP_BLUE = "blue";

    /** Integer defining the red intensity of the color.
     * **/
    protected final Integer mRed;
    /** Integer defining the green intensity of the color.
     * **/
    protected final Integer mGreen;
    /** Integer defining the blue intensity of the color.
     * **/
    protected final Integer mBlue;

    /**
     * Creates a new instance of the model object; all three components are required.
     */
    @JsonCreator
    private Color(@JsonProperty(PROP_RED) Integer red,
                  @JsonProperty(PROP_GREEN) Integer green,
                  @JsonProperty(PROP_BLUE) Integer blue) {
        // Each component goes through checkRequired with its JSON property name, so a missing
        // field from either JSON or a parcel is checked here rather than in the readers.
        mRed = checkRequired(red, PROP_RED);
        mGreen = checkRequired(green, PROP_GREEN);
        mBlue = checkRequired(blue, PROP_BLUE);
    }

    public static final Parcelable.Creator<Color> CREATOR = new Parcelable.Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            // These reads must follow writeToParcel's order exactly. If red and green were
            // swapped, a color written as 255,0,0 would silently come back as 0,255,0.
            Integer red = SerializationUtils.readIntegerFromParcel(in);
            Integer green = SerializationUtils.readIntegerFromParcel(in);
            Integer blue = SerializationUtils.readIntegerFromParcel(in);
            return new Color(red, green, blue);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    /**
     * @return whether the objects are equal, using either the base equality or only the base content equality
     */
    private boolean equalsWithOptions(Object obj, boolean useId) {
        // The type check comes before the cast below, so the cast cannot fail. useId picks whether
        // the base comparison is equals or equalsContent, and the components are compared the same
        // way in both modes.
        if (this == obj) return true;
        if (!(obj instanceof Color)) return false;
        if (useId && !super.equals(obj)) return false;
        if (!useId && !super.equalsContent(obj)) return false;

        Color other = (Color) obj;
        // This comparison handles nulls: two null components count as equal, but a null and a
        // non-null do not.
        if (mRed == null ? other.mRed != null : !mRed.equals(other.mRed)) return false;
        if (mGreen == null ? other.mGreen != null : !mGreen.equals(other.mGreen)) return false;
        if (mBlue == null ? other.mBlue != null : !mBlue.equals(other.mBlue)) return false;

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Full equality uses the base equals before comparing the components.
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        // Content-only equality uses equalsContent as its base check and keeps the same component
        // comparison.
        return equalsWithOptions(obj, false);
    }

    /**
     * Getter for the {@link #mBlue} property.
     *
     * @return property value
     */
    @JsonProperty(PROP_BLUE)
    public Integer getBlue() {
        return mBlue;
    }

    /**
     * Getter for the {@link #mGreen} property.
     *
     * @return property value
     */
    @JsonProperty(PROP_GREEN)
    public Integer getGreen() {
        return mGreen;
    }

    /**
     * Getter for the {@link #mRed} property.
     *
     * @return property value
     */
    @JsonProperty(PROP_RED)
    public Integer getRed() {
        return mRed;
    }

    /**
     * JSON serializer for instances of {@link Color}.
     *
     */
    public static class Serializer extends JsonSerializer<Color> {

        private static Serializer sInstance;

        /**
         * Creates one shared serializer on the first call and returns that same instance on every
         * later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Color value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null Color is written as a JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Writes {"red":..,"green":..,"blue":..} in that order, with each value written by the
            // shared integer helper.
            jgen.writeStartObject();

            jgen.writeFieldName(PROP_RED);
            SerializationUtils.writeInteger(value.mRed, jgen, provider);
            jgen.writeFieldName(PROP_GREEN);
            SerializationUtils.writeInteger(value.mGreen, jgen, provider);
            jgen.writeFieldName(PROP_BLUE);
            SerializationUtils.writeInteger(value.mBlue, jgen, provider);

            jgen.writeEndObject();
        }

    }

    /**
     * JSON deserializer for instances of {@link Color}.
     *
     */
    public static class Deserializer extends JsonDeserializer<Color> {

        private static Deserializer sInstance;

        /**
         * Uses the same lazy shared-instance pattern as Serializer.getInstance.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Color deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // The parser may be positioned before the object, on START_OBJECT, or already on the
            // first field name. Each case is advanced until the current token is a field name or
            // END_OBJECT.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            String currentName;
            Integer red = null;
            Integer green = null;
            Integer blue = null;
            // For {"red":1,"green":2,"blue":3} the loop runs three times. After each value,
            // nextToken moves to the next FIELD_NAME, or to END_OBJECT, which ends the loop.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                currentName = jp.getCurrentName();
                switch (currentName) {
                case PROP_RED:
                    red = SerializationUtils.readInteger(jp, ctxt);
                    break;
                case PROP_GREEN:
                    green = SerializationUtils.readInteger(jp, ctxt);
                    break;
                case PROP_BLUE:
                    blue = SerializationUtils.readInteger(jp, ctxt);
                    break;
                // An unknown name is reported to the context. If that call returns, the field's
                // value is skipped so the loop resumes at the following token.
                default:
                    ctxt.reportUnknownProperty(null, currentName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken();
            }
            // Any token other than END_OBJECT here is rejected, for example an array where a field
            // name was expected.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Fields absent from the JSON are still null at this point and are left to the
            // constructor's required-field check.
            return new Color(red, green, blue);
        }

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match CREATOR.createFromParcel, which reads back by position.
        SerializationUtils.writeIntegerToParcel(out, mRed);
        SerializationUtils.writeIntegerToParcel(out, mGreen);
        SerializationUtils.writeIntegerToParcel(out, mBlue);
    }

}
