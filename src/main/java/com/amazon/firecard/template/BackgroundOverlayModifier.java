package com.amazon.firecard.template;

/**
 * A template whose background image is dimmed by an overlay of the given alpha.
 */
public interface BackgroundOverlayModifier {
    Integer getBackgroundOverlayAlpha();

    Integer getFallbackBackgroundOverlayAlpha();
}
