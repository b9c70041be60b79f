package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * A CacheableObject that represent a single entity.
 */
public abstract class Item extends CacheableObject
{
    /**
     * An optional image that represents a single item.
     */
    static final String PROP_IMAGE = "image";
    /**
     * Holds the plain URL only; getImageUrl prefers the qualified image's URL over it.
     */
    protected final String mImageUrl;

    /**
     * An optional QualifiedImage that represents a single item.
     */
    static final String PROP_QUALIFIED_IMAGE = "qualifiedImage";
    protected final QualifiedImage mQualifiedImage;

    /**
     * An optional image that represents the background image for the tile.
     */
    static final String PROP_BACKGROUND_IMAGE = "backgroundImage";
    protected final String mBackgroundImageUrl;

    /**
     * Click stream id associated with this item.
     */
    static final String PROP_CS_ID = "csId";
    protected final String mCsId;

    /**
     * Click stream source associated with the click stream id for this item
     */
    static final String PROP_CS_SOURCE = "csIdSource";
    protected final String mCsSource;

    protected Item(final String type, final String text, final String ref, final int ttl, final long expirationTime, final String imageUrl, final QualifiedImage qualifiedImage,
            final String backgroundImage, final String csId, final String csSource)
    {
        this(type, text, ref, ttl, expirationTime, null, null, imageUrl, qualifiedImage, null, backgroundImage, csId, csSource,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * For the item kinds that carry metadata, tags, treatments, attributes, ratings, preview video
     * and badges besides the image and click stream data.
     */
    protected Item(final String type, final String text, final String ref, final int ttl, final long expirationTime,
            final Map<String, String> metaData, final List<String> tags, final String image, final QualifiedImage qualifiedImage,
            final QualifiedImage widescreenImage, final String backgroundImage, final String csId, final String csIdSource,
            final List<Treatment> treatments, final String description, final String descriptionHeader,
            final List<Attribute> attributes, final ContentRating contentRating, final String enforcementRating,
            final String previewVideoUrl, final String adaptivePreviewVideoUrl, final String previewVideoId,
            final String headerText, final Float displayAspectRatio, final String previewVideoProvider, final Badges badges,
            final Map<String, String> analyticsData)
    {
        super(type, text, ref, ttl, expirationTime, metaData, tags);

        mImageUrl = image;
        mImage = image;
        mQualifiedImage = qualifiedImage;
        mWidescreenImage = widescreenImage;
        mBackgroundImageUrl = backgroundImage;
        mBackgroundImage = backgroundImage;
        mCsId = csId;
        mCsSource = csIdSource;
        mCsIdSource = csIdSource;
        mTreatments = treatments;
        mDescription = description;
        mDescriptionHeader = descriptionHeader;
        mAttributes = attributes;
        mContentRating = contentRating;
        mEnforcementRating = enforcementRating;
        mPreviewVideoUrl = previewVideoUrl;
        mAdaptivePreviewVideoUrl = adaptivePreviewVideoUrl;
        mPreviewVideoId = previewVideoId;
        mHeaderText = headerText;
        mDisplayAspectRatio = displayAspectRatio;
        mPreviewVideoProvider = previewVideoProvider;
        mBadges = badges;
        mAnalyticsData = analyticsData;
    }

    /**
     * Presentation treatments an item may ask for, written in JSON by name.
     */
    public enum Treatment {
        AIV, BLACK_CURTAIN, EPISODE, LIVE_UX, PRIME, SUBSCRIBE
    }

    /**
     * Attributes an item may carry, written in JSON by name.
     */
    public enum Attribute {
        AD, CC, HD, LIVE, SL, UHD
    }

    // The same values as mImageUrl, mBackgroundImageUrl and mCsSource, under the names the item
    // kinds with metadata use.
    protected final String mImage;
    protected final String mBackgroundImage;
    protected final String mCsIdSource;

    // All optional, null when absent.
    protected final QualifiedImage mWidescreenImage;
    protected final List<Treatment> mTreatments;
    protected final String mDescription;
    protected final String mDescriptionHeader;
    protected final List<Attribute> mAttributes;
    protected final ContentRating mContentRating;
    protected final String mEnforcementRating;
    protected final String mPreviewVideoUrl;
    protected final String mAdaptivePreviewVideoUrl;
    protected final String mPreviewVideoId;
    protected final String mHeaderText;
    protected final Float mDisplayAspectRatio;
    protected final String mPreviewVideoProvider;
    protected final Badges mBadges;
    protected final Map<String, String> mAnalyticsData;

    public QualifiedImage getWidescreenImage() {
        return mWidescreenImage;
    }

    public boolean hasWidescreenImage() {
        return mWidescreenImage != null;
    }

    public boolean hasQualifiedImage() {
        return mQualifiedImage != null;
    }

    /**
     * @return the plain image url.
     */
    @JsonIgnore
    public String getImage() {
        return mImage;
    }

    /**
     * @return the background image url, as {@link #getBackgroundImageUrl()}.
     */
    @JsonIgnore
    public String getBackgroundImage() {
        return mBackgroundImageUrl;
    }

    public List<Treatment> getTreatments() {
        return mTreatments;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescriptionHeader() {
        return mDescriptionHeader;
    }

    public List<Attribute> getAttributes() {
        return mAttributes;
    }

    public String getEnforcementRating() {
        return mEnforcementRating;
    }

    public String getPreviewVideoUrl() {
        return mPreviewVideoUrl;
    }

    public String getAdaptivePreviewVideoUrl() {
        return mAdaptivePreviewVideoUrl;
    }

    public String getPreviewVideoId() {
        return mPreviewVideoId;
    }

    public String getPreviewVideoProvider() {
        return mPreviewVideoProvider;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public Float getDisplayAspectRatio() {
        return mDisplayAspectRatio;
    }

    public Badges getBadges() {
        return mBadges;
    }

    public Map<String, String> getAnalyticsData() {
        return mAnalyticsData;
    }

    /**
     * @return the qualified image url if there is one, otherwise the plain image url.
     */
    @JsonIgnore
    public String getImageUrl()
    {
        // Falls back to the plain URL when there is no qualified image or when its URL is null.
        // Returns null only if both are missing.
        return (mQualifiedImage != null && mQualifiedImage.getQualifiedImageUrl() != null) ?
                mQualifiedImage.getQualifiedImageUrl() : mImageUrl;
    }

    /**
     * Serialized form of the plain image url.
     */
    @JsonProperty(PROP_IMAGE)
    private String getImageUrl_serialize()
    {
        // Serializes the raw plain URL under "image", not the fallback result. A round trip
        // therefore never copies a qualified URL into "image".
        return mImageUrl;
    }

    /**
     * @return the item's text, used as its title.
     */
    @JsonIgnore
    public String getTitle()
    {
        // getTitle and getImageUrl are @JsonIgnore, so derived values are not written as extra
        // JSON properties next to the fields they come from.
        return getText();
    }

    /**
     * @return QualifiedImage object
     */
    public QualifiedImage getQualifiedImage() {
        return mQualifiedImage;
    }

    /**
     * @return the CsId
     */
    @JsonProperty(PROP_CS_ID)
    public String getClickStreamId() {
        return mCsId;
    }

    /**
     * @return the CsIdSource
     */
    @JsonProperty(PROP_CS_SOURCE)
    public String getClickStreamIdSource() {
        return mCsSource;
    }

    public String getCsId() {
        return mCsId;
    }

    public String getCsIdSource() {
        return mCsSource;
    }

    /**
     * @return the image url that is used as a background.
     */
    @JsonProperty(PROP_BACKGROUND_IMAGE)
    public String getBackgroundImageUrl()
    {
        return mBackgroundImageUrl;
    }
}
