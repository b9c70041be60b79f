/*
 * Models one featured media entry as an immutable value object that can move three ways: streamed
 * from and to JSON by the nested Deserializer and Serializer, bound by Jackson through the
 * annotated constructor and getters, and flattened into an Android Parcel by writeToParcel and
 * CREATOR. Every inbound path ends in the same private constructor, which stores the seventeen
 * values and runs checkRequired on the background image, url, csId and the autorotation flag. The
 * Serializer and writeToParcel both emit fields in one fixed order, and CREATOR must read the
 * Parcel back in exactly that order because Parcel data carries no field names. Equality compares
 * every field and comes in two modes, differing only in which base class comparison runs first.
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
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Builds on BaseMediaBrowseModel for equals, equalsContent and checkRequired, and adds the
 * featured item's images, links, live stream settings, playback window and render type.
 */
public class FeaturedItem extends BaseMediaBrowseModel
{
    /**
     * JSON deserializer for FeaturedItem.
     */
    public static class Deserializer extends JsonDeserializer<FeaturedItem>
    {
        /**
         * Shared instance created on the first getInstance call and reused afterwards; deserialize
         * keeps all its working state in locals, so one instance can serve every parse.
         */
        private static Deserializer sInstance;

        /**
         * Gets the singleton.
         */
        public static Deserializer getInstance()
        {
            if (Deserializer.sInstance == null)
            {
                Deserializer.sInstance = new Deserializer();
            }

            return Deserializer.sInstance;
        }

        /**
         * Reads one object by hand, token by token, then passes the collected values to the
         * constructor; the parser may arrive either before the object or already on its opening
         * brace.
         */
        @Override
        public FeaturedItem deserialize(final JsonParser parser, final DeserializationContext context) throws IOException
        {
            // On a fresh parser no token has been read yet, so advance once to reach the opening
            // brace; when called mid-stream the current token is already set and this step is
            // skipped.
            if (parser.getCurrentToken() == null)
            {
                parser.nextToken();
            }

            // Step past the opening brace so the loop starts on the first field name; for an empty
            // object the parser lands on END_OBJECT, the loop never runs and the defaults below
            // are used.
            if (parser.getCurrentToken() == JsonToken.START_OBJECT)
            {
                parser.nextToken();
            }

            // Defaults for keys absent from the input: -1 for both playback window bounds, false
            // for the two flags, and null for everything else. They reach the constructor
            // unchanged, so a missing url, csId or background image is handed to checkRequired as
            // null.
            long playbackWindowStart = -1;
            long playbackWindowEnd = -1;
            QualifiedImage logoImage = null;
            QualifiedImage heroImage = null;
            QualifiedImage backgroundImage = null;
            String videoClip = null;
            String contentDescription = null;
            String url = null;
            String csId = null;
            Map<String, String> metaData = null;
            String urlText = null;
            boolean showLiveStream = false;
            boolean allowAutorotationDuringLiveStream = false;
            String liveStreamPlaybackData = null;
            String itemSource = null;
            Map<String, String> analyticsData = null;
            ItemRenderType itemRenderType = null;
            // Each pass starts on a FIELD_NAME token, and the loop relies on every case consuming
            // exactly that field's value, so that the nextToken call at the bottom moves to the
            // next name or to the closing brace.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String fieldName = parser.getCurrentName();
                // Keys are matched exactly, case included, against the PROP_ constants; a key that
                // appears twice is read twice, and the later value overwrites the earlier one.
                switch (fieldName) {
                    case FeaturedItem.PROP_LOGO_IMAGE:
                        logoImage = (QualifiedImage) SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    case FeaturedItem.PROP_HERO_IMAGE:
                        heroImage = (QualifiedImage) SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    case FeaturedItem.PROP_BACKGROUND_IMAGE:
                        backgroundImage = (QualifiedImage) SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    case FeaturedItem.PROP_VIDEO_CLIP:
                        // nextTextValue moves to the value and returns it only when it is a JSON
                        // string, so a null, a number or an object here leaves the field null.
                        videoClip = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_CONTENT_DESCRIPTION:
                        contentDescription = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_URL:
                        url = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_CS_ID:
                        csId = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_META_DATA:
                        metaData = SerializationUtils.readStringMap(parser, context);
                        break;
                    case FeaturedItem.PROP_URL_TEXT:
                        urlText = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_SHOW_LIVE_STREAM:
                        // nextBooleanValue gives a Boolean for true and false tokens and null for
                        // anything else; BooleanUtils.toBoolean turns null into false, so a JSON
                        // null or a quoted value leaves the flag false.
                        showLiveStream = BooleanUtils.toBoolean(parser.nextBooleanValue());
                        break;
                    case FeaturedItem.PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM:
                        allowAutorotationDuringLiveStream = BooleanUtils.toBoolean(parser.nextBooleanValue());
                        break;
                    case FeaturedItem.PROP_LIVE_STREAM_PLAYBACK_DATA:
                        liveStreamPlaybackData = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_PLAYBACK_WINDOW_START:
                        // nextLongValue falls back to -1 when the next token is not an integer, so
                        // 1.5 or a quoted 100 stores -1, exactly as if the key were absent.
                        playbackWindowStart = parser.nextLongValue(-1L);
                        break;
                    case FeaturedItem.PROP_PLAYBACK_WINDOW_END:
                        playbackWindowEnd = parser.nextLongValue(-1L);
                        break;
                    case FeaturedItem.PROP_ITEM_SOURCE:
                        itemSource = parser.nextTextValue();
                        break;
                    case FeaturedItem.PROP_ANALYTICS_DATA:
                        analyticsData = SerializationUtils.readStringMap(parser, context);
                        break;
                    case FeaturedItem.PROP_ITEM_RENDER_TYPE:
                        // The render type is read through SerializationUtils.readEnum with the
                        // enum class supplied; the result is cast back to ItemRenderType.
                        itemRenderType = (ItemRenderType) SerializationUtils.readEnum(
                                parser, context, ItemRenderType.class);
                        break;
                    default:
                        // An unrecognised key is first reported to the context, which can throw if
                        // the mapper is set to fail on unknown properties; if it returns, the
                        // value is skipped before the loop moves on.
                        context.reportUnknownProperty(
                                null, fieldName, this);
                        SerializationUtils.skipNext(parser, context);
                        break;
                }
                // Advance past the value just read onto the next field name or the closing brace;
                // without this the current token would not be a FIELD_NAME and the loop would end
                // after the first field.
                parser.nextToken();
            }

