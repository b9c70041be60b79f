package com.amazon.tv.launcher.navbar.domain;

/**
 * Source of the current nav bar animation config.
 */
public interface AnimationConfigProvider {

    /**
     * @return Latest nav bar animation config.
     */
    NavBarAnimationConfig getLatest();
}
