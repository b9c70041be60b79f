package com.amazon.tv.launcher.util.config;

import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;

/**
 * Base class for performing operations based on the config being set
 */
public class PlayVideoItemMgr extends ConfigMgr {
    /**
     * True if and only if playing an item is supported in the current {@link ConfigMgr.Config}, false otherwise.
     */
    public boolean isPlayVideoItemSupported() {
        // The base always allows playing. DemoModePlayVideoItemMgr returns false and supplies its
        // own unsupported handling.
        return true;
    }

    /**
     * Configures the play resource unsupported handler.
     *
     * @param tvDetailItemWrapper the {@link TvDetailItemWrapper} used by the play unsupported handler.
     */
    public void configurePlayUnsupportedHandler(final TvDetailItemWrapper tvDetailItemWrapper) {
        //Not applicable.
    }

    /**
     * Handles the play unsupported handling.
     */
    public void handlePlayUnsupported() {
        //Not applicable.
    }
}
