/*
 * Carries a list of strip strings, kept by reference and returned by its getter.
 */
package com.amazon.tv.launcher.eventbus;

import java.util.List;

public class RefreshMBGridEvent {

    private final List<String> mStrips;

    public RefreshMBGridEvent(List<String> strips) {
        mStrips = strips;
    }

    public List<String> getStrips() {
        return mStrips;
    }
}
