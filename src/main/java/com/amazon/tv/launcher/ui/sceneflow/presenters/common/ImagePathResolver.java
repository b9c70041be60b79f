/*
 * Contract that turns an arbitrary item object into an image path string.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

public interface ImagePathResolver {
    public String getPathFromItem(Object item);
}
