/*
 * Contract for applying one animation to a view, reporting through a callback.
 */
package com.amazon.tv.launcher.animate.details;

import android.view.View;

public interface AnimationCreator {
    void applyAnimation(View view, AnimationCreatorCallback animationCreatorCallback);
}
