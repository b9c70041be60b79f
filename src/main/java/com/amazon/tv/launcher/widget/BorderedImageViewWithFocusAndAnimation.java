/*
 * Runs the border animation of a focused image card only while a remotely controlled flag allows
 * it and the card both holds focus and is on screen. Focus changes start or stop the animation
 * directly, while the scene node lifecycle restarts it on resume if focus is still held and stops
 * it on pause. The observer removes itself on destroy, and accessibility reports the view as a
 * plain View.
 */
package com.amazon.tv.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.jarvisuilibrary.cards.BorderedImageViewWithFocusEffect;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class BorderedImageViewWithFocusAndAnimation extends BorderedImageViewWithFocusEffect {
    private final RemoteSettings mRemoteSettings;

    public BorderedImageViewWithFocusAndAnimation(
            Context context,
            SceneNodeLifecycleObservable lifecycleObservable,
            final RemoteSettings remoteSettings) {
        super(context);
        mRemoteSettings = remoteSettings;

        lifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {

            @Override
            public void onCreate() {
                // ignored
            }

            @Override
            public void onStart() {
                // ignored
            }

            @Override
            public void onResume() {
                // The flag is read on every resume, so a changed remote value applies at the next
                // resume without rebuilding the view.
                if (!remoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
                    return;
                }
                if (hasFocus()) {
                    startBorderAnimation();
                }
            }

            @Override
            public void onPause() {
                // Stops without checking the flag, so a paused node never keeps animating even if
                // the flag was switched off meanwhile.
                stopBorderAnimation();
            }

            @Override
            public void onStop() {
                // ignored
            }

            @Override
            public void onDestroy() {
                lifecycleObservable.unregisterObserver(this);
            }
        });
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return View.class.getName();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // With the flag off, focus changes leave any running animation as it is until the next
        // pause.
        if (!mRemoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
            return;
        }

        if (gainFocus) {
            startBorderAnimation();
        } else {
            stopBorderAnimation();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Matches getAccessibilityClassName so both accessibility paths report the same class.
        accessibilityNodeInfo.setClassName(View.class.getName());
    }
}
