/*
 * Names the viewMode key and its two view modes.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

public class ListRowPresenterStyles {
    public static final String VIEW_MODE = "viewMode";

    public enum ViewMode {
        CALTRAIN,
        FARFIELD_BASIC;

        public static ViewMode fromString(String name) {
            // Matching ignores case, so "caltrain" gives CALTRAIN; an unknown name throws
            // IllegalArgumentException, and null throws NullPointerException.
            return valueOf(name.toUpperCase());
        }
    }
}
