/*
 * Holds the browse screen's log tag and two view tag strings behind one shared instance.
 */
package com.amazon.tv.launcher.browseV2;

import com.amazon.tv.launcher.common.Logger;

public final class BrowseComponent {

    public static final BrowseComponent INSTANCE = new BrowseComponent();

    public static final String TAG = Logger.getTag("BrowseComponent");

    public static final String VOICE_HINT_TAG = "VOICE_HINT";
    public static final String SEARCH_TAG = "SEARCH_BUTTON";

    /**
     * The private constructor leaves INSTANCE as the only object. Each getter returns the same
     * static constant that code can also read directly.
     */
    private BrowseComponent() { }

    public final String getTAG() {
        return TAG;
    }

    public final String getVOICE_HINT_TAG() {
        return VOICE_HINT_TAG;
    }

    public final String getSEARCH_TAG() {
        return SEARCH_TAG;
    }
}
