package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;

/**
 * <p>
 * Interface for a SICS image buffer cache.
 * </p>
 */
public interface IImageBufferCache {

  /**
   * <p>
   * Adds an image buffer to the cache.
   * </p>
   *
   * @param imageBuffer
   *          Image buffer to add.
   *
   * @throws SicsInternalException
   *           Thrown in reaction of any <code>SicsInternal</code> internal error.
   */
  public void addImage(IImageBuffer imageBuffer) throws SicsInternalException;

  /**
   * <p>
   * Gets the image buffer from cache having a file identifier matching <code>fileIdentifier</code>.
   * </p>
   *
   * <p>
   * Throws an IllegalArgumentException if <code>fileIdentifier</code> is null or invalid; returns null if no
   * matching buffer is found.
   * </p>
   *
   * @param fileIdentifier
   *          File identifier of the requested image buffer.
   *
   * @return Image buffer found in cache if any.
   */
  public IImageBuffer getImage(IFileIdentifier fileIdentifier);

  /**
   * <p>
   * Removes from the cache the image buffer having a file identifier matching <code>fileIdentifier</code>.
   * </p>
   *
   * <p>
   * Throws an IllegalArgumentException if <code>fileIdentifier</code> is null or invalid; returns null if no
   * matching buffer is found.
   * </p>
   *
   * @param fileIdentifier
   *          File identifier of the image buffer to remove.
   *
   * @return Image buffer removed, if any.
   */
  public IImageBuffer removeImage(IFileIdentifier fileIdentifier);

}
