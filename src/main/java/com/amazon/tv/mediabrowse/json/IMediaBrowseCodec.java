/*
 * Contract for converting CacheableObject models to and from bytes: loadFromBytes decodes a byte
 * array into the caller's expected subtype, and writeToStream encodes one value onto a stream.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.io.IOException;
import java.io.OutputStream;

public interface IMediaBrowseCodec {
    <T extends CacheableObject> T loadFromBytes(byte[] data) throws IOException;
    void writeToStream(OutputStream stream, CacheableObject value) throws IOException;
}
