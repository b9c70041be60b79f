/*
 * Draws a focus border as a stroked rounded rectangle filled by a diagonal dark-light-dark
 * gradient, with opacity that follows the selection level. The click level is ignored. Every
 * animation hook is an empty method, so the border changes only when the view redraws with a new
 * selection level.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.animation.AnimatorSet;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.amazon.tv.jarvisuilibrary.R;

/**
 * This class is intended to be used to create foci for elements on Far-field devices. It acts as
 * a provider for the basic border drawing capability.
 */
class FarFieldBorderHelper implements IBorderHelper {
    /**
     * The alpha here is overridden by setAlpha in drawBorder, and the shader replaces the RGB.
     */
    private static final int BORDER_COLOR = Color.argb(0x00, 0xCE, 0xCE, 0xCE);
    private final Paint mBorderPaint;
    private LinearGradient mBorderShader;

    FarFieldBorderHelper() {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(10.0f);
        mBorderPaint.setColor(BORDER_COLOR);
        mBorderPaint.setAntiAlias(true);
    }

    @Override
    public void cancelClickAnimation(IBorderedView borderedView) {}

    @Override
    public void drawBorder(float selectionLevel, float clickLevel, View view, Canvas canvas) {
        final int height = view.getMeasuredHeight();
        final Resources res = view.getResources();
        final int width = view.getMeasuredWidth();
        final float borderWidth = res.getDimension(R.dimen.border_width);
        final float halfBorderWidth = borderWidth/2;
        // Scales opacity to at most 204 of 255. For example, a level of 1.0 gives 204 and 0.5
        // gives 102, while any level below about 0.0025 rounds to 0, so nothing is drawn.
        final int alphaValue = Math.round(204.0f * selectionLevel);
        mBorderPaint.setAlpha(alphaValue);
        if (alphaValue >= 1) {
            final int darkerBlue = res.getColor(R.color.border_start_color);
            final int lighterBlue = res.getColor(R.color.border_end_color);
            int[] colors = {darkerBlue, lighterBlue, darkerBlue};
            // A new gradient is built on each draw from the current measured size. It runs from
            // the bottom-right outer corner to the top-left one.
            mBorderShader = new LinearGradient(width + halfBorderWidth, height + halfBorderWidth,
                    -halfBorderWidth, -halfBorderWidth, colors, null, Shader.TileMode.CLAMP);
            mBorderPaint.setShader(mBorderShader);
            // The rectangle is inset by half the border width so the stroke centred on its edge
            // stays inside the view. The corners have a radius of 6 px.
            canvas.drawRoundRect(
                    halfBorderWidth,
                    halfBorderWidth,
                    width - halfBorderWidth,
                    height - halfBorderWidth,
                    6.0f, 6.0f,
                    mBorderPaint);
        }
    }

    @Override
    public void playClickPressAnimation(IBorderedView borderedView) {}

    @Override
    public void playClickReleaseAnimation(IBorderedView borderedView, final Runnable endAction) {}

    /**
     * Far-field cards have no click animation.
     */
    @Override
    public AnimatorSet createClickAnimation(IBorderedView borderedView, Runnable endAction) {
        return null;
    }

    /**
     * The border animation hooks are empty, so focus changes only start or cancel the delayed post
     * on the view.
     */
    @Override
    public void startBorderAnimation(IBorderedView borderedView) {}

    @Override
    public void stopBorderAnimation(IBorderedView borderedView) {}

    @Override
    public void stopPressedDrawLoop(IBorderedView borderedView) {}
}
