/*
 * Runs mapWithException on Optional.of("cfg") with a transformer that always throws an
 * IOException.
 */
package com.amazon.tv.devicecontrol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;

/** mapWithException hands a checked exception from the transformer to the caller. */
public class OptionalTest {

    @Test
    public void mapWithExceptionPassesOnTheTransformersCheckedException() {
        // The message "cannot read cfg" proves the transformer ran on the wrapped value and that
        // its own IOException, not a wrapper, is what assertThrows caught.
        final IOException thrown = assertThrows(IOException.class, () -> Optional.of("cfg").mapWithException(value -> {
            throw new IOException("cannot read " + value);
        }));
        assertEquals("cannot read cfg", thrown.getMessage());
    }
}
