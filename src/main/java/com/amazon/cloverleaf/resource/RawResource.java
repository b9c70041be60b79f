package com.amazon.cloverleaf.resource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Raw bytes of a scene resource, read as a stream or through a file descriptor.
 */
public interface RawResource {
    InputStream open() throws IOException;

    FDContext openFd() throws IOException;

    /**
     * A descriptor with the offset and length (-1 when unknown) of the resource inside it.
     */
    class FDContext {
        public final FileDescriptor Descriptor;
        public final long Offset;
        public final long Length;

        public FDContext(FileDescriptor descriptor, long offset, long length) {
            Descriptor = descriptor;
            Offset = offset;
            Length = length;
        }
    }
}
