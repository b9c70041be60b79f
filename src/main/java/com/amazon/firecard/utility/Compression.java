/*
 * Turns a string into GZIP-compressed UTF-8 bytes and back again; decompress reverses compress, so
 * text survives a round trip unchanged.
 */
package com.amazon.firecard.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of the UTF-8 text that cards carry (presentation data and extras).
 */
public final class Compression {

    private Compression() {
    }

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the block writes the GZIP trailer, which is why
        // toByteArray is read only after the block.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    public static String decompress(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream; until then, up to 4096 bytes are copied on each
            // pass.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        // Decoding only once all bytes are gathered keeps a multi-byte character that spans two
        // buffers intact.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
