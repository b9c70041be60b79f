/*
 * Base for media-browse objects that can be cached. Each carries ref, text and a ttl in minutes,
 * plus an absolute expiration time in milliseconds that is either supplied or derived from the ttl
 * at construction. The Jackson annotations pick the concrete subclass from the type property, keep
 * that property visible so constructors receive it, and fall back to DummyCacheable for unlisted
 * names. isExpired compares the stored time with the current clock, and equality and hashing use
 * ref, text, ttl and type but not the expiration time.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * visible = true passes the type value on to the subclass creator as well; a subclass's own TYPE
 * constant, as in BannerAdvertisementChannel, equals its name here.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = DummyCacheable.class,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    visible = true
)
@JsonSubTypes({
    @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.homescreen@1",
        value = MultiChannelScreen.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.screen@1",
        value = Screen.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.channel@1",
        value = Channel.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.banneradvertisementchannel@1",
        value = BannerAdvertisementChannel.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.tvepisode@1",
        value = TvEpisode.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.tvseason@1",
        value = TvSeason.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.tvseries@1",
        value = TvSeries.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.movie@1",
        value = Movie.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.musicobject@1",
        value = MusicObject.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.appitem@1",
        value = AppItem.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.personitem@2",
        value = PersonItem.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.referenceitem@1",
        value = ReferenceItem.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.viewingoptions@1",
        value = ViewingOptions.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.suggestion@2",
        value = Suggestion.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.searchresult@4",
        value = SearchResult.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.invalidid@1",
        value = InvalidObject.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.singlechannelscreen@1",
        value = SingleChannelScreen.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.clientchannel@1",
        value = ClientChannel.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.providerscreen@1",
        value = ProviderScreen.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.specialofferschannel@1",
        value = SpecialOffersChannel.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.contributorlist@1",
        value = ContributorList.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.musicvideoitem@1",
        value = MusicVideoItem.class
    ), @JsonSubTypes.Type(
        name = "com.amazon.mediabrowse.reviews@1",
        value = Reviews.class
    )
})
public abstract class CacheableObject extends BasePolymorphicMediaBrowseModel {

    static final String PROP_EXP_TIME = "expirationTime";
    static final String PROP_REF = "ref";
    static final String PROP_TEXT = "text";
    static final String PROP_TTL = "ttl";
    private static final int MIN_TO_MILLISECONDS = 60 * 1000;
    protected final String mRef;
    protected final String mText;
    protected final int mTtl; // minutes
    // Epoch milliseconds; not final so that debugSetExpirationTime can overwrite it.
    protected long mExpirationTime;

    protected CacheableObject(String type, String text, String ref, int ttl, long expirationTime) {
        super(type);
        // These checks only flag missing values; construction continues and the expiry is still
        // computed.
        mRef = checkRequired(ref, PROP_REF);
        mText = checkRequired(text, PROP_TEXT);
        mTtl = checkRequired(ttl, PROP_TTL);
        // Compute the expiration time (in case it was not passed)
        if (expirationTime == UNKNOWN_VALUE) {
            // The cast to long happens before multiplying, so large ttls do not overflow int: a
            // ttl of 5 gives now + 300000 ms, and a missing ttl of -1 gives now - 60000, so such
            // an object is already expired.
            mExpirationTime = System.currentTimeMillis() + ((long) mTtl * MIN_TO_MILLISECONDS);
        } else {
            // A supplied value, such as one read back from a Parcel, is kept unchanged so the
            // original expiry survives re-creation.
            mExpirationTime = expirationTime;
        }
    }

    public String getRef() {
        return mRef;
    }

    public String getText() {
        return mText;
    }

    public int getTtl() {
        return mTtl;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    @JsonIgnore
    public boolean isExpired() {
        // Uses a strict comparison, so an object whose time equals the current millisecond is not
        // yet expired.
        return mExpirationTime < System.currentTimeMillis();
    }

    // Debug method
    public void debugSetExpirationTime(long expirationTime) {
        mExpirationTime = expirationTime;
    }

    // Mixes the same four fields that equals compares, with 31 as the multiplier; mExpirationTime
    // is left out, so two copies created at different times still hash and compare equal.
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.mRef == null ? 0 : this.mRef.hashCode());
        result = 31 * result + (this.mText == null ? 0 : this.mText.hashCode());
        result = 31 * result + this.mTtl;
        result = 31 * result + (this.mType == null ? 0 : this.mType.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            CacheableObject other = (CacheableObject)obj;
            if (this.mRef == null) {
                if (other.mRef != null) {
                    return false;
                }
            } else if (!this.mRef.equals(other.mRef)) {
                return false;
            }

            if (this.mText == null) {
                if (other.mText != null) {
                    return false;
                }
            } else if (!this.mText.equals(other.mText)) {
                return false;
            }

            if (this.mTtl != other.mTtl) {
                return false;
            } else {
                if (this.mType == null) {
                    if (other.mType != null) {
                        return false;
                    }
                } else if (!this.mType.equals(other.mType)) {
                    return false;
                }

                return true;
            }
        }
    }
}
