/*
 * Draws a radial spotlight that fades from the center color to the edge color and is stretched
 * into an ellipse filling the view. On the first onDraw, prepare renders the gradient once into an
 * offscreen bitmap sized to the measured width and height at that moment. Every onDraw then copies
 * that bitmap to the top-left corner. The mPrepared flag allows only one render, so the bitmap
 * keeps its first size.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.tv.jarvisuilibrary.R;

public class GridSpotlightView extends View {

    private Bitmap mSpotlight;

    private int mCenterColor;
    private int mEdgeColor;

    private boolean mPrepared;

    public GridSpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }


    private void init(AttributeSet attrs, int defStyle, Context context) {

        mPrepared = false;

        mCenterColor = this.getResources().getColor(
                R.color.spotlight_card_center_color);
        mEdgeColor = this.getResources().getColor(
                R.color.spotlight_card_edge_color);

    }

    private void prepare() {

        if (!mPrepared) {

            // The flag is set before any drawing, so prepare never runs twice.
            mPrepared = true;

            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();

            int w = width / 2;
            int h = height / 2;

            float sW = 1;
            float sH = 1;

            // Radius is the larger half-dimension; the canvas scale squashes the circle to fit
            if (w > h) {
                // Example: 200x100 gives w=100 and h=50, so sH=0.5, and a circle of radius 100
                // centered at (100,100) is scaled to an ellipse centered at (100,50) with radii
                // 100 by 50.
                sH = (float) h / (float) w;
            } else {
                sW = (float) w / (float) h;
                w = h;
            }

            // A measured width or height of 0 makes createBitmap throw.
            mSpotlight = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mSpotlight);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            int[] colors = {mCenterColor, mEdgeColor};
            Shader shader = new RadialGradient(w, w, w, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader);

            canvas.scale(sW, sH);
            canvas.drawCircle(w, w, w, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        prepare();

        if (mSpotlight != null) {
            canvas.drawBitmap(mSpotlight, 0.0f, 0.0f, null);
        }
    }

}
