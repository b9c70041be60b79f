/*
 * Serves a raw resource from a file on disk. open, in the base class, streams the file through
 * internalOpen, and openFd returns a read-only descriptor that covers the file.
 */
package com.amazon.cloverleaf.loader;

import android.os.ParcelFileDescriptor;

import com.amazon.cloverleaf.resource.RawResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A raw resource read from a file.
 */
class RawResourceProvider extends RawResourceBase {
    private final File mFile;

    RawResourceProvider(String typeName, String optionalExtension, File file) {
        super(typeName, optionalExtension);
        mFile = file;
    }

    @Override
    protected InputStream internalOpen() throws IOException {
        return new FileInputStream(mFile);
    }

    @Override
    public RawResource.FDContext openFd() throws IOException {
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 and the file's length at call time mean the resource is the whole file, not a
        // slice of a larger one.
        return new RawResource.FDContext(pfd.getFileDescriptor(), 0, mFile.length());
    }
}
