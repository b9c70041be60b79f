/*
 * DummyCategoryResult is a placeholder CategoryResult. Its constructor ignores all four arguments,
 * passes nulls to the superclass and logs an error.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

/**
 * Dummy CategoryResult class in case we have invalid type.
 */
public class DummyCategoryResult extends CategoryResult {
    private static final String TAG = DummyCategoryResult.class.getSimpleName();

    @JsonCreator
    public DummyCategoryResult(String type,
                               String displayName,
                               String categoryId,
                               Map<String, String> clickStreamData) {
        super(null, null, null, null);
        Log.e(TAG, "Dummy CategoryResult object was created. Invalid type was given by server.");
    }

    /**
     * Nothing is written, so no data from this object survives parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Do nothing
    }
}
