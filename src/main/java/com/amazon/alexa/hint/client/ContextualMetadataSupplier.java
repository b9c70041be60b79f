package com.amazon.alexa.hint.client;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * A supplier of contextual metadata used by the hint service client to get hints
 */
class ContextualMetadataSupplier {

    private static final String TAG = ContextualMetadataSupplier.class.getSimpleName();

    // Shared static reference as we only need one of these
    private static ObjectMapper mapper = new ObjectMapper();

    static {
        // Serializes a bean with no visible properties instead of throwing. NON_NULL drops null
        // fields, such as an omitted freetime mode.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    ContextualMetadataSupplier() {
    }

    /**
     * Any exception from the retriever leaves the mode unset, so it is left out of the JSON.
     */
    private static void setFreetimeMode(Context applicationContext,
                                        FreetimeModeRetriever freetimeModeRetriever,
                                        ContextualMetadata.Builder metadataBuilder) {
        try {
            FreetimeMode freetimeMode = freetimeModeRetriever.getFreetimeMode(applicationContext);
            metadataBuilder.setFreetimeMode(freetimeMode);
        } catch (Exception e) {
            // Don't fail the entire request if we can't get freetime mode, just omit its value
            Log.e(TAG, "Exception retrieving freetime mode, omitting its value from contextual metadata", e);
        }
    }

    /**
     * Method to return the contextual metadata from the device
     *
     * @return The serialized contextual metadata as a URL-safe Base64 string
     */
    public String getContextualMetadata(final Context applicationContext,
                                        FreetimeModeRetriever freetimeModeRetriever)
            throws JsonProcessingException {
        final ContextualMetadata.Builder metadataBuilder = new ContextualMetadata.Builder();
        setFreetimeMode(applicationContext, freetimeModeRetriever, metadataBuilder);
        byte[] bytes = mapper.writeValueAsBytes(metadataBuilder.build());
        // NO_WRAP keeps the output on one line. URL_SAFE uses '-' and '_' in place of '+' and '/'.
        // '=' padding is still emitted.
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
