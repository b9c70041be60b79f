/*
 * Lazily creates one shared capabilities object whose supported image format set is filled once,
 * with RGBA, when that object is built.
 */
package com.amazon.sics.internal;

import android.content.Context;

import com.amazon.tv.image.decoder.SicsImageFormat;

import java.util.EnumSet;
import java.util.Set;

public class SicsDeviceCapabilities {

    /**
     * The constructor adds RGBA and nothing else, so this set holds exactly one format unless a
     * caller changes the set returned below.
     */
    private final EnumSet<SicsImageFormat> _supportedImageFormats = EnumSet.noneOf(SicsImageFormat.class);
    private static SicsDeviceCapabilities instance;
    private SicsDeviceCapabilities(Context context) {
        _supportedImageFormats.add(SicsImageFormat.RGBA);
    }

    /**
     * Only the first call constructs the object; later calls return it whatever Context they pass,
     * but each call still rejects a null Context.
     */
    public static SicsDeviceCapabilities getInstance(Context c) {
        ParamCheck.notNull(c);
        if(instance == null)
            instance = new SicsDeviceCapabilities(c);
        return instance;
    }

    /**
     * Returns the field itself, so any change a caller makes is seen by every later caller.
     */
    public Set getSupportedImageFormats() {
        return _supportedImageFormats;
    }
}
