package com.amazon.tv.csm.directives;

/**
 * Notified by ScrollDirectiveListener before each voice-driven scroll.
 */
public interface FarFieldScrollListener {

    /**
     * Will be called when user navigates with Alexa voice command.
     *
     */
    void onFarFieldScroll();
}
