package com.amazon.tv.caltrain.images;

/**
 * Declares nothing beyond Target. Implementors such as CompoundDrawableTextViewTarget take
 * Drawable resources.
 */
public interface DrawableTarget extends Target {

}
