package com.amazon.kso.blackbird.json;

import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.service.StaticImageAd;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Utility for serializing and deserializing Blackbird ads to JSON.
 */
public class BlackbirdJsonProcessor
{
    private static final String TAG = BlackbirdJsonProcessor.class.getSimpleName();

    static final String PROP_ADS = "ads";

    private static ObjectMapper sObjectMapper;

    /**
     * Built on first use and then shared by every call. Unknown JSON properties are ignored. Enums
     * are matched by their toString value, and an unrecognised enum value becomes null instead of
     * failing the read.
     */
    private static synchronized ObjectMapper getObjectMapper()
    {
        if (sObjectMapper == null) {
            sObjectMapper = new ObjectMapper();
            sObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            sObjectMapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
            sObjectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        }

        return sObjectMapper;
    }

    /**
     * Process the given JSON response and return the set of ads represented in the JSON content.
     *
     * @param jsonResponse JSON content
     */
    public static List<BlackbirdAd> deserializeResponse(InputStream jsonResponse)
    {
        List<BlackbirdAd> ads = null;
        final ObjectMapper mapper = getObjectMapper();
        try {
            // The list is read under the root name "ads", and every entry becomes a StaticImageAd
            // whatever its role.
            final ObjectReader reader = mapper.reader(new TypeReference<List<StaticImageAd>>() {})
                    .withRootName(PROP_ADS);
            ads = reader.readValue(jsonResponse);
        } catch (final IOException e) {
            Log.e(TAG, "Error deserializing json response: " + e.getMessage());
        }
        return ads;
    }

    /**
     * De-serialize an ad object from the given data.  The data should be formatted as JSON.
     *
     * @return A reconstructed BlackbirdAd object, as defined in the JSON data.
     * @throws IOException in the event deserialization fails for any reason.
     */
    public static BlackbirdAd deseralizeAd(final byte[] data) throws IOException
    {
        final ObjectMapper mapper = getObjectMapper();
        // Unlike deserializeResponse, failures are thrown to the caller instead of being turned
        // into null.
        return mapper.readValue(data, StaticImageAd.class);
    }

    /**
     * Serialize an object as JSON.
     *
     * @param data object to be serialized
     *
     * @return The serialized data.
     * @throws IOException in the event serialization fails for any reason.
     */
    public static byte[] writeJson(final Object data) throws IOException
    {
        final ObjectMapper mapper = getObjectMapper();
        // Uses the same shared mapper, so serialization follows the same enum and property
        // settings as reading.
        return mapper.writer().writeValueAsBytes(data);
    }}
