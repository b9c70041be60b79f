package com.amazon.tv.mediabrowse.callbacks;

/**
 * Adds no methods to SimpleMBCallback.
 */
public interface PreviewVideosCallback extends SimpleMBCallback {
}
