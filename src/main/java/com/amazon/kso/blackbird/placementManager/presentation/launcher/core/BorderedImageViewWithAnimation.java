/*
 * Image card view that ties its border animation to both focus and the scene lifecycle. Gaining
 * focus starts the animation and losing it stops it. A lifecycle observer registered at
 * construction stops the animation on pause and restarts it on resume only while the view still
 * holds focus. The observer removes itself on destroy, so the observable keeps no reference to it,
 * or through it to this view, after that event.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.content.Context;
import android.graphics.Rect;

import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class BorderedImageViewWithAnimation extends BorderedImageView {

    public BorderedImageViewWithAnimation(Context context, SceneNodeLifecycleObservable lifecycleObservable) {
        super(context);
        init(lifecycleObservable);
    }

    private void init(SceneNodeLifecycleObservable lifecycleObservable) {
        lifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {
            @Override
            public void onCreate() {
                // unused for now.
            }

            @Override
            public void onDestroy() {
                lifecycleObservable.unregisterObserver(this);
            }

            @Override
            public void onPause() {
                // stop an animation because the app backgrounded
                stopBorderAnimation();
            }

            @Override
            public void onResume() {
                // Without this check, a card that lost focus while paused would start animating
                // again on resume.
                if (hasFocus()) {
                    startBorderAnimation();
                }
            }

            @Override
            public void onStart() {
                // unused for now.
            }

            @Override
            public void onStop() {
                // unused for now.
            }
        });
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            startBorderAnimation();
        } else {
            stopBorderAnimation();
        }
    }

}
