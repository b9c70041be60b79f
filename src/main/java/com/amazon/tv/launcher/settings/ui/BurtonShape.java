package com.amazon.tv.launcher.settings.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

public final class BurtonShape {
    public static final BurtonShape INSTANCE = new BurtonShape();

    /**
     * Applies one 3 dp radius to all four corners of every grid item. The getter always returns
     * this same shared instance.
     */
    private static final RoundedCornerShape gridItemRoundedCornerShape =
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                    Dp.constructor_impl(3)
            );

    private BurtonShape() {
    }

    public final RoundedCornerShape getGridItemRoundedCornerShape() {
        return gridItemRoundedCornerShape;
    }
}
