/*
 * Maps each animated quantity to the property name that ObjectAnimator resolves to a setter, such
 * as scaleX to setScaleX.
 */
package com.amazon.tv.launcher.animate.details;

public enum AnimationProperty {
    ANIMATION_PROPERTY_SCALE_X("scaleX"),
    ANIMATION_PROPERTY_SCALE_Y("scaleY"),
    /**
     * Also used on a GradientDrawable, whose alpha setter takes an int.
     */
    ANIMATION_PROPERTY_OPACITY("alpha"),
    ANIMATION_PROPERTY_TRANSLATE_X("translationX"),
    ANIMATION_PROPERTY_TRANSLATE_Y("translationY");
    
    private final String animationProperty;

    private AnimationProperty(String value) {
        this.animationProperty = value;
    }

    public String getValue() {
        return this.animationProperty;
    }
}
