package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * <p>
 * Cache structure implementation for holding and organizing pooled image buffers.
 * </p>
 */
final class ImageBufferCache implements IImageBufferCache {

  /**
   * <p>
   * Name of the cache.
   * </p>
   */
  private final String name;

  /**
   * <p>
   * Thread safety lock.
   * </p>
   */
  private final Lock lock;

  /**
   * <p>
   * Maximum number of allowable items in the cache.
   * </p>
   */
  private final int maxItems;

  /**
   * <p>
   * SICS internal configuration helper.
   * </p>
   */
  private final SicsInternalConfig config;

  /**
   * <p>
   * Map of file identifiers to corresponding image buffer.
   * </p>
   */
  private final Map fileIdToImageBuffer;

  /**
   * <p>
   * Creates an image buffer cache.
   * </p>
   *
   * @param lock
   *          Thread safety lock.
   * @param name
   *          Name of the cache.
   * @param maxItems
   *          The maximum number of items in the cache.
   * @param config
   *          Configuration helper.
   */
  public ImageBufferCache(final Lock lock, final String name, final int maxItems, final SicsInternalConfig config) {
    this.name = name;
    this.config = config;
    // The initial capacity is only a sizing hint for the HashMap. The item limit itself is
    // enforced in addImage.
    this.fileIdToImageBuffer = new HashMap(maxItems);
    this.lock = lock;
    this.maxItems = maxItems;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public final void addImage(final IImageBuffer imagebuffer) throws SicsInternalException {
    // These argument checks run before taking the lock because they touch only the argument.
    if (imagebuffer == null) {
      throw new IllegalArgumentException("Image buffer cannot be null.");
    }
    final IImageDescriptor descriptor = imagebuffer.getDescriptor();
    if (descriptor == null) {
      throw new IllegalArgumentException("Cannot add an empty (null descriptor) image buffer.");
    }

    lock.lock();
    try {
      // The buffer's maximum size is compared against the padded limits, not the descriptor's
      // actual image size.
      if (imagebuffer.getMaxHeight() > config.getPaddedImageMaxHeight()
          || imagebuffer.getMaxWidth() > config.getPaddedImageMaxWidth()) {
        throw new IllegalArgumentException(String.format("Passed image buffer is too large to be stored in pool: " +
            "(%d, %d) > (%d, %d)", imagebuffer.getMaxWidth(), imagebuffer.getMaxHeight(),
            config.getPaddedImageMaxWidth(), config.getPaddedImageMaxHeight()
            ));
      }
      // The size check comes before put, so a full cache rejects any add, even one that would only
      // replace an existing key.
      if (this.fileIdToImageBuffer.size() == maxItems) {
        throw new SicsInternalException(SicsError.Type.CacheOverflowError, SicsError.Cause.BufferSizeReachedMaximum,
            "Overflow in " + name + " cache, " + this.maxItems + " items already in cache, but tried to add more");
      }
      // Keyed by the descriptor's file identifier. Below the limit, a matching key silently
      // replaces the previous buffer.
      this.fileIdToImageBuffer.put(descriptor.getFileIdentifier(), imagebuffer);
    } finally {
      lock.unlock();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final IImageBuffer getImage(final IFileIdentifier file) {

    // Null or invalid identifiers throw before locking. A missing entry returns null.
    if ((file == null) || (!file.isValid())) {
      throw new IllegalArgumentException("File identifier cannot be null or invalid.");
    }

    lock.lock();
    try {
      return (IImageBuffer)this.fileIdToImageBuffer.get(file);
    } finally {
      lock.unlock();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final IImageBuffer removeImage(final IFileIdentifier file) {

    if ((file == null) || (!file.isValid())) {
      throw new IllegalArgumentException("File identifier cannot be null or invalid.");
    }

    lock.lock();
    try {
      return (IImageBuffer)this.fileIdToImageBuffer.remove(file);
    } finally {
      lock.unlock();
    }
  }

}
