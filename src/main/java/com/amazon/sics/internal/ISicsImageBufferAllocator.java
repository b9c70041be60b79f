/*
 * Declares allocation of image buffers for a file identifier with size, format and transparency
 * hints, plus deallocation, trimming and teardown.
 */
package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.image.decoder.SicsImageFormat;

/**
 * <p>
 * Interface for a SICS image buffer allocator.
 * </p>
 */
public interface ISicsImageBufferAllocator {

  public IImageBuffer allocate(IFileIdentifier fileIdentifier, int desiredMaxWidth, int desiredMaxHeight, SicsImageFormat desiredImageFormat, boolean desiredHasTransparency);
  public void deallocate(IImageBuffer imageBuffer);

  public void trimMemory();

  public void destroy();

}
