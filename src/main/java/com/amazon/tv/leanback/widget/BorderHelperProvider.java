/*
 * Holds process-wide border helper instances through nested holder classes. One holder has a
 * single shared far-field helper. The other has one provider whose map stores shadow helpers keyed
 * by Resources. Each holder's instance is created when that holder class is first used, and the
 * map starts with capacity one.
 */
package com.amazon.tv.leanback.widget;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

public final class BorderHelperProvider {
    public static final class FarField {
        public static final FarFieldBorderHelper INSTANCE = new FarFieldBorderHelper();

        private FarField() {
        }
    }

    public static final class Singleton {
        public static final BorderHelperProvider INSTANCE = new BorderHelperProvider((byte) 0);

        private Singleton() {
        }
    }

    public final Map<Resources, ShadowBorderHelper> mShadowBorderHelpers;

    private BorderHelperProvider() {
        this.mShadowBorderHelpers = new HashMap<>(1);
    }

    BorderHelperProvider(byte b) {
        this();
    }
}
