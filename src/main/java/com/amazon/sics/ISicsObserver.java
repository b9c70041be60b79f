package com.amazon.sics;

/**
 * Told about changes of the images of an {@link ISicsCache} it is registered with.
 */
public interface ISicsObserver {

    /**
     * The current or pending state of the image changed.
     */
    void onSicsImageChanged(ISicsImage image);

    /**
     * A transition of the image failed.
     */
    void onSicsError(ISicsImage image, SicsError error);

    /**
     * The cache finished loading the images it kept from the last run.
     */
    default void onSicsReady() {
    }
}
