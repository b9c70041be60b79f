package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.image.decoder.SicsImageFormat;

/**
 * The decoded image descriptor.
 *
 */
public interface IImageDescriptor {

  /**
   * The file identifier.
   *
   * @return fileIdentifier
   */
  public IFileIdentifier getFileIdentifier();

  /**
   * The decoded height of the image.
   *
   * @return height of the image.
   */
  public int getHeight();

  /**
   * The decoded width of the image.
   *
   * @return width of the image.
   */
  public int getWidth();

  /**
   * The size of the decoded image in bytes.
   *
   * @return size of the decoded image.
   */
  public int getSizeInBytes();

  /**
   * The image format.
   *
   * @return image format.
   */
  public SicsImageFormat getImageFormat();

  /**
   * BitmapImageBuffer passes this value to SicsBitmapDrawable.
   */
  public boolean hasTransparency();

  /**
   * copyFrom commits the padded size. setDescriptor checks only the unpadded size against the
   * buffer maximums.
   */
  public int getPaddedHeight();

  public int getPaddedWidth();
}
