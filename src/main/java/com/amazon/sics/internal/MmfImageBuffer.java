/*
 * Keeps an image in a memory-mapped byte buffer, with a header at headerPosition and pixel data
 * starting at contentPosition. The header holds an int status (1 when a descriptor is stored) and
 * the serialized file identifier, capped at the maximum identifier length. After these come width,
 * height, padded width, padded height, the format id, a 0 or 1 transparency flag, and the
 * descriptor's hashCode as a checksum. The constructor reads and validates this header and
 * installs a descriptor only if every check passes; commit writes the header back. onAcquireBuffer
 * and onReleaseBuffer track the currently acquired buffer so commit can reuse it.
 */
package com.amazon.sics.internal;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.image.decoder.SicsImageFormat;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 * Base image buffer backed by a memory-mapped file, whose image descriptor is
 * stored at a fixed header position in that file.
 */
final class MmfImageBuffer extends BaseImageBuffer
{
    /**
     * logging tag
     */
    private static final String TAG = Tag.getTag(MmfImageBuffer.class);

    /**
     * Byte buffer currently acquired, or null if none is acquired.
     */
    private ByteBuffer acquiredByteBuffer;

    /**
     * internal config
     */
    private final SicsInternalConfig config;

    /**
     * Position of the image descriptor in the Memory-Mapped File.
     */
    private final int headerPosition;

    /**
     * Position of the image content in the Memory-Mapped File.
     */
    private final int contentPosition;

