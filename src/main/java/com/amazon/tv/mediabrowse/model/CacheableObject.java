/*
 * Defines the abstract base of every cached media-browse model. Each object carries a ref, a
 * display text and a TTL in minutes, and the constructor turns the TTL into an absolute expiration
 * time in milliseconds unless one is supplied. Jackson reads the "type" property to choose the
 * concrete subclass from the registered names, falling back to DummyCacheable. Because that
 * property is visible, the same string also reaches the subclass creator. isExpired and
 * getLoadTimeMillis both read the expiration time, which debugSetExpirationTime can overwrite.
 * equals and hashCode compare ref, text, TTL and type only, while equalsContent also compares
 * metadata and tags.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base class for all CacheableObject(s). Carries a ref, a text and a time to live (in minutes)
 * from which the expiration time is derived.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl=DummyCacheable.class, property = "type", visible = true)
@JsonSubTypes({
    // Each name is the JSON "type" value that selects the class beside it; per defaultImpl, a
    // value not listed here, or no value at all, yields DummyCacheable.
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.homescreen@1", value = MultiChannelScreen.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.screen@1", value = Screen.class),
    @JsonSubTypes.Type(name = Channel.TYPE, value = Channel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.banneradvertisementchannel@2", value = BannerAdvertisementChannel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.tvepisode@1", value = TvEpisode.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.tvseason@1", value = TvSeason.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.tvseries@1", value = TvSeries.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.movie@1", value = Movie.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.musicobject@1", value = MusicObject.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.appitem@1", value = AppItem.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.personitem@2", value = PersonItem.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.referenceitem@1", value = ReferenceItem.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.viewingoptions@2", value = ViewingOptions.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.suggestion@2", value = Suggestion.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.searchresult@4", value = SearchResult.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.singlechannelscreen@1", value = SingleChannelScreen.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.clientchannel@1", value = ClientChannel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.providerscreen@1", value = ProviderScreen.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.specialofferschannel@1", value = SpecialOffersChannel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.contributorlist@1", value = ContributorList.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.musicvideoitem@1", value = MusicVideoItem.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.reviews@1", value = Reviews.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.invalid@1", value = Invalid.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.redirect@1", value = Redirect.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.retry@1", value = Retry.class)
})
public abstract class CacheableObject extends BasePolymorphicMediaBrowseModel {
    // JSON field names shared with the subclasses' creators and hand-written serializers, so
    // changing a constant changes the wire format.
    static final String PROP_REF = "ref";
    static final String PROP_TEXT = "text";
    static final String PROP_TTL = "ttl";
    static final String PROP_EXP_TIME = "expirationTime";
    static final String PROP_META_DATA = "metaData";
    static final String PROP_TAGS = "tags";

    // One minute in milliseconds, used to turn the TTL into a time span.
    private static final int MIN_TO_MILLISECONDS = 60 * 1000;

    protected final String mRef;
    protected final String mText;
    // TTL in minutes; together with ref, text and type it defines equality and the hash code.
    protected final int mTtl;

    // Absolute expiry in ms since the epoch; not final so that debugSetExpirationTime can replace
    // it.
    protected long mExpirationTime;

    // When the object stops being kept after its first use (used time plus its TTK, in ms since the
    // epoch); 0 while it has not been used. Set by ServiceController.setUsedAndTriggerTtkRefresh.
    protected long mUsedExpiryTimestamp;

    // Optional, both may be null.
    protected final Map<String, String> mMetaData;
    protected final List<String> mTags;

    // Builds an object with no metadata or tags; pass -1 as expirationTime to have it derived from
    // the current time and the TTL.
    protected CacheableObject(String type, String text, String ref, int ttl, long expirationTime) {
        this(type, text, ref, ttl, expirationTime, null, null);
    }

    protected CacheableObject(String type, String text, String ref, int ttl, long expirationTime,
            Map<String, String> metaData, List<String> tags) {
        super(type);
        mMetaData = metaData;
        mTags = tags;
        // Ref, text and TTL are each passed to checkRequired together with the JSON name of their
        // field.
        mRef = checkRequired(ref, PROP_REF);
        mText = checkRequired(text, PROP_TEXT);
        mTtl = checkRequired(ttl, PROP_TTL);
        // -1 means no stored expiration, so one is derived: a TTL of 30 gives now + 30 * 60,000 =
        // now + 1,800,000 ms. Any other value, such as one read back from JSON or a parcel, is
        // kept, so reloading does not extend the lifetime. The long cast keeps the product from
        // overflowing int, which would happen for any TTL above 35,791 minutes.
        if (expirationTime == -1) {
            mExpirationTime = System.currentTimeMillis() + ((long) mTtl * MIN_TO_MILLISECONDS);
        } else {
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

    /**
     * When the object was loaded (ms since the epoch), taken as its expiration time less its TTL,
     * as the memory cache takes its store time.
     */
    @JsonIgnore
    public long getLoadTimeMillis() {
        // Example: an expiration time of 10,000,000 with a TTL of 2 gives 10,000,000 - 120,000 =
        // 9,880,000. After debugSetExpirationTime the result shifts by the same amount as the new
        // expiration.
        return mExpirationTime - (long) mTtl * MIN_TO_MILLISECONDS;
    }

    public Map<String, String> getMetaData() {
        return mMetaData;
    }

    public List<String> getTags() {
        return mTags;
    }

    @JsonIgnore
    public boolean isExpired() {
        // Strictly earlier than now, so an object whose expiration equals the current millisecond
        // is not yet expired.
        return mExpirationTime < System.currentTimeMillis();
    }

    @JsonIgnore
    public long getUsedExpiryTimestamp() {
        return mUsedExpiryTimestamp;
    }

    public void setUsedExpiryTimestamp(long usedExpiryTimestamp) {
        mUsedExpiryTimestamp = usedExpiryTimestamp;
    }

    // Overwrites the derived expiration, so isExpired and getLoadTimeMillis follow the new value;
    // the TTL is left unchanged.
    public void debugSetExpirationTime(long time) {
        mExpirationTime = time;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares (ref, text, TTL, type), so equal
        // objects share a hash. Expiration time, metadata, tags and the used expiry are left out,
        // so copies loaded at different times still match.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mRef == null) ? 0 : mRef.hashCode());
        result = prime * result + ((mText == null) ? 0 : mText.hashCode());
        result = prime * result + mTtl;
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            final CacheableObject other = (CacheableObject) obj;
            if (mRef == null) {
                if (other.mRef != null) {
                    return false;
                }
            } else if (!mRef.equals(other.mRef)) {
                return false;
            }
            if (mText == null) {
                if (other.mText != null) {
                    return false;
                }
            } else if (!mText.equals(other.mText)) {
                return false;
            }
            if (mTtl != other.mTtl) {
                return false;
            }
            if (mType == null) {
                if (other.mType != null) {
                    return false;
                }
            } else if (!mType.equals(other.mType)) {
                return false;
            }
            return true;
        }
    }

    // Like equals, but any CacheableObject subclass may match, and metaData and tags count too.
    @Override
    public boolean equalsContent(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CacheableObject)) {
            return false;
        }
        final CacheableObject other = (CacheableObject) obj;
        // Objects.equals treats two nulls as equal, so two objects without metadata or tags match
        // each other; a null map against an empty one does not.
        return Objects.equals(mRef, other.mRef) && Objects.equals(mText, other.mText) && mTtl == other.mTtl
                && Objects.equals(mType, other.mType) && Objects.equals(mMetaData, other.mMetaData)
                && Objects.equals(mTags, other.mTags);
    }
}
