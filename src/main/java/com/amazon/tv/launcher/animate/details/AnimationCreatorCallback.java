/*
 * Receives start and end events; each animator reports only some of them.
 */
package com.amazon.tv.launcher.animate.details;

public interface AnimationCreatorCallback {
    void onAnimationEnded();

    void onAnimationStart();
}
