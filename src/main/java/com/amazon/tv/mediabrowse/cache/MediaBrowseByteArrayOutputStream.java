/*
 * Plain byte output stream subtype that the stream pool creates, resets and recycles.
 */
package com.amazon.tv.mediabrowse.cache;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;

@VisibleForTesting
public class MediaBrowseByteArrayOutputStream extends ByteArrayOutputStream {
}
