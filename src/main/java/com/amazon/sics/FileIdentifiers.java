package com.amazon.sics;

import com.amazon.sics.internal.FileIdentifier;
import com.amazon.sics.internal.ParamCheck;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Helper class to manufacture image identifiers.
 */
//  ------------------------------------------------------------------------
public final class FileIdentifiers {

    /**
     * Factory interface that matches the deserialize method of FileIdentifer. This helps restore an
     * image identifier from a buffer.
     */
    public interface IFactory {
        /**
         * This must read back exactly the bytes that IFileIdentifier.serialize wrote.
         */
        IFileIdentifier deserialize(ByteBuffer buffer);
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private FileIdentifiers() {
    }

    /**
     * Creates an image identifier based on the value of filename.
     *
     * @param filename The name of the file
     * @return An image identifier if the file exists, null otherwise.
     */
    public static final IFileIdentifier valueOf(String filename) {
        ParamCheck.notEmpty(filename);

        File file = new File(filename);
        // The last-modified time is used as the version, so rewriting the file gives a different
        // identifier. A missing file returns null instead of throwing.
        return (!file.exists()) ? null : valueOf(filename, file.lastModified());
    }

    /**
     * Creates an image identifier based on the value of filename and version.
     *
     * @param filename The name of file
     * @param version  A version for the image referred to the filename.
     * @return An image identifier.
     */
    public static final IFileIdentifier valueOf(String filename, long version) {
        return new FileIdentifier(filename, version);
    }

    // Absolute paths ignore the download file name.
    public static final IFileIdentifier valueOf(String fileName, String dlFileName, long version) {
        // A null fileName throws NullPointerException here; only a leading "/" counts as absolute.
        return (fileName.startsWith("/")) ? new FileIdentifier(fileName, version) : new FileIdentifier(fileName, dlFileName, version);
    }
}