    /**
     * @param lock lock guarding access to the buffer.
     * @param maxWidth maximum image width.
     * @param maxHeight maximum image height.
     * @param byteBuffer byte buffer to use for storing the image content.
     * @param headerPosition Position of the image descriptor in the Memory-Mapped File.
     * @param contentPosition Position of the image content in the Memory-Mapped File.
     * @param allocator allocator of the image buffer.
     * @param sicsInternalConfig internal config.
     */
    public MmfImageBuffer(
            Lock lock,
            final int maxWidth,
            final int maxHeight,
            ByteBuffer           byteBuffer,
            int                  headerPosition,
            int                  contentPosition,
            ISicsImageBufferAllocator allocator,
            SicsInternalConfig   sicsInternalConfig)
    {
        super(lock, maxWidth, maxHeight, byteBuffer, allocator);
        acquiredByteBuffer = null;
        if(headerPosition < 0)
        {
            throw new IllegalArgumentException("Buffer position must be positive.");
        }
        if(byteBuffer == null)
        {
            throw new IllegalArgumentException("Byte buffer cannot be null.");
        }
        this.config = sicsInternalConfig;
        this.headerPosition  = headerPosition;
        this.contentPosition = contentPosition;

        // Acquiring goes through onAcquireBuffer, which moves the position to the content area, so
        // the header position is set explicitly next; the finally block releases this acquisition.
        ByteBuffer buffer = acquireBuffer(IImageBuffer.LockType.ReadOnly);
        try
        {
            // Try to restore the image descriptor from the mapped memory file.
            buffer.position(headerPosition);
            int status = buffer.getInt();
            // Any status other than 1 leaves the slot without a descriptor and logs nothing.
            if(status == 1)
            {
                //set file identifier

                IFileIdentifier identifier = null;
                try
                {
                    // Prevent the factory from reading more bytes than allowed per identifier
                    int oldLimit = buffer.limit();
                    // Narrowing the limit makes any read past the maximum identifier length raise
                    // BufferUnderflowException, which is turned into a RuntimeException below.
                    buffer.limit(buffer.position() + SicsMmfManager.getMaxFileIdentifierLength());

                    identifier = config.getFileIdentifierFactory().deserialize(buffer);

                    buffer.limit(oldLimit);
                }
                catch(BufferUnderflowException e)
                {
                    throw new RuntimeException("FileIdentifiers.IFactory.deserialize tried to read more than the max "+SicsMmfManager.getMaxFileIdentifierLength()+" bytes allowed");
                }

                if (identifier == null || identifier.getFilename() == null)
                {
                    if (identifier == null)
                    {
                        throw new RuntimeException("FileIdentifiers.IFactory.deserialize returned null");
                    }
                    if (identifier.getFilename() == null)
                    {
                        throw new RuntimeException("FileIdentifiers.IFactory.deserialize returned a IFileIdentifier which returns null for filepath");
                    }
                }

                // The identifier has no fixed length. Its deserialization leaves the position just
                // after its bytes, and these fields are read from there in the order
                // commitDescriptor writes them.
                final int width = buffer.getInt();
                final int height = buffer.getInt();
                // Negative sizes pass this check but are rejected by the ImageDescriptor
                // constructor, whose exception is caught below like these.
                if (width > maxWidth || height > maxHeight)
                {
                    throw new Exception("Image buffer size is " + width + "x" + height + ", while the max image size is " + maxWidth + "x" + maxHeight);
                }

                int paddedWidth  = buffer.getInt();
                int paddedHeight = buffer.getInt();
                if(paddedWidth > maxWidth || paddedHeight > maxHeight)
                {
                    throw new Exception("Image buffer padded size is " + paddedWidth + "x" + paddedHeight + ", while the max image size is " + maxWidth + "x" + maxHeight);                    
                }

                // A null result means the stored format id was not recognized, and it is treated
                // as corruption.
                final SicsImageFormat format = SicsImageFormat.getImageFormat(buffer.getInt());
                if (format == null)
                {
                    throw new Exception("Unknown Image format while deserializing MMF content");
                }

                // boolean
                int hasTransparency = buffer.getInt();
                if (hasTransparency != 0 && hasTransparency != 1)
                {
                    throw new Exception("Image buffers transparency bit is wrong");
                }

                final ImageDescriptor descriptor = new ImageDescriptor(
                        identifier,
                        width,
                        height,
                        paddedWidth,
                        paddedHeight,
                        format,
                        hasTransparency == 1);

                // The stored hash must equal the recomputed one, which includes the identifier's
                // hashCode, so identifiers need a hash that is the same in every process for a
                // stored header to be accepted.
                final int transmittedHash = buffer.getInt();
                if (transmittedHash != descriptor.hashCode())
                {
                    throw new Exception("Hash didn't match");
                }
                super.setDescriptor(descriptor);
            }
        }
        catch(Exception e)
        {
            // Every failure above lands here, including the RuntimeExceptions thrown for the
            // identifier. It is logged, and the buffer is constructed with no descriptor instead
            // of failing.
            Log.w(TAG, "Corrupted descriptor found: considering spot to be empty.", e);
        }
        finally
        {
            releaseBuffer();
        }
    }

