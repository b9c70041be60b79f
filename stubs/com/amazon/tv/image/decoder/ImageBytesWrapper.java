// Stand-in for the device image decoder's byte holder, outside code no registry serves:
// the bytes of one encoded image file in a direct buffer, freed by free().
package com.amazon.tv.image.decoder;

import java.nio.ByteBuffer;

public class ImageBytesWrapper {
    /** Bytes enough to recognise every supported header (PKMZ with its PKM header is the longest). */
    static final int HEADER_SIZE = 64;

    private ByteBuffer bytes;

    ImageBytesWrapper(ByteBuffer bytes) {
        this.bytes = bytes;
    }

    /** The first bytes of the image, read-only. */
    public ByteBuffer getHeader() {
        ByteBuffer header = bytes().duplicate();
        header.rewind();
        header.limit(Math.min(HEADER_SIZE, header.capacity()));
        return header.slice().asReadOnlyBuffer();
    }

    /** All bytes of the image, read-only. */
    public ByteBuffer getImageByteBuffer() {
        ByteBuffer all = bytes().asReadOnlyBuffer();
        all.rewind();
        return all;
    }

    public int getImageBytesSize() {
        return bytes().capacity();
    }

    /** The buffer that holds the bytes itself, rewound. */
    public ByteBuffer getOriginalImageByteBuffer() {
        ByteBuffer original = bytes();
        original.rewind();
        return original;
    }

    public void free() {
        bytes = null;
    }

    byte[] toArray() {
        ByteBuffer all = getImageByteBuffer();
        byte[] array = new byte[all.remaining()];
        all.get(array);
        return array;
    }

    private ByteBuffer bytes() {
        if (bytes == null) {
            throw new IllegalStateException("Image bytes already freed");
        }
        return bytes;
    }
}
