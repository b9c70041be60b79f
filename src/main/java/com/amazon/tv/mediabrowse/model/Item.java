package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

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
        super(type, text, ref, ttl, expirationTime);

        mImageUrl = imageUrl;
        mQualifiedImage = qualifiedImage;
        mBackgroundImageUrl = backgroundImage;
        mCsId = csId;
        mCsSource = csSource;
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

    /**
     * @return the image url that is used as a background.
     */
    @JsonProperty(PROP_BACKGROUND_IMAGE)
    public String getBackgroundImageUrl()
    {
        return mBackgroundImageUrl;
    }
}
