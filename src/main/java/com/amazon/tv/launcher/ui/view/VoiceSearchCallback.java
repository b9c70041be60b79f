package com.amazon.tv.launcher.ui.view;

import com.amazon.tv.mediabrowse.callbacks.SearchCallback;

/**
 * Callbacks for a voice search
 */
public interface VoiceSearchCallback extends SearchCallback {

    /**
     * Called when the voice input has completed
     * 
     * @param timestamp - the time at which the voice input completed.
     */
    public void onInputComplete(final long timestamp);

}
