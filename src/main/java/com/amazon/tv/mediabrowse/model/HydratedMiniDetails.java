/*
 * Holds a required title plus seven optional strings named header, body header, body text, footer,
 * background image, background image auth type and preview video URL. The same eight values travel
 * through an Android Parcel, a JSON object written by Serializer and a JSON object read by
 * Deserializer, and each path ends in the private constructor. Every field is a String, so the
 * Parcel path and the positional constructor call in Deserializer depend on one fixed order. A
 * swap there compiles cleanly but puts text into the wrong field.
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

public class HydratedMiniDetails extends BaseMediaBrowseModel
{
    /**
     * The eight readString calls pair one-to-one with the eight writeString calls in
     * writeToParcel. For example, if writeToParcel wrote header before title, the rebuilt object
     * would hold the header text as its title and the title text as its header.
     */
    public static final Parcelable.Creator<HydratedMiniDetails> CREATOR = new Parcelable.Creator<HydratedMiniDetails>()
    {
        @Override
        public HydratedMiniDetails createFromParcel(final Parcel src)
        {
            return new HydratedMiniDetails(
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString());
        }

        @Override
        public HydratedMiniDetails[] newArray(final int size)
        {
            return new HydratedMiniDetails[size];
        }
    };

    /**
     * JSON key names, used by the constructor annotations, the getters, the Serializer and the
     * Deserializer.
     */
    static final String PROP_TITLE = "title";
    static final String PROP_HEADER = "header";
    static final String PROP_BODY_HEADER = "bodyHeader";
    static final String PROP_BODY_TEXT = "bodyText";
    static final String PROP_FOOTER = "footer";
    static final String PROP_BACKGROUND_IMAGE = "backgroundImage";
    static final String PROP_BACKGROUND_IMAGE_AUTH_TYPE = "backgroundImageAuthType";
    static final String PROP_PREVIEW_VIDEO_URL = "previewVideoUrl";

    @JsonCreator
    private HydratedMiniDetails(
        @JsonProperty(PROP_TITLE) final String title,
        @JsonProperty(PROP_HEADER) final String header,
        @JsonProperty(PROP_BODY_HEADER) final String bodyHeader,
        @JsonProperty(PROP_BODY_TEXT) final String bodyText,
        @JsonProperty(PROP_FOOTER) final String footer,
        @JsonProperty(PROP_BACKGROUND_IMAGE) final String backgroundImage,
        @JsonProperty(PROP_BACKGROUND_IMAGE_AUTH_TYPE) final String backgroundImageAuthType,
        @JsonProperty(PROP_PREVIEW_VIDEO_URL) final String previewVideoUrl)
    {
        // Only title goes through checkRequired; the other seven values are stored as given and
        // may be null.
        mTitle = checkRequired(title, PROP_TITLE);
        mHeader = header;
        mBodyHeader = bodyHeader;
        mBodyText = bodyText;
        mFooter = footer;
        mBackgroundImage = backgroundImage;
        mBackgroundImageAuthType = backgroundImageAuthType;
        mPreviewVideoUrl = previewVideoUrl;
    }

    /**
     * Reference identity returns early. Otherwise the flag decides whether the base class's equals
     * or equalsContent must agree, and then all eight strings must match. Each comparison is
     * null-safe, so null equals only null.
     */
    private boolean equalsWithOptions(final Object obj, final boolean alsoCompareObjectId)
    {
        if (this == obj) { return true; }
        if (!(obj instanceof HydratedMiniDetails)) { return false; }
        if (alsoCompareObjectId && !super.equals(obj)) { return false; }
        if (!alsoCompareObjectId && !super.equalsContent(obj)) { return false; }

        final HydratedMiniDetails otherHydratedMiniDetails = (HydratedMiniDetails) obj;
        if (mTitle == null ? otherHydratedMiniDetails.mTitle != null : !mTitle.equals(otherHydratedMiniDetails.mTitle)) { return false; }
        if (mHeader == null ? otherHydratedMiniDetails.mHeader != null : !mHeader.equals(otherHydratedMiniDetails.mHeader)) { return false; }
        if (mBodyHeader == null ? otherHydratedMiniDetails.mBodyHeader != null : !mBodyHeader.equals(otherHydratedMiniDetails.mBodyHeader)) { return false; }
        if (mBodyText == null ? otherHydratedMiniDetails.mBodyText != null : !mBodyText.equals(otherHydratedMiniDetails.mBodyText)) { return false; }
        if (mFooter == null ? otherHydratedMiniDetails.mFooter != null : !mFooter.equals(otherHydratedMiniDetails.mFooter)) { return false; }
        if (mBackgroundImage == null ? otherHydratedMiniDetails.mBackgroundImage != null : !mBackgroundImage.equals(otherHydratedMiniDetails.mBackgroundImage)) { return false; }
        if (mBackgroundImageAuthType == null ? otherHydratedMiniDetails.mBackgroundImageAuthType != null : !mBackgroundImageAuthType.equals(otherHydratedMiniDetails.mBackgroundImageAuthType)) { return false; }
        if (mPreviewVideoUrl == null ? otherHydratedMiniDetails.mPreviewVideoUrl != null : !mPreviewVideoUrl.equals(otherHydratedMiniDetails.mPreviewVideoUrl)) { return false; }

        return true;
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        return equalsWithOptions(obj, true);
    }
    
    @Override
    public boolean equalsContent(final Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // This write order is the contract that CREATOR reads back. Adding a field means appending
        // a writeString here and a readString at the same position there.
        dest.writeString(mTitle);
        dest.writeString(mHeader);
        dest.writeString(mBodyHeader);
        dest.writeString(mBodyText);
        dest.writeString(mFooter);
        dest.writeString(mBackgroundImage);
        dest.writeString(mBackgroundImageAuthType);
        dest.writeString(mPreviewVideoUrl);
    }

    @JsonProperty(PROP_BACKGROUND_IMAGE)
    public String getBackgroundImage()
    {
        return mBackgroundImage;
    }
    
    @JsonProperty(PROP_BACKGROUND_IMAGE_AUTH_TYPE)
    public String getBackgroundImageAuthType()
    {
        return mBackgroundImageAuthType;
    }
    
    @JsonProperty(PROP_BODY_HEADER)
    public String getBodyHeader()
    {
        return mBodyHeader;
    }
    
    @JsonProperty(PROP_BODY_TEXT)
    public String getBodyText()
    {
        return mBodyText;
    }
    
    @JsonProperty(PROP_FOOTER)
    public String getFooter()
    {
        return mFooter;
    }
    
    @JsonProperty(PROP_HEADER)
    public String getHeader()
    {
        return mHeader;
    }
    
    @JsonProperty(PROP_PREVIEW_VIDEO_URL)
    public String getPreviewVideoUrl()
    {
        return mPreviewVideoUrl;
    }
    
    @JsonProperty(PROP_TITLE)
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * All eight fields are final and set only in the constructor, so an instance never changes
     * after it is built.
     */
    protected final String mTitle;
    protected final String mHeader;
    protected final String mBodyHeader;
    protected final String mBodyText;
    protected final String mFooter;
    protected final String mBackgroundImage;
    protected final String mBackgroundImageAuthType;
    protected final String mPreviewVideoUrl;

    public static class Serializer extends JsonSerializer<HydratedMiniDetails>
    {
        /**
         * Creates the serializer on the first call and returns that same object on later calls.
         */
        public static Serializer getInstance()
        {
            if (sInstance == null) { sInstance = new Serializer(); }
            return sInstance;
        }

        @Override
        public void serialize(final HydratedMiniDetails value, final JsonGenerator jg, final SerializerProvider sp) throws IOException
        {
            // A null model is written as a JSON null instead of an object.
            if (value == null)
            {
                jg.writeNull();
                return;
            }

            // Every key is written on each call, including the seven optional ones, so the output
            // always has eight members in constructor order.
            jg.writeStartObject();

            jg.writeFieldName(PROP_TITLE);
            jg.writeString(value.mTitle);

            jg.writeFieldName(PROP_HEADER);
            jg.writeString(value.mHeader);

            jg.writeFieldName(PROP_BODY_HEADER);
            jg.writeString(value.mBodyHeader);

            jg.writeFieldName(PROP_BODY_TEXT);
            jg.writeString(value.mBodyText);

            jg.writeFieldName(PROP_FOOTER);
            jg.writeString(value.mFooter);

            jg.writeFieldName(PROP_BACKGROUND_IMAGE);
            jg.writeString(value.mBackgroundImage);

            jg.writeFieldName(PROP_BACKGROUND_IMAGE_AUTH_TYPE);
            jg.writeString(value.mBackgroundImageAuthType);

            jg.writeFieldName(PROP_PREVIEW_VIDEO_URL);
            jg.writeString(value.mPreviewVideoUrl);

            jg.writeEndObject();
        }

        private static Serializer sInstance;
    }

    public static class Deserializer extends JsonDeserializer<HydratedMiniDetails>
    {
        public static Deserializer getInstance()
        {
            if (sInstance == null) { sInstance = new Deserializer(); }
            return sInstance;
        }

        @Override
        public HydratedMiniDetails deserialize(final JsonParser parser, final DeserializationContext dc) throws IOException
        {
            // Allows the parser to start before its first token, on START_OBJECT, or already on a
            // field name. It advances past the first two so the loop begins on a key or
            // END_OBJECT.
            if (parser.getCurrentToken() == null) { parser.nextToken(); }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) { parser.nextToken(); }

            String title = null;
            String header = null;
            String bodyHeader = null;
            String bodyText = null;
            String footer = null;
            String backgroundImage = null;
            String backgroundImageAuthType = null;
            String previewVideoUrl = null;

            // Each pass handles one key: the matching case stores its value, then nextToken moves
            // to the next key or to END_OBJECT. Keys may arrive in any order; a repeated key keeps
            // its last value and an absent one stays null.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String name = parser.getCurrentName();
                switch (name)
                {
                case PROP_TITLE:
                    // nextTextValue returns the value only when it is a JSON string. For {"title":
                    // 5} it returns null, and that null then reaches checkRequired in the
                    // constructor.
                    title = parser.nextTextValue();
                    break;

                case PROP_HEADER:
                    header = parser.nextTextValue();
                    break;

                case PROP_BODY_HEADER:
                    bodyHeader = parser.nextTextValue();
                    break;

                case PROP_BODY_TEXT:
                    bodyText = parser.nextTextValue();
                    break;

                case PROP_FOOTER:
                    footer = parser.nextTextValue();
                    break;

                case PROP_BACKGROUND_IMAGE:
                    backgroundImage = parser.nextTextValue();
                    break;

                case PROP_BACKGROUND_IMAGE_AUTH_TYPE:
                    backgroundImageAuthType = parser.nextTextValue();
                    break;

                case PROP_PREVIEW_VIDEO_URL:
                    previewVideoUrl = parser.nextTextValue();
                    break;

                default:
                    // An unknown key is reported to the context and, if that call returns, its
                    // value is skipped so the next pass lands on a key.
                    dc.reportUnknownProperty(null, name, this);
                    SerializationUtils.skipNext(parser, dc);
                    break;
                }
                parser.nextToken();
            }

            // Only a closing brace may end the loop. For {} the loop never runs, and every
            // argument below is null.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw dc.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // The arguments are positional and all Strings, so this order must match the
            // constructor's parameter list exactly.
            return new HydratedMiniDetails(title, header, bodyHeader, bodyText, footer, backgroundImage, backgroundImageAuthType, previewVideoUrl);
        }

        private static Deserializer sInstance;
    }
}
