package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;

/** Provider class for Border effect, we could use IBorderHelper interface
 * to call its functions */
public final class BorderHelperProvider {

    private ShadowBorderHelper mShadowBorderHelper;

    private BorderHelperProvider() {}

    /**
     * Holder class, so the instance is created only when getInstance first runs. JVM class
     * initialisation makes that creation thread-safe.
     */
    private static final class Singleton {
        private static final BorderHelperProvider INSTANCE = new BorderHelperProvider();
    }

    public static BorderHelperProvider getInstance() {
        return BorderHelperProvider.Singleton.INSTANCE;
    }

    // Style 2 uses the far-field helper; every other style shares one shadow helper
    public IBorderHelper get(int borderStyle, Application application) {
        switch (borderStyle) {
            case 2:
                return FarField.INSTANCE;
            default:
                // Built on the first non-2 request. Later calls reuse it and ignore the
                // application they pass.
                if (mShadowBorderHelper == null) {
                    mShadowBorderHelper = new ShadowBorderHelper(application);
                }
                return mShadowBorderHelper;
        }
    }

    /**
     * Holder, so the far-field helper is created only on the first style-2 request.
     */
    private static final class FarField {
        private static final FarFieldBorderHelper INSTANCE = new FarFieldBorderHelper();
    }
}
