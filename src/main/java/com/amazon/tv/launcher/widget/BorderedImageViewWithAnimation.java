/*
 * Runs a bordered image's border animation while it has focus, but only when the remote
 * border-animation setting is on; losing focus stops it, and detaching from the window always
 * stops it.
 */
package com.amazon.tv.launcher.widget;

import android.content.Context;
import android.graphics.Rect;

import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class BorderedImageViewWithAnimation extends BorderedImageView {
    /**
     * Read on every focus change without a null check, so the constructor must be given a non-null
     * instance.
     */
    private RemoteSettings mRemoteSettings;

    public BorderedImageViewWithAnimation(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        super(context);
        mRemoteSettings = remoteSettings;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBorderAnimation();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect rect) {
        super.onFocusChanged(gainFocus, direction, rect);
        if (!mRemoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
            return;
        }
        if (gainFocus) {
            startBorderAnimation();
        } else {
            stopBorderAnimation();
        }
    }
}
