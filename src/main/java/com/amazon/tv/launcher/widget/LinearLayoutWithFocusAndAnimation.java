/*
 * Scales a linear layout with elevation on every focus change and, when the remote
 * border-animation setting is on, ties its border animation to both focus and a scene node's
 * lifecycle. setRemoteSettings must be called before the first focus change or resume callback,
 * because the flag is read without a null check. setLifecycleObservable registers an observer that
 * stops the animation on pause, restarts it on resume if the layout still holds focus, and
 * unregisters itself on destroy.
 */
package com.amazon.tv.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.amazon.tv.jarvisuilibrary.LinearLayoutWithFocusEffect;
import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class LinearLayoutWithFocusAndAnimation extends LinearLayoutWithFocusEffect {
    private RemoteSettings mRemoteSettings;
    private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    public LinearLayoutWithFocusAndAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // Scaling runs before the setting check, so it still happens when border animation is
        // disabled.
        ViewUtil.scaleViewWithElevation(hasFocus, getWidth(), getHeight(), this);
        if (!mRemoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
            return;
        }
        // Gaining focus before setLifecycleObservable has been called takes the stop branch, so
        // the animation starts only once an observable is attached.
        if (hasFocus && mSceneNodeLifecycleObservable != null) {
            startBorderAnimation();
        } else {
            stopBorderAnimation();
        }
    }

    public void setLifecycleObservable(final SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mSceneNodeLifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {
            public void onCreate() {
            }

            public void onDestroy() {
                sceneNodeLifecycleObservable.unregisterObserver(this);
            }

            public void onPause() {
                stopBorderAnimation();
            }

            public void onResume() {
                if (!mRemoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
                    return;
                }
                if (LinearLayoutWithFocusAndAnimation.this.hasFocus()) {
                    startBorderAnimation();
                }
            }

            public void onStart() {
            }

            public void onStop() {
            }
        });
    }

    public void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }
}
