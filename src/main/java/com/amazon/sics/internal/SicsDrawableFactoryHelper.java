/*
 * Turns raw image data into a Drawable. An InputStream is drained into a byte array and handed to
 * ImageDecoder, then decoded or allocated into an IImageBuffer with the bitmap allocator from
 * SicsGraph, and finally built into a finalizable Drawable using the context's resources. Each
 * failure along the way is logged and yields null instead of an exception.
 */
package com.amazon.sics.internal;

import android.graphics.drawable.Drawable;

import com.amazon.sics.deprecated.Logger;
import com.amazon.tv.image.decoder.ImageBytesWrapper;
import com.amazon.tv.image.decoder.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SicsDrawableFactoryHelper {

    private static final String INTERNAL_TAG = Tag.getTag(SicsDrawableFactoryHelper.class);
    private final SicsInternalConfig sicsConfig;
    private final Logger log;

    public SicsDrawableFactoryHelper(SicsInternalConfig sicsConfig) {

        ParamCheck.notNull(sicsConfig);
        this.sicsConfig = sicsConfig;
        this.log = new Logger(INTERNAL_TAG, sicsConfig.getName(), sicsConfig.getLogLevel());

    }

    /**
     * The bytes wrapper is freed in the finally block whether or not decoding succeeds. If
     * decoding throws, imageBuffer stays null, and the overload below returns null.
     */
    private Drawable getDrawable(ImageBytesWrapper bytesWrapper) {

        IImageBuffer imageBuffer = null;
        ISicsImageBufferAllocator bufferAllocator = SicsGraph.getDrawableAllocator(sicsConfig);
        try {
            imageBuffer = SicsBasicTransitions.decodeOrAllocateFromImageBytes(bytesWrapper, null, bufferAllocator, sicsConfig);
        } catch (Exception e) {
            log.e("Failed to decode or allocate for image bytes due to exception " + e.toString());
        } finally {
            bytesWrapper.free();
        }
        return getDrawable(imageBuffer);
    }

    Drawable getDrawable(IImageBuffer imageBuffer) {

        // A null buffer gives a null Drawable. Otherwise the drawable comes from the buffer's
        // builder, using the config context's Resources.
        return imageBuffer != null ? imageBuffer.getDrawableBuilder(sicsConfig.getContext().getResources()).getFinalizableDrawable() : null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. The stream is closed only when
     * the caller asks. A failure to close either stream also returns null, even when every byte
     * was already read.
     */
    public Drawable getDrawable(InputStream stream, boolean closeStreamWhenDone) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            log.e("Failed to read from the input stream due to exception " + e.toString());
            return null;
        } finally {
            if (closeStreamWhenDone) {
                try {
                    stream.close();
                } catch (IOException e) {
                    log.e("Failed to close input stream with exception " + e);
                    return null;
                }
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                log.e("Failed to close output stream with exception " + e);
                return null;
            }
        }

        // A null result from ImageDecoder means the bytes could not be loaded, so no decode is
        // attempted.
        ImageBytesWrapper result = ImageDecoder.loadBytesFromByteArray(outputStream.toByteArray());
        if (result == null) {
            return null;
        }
        return getDrawable(result);
    }
}
