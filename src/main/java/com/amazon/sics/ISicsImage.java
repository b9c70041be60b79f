package com.amazon.sics;

import android.graphics.drawable.Drawable;

/**
 * The representation of a cached image.
 */
//  ------------------------------------------------------------------------
public interface ISicsImage {

    /**
     * Return the state of this image for the given progress.
     *
     * @param progress Indication of whether the query is intended for the current
     *                 known image, or the one being loaded.
     * @return The State of this image.
     */
    public SicsImageState getImageState(final SicsOperationProgress progress);

    /**
     * Requests that this image be loaded to the given image State.
     *
     * @param state the requested state
     */
    public void requestImageState(final SicsImageState state);

    /**
     * Informs the receiver of the priority this image has.
     *
     * @param priority the priority
     */
    public void requestPriority(long priority);

    /**
     * Returns the priority of this image.
     *
     * @return The priority
     */
    public long getPriority(final SicsOperationProgress progress);

    /**
     * Return the IFileIdentifier that this ISicsImage is representing.
     *
     * @return This ISicsImage's file
     */
    public IFileIdentifier getFileIdentifier();

    /**
     * Associates a client object with this image.
     *
     * @param o the object
     */
    public void setUserObject(Object o);

    /**
     * @return The associated object with this image. If no object has been set
     * then returns null
     */
    public Object getUserObject();

    /**
     * Return this ISicsImage in the form of a drawable.
     */
    public Drawable getDrawable();

    /**
     * @return false once the image was given back to the cache's pool.
     */
    public boolean isValid();
}
