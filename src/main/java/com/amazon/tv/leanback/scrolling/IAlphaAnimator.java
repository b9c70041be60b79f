package com.amazon.tv.leanback.scrolling;

/**
 * A transform that can fade what it hides instead of only moving it.
 */
public interface IAlphaAnimator {
    void setUseAlphaAnimation(boolean useAlpha);
}
