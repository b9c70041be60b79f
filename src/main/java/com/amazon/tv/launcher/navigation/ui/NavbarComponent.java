/*
 * Singleton holding fixed navbar sizes in dp and a rounded shape for clipping text; callers read
 * them through getters that return the stored values unchanged.
 */
package com.amazon.tv.launcher.navigation.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

public final class NavbarComponent {
    public static final NavbarComponent INSTANCE = new NavbarComponent();

    /**
     * Each size is kept as a raw float in dp units, so the getters return plain floats rather than
     * Dp objects.
     */
    private static final float CONTENT_HUB_HEIGHT = Dp.constructor_impl(67);
    private static final float ICON_HEIGHT = Dp.constructor_impl(32);
    private static final float CONTENT_PADDING = Dp.constructor_impl(52);

    /**
     * Built once with a 45 dp corner size and shared by every caller.
     */
    private static final RoundedCornerShape textClipShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(45));


    private NavbarComponent() {
    }

    public final float getCONTENT_HUB_HEIGHT_D9Ej5fM() {
        return CONTENT_HUB_HEIGHT;
    }

    public final float getICON_HEIGHT_D9Ej5fM() {
        return ICON_HEIGHT;
    }

    public final float getCONTENT_PADDING_D9Ej5fM() {
        return CONTENT_PADDING;
    }

    public final RoundedCornerShape getTextClipShape() {
        return textClipShape;
    }
}
