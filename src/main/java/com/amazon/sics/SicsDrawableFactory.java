package com.amazon.sics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.sics.internal.ParamCheck;
import com.amazon.sics.internal.SicsDrawableFactoryHelper;
import com.amazon.sics.internal.SicsInternalConfig;
import com.amazon.sics.internal.Tag;

import java.io.InputStream;

/**
 * Creates drawables from image streams.
 */
//  ------------------------------------------------------------------------
public class SicsDrawableFactory {

    private static final String TAG = Tag.getTag(SicsDrawableFactory.class);

    /**
     * Returns a Drawable whose underlying bitmap size is resized to given width and height
     *
     * @param context the Android context.
     * @param stream  stream to decode drawable from.
     * @param width   The Width to resize the underlying bitmap.
     * @param height  The Height to resize the underlying bitmap.
     * @return the drawable, or null on failure
     */

    public static Drawable getDrawable(final Context context, final InputStream stream, final int width,
                                       final int height) {

        Drawable drawable = null;
        // Every failure, including invalid arguments, ends as a logged null and is never thrown.
        try {
            ParamCheck.notNull(context);
            ParamCheck.notNull(stream);
            // Sizes above 4096 make the Builder throw, and the catch below turns that into a null
            // return.
            ParamCheck.notNegative(width);
            ParamCheck.notNegative(height);

            final SicsInternalConfig sicsConfig = getSicsConfig(context, width, height);
            final SicsDrawableFactoryHelper sicsDrawableFactoryHelper = new SicsDrawableFactoryHelper(sicsConfig);
            drawable = sicsDrawableFactoryHelper.getDrawable(stream, false);

        } catch (Exception ex) {
            // retain default null return value
            Log.e(TAG, "Cannot create drawable due to exception " + ex.toString());
        }
        return drawable;
    }

    /**
     * Helper method to populate proper Sics Config
     *
     * @param context the Android context
     * @param width   the maximum width
     * @param height  the maximum height
     * @return the internal config
     */
    private static SicsInternalConfig getSicsConfig(final Context context, int width, int height) {
        ISicsConfig sicsConfig;
        // Cache sizes of 1 only satisfy the Builder's checks. A new config is built on every call,
        // with TAG as the cache name.
        SicsConfigs.Builder builder = new SicsConfigs.Builder(context, TAG, 1, 1, width, height);
        // This is the same as the Builder default and is kept explicit for the decoding path.
        builder.setMode(SicsMode.Auto);
        sicsConfig = builder.build();

        return new SicsInternalConfig(sicsConfig);
    }
}
