/*
 * Callbacks a page gives its voice handler: resume, pause and show-more changes.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

public interface IFarFieldEventHandler {

    void onPageResumed();
    void onPagePaused();
    void setShowMoreSupported(boolean showMoreSupported);
}