    /**
     * Installs a copy of descriptor with its padded sizes replaced by paddedWidth and
     * paddedHeight, then writes it into the header. A null descriptor clears the in-memory
     * descriptor and writes status 0.
     */
    private void commitDescriptor(final IImageDescriptor descriptor,
            final ByteBuffer buffer,
            final int paddedWidth,
            final int paddedHeight)
    {
        ImageDescriptor commitedDescriptor = null;
        if (descriptor != null)
            commitedDescriptor = new ImageDescriptor(descriptor.getFileIdentifier(),
                                                     descriptor.getWidth(),
                                                     descriptor.getHeight(),
                                                     paddedWidth,
                                                     paddedHeight,
                                                     descriptor.getImageFormat(),
                                                     descriptor.hasTransparency());

        super.setDescriptor(commitedDescriptor);

        // The caller's position is saved and restored in the finally block, so writing the header
        // does not move the content cursor.
        final int oldBufferPosition = buffer.position();
        try
        {
            // Write the image descriptor into the mapped memory file.
            buffer.position(this.headerPosition);
            if(commitedDescriptor == null)
            {
                buffer.putInt(0);
            }
            else
            {
                // The image must fit after contentPosition. For example, with contentPosition 64
                // and a format size of 1024 bytes for the padded area, the capacity must be at
                // least 1088.
                if(contentPosition + commitedDescriptor.getSizeInBytes() > buffer.capacity())
                    throw new IllegalStateException("Descriptor indicates that we will write beyond end of file!");

                // The status is written only after the size check, so an oversized descriptor
                // leaves the stored header bytes unchanged.
                buffer.putInt(1);

                try
                {
                    // Prevent the identifier from writing more bytes than allowed per identifier
                    int oldLimit = buffer.limit();
                    buffer.limit(buffer.position() + SicsMmfManager.getMaxFileIdentifierLength());

                    // Values are read back through getDescriptor, after the setDescriptor call
                    // above. The narrowed limit again caps how many bytes the identifier may
                    // write.
                    getDescriptor().getFileIdentifier().serialize(buffer);

                    buffer.limit(oldLimit);
                }
                catch(BufferOverflowException e)
                {
                    throw new RuntimeException("IFileIdentifier.serialize tried to write more than the max "+SicsMmfManager.getMaxFileIdentifierLength()+" bytes allowed");
                }                

                // Field order and widths must match what the constructor reads, since no lengths
                // or tags are stored.
                buffer.putInt(getDescriptor().getWidth());
                buffer.putInt(getDescriptor().getHeight());
                buffer.putInt(getDescriptor().getPaddedWidth());
                buffer.putInt(getDescriptor().getPaddedHeight());
                buffer.putInt(getDescriptor().getImageFormat().getId());
                // boolean
                buffer.putInt(getDescriptor().hasTransparency() ? 1 : 0);
                buffer.putInt(getDescriptor().hashCode());
            }
        }
        catch(Exception e)
        {
            // Every failure here, including an identifier that writes too much, reaches the caller
            // as an IllegalStateException.
            throw new IllegalStateException("Exception while setting image descriptor: ", e);
        }
        finally
        {
            buffer.position(oldBufferPosition);
        }

    }

    /* (non-Javadoc)
     * @see IImageBuffer#commit(int, int)
     */
    @Override
    public void commit(int bufferWidth, int bufferHeight)
    {
        super.commit(bufferWidth, bufferHeight);

        // The descriptor is read only after the base commit has run, and that descriptor is what
        // gets written to the header.
        final IImageDescriptor descriptor = getDescriptor();

        ByteBuffer acquiredBuffer = acquiredByteBuffer;
        // A non-null acquiredByteBuffer means a caller currently holds the buffer, so the header
        // is written through it without acquiring again. Otherwise a read-write acquisition is
        // taken and released around the write.
        if(acquiredBuffer == null)
        {
            // From this point on the mapped memory is locked and accessed until it is released again.
            acquiredBuffer = acquireBuffer(IImageBuffer.LockType.ReadWrite);
            try
            {
                commitDescriptor(descriptor, acquiredBuffer, bufferWidth, bufferHeight);
            }
            finally
            {
                releaseBuffer();
            }
        }
        else
        {
            commitDescriptor(descriptor, acquiredBuffer, bufferWidth, bufferHeight);
        }
    }

    /**
     * @see BaseImageBuffer#onAcquireBuffer(IImageBuffer.LockType)
     */
    @Override
    protected ByteBuffer onAcquireBuffer(IImageBuffer.LockType lock)
    {
        ByteBuffer buffer = super.onAcquireBuffer(lock);
        // Exposes only the content window, with the position at contentPosition and the limit at
        // the largest image size. For example, contentPosition 100, a 10x10 maximum and 4 bytes
        // per pixel give limit 500.
        buffer.limit(contentPosition + getMaxHeight()* getMaxWidth() * SicsMmfManager.getBytesPerPixel());
        buffer.position(contentPosition);
        // Recorded so commit can tell that an acquisition is outstanding.
        acquiredByteBuffer = buffer;
        return acquiredByteBuffer;
    }

    /**
     * @see BaseImageBuffer#onReleaseBuffer()
     */
    @Override
    protected void onReleaseBuffer()
    {
        // Cleared before the base release, so commit no longer reuses this buffer.
        acquiredByteBuffer = null;
        super.onReleaseBuffer();
    }
}
