package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.concurrent.TimeUnit;

/**
 * The base BlackbirdAd object. This contains attribute that are common to all ads regardless of
 * their type in the system.
 */
public abstract class BlackbirdAd implements Parcelable {

    // The name of the JSON property for an ad id.
    /* package */ static final String PROP_AD_ID = "adId";

    // The name of the JSON property for an ad version.
    /* package */ static final String PROP_AD_VERSION = "adVersion";

    // The name of the JSON property for a creative ID.
    /* package */ static final String PROP_CREATIVE_ID = "creativeId";

    // The name of the JSON property for an ad type.
    /* package */ static final String PROP_AD_TYPE = "adRole";

    // The JSON property name for TTL
    /* package */ static final String PROP_TTL = "ttlMinutes";

    // The JSON property name for the expiration time
    /* package */ static final String PROP_EXP_TIME = "expTime";

    // The JSON property name for the placement name.
    /* package */ static final String PROP_PLACEMENT_NAME = "placementName";

    // Represents the number of minutes representing the TTL of the ad
    protected final long mTtl;

    // Represents an impression URL for this ad.
    /* package */ static final String PROP_IMPRESSION_URL_NAME = "impressionUrl";

    // Represents the click tracking URL for this ad.
    /* package */ static final String PROP_CLICK_TRACKING_URL_NAME = "clickTrackingUrl";


    protected final String mAdId;

    protected final String mAdVersion;

    protected final String mCreativeId;

    /** The placement name for renderering the ad. */
    protected final String mPlacementName;

    /** The role the ad is being filled for (e.g., main, backup, etc.). */
    protected final AdRole mAdRole;

    /** The time, in epoch millis, for when the ad expires */
    protected final long mExpirationTime;

    protected final String mClickTrackingUrl;

    protected final String mImpressionUrl;

    /** An otherwise opaque identifier used by the ad cache. */
    protected long mCacheId;

    /** Used to represent a cache id that is unset. */
    private static final int UNKNOWN_CACHE_ID = -1;

    /**
     * Stores the values as given. Only expirationTime is adjusted: zero or negative is replaced by
     * an expiry computed from the TTL.
     */
    public BlackbirdAd(final String placementName, final AdRole adRole, final long ttl, final long expirationTime,
                       final String adId, final String adVersion, final String creativeId,
                       final String clickTrackingUrl, final String impressionUrl)
    {
        mPlacementName = placementName;
        mAdRole = adRole;
        mTtl = ttl;

        mAdId = adId;
        mAdVersion = adVersion;
        mCreativeId = creativeId;
        mClickTrackingUrl = clickTrackingUrl;
        mImpressionUrl = impressionUrl;

        // Without a given expiration time, the ad expires TTL minutes from now.
        if (expirationTime <= 0) {
            // For example, a TTL of 30 minutes gives now + 1,800,000 ms. The time is taken at
            // construction, so building the same ad later moves its expiry later.
            mExpirationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(mTtl);
        } else {
            mExpirationTime = expirationTime;
        }

        // Every new ad starts without a cache id (-1) until setCacheId assigns one.
        mCacheId = UNKNOWN_CACHE_ID;
    }

    /**
     * Returns true if the creative represented by this ad is equal to the creative in the given
     * BlackbirdAd.
     *
     * This compares the ad id, version and creative id of the ads.
     *
     * @param other the BlackbirdAd for which this object is being compared.
     *
     * @return true if the creatively content is equal, false otherwise.
     */
    public boolean isCreativelyEqual(final BlackbirdAd other)
    {
        if (this != other) {
            if (other == null) {
                return false;
            }

            return TextUtils.equals(mAdId, other.mAdId)
                    && TextUtils.equals(mAdVersion, other.mAdVersion)
                    && TextUtils.equals(mCreativeId, other.mCreativeId);
        }

        return true;
    }

    /**
     * Returns the locally generated cache identifier of this ad. Ads without an assigned cache ID
     * have a cache ID of -1.
     *
     * @return the cache identifier of this ad.
     */
    @JsonIgnore
    public long getCacheId()
    {
        return mCacheId;
    }

    /**
     * Used to set the locally generated cache identifier for this ad.
     *
     * @param cacheId the cache ID to assign to this ad.
     */
    @JsonIgnore
    public void setCacheId(final long cacheId)
    {
        mCacheId = cacheId;
    }

    /**
     * @return The placement name of the ad.
     */
    public String getPlacementName()
    {
        return mPlacementName;
    }

    /**
     * @return The role of the ad.
     */
    public AdRole	 getAdRole()
    {
        return mAdRole;
    }

    /**
     * @return The number of minutes indicating the TTL this ad.
     */
    @JsonProperty(PROP_TTL)
    public long getTtl()
    {
        return mTtl;
    }

    /**
     * @return The Blackbird ad ID.
     */
    public String getAdId()
    {
        return mAdId;
    }

    /**
     * @return The version ID of the ad.
     */
    public String getAdVersion()
    {
        return mAdVersion;
    }

    /**
     * @return The creative id of the ad.
     */
    public String getCreativeId()
    {
        return mCreativeId;
    }

    /**
     * @return Epoch millis of the expiry time of the ad.
     */
    @JsonProperty(PROP_EXP_TIME)
    public long getExpirationTime()
    {
        return mExpirationTime;
    }

    /**
     * @return The URL used to track a user's click of this ad.
     */
    public String getClickTrackingUrl()
    {
        return mClickTrackingUrl;
    }

    /**
     * @return The URL used to register an impression of this ad.
     */
    public String getImpressionUrl()
    {
        return mImpressionUrl;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Final so that every concrete ad's parcel starts with its class name, followed by what
     * writeToParcelImpl writes.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Write out the class name of the concrete type so that the same class can be easily
        // reconstructed from the Parcel.
        final String klass = getClass().getName();
        parcel.writeString(klass);

        // Now let the specific types complete writing out their state..
        writeToParcelImpl(parcel, flags);
    }

    /**
     * A simple String representation of this object in the format:
     *
     * <code>
     *    id=[ad.getAdId()], v=[ad.getAdVersion()], creative=[ad.getCreativeId()],
     *        placement=[ad.getPlacementName()], role=[ad.getAdRole()]
     * </code>
     */
    @Override
    public String toString()
    {
        // Null values print as "null", and the role prints in its JSON form, for example
        // "role=mainAd".
        final StringBuilder sb = new StringBuilder();
        sb.append("id").append('=').append(getAdId());
        sb.append(", ");
        sb.append("v").append('=').append(getAdVersion());
        sb.append(", ");
        sb.append("creative").append('=').append(getCreativeId());
        sb.append(", ");
        sb.append("placement").append('=').append(getPlacementName());
        sb.append(", ");
        sb.append("role").append('=').append(getAdRole());
        return sb.toString();
    }

    /** Implementations must write serialized state to the Parcel. */
    protected abstract void writeToParcelImpl(Parcel parcel, int flags);

    // Creator that reads the ad as a Parcelable using the BlackbirdAd class loader.
    public static final Parcelable.Creator<BlackbirdAd> CREATOR = new Parcelable.Creator<BlackbirdAd>() {

        @Override
        public BlackbirdAd createFromParcel(final Parcel in) {
            // The concrete class is loaded with BlackbirdAd's class loader, so it must be visible
            // to that loader.
            return in.readParcelable(BlackbirdAd.class.getClassLoader());
        }

        @Override
        public StaticImageAd[] newArray(final int size) {
            return new StaticImageAd[size];
        }
    };
}
