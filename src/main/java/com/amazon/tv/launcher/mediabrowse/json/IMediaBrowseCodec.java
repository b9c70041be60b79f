/*
 * Contract for turning stored bytes into a CacheableObject and writing one back to a stream,
 * implemented by FastJacksonCodec and JacksonCodec.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;

import java.io.IOException;
import java.io.OutputStream;

public interface IMediaBrowseCodec {
    <T extends CacheableObject> T loadFromBytes(byte[] bytes) throws IOException;

    void writeToStream(OutputStream outputStream, CacheableObject jsonObject) throws IOException;
}
