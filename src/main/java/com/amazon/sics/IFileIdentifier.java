package com.amazon.sics;

import java.nio.ByteBuffer;

/**
 * Image identifier interface.
 * <p>
 * An image identifier is a filename/version pair.
 */
public interface IFileIdentifier {

    /**
     * Returns the image local file name, or the file name to be used
     * when downloaded images needs to be stored
     *
     * @return The file name.
     */
    String getFilename();

    /**
     * Returns the downloaded image file name.
     *
     * @return The file name if present else getFileName
     */
    String getDlFilename();

    /**
     * Return the version of this image.
     *
     * @return The version
     */
    long getVersion();

    /**
     * @return true if the image is local
     */
    boolean isLocal();

    /**
     * Check if identifier is valid or not.
     *
     * @return true if valid, false otherwise.
     */
    boolean isValid();

    /**
     * Serialize current identifier.
     *
     * @param target the buffer to write to
     */
    void serialize(final ByteBuffer target);
}
