/*
 * Turns encoded image bytes, either a slice of an array or a stream, into drawables using
 * BitmapFactory. Both load paths use the same decode options and the same wrapping step. free
 * recycles the bitmap behind a drawable.
 */
package com.amazon.cloverleaf.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Decodes images with the platform's BitmapFactory.
 */
public class AOSPImageLoader implements ImageLoaderStub {
    @Override
    public Drawable load(byte[] data, int offset, int length, boolean hasAlpha) {
        return toDrawable(BitmapFactory.decodeByteArray(data, offset, length, options(hasAlpha)));
    }

    @Override
    public Drawable load(InputStream is, boolean hasAlpha) {
        return toDrawable(BitmapFactory.decodeStream(is, null, options(hasAlpha)));
    }

    @Override
    public void free(Drawable drawable) {
        // Only bitmap drawables that still hold a bitmap are recycled; any other kind of drawable
        // is left alone.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }

    private static BitmapFactory.Options options(boolean hasAlpha) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Opaque images decode as RGB_565, two bytes per pixel instead of four, so a 100x100
        // opaque image takes 20000 bytes rather than 40000.
        options.inPreferredConfig = hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return options;
    }

    private static Drawable toDrawable(Bitmap bitmap) {
        // A failed decode gives a null bitmap, so load then returns null rather than a drawable.
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
