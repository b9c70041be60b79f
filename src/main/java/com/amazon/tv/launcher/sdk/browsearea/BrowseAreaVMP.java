package com.amazon.tv.launcher.sdk.browsearea;

import com.amazon.tv.launcher.sdk.core.VMP;

/**
 * View model provider for the browse area.
 */
public interface BrowseAreaVMP extends VMP {

    /**
     * Whether the browse area supports auto focus.
     */
    boolean isBrowseAreaAutoFocusSupported();
}
