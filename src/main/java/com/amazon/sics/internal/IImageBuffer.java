package com.amazon.sics.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * <p>
 * Interface for an image buffer that SICS can decode into.
 * </p>
 */
public interface IImageBuffer {

  /**
   * <p>
   * Image buffer lock type.
   * </p>
   */
  public enum LockType {

    /**
     * <p>
     * Buffer not locked.
     * </p>
     */
    NotLocked,

    /**
     * <p>
     * Buffer locked for read-only access.
     * </p>
     */
    ReadOnly,

    /**
     * <p>
     * Buffer locked for read/write access.
     * </p>
     */
    ReadWrite;

  }

  /**
   * <p>
   * Acquires access to the buffer and returns it, if the current lock result mode is similar or if the locking type
   * is superior.
   * </p>
   *
   * <p>
   * If the buffer is locked with read-only access, calls from <code>acquireBuffer</code> that acquire the buffer in
   * write mode should block until the read only access is released.
   * </p>
   *
   * @param requestedAccess
   *          Requested access to the buffer.
   *
   * @return Buffer at this position, with sufficient access rights to match the request.
   */
  public ByteBuffer acquireBuffer(LockType requestedAccess);

  /**
   * BaseImageBuffer ignores both setBitmap and setPixelFormat. BitmapImageBuffer stores them for
   * its drawable.
   */
  public void setBitmap(Bitmap m);


  public void setPixelFormat(int pixelFormat);


  /**
   * In BaseImageBuffer, the formats must match, and only as many bytes as the destination has
   * remaining are copied.
   */
  public void copyFrom(IImageBuffer frame);


  /**
   * May return null. BitmapImageBuffer also returns null while no descriptor is set.
   */
  public IDrawableBuilder getDrawableBuilder(Resources res);


  /**
   * Recycles this buffer, marking any internal resources to be freed. Referencing a recycled ImageBuffer, or
   * referencing any of its public fields (like ByteBuffer in the case of ByteImageBuffer) will result in a crash.
   */
  public void recycle();

  /**
   * <p>
   * Releases access to the image buffer.
   * </p>
   */
  public void releaseBuffer();

  /**
   * <p>
   * Returns the maximum height for the image buffer.
   * </p>
   *
   * @return Maximum height for the image buffer.
   */
  public int getMaxHeight();

  /**
   * <p>
   * Returns the maximum width for the image buffer.
   * </p>
   *
   * @return Maximum width for the image buffer.
   */
  public int getMaxWidth();

  /**
   * BaseImageBuffer returns the allocator it was constructed with.
   */
  public ISicsImageBufferAllocator getAllocator();

  /**
   * <p>
   * Returns the descriptor for the image buffer.
   * </p>
   *
   * @return Descriptor for the image buffer.
   */
  public IImageDescriptor getDescriptor();



}
