/*
 * Pairs an Advertisement with a CacheableObject as an immutable value, and derives equality,
 * hashing and a combined reference string from both parts.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.CacheableObject;

public class FilledAdMBObject {
    private final Advertisement mAdvertisement;
    private final CacheableObject mCacheableObject;

    public FilledAdMBObject(Advertisement advertisement, CacheableObject cacheableObject) {
        this.mAdvertisement = advertisement;
        this.mCacheableObject = cacheableObject;
    }

    public Advertisement getAdvertisement() {
        return this.mAdvertisement;
    }

    public CacheableObject getCacheableObject() {
        return this.mCacheableObject;
    }

    /**
     * Equal only when the classes match exactly and both parts are equal, so a subclass instance
     * never equals this class. A null field on this object throws a NullPointerException.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilledAdMBObject that = (FilledAdMBObject) o;
        return this.mAdvertisement.equals(that.mAdvertisement) && this.mCacheableObject.equals(that.mCacheableObject);
    }

    /**
     * Computes 31 times the advertisement hash plus the object hash; for example, hashes of 2 and
     * 5 give 67.
     */
    public int hashCode() {
        return (this.mAdvertisement.hashCode() * 31) + this.mCacheableObject.hashCode();
    }

    /**
     * Appends the object's ref directly after the advertisement's item ref, with no separator.
     */
    public String getRef() {
        return this.mAdvertisement.getItemRef() + this.mCacheableObject.getRef();
    }
}
