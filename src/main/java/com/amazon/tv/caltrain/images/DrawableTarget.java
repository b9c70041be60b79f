/*
 * Narrows Target to Drawable resources, giving drawable image targets one shared type.
 */
package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;

public interface DrawableTarget extends Target<Drawable> {

}
