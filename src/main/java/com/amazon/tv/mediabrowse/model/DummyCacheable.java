package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Placeholder Cacheable created when the server returns data with an invalid type.
 */
public class DummyCacheable extends CacheableObject {

    private static final String TAG = "DummyCacheable";

    /**
     * Placeholder with null text and ref and -1 ttl and expiration; every creation is logged as an
     * error.
     */
    @JsonCreator
    private DummyCacheable() {
        super(null, null, null, -1, -1);
        Log.e(TAG, "Dummy Cacheable object was created. Invalid type was given by server");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Do nothing
    }
}
