/*
 * Hands out pooled bitmap buffers, each sized to the configured padded maximum width and height,
 * and stamps each one with a descriptor of the requested image. Allocation first rejects requests
 * that are too large, then shrinks the pool when too many buffers sit idle, and then obtains a
 * buffer. Deallocation clears the buffer and returns it to the pool. The pool and its factory
 * share the lock created in the constructor, and the factory recycles every buffer that the pool
 * destroys.
 */
package com.amazon.sics.internal;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsMode;
import com.amazon.sics.deprecated.Logger;
import com.amazon.tv.image.decoder.SicsImageFormat;

import java.util.concurrent.locks.ReentrantLock;

class SicsBitmapImageBufferAllocator implements ISicsImageBufferAllocator {
  private static final String TAG = Tag.getTag (SicsBitmapImageBufferAllocator.class);

  private final UnboundedObjectPool bitmapPool;
  private final SicsInternalConfig config;
  private final Logger log;

  public SicsBitmapImageBufferAllocator (final SicsInternalConfig config) {
    this.config = config;
    this.log = new Logger (TAG, config.getName (), config.getLogLevel ());
    final ReentrantLock lock = new ReentrantLock ();
    // The pool starts empty and grows one buffer at a time. Each buffer is created at the padded
    // maximum size, so any request that passes the size check in allocate fits in it.
    this.bitmapPool = new UnboundedObjectPool<>(lock,
        new IObjectPool.IFactory<BitmapImageBuffer>() {
          @Override
          public BitmapImageBuffer create () {
            return new BitmapImageBuffer (null, config.getPaddedImageMaxWidth (),
                config.getPaddedImageMaxHeight (), SicsBitmapImageBufferAllocator.this);
          }

          @Override
          public void destroy (BitmapImageBuffer object) {
            recycleBuffer (object);
          }
        },
        0, UnboundedObjectPool.GrowthMethod.PER_ITEM_GROWTH);
  }

  private void recycleBuffer(final IImageBuffer buffer) {
    buffer.recycle ();
  }

  @Override
  public IImageBuffer allocate(final IFileIdentifier fileIdentifier, final int width,
      final int height, final SicsImageFormat format, final boolean csr) {
    final int maxWidthToGenerate = this.config.getPaddedImageMaxWidth ();
    final int maxHeightToGenerate = this.config.getPaddedImageMaxHeight ();
    // Every pooled buffer has the same fixed size, so a request larger than the padded maximum in
    // either dimension cannot be served.
    if (width > maxWidthToGenerate || height > maxHeightToGenerate) {
      throw new RuntimeException (String.format ("Image dimensions (%dx%d) exceeds the max "
          + "(%dx%d). Cannot allocate buffer", width, height, maxWidthToGenerate,
          maxHeightToGenerate));
    }

    // This is the idle-buffer cap for Bitmap mode. Unboxing throws NullPointerException if the map
    // has no Bitmap entry.
    int maxPoolSize = (Integer) config.getAvailabeCacheMaxPoolSize ().get (SicsMode.Bitmap);
    // Idle count equals created minus in use. For example, with a size of 10, a use count of 3 and
    // a cap of 4, there are 7 idle buffers; 7 is greater than 4, so the pool is resized to 4 + 3 =
    // 7, which leaves 4 idle.
    int numberofAvailableObjects = bitmapPool.getSize () - bitmapPool.getUseCount ();
    try {
      if (numberofAvailableObjects > 0 && (numberofAvailableObjects > maxPoolSize)) {
          bitmapPool.resizePool (maxPoolSize + bitmapPool.getUseCount ());
      }
      // The idle count here is the value taken before the first resize. This step caps the pool's
      // total size at the available cache size.
      if (numberofAvailableObjects > 0 && bitmapPool.getSize () > this.config
          .getACacheSize ()) {
        bitmapPool.resizePool (this.config.getACacheSize ());
      }
    } catch (Exception ex) {
      // Resize failures are only logged, and allocation continues with the pool as it stands.
      Log.e (TAG, "Received exception when trying to resize the pool" + ex.toString ());
    }
    BitmapImageBuffer buffer = (BitmapImageBuffer) bitmapPool.obtain ();
    buffer.setDescriptor (new ImageDescriptor (fileIdentifier, width, height,
        maxWidthToGenerate, maxHeightToGenerate, format, csr));
    log.v ("Allocate: Total object count in pool: " + bitmapPool.getSize () + " Use Count: "
            + bitmapPool.getUseCount ()
            + "Available Cache size: " + config.getACacheSize ()
    );

    return buffer;
  }

  @Override
  public void deallocate(final IImageBuffer buffer) {
    if (null != buffer) {
      // The cast throws ClassCastException for any buffer that this allocator did not create.
      BitmapImageBuffer bitmapBuffer = (BitmapImageBuffer) buffer;
      // The descriptor is cleared and the buffer committed with -1, -1 before release, so a reused
      // buffer carries nothing from its previous image.
      bitmapBuffer.setDescriptor (null);
      bitmapBuffer.commit (-1, -1);
      bitmapPool.release(bitmapBuffer);
      log.v ("Deallocate: Total object count in pool: " + bitmapPool.getSize () + " Use Count: "
              + bitmapPool.getUseCount ()
              + "Available Cache size: " + config.getACacheSize ()
      );
    }
  }

  @Override
  public void destroy() {
    this.bitmapPool.destroy ();
  }

  @Override
  public void trimMemory(){
    this.bitmapPool.freeExtraSpace ();
  }
}
