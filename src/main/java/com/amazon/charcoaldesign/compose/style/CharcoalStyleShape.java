package com.amazon.charcoaldesign.compose.style;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape;

/**
 * Shape.
 */
public enum CharcoalStyleShape implements CharcoalShape {
    /**
     * Square corners with no rounding.
     */
    Default(RectangleShapeKt.getRectangleShape()),
    /**
     * The radius is read from CharcoalShapeDp once, when this enum initializes.
     */
    RoundedCorners(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(CharcoalShapeDp.RoundedCornerDp.getDp_D9Ej5fM())),
    BadgeShape(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(CharcoalShapeDp.BadgeCornerDp.getDp_D9Ej5fM())),
    FilterPillShape(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(CharcoalShapeDp.FilterPillCornerDp.getDp_D9Ej5fM()));




    private final Shape shape;
    /**
     * Outline value.
     *
     * @return the associated shape.
     */
    @Override
    public Shape getShape() {
        return this.shape;
    }
    CharcoalStyleShape(Shape shape){this.shape = shape;}
}
