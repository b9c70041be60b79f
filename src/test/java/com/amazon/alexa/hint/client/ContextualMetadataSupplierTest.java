/*
 * Checks that the supplier returns URL-safe Base64 of compact JSON, passing a lambda that always
 * answers FREETIME so the result does not hang on device state.
 */
package com.amazon.alexa.hint.client;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The hint request carries the device's freetime mode in its contextual metadata. */
@RunWith(RobolectricTestRunner.class)
public class ContextualMetadataSupplierTest {
    @Test
    public void freetimeModeIsSentInTheMetadata() throws Exception {
        String metadata = new ContextualMetadataSupplier().getContextualMetadata(
                RuntimeEnvironment.getApplication(), context -> FreetimeMode.FREETIME);
        // The exact string compare fails on any extra field, whitespace or key reordering.
        String json = new String(Base64.decode(metadata, Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertEquals("{\"freetimeMode\":\"FREETIME\"}", json);
    }
}
