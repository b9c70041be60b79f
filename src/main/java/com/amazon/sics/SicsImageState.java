package com.amazon.sics;

/**
 * The state of an ISicsImage.
 */
//  ========================================================================
public enum SicsImageState {

    /**
     * The image is not loaded.
     */
    NotLoaded("NL", "Not Loaded"),

    /**
     * The image has been downloaded
     */
    Downloaded("DL", "Downloaded"),

    /**
     * The image is fully available for display
     */
    Available("A", "Available");

    private String shortName;

    private String longName;

    /**
     * Both labels are fixed at construction and returned unchanged by the getters.
     */
    SicsImageState(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    /**
     * @return The full name of this image state.
     */
    public final String getLongName() {
        return longName;
    }

    /**
     * @return the short name of this image state.
     */
    public final String getShortName() {
        return shortName;
    }

}
