/*
 * Holds one card's data for one profile, keyed by card ref and profile id, with a favorite flag.
 * LiveTvCardProfileContentProvider creates these records, and LiveTvCardContentProvider reads the
 * flag for its favorite column. Equality and hashing cover all three fields.
 */
package com.amazon.tv.caching.widgets;

/**
 * A Java Bean that represents profile local data of a card.
 *
 */
public class ProfileData {
    private String mRef;

    private String mProfileId;

    /**
     * If this widget is in a user's favorites.
     */
    private boolean mFavorite;

    /**
     * equals requires the other object to accept this one here too, so a subclass overriding this
     * can opt out of equality with plain ProfileData.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ProfileData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfileData)) return false;
        ProfileData other = (ProfileData) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.isFavorite() != other.isFavorite()) return false;
        String this$ref = this.getRef();
        String other$ref = other.getRef();
        if (this$ref == null ? other$ref != null : !this$ref.equals(other$ref)) return false;
        String this$profileId = this.getProfileId();
        String other$profileId = other.getProfileId();
        return this$profileId == null ? other$profileId == null : this$profileId.equals(other$profileId);
    }

    public String getProfileId() {
        return this.mProfileId;
    }

    public String getRef() {
        return this.mRef;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // true contributes 79 and false 97, and null strings contribute 43. The fields are
        // combined with multiplier 59 in the same order equals compares them, so equal objects
        // hash equally.
        result = result * 59 + (this.isFavorite() ? 79 : 97);
        String $ref = this.getRef();
        result = result * 59 + ($ref == null ? 43 : $ref.hashCode());
        String $profileId = this.getProfileId();
        return result * 59 + ($profileId == null ? 43 : $profileId.hashCode());
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
    }

    /**
     * Rejects null, but a freshly constructed instance still holds null here until this is called.
     */
    public void setProfileId(String mProfileId) {
        if (mProfileId == null) {
            throw new NullPointerException("mProfileId is marked non-null but is null");
        }
        this.mProfileId = mProfileId;
    }

    /**
     * Rejects null; the key stays null only on an instance that has never been set.
     */
    public void setRef(String mRef) {
        if (mRef == null) {
            throw new NullPointerException("mRef is marked non-null but is null");
        }
        this.mRef = mRef;
    }

    @Override
    public String toString() {
        return "ProfileData(mRef=" + this.getRef() + ", mProfileId=" + this.getProfileId() + ", mFavorite=" + this.isFavorite() + ")";
    }
}
