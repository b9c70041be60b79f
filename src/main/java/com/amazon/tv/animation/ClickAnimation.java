package com.amazon.tv.animation;

/**
 * Click animation of a view (styleable ClickAnimation).
 */
public class ClickAnimation {

    /**
     * Marks a view that a click animation plays on; it adds nothing to the view's own methods.
     */
    public interface Listener {
    }
}
