package com.amazon.sics;

import com.amazon.sics.deprecated.PrivateObject;

/**
 * Encapsulates all the pertinent information
 * associated to an error state for the framework.
 */
//  ------------------------------------------------------------------------
public final class SicsError {

    private final IFileIdentifier fileId;

    private final String description;

    /**
     * Type of exception
     */
    private final Type errorType;

    /**
     * Underlying technical Cause
     */
    private final Cause cause;

    /**
     * Related Exception
     */
    private final Throwable relatedThrowable;

    /**
     * Tag indicating the cause of the exception.
     */
    public enum Cause {
        Unknown,
        BufferSizeReachedMaximum,
        CacheOverFlowError,
        TransactionStackEmptyError,
        DownloadError,
        ReadImageError,
        InvalidDimensions,
        ImageDimesionExceedsError,
        ConversionFailed,
        MemoryAllocationError,
        MemoryAddressFetchError,
        RowAddressFetchError,
        ImageDecompressionError,
        UnexpectedEndOfBuffer,
        BufferSetupError,
        InvalidImageFormat,
        FormatArrayCreateError,
        UTFFileCharFetchError,
        InvalidURL,
        FileOpenError,
        InvalidFileSize,
        FileSizeExceedsError,
        HeaderDataNotFound,
        ImageDataNotFound,
        HeaderElementsNotFound,
        ImageElementsNotFound,
        FileNotFound,
        DecodingNotSupported,
        InvalidHeader,
        AndroidBitmapGetInfoFailed,
        BitmapFormatNotValid,
        AndroidBitmapLockPixelsFailed,
        FileReadError,
        FileSeekError,
        UnsupportedFormat,
        SchemeResolverError
    }


    /**
     * Tag indicating the Type of exception.
     */
    public enum Type {
        OpenFileError,
        DownloadError,
        ImageDecodingError,
        CacheOverflowError,
        Other
    }

    /**
     * Create a new error pointed at the given image.
     *
     * @param fileId      the offending image (or null);
     * @param description describe the problem
     */
    public SicsError(final IFileIdentifier fileId, final String description) {
        // Defaults to no throwable, Type.Other and Cause.Unknown.
        this(fileId, description, null, Type.Other, Cause.Unknown);
    }

    /**
     * Create a new error pointed at the given image with a given error.
     *
     * @param fileId         the offending image (or null)
     * @param description    describe the problem
     * @param throwable      the related Throwable, or null
     * @param error          the error Type
     * @param cause          the error Cause
     */
    public SicsError(final IFileIdentifier fileId, final String description, final Throwable throwable, final Type error, final Cause cause) {
        this.fileId = fileId;
        this.description = description;
        this.errorType = error;
        this.cause = cause;
        this.relatedThrowable = throwable;
    }

    /**
     * Returns a description of the error.
     *
     * @return The error description.
     */
    public final String getDescription() {
        return description;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses the same five fields as equals, so equal errors hash alike, and a null
        // field contributes 0.
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        // Enum hash codes are identity-based and change between runs, so they must not be
        // persisted.
        result = prime * result + ((errorType == null) ? 0 : errorType.hashCode());
        result = prime * result + ((cause == null) ? 0 : cause.hashCode());
        result = prime * result + ((fileId == null) ? 0 : fileId.hashCode());
        // Throwables usually compare by identity, so errors wrapping different exception instances
        // are unequal.
        result = prime * result + ((relatedThrowable == null) ? 0 : relatedThrowable.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // The class is final, so instanceof here is an exact class check and equals stays
        // symmetric.
        if (!(obj instanceof SicsError)) {
            return false;
        }
        SicsError other = (SicsError) obj;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        // Enum constants are singletons, so comparing references is enough.
        if (errorType != other.errorType)
            return false;
        if (cause != other.cause)
            return false;
        if (fileId == null) {
            if (other.fileId != null)
                return false;
        } else if (!fileId.equals(other.fileId)) {
            return false;
        }
        if (relatedThrowable == null) {
            if (other.relatedThrowable != null)
                return false;
        } else if (!relatedThrowable.equals(other.relatedThrowable)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "SicsError [fileId=" + PrivateObject.wrap(fileId)
               + ", description=" + description + ", error=" + errorType
               + ", cause=" + cause + ", relatedException=" + relatedThrowable + "]";
    }
}
