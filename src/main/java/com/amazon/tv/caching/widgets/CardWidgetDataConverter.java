/*
 * Converts LiveCardWidgetData to and from the JSON text kept in the card table's data column,
 * using the Jackson mapper returned by ObjectMapperFactory. Null passes through unchanged in both
 * directions.
 */
package com.amazon.tv.caching.widgets;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.amazon.tv.launcher.util.ObjectMapperFactory;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public class CardWidgetDataConverter {

    private static final String TAG = "CardWidgetDataConverter";

    @TypeConverter
    public static LiveCardWidgetData fromJson(@Nullable String json) {
        LiveCardWidgetData data = null;
        if (json != null) {
            try {
                // A parse failure is logged and null is returned, so the caller gets a card with
                // no data rather than an exception.
                data = ObjectMapperFactory.getObjectMapper().readValue(json, LiveCardWidgetData.class);
            } catch (IOException e) {
                Log.e(TAG, "Error while parsing json blob", e);
            }
        }
        return data;
    }

    @TypeConverter
    public static String toJson(LiveCardWidgetData data) {
        String json = null;
        if (data != null) {
            try {
                // A serialization failure is logged and yields null, which the insert and update
                // bind as SQL NULL.
                json = ObjectMapperFactory.getObjectMapper().writeValueAsString(data);
            } catch (JsonProcessingException e) {
                Log.e(TAG, "Error while serializing object", e);
            }
        }
        return json;
    }
}
