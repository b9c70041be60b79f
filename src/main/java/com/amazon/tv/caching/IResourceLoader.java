/*
 * Declares the contract a cache uses to map a location to a stable path and to load or revalidate
 * that resource within a byte limit, together with the result holder and the checked failure type.
 */
package com.amazon.tv.caching;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Defines an object that can load resource from a String (URL)
 */
public interface IResourceLoader {

    String getUniquePath(Object pathData);

    ResourceInfo loadResource(Object pathData, Object metadata, long maxAllowedSizeInBytes) throws ResourceLoadingException;

    ResourceInfo updateResource(Object pathData, Object metadata, long maxAllowedSizeInBytes) throws ResourceLoadingException;

    /**
     * An immutable result: the stream is null whenever no body is handed over, and the status code
     * and size tell the caller what happened. The metadata is kept as Serializable so it can be
     * stored with the cached file.
     */
    class ResourceInfo {

        private final InputStream mInputStream;

        private final long mSizeInBytes;

        private final Serializable mMetadata;

        private final int mStatusCode;

        public ResourceInfo(InputStream inputStream, Serializable metadata, int statusCode, long sizeInBytes) {
            mMetadata = metadata;
            mInputStream = inputStream;
            mStatusCode = statusCode;
            mSizeInBytes = sizeInBytes;
        }

        public InputStream getInputStream() {
            return mInputStream;
        }

        public Serializable getMetadata() {
            return mMetadata;
        }

        public long getSizeInBytes() {
            return mSizeInBytes;
        }

        public int getStatusCode() {
            return mStatusCode;
        }
    }

    class ResourceLoadingException extends Exception {

        public ResourceLoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
