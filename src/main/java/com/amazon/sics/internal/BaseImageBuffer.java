/*
 * Provides the shared locking protocol for image buffers. acquireBuffer takes acquireLock and
 * holds it until releaseBuffer, while subclasses plug in through onAcquireBuffer and
 * onReleaseBuffer, whose base versions must run so that superCalled gets set. The lockType field
 * records whether the buffer is out, so each acquire must be paired with one release. copyFrom
 * builds on that pair, and setDescriptor bounds the descriptor by the fixed maximum size.
 */
package com.amazon.sics.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public abstract class BaseImageBuffer implements IImageBuffer {

  private final Lock acquireLock;
  private IImageBuffer.LockType lockType;
  private final int maxWidth;
  private final int maxHeight;
  private final boolean isFreeable;
  private IImageDescriptor descriptor;
  private final ISicsImageBufferAllocator allocator;
  private ByteBuffer byteBuffer;
  private boolean superCalled;


  protected BaseImageBuffer(final Lock acquireLock, final int maxWidth, final int maxHeight,
      final ByteBuffer byteBuffer, final ISicsImageBufferAllocator allocator) {
    // A null lock is replaced by a NoOpLock, so later lock() and unlock() calls need no null
    // checks.
    this.acquireLock = (acquireLock != null) ? (acquireLock) : (new NoOpLock());
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.byteBuffer = byteBuffer;
    this.descriptor = null;
    this.allocator = allocator;

    this.superCalled = false;
    this.lockType = LockType.NotLocked;

    this.isFreeable = true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final ByteBuffer acquireBuffer(final LockType lockType) {
    ParamCheck.notNull(this.lockType);
    // Only one acquire may be outstanding. This check runs before acquireLock is taken, so a
    // second acquire without a release throws.
    if (this.lockType != LockType.NotLocked) {
      throw new IllegalStateException("Can't acquireBuffer without first releasing the previous buffer");
    }
    this.acquireLock.lock();
    superCalled = false;
    this.lockType = lockType;
    // acquired stays false if onAcquireBuffer throws or skips the super call. The finally block
    // then rolls back lockType and unlocks, so only a successful acquire keeps the lock held for
    // releaseBuffer.
    boolean acquired = false;
    try {
      final ByteBuffer res = onAcquireBuffer(lockType);
      if (!superCalled) {
        throw new IllegalStateException("Failed to call super.onAcquireBuffer() in " + this.getClass().getName());
      }
      acquired = true;
      return res;
    } finally {
      superCalled = false;
      if (!acquired) {
        this.lockType = LockType.NotLocked;
        this.acquireLock.unlock();
      }
    }
  }

  public void commit(int width, int height) {
    /* no-op */
  }

  @Override
  public void setPixelFormat(final int pixelFormat) {
    /* no-op */
  }

  @Override
  public final void copyFrom(final IImageBuffer src) {
    ParamCheck.notNull(src);
    final IImageDescriptor srcDesc = src.getDescriptor();
    final IImageDescriptor dstDesc = this.getDescriptor();
    ByteBuffer srcData = null, dstData = null;

    try {
      srcData = src.acquireBuffer(LockType.ReadOnly);
      dstData = this.acquireBuffer(LockType.ReadWrite);

      // Make sure both images have the same format
      if(srcDesc.getImageFormat() != dstDesc.getImageFormat()) {
        throw new RuntimeException("Image formats do not match");
      }

      // Resize the buffers so that we only copy the data up to the smallest image size
      if(srcData.remaining() > dstData.remaining()) {
        ((Buffer) srcData).limit(srcData.position() + dstData.remaining());
      }

      // If the source had more bytes left than the destination, its limit was cut just above so
      // that put copies only what fits; e.g. 1000 source bytes into 800 free bytes sets the limit
      // to position+800 and copies 800.
      dstData.put(srcData);
      this.commit(srcDesc.getPaddedWidth(), srcDesc.getPaddedHeight());
    } finally {

      // Make sure to release both buffers even in the event of an overflow exception
      if (srcData != null) {
        // The source is released first. The nested finally still releases this buffer if that
        // throws, and each buffer is released only if its acquire returned.
        try {
          src.releaseBuffer();
        } finally {
          if (dstData != null) {
            this.releaseBuffer();
          }
        }
      } else if (dstData != null) {
        this.releaseBuffer();
      }
    }
  }

  @Override
  public final ISicsImageBufferAllocator getAllocator() {
    return this.allocator;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final IImageDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public IDrawableBuilder getDrawableBuilder(Resources res) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int getMaxHeight() {
    return this.maxHeight;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int getMaxWidth() {
    return this.maxWidth;
  }

  protected ByteBuffer onAcquireBuffer(final LockType lockType) {
    // Subclass overrides must call this so that acquireBuffer sees superCalled set. It returns
    // whatever buffer the constructor or setBuffer last stored.
    superCalled = true;
    return byteBuffer;
  }


  protected void onReleaseBuffer() {
    superCalled = true;
  }

  @Override
  public void recycle() {
    this.byteBuffer = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void releaseBuffer() {
    // Releasing an unlocked buffer does nothing, so a repeated release never unlocks acquireLock
    // twice.
    if (this.lockType == LockType.NotLocked) {
      return;
    }
    onReleaseBuffer();
    this.acquireLock.unlock();
    this.lockType = LockType.NotLocked;
    // The lock is already released and lockType reset, so a subclass that skipped
    // super.onReleaseBuffer leaves the buffer unlocked even though this throws.
    if (!superCalled) {
      throw new IllegalStateException("Failed to call super.onReleaseBuffer() in " + this.getClass().getName());
    }
    superCalled = false;
  }

  @Override
  public void setBitmap(final Bitmap b) {
    /* no-op */
  }


  protected final void setBuffer(final ByteBuffer byteBuffer) {
    this.byteBuffer = byteBuffer;
  }

  public void setDescriptor(final IImageDescriptor descriptor) {
    if (descriptor == null) {
      this.descriptor = null;
    } else {
      // Descriptors larger than the fixed maximum are rejected; e.g. with a 1920x1080 maximum, a
      // 1920x1200 descriptor throws, while null just clears it.
      if (descriptor.getWidth() > this.maxWidth || descriptor.getHeight() > this.maxHeight) {
        throw new IllegalArgumentException("Invalid image descriptor: width or height above maximum size.");
      } else {
        this.descriptor = descriptor;
      }
    }
  }
}
