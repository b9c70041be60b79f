package com.amazon.tv.caltrain.widget;

/**
 * Interface implemented by objects that are interested in a hint fading in. Observers that register
 * ({@link HintView#registerFadeInObserver(IHintFadeInObserver)}) are notified when a hint has
 * faded in.
 */
public interface IHintFadeInObserver {
    /**
     * Called after each fade-in that finishes without being cancelled.
     */
    void onHintFadeIn();
}
