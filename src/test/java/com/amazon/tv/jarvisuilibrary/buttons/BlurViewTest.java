/*
 * Lays out a blur view with a red overlay and no source view in a 20 by 20 frame, draws the frame
 * into a bitmap and checks that the centre pixel is red. Native graphics mode is what makes draw
 * produce real pixels.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A blur view laid out in its parent and drawn with it, as a window draws its views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewTest {

    @Test
    public void withoutSourceViewTheOverlayColorIsDrawn() {
        final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        final BlurView blurView = new BlurView(RuntimeEnvironment.getApplication());
        blurView.setOverlayColor(Color.RED);
        parent.addView(blurView, new FrameLayout.LayoutParams(20, 20));
        // Exact specs of 20 fix the parent's size. Without measure and layout, the child would
        // stay 0 by 0 and draw nothing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 20, 20);

        final Bitmap shot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shot));

        // (10, 10) lies inside the 20 by 20 child, away from its edges.
        assertEquals(Color.RED, shot.getPixel(10, 10));
    }
}
