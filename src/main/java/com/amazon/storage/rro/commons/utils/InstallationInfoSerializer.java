/*
 * Converts InstallationInfo to and from JSON with one shared Gson instance. On the read side,
 * every failure becomes an empty Optional instead of an exception.
 */
package com.amazon.storage.rro.commons.utils;

import android.util.Log;

import com.amazon.storage.rro.Utils;
import com.amazon.storage.rro.client.models.InstallationInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Optional;

import lombok.NonNull;

public class InstallationInfoSerializer {

    private static final String TAG = Utils.getSafeTag(InstallationInfoSerializer.class.getSimpleName());
    /**
     * Gson is thread-safe, so one static instance serves all callers.
     */
    private static final Gson mGson = new GsonBuilder().create();

    private InstallationInfoSerializer() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    public static Optional<InstallationInfo> fromJson(String jsonString) {
        // Null, empty or whitespace-only input is rejected before Gson sees it.
        if (jsonString == null || jsonString.trim().isEmpty()) {
            return Optional.empty();
        }
        
        try {
            InstallationInfo installationInfo = mGson.fromJson(jsonString, InstallationInfo.class);

            // Validate that the deserialized object has required fields
            if (installationInfo != null && installationInfo.isValid()) {
                return Optional.of(installationInfo);
            }
            
            // Reached when Gson yields null, for example for the JSON literal null, or when
            // isValid returns false for the parsed object.
            Log.w(TAG, "Unable to deserialize installation info for string: " + jsonString + 
                  " or missing required fields");
            return Optional.empty();
        } catch (JsonParseException e) {
            // JsonParseException also covers Gson's syntax errors, so malformed text is logged and
            // reported as empty.
            Log.w(TAG, "Error deserializing installation info for string: " + jsonString, e);
            return Optional.empty();
        }
    }

    /**
     * Lombok's NonNull inserts a null check that throws NullPointerException before anything is
     * serialized.
     */
    public static String toJson(@NonNull final InstallationInfo infoObject) {
        // Serialize the InstallationInfo object to JSON using the Gson instance
        return mGson.toJson(infoObject);
    }

}
