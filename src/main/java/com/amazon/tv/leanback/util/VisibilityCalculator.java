/*
 * Estimates the fraction of a view's area that is on screen, from 0 to 1, by walking up its parent
 * chain. The walk returns 0 early for hidden, transparent or detached views, and otherwise
 * accumulates each ancestor's offset and transform matrix into a view-to-root matrix. The topmost
 * View, whose parent is not a View, goes into a separate root-to-screen matrix. The view's mapped
 * bounds are then clipped to the root view's mapped bounds and compared by area.
 */
package com.amazon.tv.leanback.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.amazon.tv.leanback.widget.RowContainerView;

public class VisibilityCalculator {
    /**
     * Maps only the top-left and bottom-right corners and truncates the results to int.
     */
    private Rect getTransformedRectangle(View view, Matrix matrix) {
        float[] rect = new float[4];
        rect[0] = 0;
        rect[1] = 0;
        rect[2] = view.getWidth();
        rect[3] = view.getHeight();

        matrix.mapPoints(rect);
        return new Rect((int) rect[0], (int) rect[1], (int) rect[2], (int) rect[3]);
    }

    private Rect getVisibleRect(View view, Matrix matrixViewToRoot, Matrix matrixRootToScreen) {
        Rect visibleRoot = getTransformedRectangle(view.getRootView(), matrixRootToScreen);
        Rect visibleView = getTransformedRectangle(view, matrixViewToRoot);

        if (!visibleView.intersect(visibleRoot)) {
            visibleView = new Rect();
        }
        return visibleView;
    }

    private void translateMatrix(View view, Matrix matrix) {
        matrix.preTranslate(view.getLeft(), view.getTop());
        matrix.preConcat(view.getMatrix());
    }

    public float calculateVisibility(View view) {
        if (view == null) {
            return .0f;
        } else {
            Matrix matrixViewToRoot = new Matrix();
            Matrix matrixRootToScreen = new Matrix();

            boolean hasRowContainer = false;

            View currentView = view;
            while (currentView != null) {
                // Alpha is only checked below the first row container
                if (currentView.getVisibility() != View.VISIBLE || !hasRowContainer && currentView.getAlpha() < 0.003921569F) {
                    return .0f;
                }
                // The flag is set after the check above, so the container's own alpha still
                // counts.
                if (currentView instanceof RowContainerView) {
                    hasRowContainer = true;
                }

                ViewParent parent = currentView.getParent();
                // A view with no parent is not attached to a window and counts as not visible.
                if (parent == null) {
                    return .0f;
                } else if (parent instanceof View) {
                    translateMatrix(currentView, matrixViewToRoot);
                    currentView = (View) parent;
                } else {
                    // The topmost View's own offset and matrix go into the root-to-screen matrix
                    // instead.
                    translateMatrix(currentView, matrixRootToScreen);
                    currentView = null;
                }
            }

            Rect visibleRectangle = getVisibleRect(view, matrixViewToRoot, matrixRootToScreen);
            float visibleViewArea = (float) visibleRectangle.height() * (float) visibleRectangle.width();
            float viewArea = (float)view.getHeight() * (float)view.getWidth();

            float visibility = 0.0F;
            // A zero-area view yields 0; a 100 × 50 view whose visible part is 100 × 25 gives 0.5.
            if (viewArea > 0.0F) {
                visibility = visibleViewArea / viewArea;
            }
            // Capped at 1 because transforms such as a scale above 1 can make the mapped rectangle
            // larger than the view's own area.
            return visibility > 1.0F ? 1.0F : visibility;
        }
    }

}
