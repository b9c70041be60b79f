package com.amazon.sics;

import android.content.Context;

import com.amazon.tv.image.decoder.SicsImageFormat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * An enum to describe the mode used for decoded images, and the image
 * formats each mode supports.
 */
//  ------------------------------------------------------------------------
public enum SicsMode {

    /**
     * Auto lists no formats and throws from both queries, so it must be replaced by a concrete
     * mode, for example via autoDetect, before use.
     */
    Auto(0) {
        @Override
        public Set<SicsImageFormat> getSupportedImageFormats() {
            throw new UnsupportedOperationException("Mode needs to be resolved!!!");
        }

        @Override
        public boolean needAlphaPremultiplyForPng() {
            throw new UnsupportedOperationException("Mode needs to be resolved!!!");
        }
    },

    /**
     * Images are used directly as textures.
     */
    // ========================================================================
    DirectTexture(1, SicsImageFormat.NV12, SicsImageFormat.YV12, SicsImageFormat.RGBA, SicsImageFormat.ETC2, SicsImageFormat.ETC2EAC) {
        @Override
        public Set<SicsImageFormat> getSupportedImageFormats() {
            return modeSupportedImageFormats;
        }

        @Override
        public boolean needAlphaPremultiplyForPng() {
            return false;
        }
    },

    /**
     * Images are decoded into a Bitmap in memory.
     */
    // ========================================================================
    Bitmap(2, SicsImageFormat.RGBA) {
        @Override
        public Set<SicsImageFormat> getSupportedImageFormats() {
            return modeSupportedImageFormats;
        }

        @Override
        public boolean needAlphaPremultiplyForPng() {
            return true;
        }
    };

    /**
     * The getters return this set itself, so a change made by a caller affects the mode for
     * everyone.
     */
    final Set<SicsImageFormat> modeSupportedImageFormats;

    // The SicsMode enum index value.
    private final int index;

    /**
     * Constructs a new {@link SicsMode} with index and a set of supported formats.
     *
     * @param index      the index of image mode.
     * @param imgFormats supported image formats in {@link SicsImageFormat}.
     */
    private SicsMode(final int index, final SicsImageFormat... imgFormats) {
        // The index is explicit (0, 1, 2), so reordering the constants keeps these values.
        this.index = index;
        // EnumSet.copyOf throws on an empty collection, which is why Auto takes the noneOf branch.
        this.modeSupportedImageFormats = ((imgFormats.length == 0) ? EnumSet.noneOf(SicsImageFormat.class) :
                EnumSet.copyOf(Arrays.asList(imgFormats)));
    }

    @SuppressWarnings("all")
    public static SicsMode autoDetect(final Context context) {

        // This always returns Bitmap, whatever the context.
        return SicsMode.Bitmap;

    }

    /**
     * Returns the index of this {@link SicsMode}.
     *
     * @return the index.
     */
    public int getIndex() {
        return index;
    }


    /**
     * Returns the image formats supported by this mode.
     *
     * @return the {@link Set} of supported {@link SicsImageFormat}s.
     */
    public abstract Set<SicsImageFormat> getSupportedImageFormats();

    /**
     * returns if we need to do an alpha pre multiply operation after we read the png
     *
     * @return true if alpha multiply needed.
     */
    public abstract boolean needAlphaPremultiplyForPng();

}
