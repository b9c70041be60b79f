/*
 * Models one run of display text with a required style, an optional url and an optional color
 * string, and converts it between three forms: Jackson annotations on the private constructor and
 * getters, an Android Parcel through writeToParcel and CREATOR, and the hand-written Serializer
 * and Deserializer pair. Every path ends in the same private constructor, so its checks on text
 * and style apply however the object is built. The nested Style enum supplies the strings used for
 * the style field.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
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

/**
 * A piece of text with an optional url and a style.
 */
public class StyledElement extends BaseMediaBrowseModel {

    /**
     * Styling for text elements
     */
    public enum Style {
        /**
         * Unstyled text.
         */
        PLAIN("plain"),
        /**
         * Highlighted text.
         */
        HIGHLIGHT("highlight"),
        /**
         * Struck-through text.
         */
        STRIKETHROUGH("strikethrough"),
        /**
         * Text shown as a link.
         */
        LINK("link"),
        /**
         * A new line.
         */
        NEWLINE("newline"),
        /**
         * Styling for an asset id badge.
         */
        ASSET_ID_BADGE("assetIdBadge"),
        /**
         * An image, given by its url.
         */
        IMAGE_URL("imageUrl");

        private final String mJsonString;

        Style(final String jsonString) {
            this.mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return this.mJsonString;
        }
    }

    /**
     * The displayable text for the element.
     */
    protected final String mText;

    /**
     * The url associated with the element.
     */
    protected final String mUrl;

    /**
     * The style of text
     */
    protected final Style mStyle;

    /**
     * The color of the text, as Color.parseColor reads it, or null.
     */
    protected final String mTextColor;

    /**
     * Each JSON key is paired with an index that the Deserializer looks up; the indices must be
     * compile-time constants because they serve as case labels in its switch, and they only need
     * to be distinct within this class.
     */
    static final String PROP_TEXT = "text";
    private static final int PROP_TEXT_IDX = 1;

    static final String PROP_URL = "url";
    private static final int PROP_URL_IDX = 2;

    static final String PROP_STYLE = "style";
    private static final int PROP_STYLE_IDX = 3;

    static final String PROP_TEXT_COLOR = "textColor";
    private static final int PROP_TEXT_COLOR_IDX = 4;


    @JsonCreator
    private StyledElement(@JsonProperty(PROP_TEXT) final String text,
                          @JsonProperty(PROP_URL) final String url,
                          @JsonProperty(PROP_STYLE) final Style style,
                          @JsonProperty(PROP_TEXT_COLOR) final String textColor) {

        // Text and style pass through checkRequired, while url and textColor may stay null; JSON
        // and Parcel reads both arrive here, so this is where a missing required value is dealt
        // with.
        this.mText = checkRequired(text, "text");
        this.mUrl = url;
        this.mStyle = checkRequired(style, PROP_STYLE);
        this.mTextColor = textColor;
    }

    @JsonProperty(PROP_TEXT)
    public String getText() {
        return this.mText;
    }

    @JsonProperty(PROP_URL)
    public String getUrl() {
        return this.mUrl;
    }

    @JsonProperty(PROP_STYLE)
    public Style getStyle() {
        return this.mStyle;
    }

    @JsonProperty(PROP_TEXT_COLOR)
    public String getTextColor() {
        return this.mTextColor;
    }

    /**
     * The write order must match the reads in CREATOR: text, url, style, then text color. Both text and url
     * are strings, so swapping one side silently exchanges them instead of failing.
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(this.mText);
        pc.writeString(this.mUrl);
        SerializationUtils.writeEnumToParcel(pc, this.mStyle);
        pc.writeString(this.mTextColor);
    }

    public static final Parcelable.Creator<StyledElement> CREATOR = new Parcelable.Creator<StyledElement>() {
        @Override
        public StyledElement createFromParcel(Parcel pc) {
            // Java evaluates arguments left to right, so the reads happen in the order text, url,
            // style, color, the same order writeToParcel uses.
            return new StyledElement(pc.readString(), pc.readString(),
                    SerializationUtils.readEnumFromParcel(pc, Style.class), pc.readString());
        }

        @Override
        public StyledElement[] newArray(int i) {
            return new StyledElement[i];
        }
    };


    public static class Serializer extends JsonSerializer<StyledElement> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared instance on the first call and returns that same instance on
         * every later call.
         */
        public static Serializer getInstance() {
            if (Serializer.sInstance == null) {
                Serializer.sInstance = new Serializer();
            }
            return Serializer.sInstance;
        }

        @Override
        public void serialize(StyledElement instance, JsonGenerator genJson,
                              SerializerProvider provider) throws IOException {
            // A null element is written as JSON null instead of an object.
            if (instance == null) {
                genJson.writeNull();
            } else {
                genJson.writeStartObject();

                // All four keys are written in a fixed order; Jackson's writeString emits null for
                // a null string, so a missing url or textColor still appears, as "url":null.
                genJson.writeFieldName(PROP_TEXT);
                genJson.writeString(instance.mText);

                genJson.writeFieldName(PROP_URL);
                genJson.writeString(instance.mUrl);

                genJson.writeFieldName(PROP_STYLE);
                SerializationUtils.writeEnum(instance.mStyle, genJson, provider);

                genJson.writeFieldName(PROP_TEXT_COLOR);
                genJson.writeString(instance.mTextColor);

                genJson.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<StyledElement> {

        /**
         * Maps each known key to its index; a key not in this map is reported as unknown and
         * skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;

        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_URL, PROP_URL_IDX);
            sFullFieldToIndex.put(PROP_STYLE, PROP_STYLE_IDX);
            sFullFieldToIndex.put(PROP_TEXT_COLOR, PROP_TEXT_COLOR_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (Deserializer.sInstance == null) {
                Deserializer.sInstance = new Deserializer();
            }
            return Deserializer.sInstance;
        }


        /**
         * Accepts the parser on no token yet, on START_OBJECT, or already on the first field name.
         * Absent fields stay null and are left to the constructor, and a repeated field keeps its
         * last value. For {} the loop is skipped and all four are null.
         */
        @Override
        public StyledElement deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {

            String text = null;
            String url = null;
            Style style = null;
            String textColor = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // nextTextValue moves the parser onto the value token itself, so the nextToken at the
            // end of each pass is what steps to the following key or to END_OBJECT.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    // With Jackson's FAIL_ON_UNKNOWN_PROPERTIES enabled this throws; with it
                    // disabled it returns, and the field's value is handed to skipNext so parsing
                    // carries on.
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                } else {
                    switch (fieldIdx) {
                        case PROP_TEXT_IDX:
                            // nextTextValue returns the text only for a JSON string and null for
                            // any other token, so "text": null or "text": 5 leaves text null.
                            text = parser.nextTextValue();
                            break;
                        case PROP_URL_IDX:
                            url = parser.nextTextValue();
                            break;
                        case PROP_STYLE_IDX:
                            // The style value is read through readEnum with Style.class; how a
                            // string maps to a constant is up to that helper.
                            style = SerializationUtils.readEnum(parser, context, Style.class);
                            break;
                        case PROP_TEXT_COLOR_IDX:
                            textColor = parser.nextTextValue();
                            break;
                        // Unreachable while every index in the map has its own case.
                        default:
                            break;
                    }
                }
                parser.nextToken();
            }

            // The object is built only when the loop stops on END_OBJECT; any other token here,
            // such as a stray value, raises Jackson's wrong-token exception.
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                return new StyledElement(text, url, style, textColor);
            } else {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }
        }
    }
}
