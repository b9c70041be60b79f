package com.amazon.tv.jarvisuilibrary.cards;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.view.View;

/**
 * List of operations that the border-drawing logic should support.
 */
public interface IBorderHelper {

    /**
     * Levels come from the view; FarFieldBorderedImageView sets selection to 1.0 when focused and
     * 0.0 otherwise.
     */
    void drawBorder(float selectionLevel, float clickLevel, View view,
            Canvas canvas);

    /**
     * Starts the border animation loop.
     *
     * @param view that is using the border animation
     */
    void startBorderAnimation(IBorderedView view);

    /**
     * Ends the border animation loop.
     *
     * @param view that is using the border animation
     */
    void stopBorderAnimation(IBorderedView view);

    void playClickPressAnimation(IBorderedView view);

    /**
     * Release counterpart of playClickPressAnimation, which also takes a Runnable action.
     */
    void playClickReleaseAnimation(IBorderedView view, Runnable action);

    /**
     * Stops click press animation from affecting following draws. Can
     * be used after a call to {@link IBorderHelper#playClickPressAnimation(IBorderedView)}.
     *
     * @param view that is using the press animation
     */
    void stopPressedDrawLoop(IBorderedView view);

    void cancelClickAnimation(IBorderedView view);

    /**
     * The whole click, press then release, for the caller to start (e.g. together with its own
     * animations); null when there is nothing to animate.
     */
    AnimatorSet createClickAnimation(IBorderedView view, Runnable action);
}
