package com.amazon.cloverleaf.animation;

/**
 * What plays a scene's animations: its animation block, and the callbacks the animation
 * coordinator drives each frame.
 */
public interface AnimationHost {

    AnimationBlock getBlock();

    /**
     * Applies the current state of every animation to the scene graph.
     */
    void evaluateAnimations();

    void queueFrame(float time, float delta);

    void animationComplete(String animName, boolean repeating);

    void animationProgress(String animName, float time, float duration);
}
