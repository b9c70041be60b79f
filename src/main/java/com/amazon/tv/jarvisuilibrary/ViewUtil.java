/*
 * Static helpers for card visuals: spotlight gradient bitmaps, press and release scale animators,
 * rounded or oval outlines that clip the view, and focus scaling with elevation.
 * LinearLayoutWithFocusEffect uses roundViewCorner for its outline and scaleViewWithElevation on
 * focus changes. The animator factories only build ObjectAnimators, so callers must start them.
 */
package com.amazon.tv.jarvisuilibrary;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;

public final class ViewUtil {

    /**
     * Creates a bitmap with a circular radial gradient from the center color to the edge color.
     */
    public static Bitmap createCircularSpotlightBitmap(int width, int height, int centerColor,
                                                       int edgeColor) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int gradientColors[] = new int[2];
        gradientColors[0] = centerColor;
        gradientColors[1] = edgeColor;

        // if the canvas is not square, we need to scale our circle in one of the dimensions to
        // make it not look like an oval
        float scaleX = 1;
        float scaleY = 1;
        // The circle uses the larger side as its diameter, and the canvas scale squeezes the other
        // axis. For 200 by 100, circleSize is 200 and scaleY is 0.5, so the radius-100 circle
        // centred at (100,100) lands as an ellipse filling the bitmap.
        int circleSize = width;
        if (width > height) {
            scaleY = (float) height / width;
        } else {
            // Square bitmaps also take this branch, with scaleX 1, so no scaling happens.
            scaleX = (float) width / height;
            circleSize = height;
        }
        float midLength = ((float) circleSize) / 2;
        float radius = midLength;

        // The gradient runs from centerColor at the centre to edgeColor at the radius; MIRROR
        // matters only beyond the radius, which the drawn circle never reaches.
        RadialGradient backgroundGradient = new RadialGradient(midLength, midLength, radius,
                gradientColors, null, Shader.TileMode.MIRROR);

        //draw background
        paint.setShader(backgroundGradient);
        canvas.scale(scaleX, scaleY);
        canvas.drawCircle(midLength, midLength, radius, paint);

        return output;
    }

    /**
     * Creates a half circle gradient anchored in top center of a rectangle image.
     *
     * @param radius    The radius of the circle and the height of the rect.
     * @return The rect bitmap with radius being its height and radius * 2 being its width.
     */
    public static Bitmap createHalfCircleSpotlightBitmap(int radius, int centerColor,
                                                         int edgeColor) {
        Bitmap output = Bitmap.createBitmap(radius * 2, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int[] gradientColors = new int[2];
        gradientColors[0] = centerColor;
        gradientColors[1] = edgeColor;

        // Centred on the top edge, so only the lower half of the circle falls inside the bitmap;
        // radius 50 gives a 100 by 50 bitmap.
        RadialGradient backgroundGradient = new RadialGradient(radius, 0, radius,
                gradientColors, null, Shader.TileMode.MIRROR);

        paint.setShader(backgroundGradient);
        canvas.drawCircle(radius, 0, radius, paint);

        return output;
    }

    /**
     * Helper method to create animation for pressing.
     */
    public static ObjectAnimator createPressAnimation(View view, float scaleXRatio, float scaleYRatio) {
        Interpolator interpolator =
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR);

        // Shrinks to 94% of the given ratios, e.g. 1.0 becomes 0.94, over 66 ms with the linear
        // interpolator.
        PropertyValuesHolder sizeX = PropertyValuesHolder.ofFloat("scaleX",
                scaleXRatio * 0.94f);
        PropertyValuesHolder sizeY = PropertyValuesHolder.ofFloat("scaleY",
                scaleYRatio * 0.94f);

        ObjectAnimator pressAnimation = ObjectAnimator
                .ofPropertyValuesHolder(view, sizeX, sizeY)
                .setDuration(66);
        pressAnimation.setInterpolator(interpolator);
        return pressAnimation;
    }

    public static ObjectAnimator createReleaseAnimation(View view, float scaleXRatio, float scaleYRatio) {
        Interpolator interpolator =
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR_SMOOTH_SCROLLER);

        // Returns to exactly the given ratios over 266 ms, so it undoes createPressAnimation when
        // both get the same ratios.
        PropertyValuesHolder sizeX = PropertyValuesHolder.ofFloat("scaleX",
                scaleXRatio * 1f);
        PropertyValuesHolder sizeY = PropertyValuesHolder.ofFloat("scaleY",
                scaleYRatio * 1f);

        ObjectAnimator releaseAnimation = ObjectAnimator
                .ofPropertyValuesHolder(view, sizeX, sizeY)
                .setDuration(266);
        releaseAnimation.setInterpolator(interpolator);
        return releaseAnimation;
    }

    public static void roundViewCorner(final Context context, View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read from resources, and the size from the view, each time the
                // outline is computed, so the outline uses the view's current size.
                float cornerRadius = context.getResources().getDimension(R.dimen.image_corner_radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });

        view.setClipToOutline(true);
    }

    /**
     * Sets the view as circle for outline provider.
     */
    public static void setCircleView(final Context context, View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval fills the bounds, so only a square view gets a true circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });

        view.setClipToOutline(true);
    }

    public static void scaleViewWithElevation(boolean gainFocus, int width, int height, View
            view) {
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.multirowgriditem_scaleup
        );
        Animation scaleDownAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.multirowgriditem_scaledown);
        if (gainFocus) {
            // Focus raises the view to elevation 8 so it casts a shadow above unfocused
            // neighbours, which are at elevation 0.
            view.setElevation(8f);
            view.startAnimation(scaleUpAnimation);
        } else {
            view.setElevation(0f);
            view.startAnimation(scaleDownAnimation);
        }
    }
}
