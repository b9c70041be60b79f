/*
 * Holds the metadata of one stored image: its file identifier, logical width and height, padded
 * width and height, pixel format and transparency flag. Fields are set once in the constructor and
 * never reassigned, so equals and hashCode, which cover the same seven values, stay consistent for
 * the object's life. getSizeInBytes asks the format for the byte size of the padded area. toString
 * formats its text on the first call and then returns the cached string.
 */
package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.deprecated.PrivateObject;
import com.amazon.tv.image.decoder.SicsImageFormat;

/**
 * Describes the image stored in the buffer.
 */
public final class ImageDescriptor implements IImageDescriptor
{
    /**
     * Cache of the description of the image descriptor.
     */
    private transient String description;

    /**
     * @see com.amazon.sics.IFileIdentifier
     */
    private final IFileIdentifier fileId;

    /**
     * @see IImageDescriptor#getWidth().
     */
    private final int width;

    /**
     * @see IImageDescriptor#getHeight().
     */
    private final int height;

    /**
     * @see IImageDescriptor#getPaddedWidth().
     */
    private final int paddedWidth;

    /**
     * @see IImageDescriptor#getPaddedHeight().
     */
    private final int paddedHeight;

    /**
     * @see IImageDescriptor#hasTransparency().
     */
    private boolean hasTransparency;

    /**
     * @see IImageDescriptor#getImageFormat().
     */
    private SicsImageFormat format;

    /**
     * Creates a new image descriptor.
     *
     * @param fileIdentifier {@link IFileIdentifier} that the image is deserialized from.
     * @param width {@link #width}.
     * @param height {@link #height}.
     * @param paddedWidth {@link #paddedWidth}.
     * @param paddedHeight {@link #paddedHeight}.
     * @param format {@link #format}.
     * @param hasTransparency {@link #hasTransparency}.
     */
    public ImageDescriptor(
            IFileIdentifier fileIdentifier,
            int width,
            int height,
            int paddedWidth,
            int paddedHeight,
            SicsImageFormat format,
            boolean hasTransparency)
    {
        super();
        // Only width and height are range-checked here, and zero passes. The padded sizes and the
        // format are stored without any check.
        if(width < 0)
        {
            throw new IllegalArgumentException("Width (" + width + ") cannot be nagative.");
        }
        if(height < 0)
        {
            throw new IllegalArgumentException("Height (" + height + ") cannot be nagative.");
        }
        // fileId may be null; equals treats two null identifiers as equal, and hashCode maps null
        // to 0.
        this.fileId = fileIdentifier;
        this.width = width;
        this.height = height;
        this.paddedWidth = paddedWidth;
        this.paddedHeight = paddedHeight;
        this.hasTransparency = hasTransparency;
        this.format =  format;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        // Requires the exact same runtime class, so other IImageDescriptor implementations are
        // never equal to this one, even with identical values.
        if(getClass() != obj.getClass())
        {
            return false;
        }
        final ImageDescriptor other = (ImageDescriptor)obj;
        if(fileId == null)
        {
            if(other.fileId != null)
            {
                return false;
            }
        }
        else if(!fileId.equals(other.fileId))
        {
            return false;
        }
        if(hasTransparency != other.hasTransparency)
        {
            return false;
        }
        if(height != other.height)
        {
            return false;
        }
        if(width != other.width)
        {
            return false;
        }
        if(paddedWidth != other.paddedWidth)
        {
            return false;
        }
        if(paddedHeight != other.paddedHeight)
        {
            return false;
        }
        // Formats are matched by their getId value rather than by reference, so both descriptors
        // must carry a non-null format by the time this line is reached.
        if (format.getId() != other.format.getId())
        {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getFileIdentifier()
     */
    public IFileIdentifier getFileIdentifier()
    {
        return fileId;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getHeight()
     */
    public int getHeight()
    {
        return height;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getImageFormat()
     */
    public SicsImageFormat getImageFormat()
    {
        return format;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getPaddedHeight()
     */
    public int getPaddedHeight()
    {
        return paddedHeight;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getPaddedWidth()
     */
    public int getPaddedWidth()
    {
        return paddedWidth;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getSizeInBytes()
     */
    public int getSizeInBytes()
    {
        // Uses the padded dimensions, not width and height, so the result counts padding as well;
        // the format decides the bytes per pixel.
        return format.getSizeInBytes(paddedWidth, paddedHeight);
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#getWidth()
     */
    public int getWidth()
    {
        return width;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#hasTransparency()
     */
    public boolean hasTransparency()
    {
        return hasTransparency;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Each step multiplies the running value by 31 and adds the next field, over the same
        // fields equals checks, so equal descriptors give equal hashes. For example, a null
        // fileId, no transparency, height 3, width 2 and padded 4x4 give 31, 2198, 68141, 2112373,
        // 65483567 and then 2029990581, before the format id is mixed in with int wraparound. The
        // value is also stored as a checksum in memory-mapped headers, so changing this formula
        // makes previously written headers fail verification.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileId == null) ? 0 : fileId.hashCode());
        // These two fixed primes are the same values Boolean.hashCode uses for true and false.
        result = prime * result + (hasTransparency ? 1231 : 1237);
        result = prime * result + height;
        result = prime * result + width;
        result = prime * result + paddedWidth;
        result = prime * result + paddedHeight;
        result = prime * result + format.getId();
        return result;
    }

    /* (non-Javadoc)
     * @see IImageDescriptor#toString()
     */
    @Override
    public String toString()
    {
        // The text is built only on the first call, and reusing it stays correct because none of
        // the printed fields is reassigned after construction.
        if(description == null)
        {
            // fileId is passed through PrivateObject.wrap rather than being formatted directly.
            description = String.format(
                    "{" +
                    "fileId: %s, " +
                    "width: %d, " +
                    "height: %d, " +
                    "paddedWidth:%d, " +
                    "paddedHeight:%d, " +
                    "hasTransparency: %b, " +
                    "format: %s" +
                    "}",
                    PrivateObject.wrap(fileId),
                    width,
                    height,
                    paddedWidth,
                    paddedHeight,
                    hasTransparency,
                    format);
        }
        return description;
    }
}
