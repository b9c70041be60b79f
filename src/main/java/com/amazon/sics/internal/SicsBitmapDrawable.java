/*
 * Draws a bitmap, which may be padded, as a drawable whose intrinsic size and source rectangle are
 * the true image size, so the padding is neither measured nor drawn. makeDrawable creates further
 * drawables that share the same bitmap and true-size rectangle. Setting hasTransparency makes the
 * whole true-size area report as transparent.
 */
package com.amazon.sics.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A BitmapDrawable subclass which has additional functionality:
 * 
 * <ul>
 * <li>Enables hasTransparency to be set also to e.g. get correct view pass-through.</li>
 * <li>Allows sharing the underlying bitmap between multiple SicsBitmapDrawables.</li>
 * <li>Enables forcing trueWidth/trueHeight to be reported, instead of underlying bitmap/buffer size, e.g. to enable
 * correct View scaling when using padded textures.</li>
 * </ul>
 * 
 */
class SicsBitmapDrawable extends BitmapDrawable implements IDrawableBuilder {

    private final int pixelFormat;
    private final int trueWidth;
    private final int trueHeight;
    private final boolean hasTransparency;
    private final Bitmap bitmap;
    private final Resources resources;
    /**
     * Source rectangle for drawing, covering only the top-left trueWidth by trueHeight pixels; it
     * is shared between copies.
     */
    private final Rect trueImageRect;

    /**
     * Destination rectangle, refreshed from the bounds lazily in draw.
     */
    private final Rect dstRect = new Rect();
    private boolean applyGravity = true;

    SicsBitmapDrawable(Resources res,
            final Bitmap bitmap,
            final int trueWidth,
            final int trueHeight,
            final int pixelFormat,
            final boolean hasTransparency) {

        super(res, bitmap);

        this.trueWidth = trueWidth;
        this.trueHeight = trueHeight;
        this.pixelFormat = pixelFormat;
        this.hasTransparency = hasTransparency;

        this.bitmap = bitmap;
        this.resources = res;

        this.trueImageRect = new Rect(0, 0, trueWidth, trueHeight);
    }

    /**
     * Copy constructor that shares the base's bitmap, resources and source rectangle, while
     * dstRect and applyGravity start fresh.
     */
    public SicsBitmapDrawable(SicsBitmapDrawable base) {

        super(base.resources, base.bitmap);

        this.trueWidth = base.trueWidth;
        this.trueHeight = base.trueHeight;
        this.pixelFormat = base.pixelFormat;
        this.hasTransparency = base.hasTransparency;

        this.bitmap = base.bitmap;
        this.resources = base.resources;

        this.trueImageRect = base.trueImageRect;
    }

    @Override
    public int getIntrinsicWidth() {
        return trueWidth;
    }

    @Override
    public Region getTransparentRegion() {
        // With transparency set, the whole true-size area is reported as transparent.
        if (hasTransparency) {
            return new Region(0, 0, trueWidth, trueHeight);
        }
        else {
            return super.getTransparentRegion();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return trueHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // Copies the current bounds once after each bounds or gravity change, rather than on every
        // frame.
        if (applyGravity) {
            copyBounds(dstRect);
            applyGravity = false;
        }

        // A recycled bitmap is skipped rather than drawn.
        if (!getBitmap().isRecycled()) {
            // Example: a 1000 by 600 image padded to 1024 by 1024 draws only its 1000 by 600 area,
            // scaled to dstRect.
            canvas.drawBitmap(getBitmap(), trueImageRect, dstRect, getPaint());
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity = true;
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        applyGravity = true;
    }

    @Override
    public Drawable getFinalizableDrawable() {
        return this;
    }

    @Override
    public Drawable makeDrawable() {
        // Each call returns a new drawable that shares this bitmap.
        return new SicsBitmapDrawable(this);
    }
}