            // Anything but a closing brace is rejected rather than returning a partial item; an
            // array input, for example, leaves the parser on START_ARRAY, skips the loop and fails
            // here.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // Building through the private constructor gives streamed JSON the same required-field
            // checks as the Parcel and annotation paths.
            return new FeaturedItem(
                    logoImage,
                    heroImage,
                    backgroundImage,
                    videoClip,
                    contentDescription,
                    url,
                    csId,
                    metaData,
                    urlText,
                    showLiveStream,
                    allowAutorotationDuringLiveStream,
                    liveStreamPlaybackData,
                    playbackWindowStart,
                    playbackWindowEnd,
                    itemSource,
                    analyticsData,
                    itemRenderType
            );
        }
    }

    /**
     * JSON serializer for FeaturedItem.
     */
    public static class Serializer extends JsonSerializer<FeaturedItem>
    {
        /**
         * Shared serializer instance, created on the first getInstance call and reused; serialize
         * keeps no state between calls.
         */
        private static Serializer sInstance;

        /**
         * Gets the singleton.
         */
        public static Serializer getInstance()
        {
            if (Serializer.sInstance == null)
            {
                Serializer.sInstance = new Serializer();
            }

            return Serializer.sInstance;
        }

        @Override
        public void serialize(final FeaturedItem value, final JsonGenerator jsonGenerator, final SerializerProvider provider) throws IOException
        {
            // A null item becomes a JSON null rather than an empty object.
            if (value == null)
            {
                jsonGenerator.writeNull();
                return;
            }

            // Every property is written whether null or not, in one fixed order; a null string
            // goes out as JSON null, which nextTextValue reads back as null, and playback bounds
            // of -1 are written as -1, so the scalar fields come back unchanged through the
            // Deserializer.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName(FeaturedItem.PROP_LOGO_IMAGE);
            // Nested images are written inline by QualifiedImage's own serializer, which is handed
            // the field value as is, including null.
            QualifiedImage.Serializer.getInstance().serialize(value.mLogoImage, jsonGenerator, provider);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_HERO_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(value.mHeroImage, jsonGenerator, provider);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_BACKGROUND_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(value.mBackgroundImage, jsonGenerator, provider);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_VIDEO_CLIP);
            jsonGenerator.writeString(value.mVideoClip);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_CONTENT_DESCRIPTION);
            jsonGenerator.writeString(value.mContentDescription);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_URL);
            jsonGenerator.writeString(value.mUrl);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_CS_ID);
            jsonGenerator.writeString(value.mCsId);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_META_DATA);
            // Both string maps go through SerializationUtils.writeStringMap, the counterpart of
            // readStringMap used by the Deserializer.
            SerializationUtils.writeStringMap(value.mMetaData, jsonGenerator);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_URL_TEXT);
            jsonGenerator.writeString(value.mUrlText);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_SHOW_LIVE_STREAM);
            jsonGenerator.writeBoolean(value.mShowLiveStream);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM);
            jsonGenerator.writeBoolean(value.mAllowAutorotationDuringLiveStream);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_LIVE_STREAM_PLAYBACK_DATA);
            jsonGenerator.writeString(value.mLiveStreamPlaybackData);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_PLAYBACK_WINDOW_START);
            jsonGenerator.writeNumber(value.mPlaybackWindowStart);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_PLAYBACK_WINDOW_END);
            jsonGenerator.writeNumber(value.mPlaybackWindowEnd);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_ITEM_SOURCE);
            jsonGenerator.writeString(value.mItemSource);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_ANALYTICS_DATA);
            SerializationUtils.writeStringMap(value.mAnalyticsData, jsonGenerator);
            jsonGenerator.writeFieldName(FeaturedItem.PROP_ITEM_RENDER_TYPE);
            SerializationUtils.writeEnum(value.mItemRenderType, jsonGenerator, provider);
            jsonGenerator.writeEndObject();
        }
    }

    static final String PROP_LOGO_IMAGE = "logoImage";

    static final String PROP_HERO_IMAGE = "heroImage";

    static final String PROP_BACKGROUND_IMAGE = "backgroundImage";

    static final String PROP_VIDEO_CLIP = "videoClip";

    static final String PROP_CONTENT_DESCRIPTION = "contentDescription";

    static final String PROP_URL = "url";

    static final String PROP_CS_ID = "csId";

    static final String PROP_META_DATA = "metaData";

    static final String PROP_URL_TEXT = "urlText";

    static final String PROP_SHOW_LIVE_STREAM = "showLiveStream";

    static final String PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM = "allowAutorotationDuringLiveStream";

    static final String PROP_LIVE_STREAM_PLAYBACK_DATA = "liveStreamPlaybackData";

    static final String PROP_PLAYBACK_WINDOW_START = "playbackWindowStart";

    static final String PROP_PLAYBACK_WINDOW_END = "playbackWindowEnd";

    static final String PROP_ITEM_SOURCE = "itemSource";

    static final String PROP_ANALYTICS_DATA = "analyticsData";

    static final String PROP_ITEM_RENDER_TYPE = "itemRenderType";

    /**
     * Rebuilds an item from a Parcel by reading values in the exact order writeToParcel wrote
     * them; adding, removing or reordering a field on one side without the other shifts every
     * later read onto the wrong value.
     */
    public static final Parcelable.Creator<FeaturedItem> CREATOR = new Parcelable.Creator<FeaturedItem>() {
        @Override
        public FeaturedItem createFromParcel(final Parcel parcel) {
            // Constructor arguments are evaluated left to right, which is what keeps these reads
            // in Parcel order. The two flags were stored as ints 1 and 0, so only 1 reads back as
            // true.
            return new FeaturedItem(
                    (QualifiedImage) parcel.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) parcel.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) parcel.readParcelable(QualifiedImage.class.getClassLoader()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    SerializationUtils.readStringMapFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt() == 1,
                    parcel.readInt() == 1,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    SerializationUtils.readStringMapFromParcel(parcel),
                    (ItemRenderType) SerializationUtils.readEnumFromParcel(parcel, ItemRenderType.class)
            );
        }

        // Part of the Parcelable.Creator contract; returns an array of the requested size with
        // every slot null.
        @Override
        public FeaturedItem[] newArray(final int arraySize) {
            return new FeaturedItem[arraySize];
        }
    };

    /**
     * All fields are final and set only in the constructor; the two maps are stored by reference
     * as received, so changes made to them afterwards by the caller show through this object.
     */
    protected final QualifiedImage mLogoImage;

    protected final QualifiedImage mHeroImage;

    protected final QualifiedImage mBackgroundImage;

    protected final String mVideoClip;

    protected final String mContentDescription;

    protected final String mUrl;

    protected final String mCsId;

    protected final Map<String, String> mMetaData;

    protected final String mUrlText;

    protected final boolean mShowLiveStream;

    protected final boolean mAllowAutorotationDuringLiveStream;

    protected final String mLiveStreamPlaybackData;

    /**
     * Playback window bounds as raw longs; -1 is what the Deserializer stores when a bound is
     * absent or not an integer.
     */
    protected final long mPlaybackWindowStart;

    protected final long mPlaybackWindowEnd;

    protected final String mItemSource;

    protected final Map<String, String> mAnalyticsData;

    protected final ItemRenderType mItemRenderType;

    @JsonCreator
    private FeaturedItem(
            @JsonProperty(PROP_LOGO_IMAGE) final QualifiedImage logoImage,
            @JsonProperty(PROP_HERO_IMAGE) final QualifiedImage heroImage,
            @JsonProperty(PROP_BACKGROUND_IMAGE) final QualifiedImage backgroundImage,
            @JsonProperty(PROP_VIDEO_CLIP) final String videoClip,
            @JsonProperty(PROP_CONTENT_DESCRIPTION) final String contentDescription,
            @JsonProperty(PROP_URL) final String url,
            @JsonProperty(PROP_CS_ID) final String csId,
            @JsonProperty(PROP_META_DATA) final Map<String, String> metaData,
            @JsonProperty(PROP_URL_TEXT) final String urlText,
            @JsonProperty(PROP_SHOW_LIVE_STREAM) final boolean showLiveStream,
            @JsonProperty(PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM) final boolean allowAutorotationDuringLiveStream,
            @JsonProperty(PROP_LIVE_STREAM_PLAYBACK_DATA) final String liveStreamPlaybackData,
            @JsonProperty(PROP_PLAYBACK_WINDOW_START) final long playbackWindowStart,
            @JsonProperty(PROP_PLAYBACK_WINDOW_END) final long playbackWindowEnd,
            @JsonProperty(PROP_ITEM_SOURCE) final String itemSource,
            @JsonProperty(PROP_ANALYTICS_DATA) final Map<String, String> analyticsData,
            @JsonProperty(PROP_ITEM_RENDER_TYPE) final ItemRenderType itemRenderType
    ) {
        this.mLogoImage = logoImage;
        this.mHeroImage = heroImage;
        // Background image, url and csId are passed through the base class's checkRequired and its
        // result is stored; the other values are kept exactly as given, null included.
        this.mBackgroundImage = checkRequired(backgroundImage, PROP_BACKGROUND_IMAGE);
        this.mVideoClip = videoClip;
        this.mContentDescription = contentDescription;
        this.mUrl = checkRequired(url, PROP_URL);
        this.mCsId = checkRequired(csId, PROP_CS_ID);
        this.mMetaData = metaData;
        this.mUrlText = urlText;
        this.mShowLiveStream = showLiveStream;
        // The primitive flag is boxed with Boolean.valueOf so it can go through the same
        // checkRequired call, then unboxed again for the primitive field.
        this.mAllowAutorotationDuringLiveStream = checkRequired(
                Boolean.valueOf(allowAutorotationDuringLiveStream), PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM).booleanValue();
        this.mLiveStreamPlaybackData = liveStreamPlaybackData;
        this.mPlaybackWindowStart = playbackWindowStart;
        this.mPlaybackWindowEnd = playbackWindowEnd;
        this.mItemSource = itemSource;
        this.mAnalyticsData = analyticsData;
        this.mItemRenderType = itemRenderType;
    }

    /**
     * Shared body of equals and equalsContent: considerId chooses which base class comparison
     * runs, and after that every FeaturedItem field is compared the same way in both modes,
     * returning false at the first difference.
     */
    private boolean equalsWithOptions(final Object other, final boolean considerId)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof FeaturedItem))
        {
            return false;
        }

        // Only one of these two base checks runs: full equals when considerId is true,
        // equalsContent when it is false.
        if (considerId && !super.equals(other))
        {
            return false;
        }

        if (!considerId && !super.equalsContent(other))
        {
            return false;
        }


        final FeaturedItem that = (FeaturedItem) other;

        // Null-safe comparison used for each reference field: two nulls match, a null against a
        // non-null differs, and otherwise the field's own equals decides.
        if (this.mLogoImage == null ? that.mLogoImage != null : !this.mLogoImage.equals(that.mLogoImage))
        {
            return false;
        }

        if (this.mHeroImage == null ? that.mHeroImage != null : !this.mHeroImage.equals(that.mHeroImage))
        {
            return false;
        }

        if (this.mBackgroundImage == null ? that.mBackgroundImage != null : !this.mBackgroundImage.equals(that.mBackgroundImage))
        {
            return false;
        }

        if (this.mVideoClip == null ? that.mVideoClip != null : !this.mVideoClip.equals(that.mVideoClip))
        {
            return false;
        }

        if (this.mContentDescription == null ? that.mContentDescription != null : !this.mContentDescription.equals(that.mContentDescription))
        {
            return false;
        }

        if (this.mUrl == null ? that.mUrl != null : !this.mUrl.equals(that.mUrl))
        {
            return false;
        }

        if (this.mCsId == null ? that.mCsId != null : !this.mCsId.equals(that.mCsId))
        {
            return false;
        }

        // Map.equals compares mappings, so two maps with the same entries match whatever their
        // implementation or iteration order.
        if (this.mMetaData == null ? that.mMetaData != null : !this.mMetaData.equals(that.mMetaData))
        {
            return false;
        }

        if (this.mUrlText == null ? that.mUrlText != null : !this.mUrlText.equals(that.mUrlText))
        {
            return false;
        }

        // Flags and playback bounds are primitives compared with !=, so two items whose bounds
        // both defaulted to -1 are equal on those fields.
        if (this.mShowLiveStream != that.mShowLiveStream)
        {
            return false;
        }

        if (this.mAllowAutorotationDuringLiveStream != that.mAllowAutorotationDuringLiveStream)
        {
            return false;
        }

        if (this.mLiveStreamPlaybackData == null ? that.mLiveStreamPlaybackData != null : !this.mLiveStreamPlaybackData.equals(that.mLiveStreamPlaybackData))
        {
            return false;
        }

        if (this.mPlaybackWindowStart != that.mPlaybackWindowStart)
        {
            return false;
        }

        if (this.mPlaybackWindowEnd != that.mPlaybackWindowEnd)
        {
            return false;
        }

        if (this.mItemSource == null ? that.mItemSource != null : !this.mItemSource.equals(that.mItemSource))
        {
            return false;
        }

        if (this.mAnalyticsData == null ? that.mAnalyticsData != null : !this.mAnalyticsData.equals(that.mAnalyticsData))
        {
            return false;
        }

        // Last check returns its result directly; for enum constants equals is an identity
        // comparison.
        return this.mItemRenderType == null ? that.mItemRenderType == null : this.mItemRenderType.equals(that.mItemRenderType);
    }

    /**
     * Full equality, which includes the base class's equals; equalsContent uses the base class's
     * content comparison instead.
     */
    @Override
    public boolean equals(final Object other)
    {
        return this.equalsWithOptions(other, true);
    }

    /**
     * Same field-by-field comparison as equals, but the base class part uses its equalsContent
     * rather than its equals.
     */
    @Override
    public boolean equalsContent(final Object other) {
        return this.equalsWithOptions(other, false);
    }

    /**
     * Property accessor for the analyticsData property.
     *
     * @return The analyticsData value.
     */
    @JsonProperty(PROP_ANALYTICS_DATA)
    public Map<String, String> getAnalyticsData()
    {
        return this.mAnalyticsData;
    }

    /**
     * Property accessor for the backgroundImage property.
     *
     * @return The backgroundImage value.
     */
    @JsonProperty(PROP_BACKGROUND_IMAGE)
    public QualifiedImage getBackgroundImage()
    {
        return this.mBackgroundImage;
    }

    /**
     * Property accessor for the contentDescription property.
     *
     * @return The contentDescription value.
     */
    @JsonProperty(PROP_CONTENT_DESCRIPTION)
    public String getContentDescription()
    {
        return this.mContentDescription;
    }

    /**
     * Property accessor for the csId property.
     *
     * @return The csId value.
     */
    @JsonProperty(PROP_CS_ID)
    public String getCsId()
    {
        return this.mCsId;
    }

    /**
     * Property accessor for the heroImage property.
     *
     * @return The heroImage value.
     */
    @JsonProperty(PROP_HERO_IMAGE)
    public QualifiedImage getHeroImage()
    {
        return this.mHeroImage;
    }

    /**
     * Annotated with the same key the constructor binds, so Jackson reads and writes the render
     * type under one name.
     */
    @JsonProperty(PROP_ITEM_RENDER_TYPE)
    public ItemRenderType getItemRenderType()
    {
        return this.mItemRenderType;
    }

    /**
     * Property accessor for the itemSource property.
     *
     * @return The itemSource value.
     */
    @JsonProperty(PROP_ITEM_SOURCE)
    public String getItemSource()
    {
        return this.mItemSource;
    }

    /**
     * Property accessor for the liveStreamPlaybackData property.
     *
     * @return The liveStreamPlaybackData value.
     */
    @JsonProperty(PROP_LIVE_STREAM_PLAYBACK_DATA)
    public String getLiveStreamPlaybackData()
    {
        return this.mLiveStreamPlaybackData;
    }

    /**
     * Property accessor for the logoImage property.
     *
     * @return The logoImage value.
     */
    @JsonProperty(PROP_LOGO_IMAGE)
    public QualifiedImage getLogoImage()
    {
        return this.mLogoImage;
    }

    /**
     * Property accessor for the metaData property.
     *
     * @return The metaData value.
     */
    @JsonProperty(PROP_META_DATA)
    public Map<String, String> getMetaData()
    {
        return this.mMetaData;
    }

    /**
     * Property accessor for the playbackWindowEnd property.
     *
     * @return The playbackWindowEnd value.
     */
    @JsonProperty(PROP_PLAYBACK_WINDOW_END)
    public long getPlaybackWindowEnd()
    {
        return this.mPlaybackWindowEnd;
    }

    /**
     * Property accessor for the playbackWindowStart property.
     *
     * @return The playbackWindowStart value.
     */
    @JsonProperty(PROP_PLAYBACK_WINDOW_START)
    public long getPlaybackWindowStart()
    {
        return this.mPlaybackWindowStart;
    }

    /**
     * Property accessor for the showLiveStream property.
     *
     * @return The showLiveStream value.
     */
    @JsonProperty(PROP_SHOW_LIVE_STREAM)
    public boolean getShowLiveStream()
    {
        return this.mShowLiveStream;
    }

    @JsonProperty(PROP_ALLOW_AUTOROTATION_DURING_LIVE_STREAM)
    public boolean getAllowAutorotationDuringLiveStream()
    {
        return this.mAllowAutorotationDuringLiveStream;
    }

    /**
     * Property accessor for the url property.
     *
     * @return The url value.
     */
    @JsonProperty(PROP_URL)
    public String getUrl()
    {
        return this.mUrl;
    }

    /**
     * Property accessor for the urlText property.
     *
     * @return The urlText value.
     */
    @JsonProperty(PROP_URL_TEXT)
    public String getUrlText()
    {
        return this.mUrlText;
    }

    /**
     * Property accessor for the videoClip property.
     *
     * @return The videoClip value.
     */
    @JsonProperty(PROP_VIDEO_CLIP)
    public String getVideoClip()
    {
        return this.mVideoClip;
    }

    /**
     * Writes fields in the same order CREATOR reads them; flags are passed on to the nested image
     * parcelables, and the two booleans are written as ints, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.mLogoImage, flags);
        dest.writeParcelable(this.mHeroImage, flags);
        dest.writeParcelable(this.mBackgroundImage, flags);
        dest.writeString(this.mVideoClip);
        dest.writeString(this.mContentDescription);
        dest.writeString(this.mUrl);
        dest.writeString(this.mCsId);
        SerializationUtils.writeStringMapToParcel(dest, this.mMetaData);
        dest.writeString(this.mUrlText);
        dest.writeInt(this.mShowLiveStream ? 1 : 0);
        dest.writeInt(this.mAllowAutorotationDuringLiveStream ? 1 : 0);
        dest.writeString(this.mLiveStreamPlaybackData);
        dest.writeLong(this.mPlaybackWindowStart);
        dest.writeLong(this.mPlaybackWindowEnd);
        dest.writeString(this.mItemSource);
        SerializationUtils.writeStringMapToParcel(dest, this.mAnalyticsData);
        // The render type goes through SerializationUtils.writeEnumToParcel, matched on the read
        // side by readEnumFromParcel with ItemRenderType.class.
        SerializationUtils.writeEnumToParcel(dest, this.mItemRenderType);
    }

    /**
     * Render modes for the item; each constant carries the exact string used for it in JSON, which
     * differs from the constant name for FULL__SCREEN.
     */
    public enum ItemRenderType {
        FULL__SCREEN("FULL_SCREEN"),
        NORMAL("NORMAL");

        private final String mJsonString;

        ItemRenderType(final String jsonString) {
            this.mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString()
        {
            return (this.mJsonString);
        }
    }
}
