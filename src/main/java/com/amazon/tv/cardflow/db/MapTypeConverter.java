package com.amazon.tv.cardflow.db;

import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts the metadata map to JSON text and back for the metadata column.
 */
public class MapTypeConverter
{
    private static final String TAG = Util.safeTag(MapTypeConverter.class.getSimpleName());

    /**
     * Used along with Room to convert the hashMap to String and store in Room
     *
     * @param metadata hashMap
     * @return String
     */
    public static String mapToString(final Map metadata)
    {
        final ObjectMapper mapper = new ObjectMapper();
        // If serialization fails, an empty string is returned and stored as is, not as NULL.
        String meta = "";
        try
        {
            // The output is pretty-printed, so the stored text contains line breaks and
            // indentation.
            meta = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(metadata);
        }
        catch (JsonProcessingException e)
        {
            Log.e(TAG, "Exception in converting the map", e);
        }
        return meta;
    }

    /**
     * Used along with Room to convert the String to hashMap
     *
     * @param metaData String
     * @return hashMap
     */
    public static Map stringToMap(final String metaData)
    {
        final ObjectMapper mapper = new ObjectMapper();
        // If parsing throws an IOException, an empty map is returned instead of null.
        Map<String, String> myMap = new HashMap<>();
        try
        {
            // The map is always read back as String to String, whatever types the stored map held.
            myMap = mapper.readValue(metaData, new TypeReference<HashMap<String, String>>() {});
        }
        catch (IOException e)
        {
            Log.e(TAG, "Exception in converting to map", e);
        }
        return myMap;
    }
}
