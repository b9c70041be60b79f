/*
 * Backs an image buffer with an Android Bitmap given through setBitmap. The bitmap is exposed as a
 * ByteBuffer only while acquired, through ImageDecoder's lock and unlock calls, and is wrapped in
 * a SicsBitmapDrawable on request.
 */
package com.amazon.sics.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.amazon.tv.image.decoder.ImageDecoder;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

final class BitmapImageBuffer extends BaseImageBuffer {

  private Bitmap bitmapData;
  private int pixelFormat;

  public BitmapImageBuffer(final Lock acquireLock, final int maxWidth, final int maxHeight,
      final ISicsImageBufferAllocator allocator) {
    // No ByteBuffer is passed, because onAcquireBuffer supplies one from the bitmap on each
    // acquire.
    super(acquireLock, maxWidth, maxHeight, null, allocator);
  }

  private void cleanup() {
    if(bitmapData != null) {
      bitmapData.recycle();
      bitmapData = null;
    }
  }

  @Override
  public IDrawableBuilder getDrawableBuilder(Resources res) {
    IImageDescriptor desc = getDescriptor();
    if(desc == null) {
      return null;
    }
    return new SicsBitmapDrawable(res, bitmapData, desc.getWidth(), desc.getHeight(), pixelFormat, desc.hasTransparency());
  }

  @Override
  protected ByteBuffer onAcquireBuffer(final LockType lockType) {
    // setBitmap must have been called first. A null result aborts the acquire, and the base class
    // then rolls back its lock.
    final ByteBuffer bitmap = ImageDecoder.lockJavaBitmap(bitmapData);
    if(bitmap == null) {
      throw new RuntimeException("Received null java bitmap!");
    }
    setBuffer(bitmap);
    return super.onAcquireBuffer(lockType);
  }

  @Override
  protected void onReleaseBuffer() {
    ImageDecoder.unlockJavaBitmap(bitmapData);
    // The stored buffer is cleared so that the bitmap view is not kept after unlocking.
    setBuffer(null);
    super.onReleaseBuffer();
  }

  @Override
  public void recycle() {
    cleanup();
  }

  @Override
  public void setBitmap(final Bitmap b) {
    bitmapData = b;
  }

  @Override
  public void setPixelFormat(final int pixelFormat) {
    this.pixelFormat = pixelFormat;
  }
}
