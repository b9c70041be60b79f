/*
 * Models an ad that adds accessibility text, an image URL and a click intent URL to the shared ad
 * fields kept by BlackbirdAd. Jackson builds it from JSON through the annotated constructor, and
 * the getters give the same property names back when it is serialized. For Android IPC,
 * writeToParcelImpl writes each field and CREATOR reads them back in exactly the same order. The
 * cache id is not a constructor argument, so it is restored with setCacheId after construction.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class StaticImageAd extends BlackbirdAd {

    public static final Parcelable.Creator<StaticImageAd> CREATOR = new Parcelable.Creator<StaticImageAd>() {

        @Override
        public StaticImageAd createFromParcel(Parcel source) {
            long cacheId = source.readLong();
            String placementName = source.readString();
            // The role is sent as its enum ordinal, so both sides need the same AdRole constant
            // order, and an ordinal outside values() throws ArrayIndexOutOfBoundsException.
            AdRole adRole = AdRole.values()[source.readInt()];
            long ttl = source.readLong();
            long expirationTime = source.readLong();
            String text = source.readString();
            String imageUrl = source.readString();
            String clickIntentUrl = source.readString();
            String adId = source.readString();
            String adVersion = source.readString();
            String creativeId = source.readString();
            String clickTrackingUrl = source.readString();
            String impressionUrl = source.readString();
            StaticImageAd ad = new StaticImageAd(placementName, adRole, ttl, expirationTime, text, imageUrl,
                    clickIntentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl);
            // The cache id is read first, but it can only be applied once the object exists.
            ad.setCacheId(cacheId);
            return ad;
        }

        @Override
        public StaticImageAd[] newArray(int size) {
            return new StaticImageAd[size];
        }
    };
    private final String mText;
    private final String mImageUrl;
    private final String mClickIntentUrl;
    /**
     * The constructor parameters and the getters share these keys, so serialized names match
     * deserialized ones.
     */
    private static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";
    private static final String PROP_IMAGE_URL = "imageUrl";
    private static final String PROP_INTENT_URL = "intentUrl";

    /**
     * The JSON keys "ttlMinutes" and "expTime" map to ttl and expirationTime. The remaining keys
     * pass straight to the superclass or to the three fields below.
     */
    @JsonCreator
    public StaticImageAd(@JsonProperty("placementName") String placementName, @JsonProperty("adRole") AdRole adRole,
            @JsonProperty("ttlMinutes") long ttl, @JsonProperty("expTime") long expirationTime,
            @JsonProperty(PROP_ACCESSIBILITY_TEXT) String text, @JsonProperty(PROP_IMAGE_URL) String imageUrl,
            @JsonProperty(PROP_INTENT_URL) String clickIntentUrl, @JsonProperty("adId") String adId,
            @JsonProperty("adVersion") String adVersion, @JsonProperty("creativeId") String creativeId,
            @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
            @JsonProperty("impressionUrl") String impressionUrl) {
        super(placementName, adRole, ttl, expirationTime, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl);
        mText = text;
        mImageUrl = imageUrl;
        mClickIntentUrl = clickIntentUrl;
    }

    @JsonProperty(PROP_ACCESSIBILITY_TEXT)
    public String getText() {
        return mText;
    }

    /**
     * Without an annotation, Jackson's default bean naming still exposes this getter as
     * "imageUrl", which matches PROP_IMAGE_URL.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    @JsonProperty(PROP_INTENT_URL)
    public String getClickIntentUrl() {
        return mClickIntentUrl;
    }

    @Override
    public void writeToParcelImpl(Parcel parcel, int flags) {
        // Any new field must be written here and read in createFromParcel at the same position,
        // because the values carry no keys and a mismatch shifts every later read.
        parcel.writeLong(mCacheId);
        parcel.writeString(mPlacementName);
        // A null role throws NullPointerException here.
        parcel.writeInt(mAdRole.ordinal());
        parcel.writeLong(mTtl);
        parcel.writeLong(mExpirationTime);
        parcel.writeString(mText);
        parcel.writeString(mImageUrl);
        parcel.writeString(mClickIntentUrl);
        parcel.writeString(mAdId);
        parcel.writeString(mAdVersion);
        parcel.writeString(mCreativeId);
        parcel.writeString(mClickTrackingUrl);
        parcel.writeString(mImpressionUrl);
    }
}
