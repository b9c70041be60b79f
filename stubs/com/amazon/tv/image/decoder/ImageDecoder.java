// Stand-in for the device image decoder (a native library on the device), outside code no registry serves:
// reads image files into direct buffers, reads their headers, decodes them with BitmapFactory,
// gives access to a bitmap's pixels and inflates zipped texture data with java.util.zip.
package com.amazon.tv.image.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class ImageDecoder {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8};
    private static final byte[] PKM = {'P', 'K', 'M', ' '};
    private static final byte[] PKMZ = {'P', 'K', 'M', 'Z'};

    /** Pixels handed out by lockJavaBitmap, written back on unlock. */
    private static final Map<Bitmap, ByteBuffer> LOCKED = new IdentityHashMap<>();

    private ImageDecoder() {
    }

    /** Reads a whole file; null when it is missing, empty, larger than maxSize or unreadable. */
    public static ImageBytesWrapper loadBytesFromPath(String path, int maxSize) {
        File file = new File(path);
        long length = file.length();
        if (!file.isFile() || length == 0 || length > maxSize) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file); FileChannel channel = in.getChannel()) {
            ByteBuffer bytes = ByteBuffer.allocateDirect((int) length);
            while (bytes.hasRemaining() && channel.read(bytes) >= 0) {
                // read until full
            }
            return bytes.hasRemaining() ? null : new ImageBytesWrapper(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the bytes into a direct buffer; null for no bytes. */
    public static ImageBytesWrapper loadBytesFromByteArray(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return new ImageBytesWrapper(buffer);
    }

    /** Reads the header of a JPEG, PNG, PKM or PKMZ image; null for anything else. */
    public static SicsImageInfo getImageInfo(ByteBuffer header, ByteBuffer imageBytes, int size) {
        if (startsWith(header, PKMZ)) {
            return new SicsImageInfo(0, 0, false, EnumSet.of(SicsImageFormat.ETC2, SicsImageFormat.ETC2EAC), false);
        }
        if (startsWith(header, PKM)) {
            boolean alpha = u16(header, 8) == 3;
            return new SicsImageInfo(u16(header, 12), u16(header, 14), alpha,
                    EnumSet.of(alpha ? SicsImageFormat.ETC2EAC : SicsImageFormat.ETC2), false);
        }
        boolean jpeg = startsWith(header, JPEG);
        if (!jpeg && !startsWith(header, PNG)) {
            return null;
        }
        byte[] bytes = new byte[size];
        ByteBuffer all = imageBytes.duplicate();
        all.rewind();
        all.get(bytes, 0, size);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, size, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        if (jpeg) {
            return new SicsImageInfo(options.outWidth, options.outHeight, false,
                    EnumSet.of(SicsImageFormat.RGBA, SicsImageFormat.NV12, SicsImageFormat.YV12), true);
        }
        return new SicsImageInfo(options.outWidth, options.outHeight, pngHasAlpha(bytes),
                EnumSet.of(SicsImageFormat.RGBA), false);
    }

    /** JPEGs are stored as YUV 4:2:0; anything with transparency is not. */
    public static boolean isYUV420Compatible(SicsImageInfo info) {
        return info.jpeg && !info.hasTransparency();
    }

    /**
     * Decodes to ARGB_8888, premultiplied whatever premultiplied asks, as the image cache draws the bitmap on a
     * Canvas; null when the image does not fit the padded size or fails to decode.
     */
    public static Bitmap decodeBytes(ImageBytesWrapper wrapper, SicsImageInfo info, int paddedWidth, int paddedHeight,
            boolean premultiplied, int formatId) {
        if (info.getWidth() > paddedWidth || info.getHeight() > paddedHeight) {
            return null;
        }
        return decodeWithBitmapFactory(wrapper);
    }

    public static Bitmap decodeWithBitmapFactory(ImageBytesWrapper wrapper) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        byte[] bytes = wrapper.toArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** The bitmap's pixels in a direct buffer; writes to it reach a mutable bitmap on unlock. */
    public static ByteBuffer lockJavaBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.rewind();
        synchronized (LOCKED) {
            LOCKED.put(bitmap, pixels);
        }
        return pixels;
    }

    public static void unlockJavaBitmap(Bitmap bitmap) {
        ByteBuffer pixels;
        synchronized (LOCKED) {
            pixels = LOCKED.remove(bitmap);
        }
        if (pixels != null && bitmap.isMutable() && !bitmap.isRecycled()) {
            pixels.rewind();
            bitmap.copyPixelsFromBuffer(pixels);
        }
    }

    public static ByteBuffer createDirectByteBuffer(int size) {
        return ByteBuffer.allocateDirect(size);
    }

    /** Direct buffers are freed by the garbage collector. */
    public static void freeDirectByteBuffer(ByteBuffer buffer) {
    }

    /**
     * Inflates srcLength zlib bytes of src from srcOffset, drops the first skip bytes of the output
     * and writes the next dstLength bytes to dst from dstOffset. True when all of them were written.
     */
    public static boolean unzip(ByteBuffer src, int srcOffset, int srcLength, ByteBuffer dst, int dstOffset,
            int dstLength, int skip) {
        int available = Math.min(srcLength, src.limit() - srcOffset);
        if (available <= 0 || dstOffset + dstLength > dst.capacity()) {
            return false;
        }
        byte[] in = new byte[available];
        ByteBuffer from = src.duplicate();
        from.position(srcOffset);
        from.get(in);
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(in);
            byte[] out = new byte[skip + dstLength];
            int total = 0;
            while (total < out.length && !inflater.finished()) {
                int n = inflater.inflate(out, total, out.length - total);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                total += n;
            }
            if (total < out.length) {
                return false;
            }
            ByteBuffer to = dst.duplicate();
            to.position(dstOffset);
            to.put(out, skip, dstLength);
            return true;
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.end();
        }
    }

    private static boolean startsWith(ByteBuffer buffer, byte[] magic) {
        if (buffer.limit() < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if (buffer.get(i) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    private static int u16(ByteBuffer buffer, int pos) {
        return ((buffer.get(pos) & 0xFF) << 8) | (buffer.get(pos + 1) & 0xFF);
    }

    /** Colour types 4 and 6 carry alpha; a tRNS chunk before the image data adds it to the others. */
    private static boolean pngHasAlpha(byte[] png) {
        if (png.length > 25 && (png[25] == 4 || png[25] == 6)) {
            return true;
        }
        int pos = 8;
        while (pos + 8 <= png.length) {
            int length = ((png[pos] & 0xFF) << 24) | ((png[pos + 1] & 0xFF) << 16) | ((png[pos + 2] & 0xFF) << 8) | (png[pos + 3] & 0xFF);
            String type = new String(png, pos + 4, 4, java.nio.charset.StandardCharsets.US_ASCII);
            if (type.equals("tRNS")) {
                return true;
            }
            if (type.equals("IDAT") || length < 0) {
                return false;
            }
            pos += 12 + length;
        }
        return false;
    }
}
