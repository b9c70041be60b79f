/*
 * Hands out image buffers backed by fixed-size blocks of one memory-mapped file, using a manager
 * built lazily from the config. initialize must run before allocate. It wraps every block in an
 * MmfImageBuffer, registers blocks whose header already holds a descriptor in the image cache with
 * their state tracker at cold-start-ready, and queues the rest in the factory. The pool draws new
 * buffers from that queue. A semaphore sized to the block count takes one permit per reloaded
 * image and per allocate, and returns one per deallocate.
 */
package com.amazon.sics.internal;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.image.decoder.SicsImageFormat;

import java.util.ArrayDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SicsMmfImageBufferAllocator class is an implementation of {@link ISicsImageBufferAllocator} that
 * caches {@link MmfImageBuffer} objects. The buffers are stored within an underlying memory mapped file.
 *
 */
public class SicsMmfImageBufferAllocator implements ISicsImageBufferAllocator {
	/**
	 * Supplies the pool with the free buffers gathered by start and never builds new ones, so no
	 * more buffers can be created than the free blocks counted at startup.
	 */
	class MmfPoolFactory implements IObjectPool.IFactory {
		private final ArrayDeque imageBuffers;

		public MmfPoolFactory() {
			// Reads the outer config field, so the allocator's constructor has to assign config
			// before creating this factory.
			imageBuffers = new ArrayDeque(config.getCsrCacheSize());
		}

		public MmfImageBuffer create() {
			// An empty queue means every free block has already been handed out, and the exception
			// reaches the caller of allocate.
			if (imageBuffers.isEmpty()) {
				throw new IllegalStateException("Cache overflow: No room left in MMF cache!");
			}
			return (MmfImageBuffer) imageBuffers.poll();
		}

		public void destroy(final MmfImageBuffer object) {
			object.recycle();
		}

		@Override
		public void destroy(final Object object) {
			destroy((MmfImageBuffer) object);
		}
		
		/**
		 * Returns the count of reloaded images; for example, with 8 blocks of which 3 hold a
		 * descriptor, 5 buffers are queued and 3 is returned.
		 */
		public int start(final SicsMmfManager mmfManager,
				final IImageBufferCache imageBufferCache,
				final SicsOverlord.InternalImageStateTrackerFactory imageStateTrackerFactory,
				final SicsInternalConfig config) {

			// One lock is shared by all buffers in this pool.
			ReentrantLock lock = new ReentrantLock();

			// Wrap each MMF block in a buffer; blocks holding an image are registered, free ones go to the deque
			for (int i = 0; i < mmfManager.getNumBlocks(); i++) {
				IImageBuffer imageBuffer = new MmfImageBuffer(lock,
						SicsMmfImageBufferAllocator.this.config.getPaddedImageMaxWidth(),
						SicsMmfImageBufferAllocator.this.config.getPaddedImageMaxHeight(), mmfManager.getMmfBuffer(),
						mmfManager.getBlockHeaderPosition(i), mmfManager.getBlockContentPosition(i),
						SicsMmfImageBufferAllocator.this, config);
				if (imageBuffer.getDescriptor() != null) {
					try {
						imageBufferCache.addImage(imageBuffer);
					} catch (final SicsInternalException e) {
						throw new RuntimeException("Not possible, possible internal overflow", e);
					}
					// The tracker is created or reused for the stored file, then set to
					// cold-start-ready with the buffer as its data, so the cached image is known
					// without a new allocation.
					final SicsInternalStateTracker stateTracker = imageStateTrackerFactory.getOrCreate(imageBuffer
							.getDescriptor().getFileIdentifier(), SicsGraph.STATE_COLDSTARTREADY);
					stateTracker.setState(SicsGraph.STATE_COLDSTARTREADY);
					stateTracker.setData(imageBuffer);
				} else {
					// push puts the buffer at the head and poll takes from the head, so free
					// startup blocks are handed out last-in first-out.
					imageBuffers.push(imageBuffer);
				}
			}
			// Return the number of images that were reloaded from the MMF
			return mmfManager.getNumBlocks() - imageBuffers.size();
		}
	}
	private static final String TAG = Tag.getTag(SicsMmfImageBufferAllocator.class);
	
	private final SicsInternalConfig config;
	private final MmfPoolFactory mmfFactory;
	/**
	 * Permits equal the block count, and one is held for each buffer that is reloaded at startup
	 * or allocated.
	 */
	private final Semaphore semaphore;
	private final UnboundedObjectPool mmfPool;
	private final LazyObject mmfManager;

	/**
	 * Constructs a new instance of the allocator.
	 * 
	 * @param config internal config for the MMF buffer
	 */
	public SicsMmfImageBufferAllocator(final SicsInternalConfig config) {
		this.config = config;
		mmfFactory = new MmfPoolFactory();
		semaphore = new Semaphore(config.getCsrCacheSize());
		mmfPool = new UnboundedObjectPool(new ReentrantLock(), mmfFactory, 0,
				UnboundedObjectPool.GrowthMethod.PER_ITEM_GROWTH);
		mmfManager = new LazyObject() {
			@Override
			protected SicsMmfManager create() {
				return new SicsMmfManager(config);
			}
		};
	}

	@Override
	public IImageBuffer allocate(final IFileIdentifier fileIdentifier, final int width, final int height, final SicsImageFormat format,
			final boolean isMetadataDecode) {
		// Check that the parameters aren't larger than supported
		final int paddedWidth = config.getPaddedImageMaxWidth();
		final int paddedHeight = config.getPaddedImageMaxHeight();
		// Dimensions are checked against the padded maximums that size every block; for example,
		// with a padded maximum of 1920x1088 a 1920x1080 image passes, while a 2000-pixel width
		// throws.
		if (width > paddedWidth || height > paddedHeight) {
			throw new RuntimeException(String.format(
					"Image dimensions (%dx%d) exceeds the max (%dx%d). Cannot allocate buffer", width, height,
					paddedWidth, paddedHeight));
		}
		try {
			// On timeout or interrupt only a warning is logged, and the method goes on to obtain a
			// buffer without holding a permit.
			if (!semaphore.tryAcquire(500, TimeUnit.MILLISECONDS)) {
				Log.w(TAG, "Failed to acquire MMF, semaphore timed out after waiting 500ms");
			}
		} catch (final InterruptedException e) {
			Log.w(TAG, "Failed to acquire MMF, thread interrupted.");
		}
		final MmfImageBuffer result = (MmfImageBuffer) mmfPool.obtain();
		// The new descriptor ties the block to the file identifier before the buffer is returned.
		result.setDescriptor(new ImageDescriptor(fileIdentifier, width, height, -1, -1, format, isMetadataDecode));
		return result;
	}

	@Override
	public void deallocate(final IImageBuffer buffer) {
		if (buffer != null) {
			MmfImageBuffer imageBuffer = (MmfImageBuffer) buffer;
			// The descriptor is cleared and committed before the buffer re-enters the pool and its
			// permit is released; a null buffer releases nothing.
			imageBuffer.setDescriptor(null);
			imageBuffer.commit(-1, -1);
			mmfPool.release(imageBuffer);
			semaphore.release();
		}
	}

	@Override
	public void destroy() {
		// The pool is destroyed before the manager closes its file, because every buffer points
		// into that mapping.
		mmfPool.destroy();
		((SicsMmfManager) mmfManager.get()).shutdown();
	}

	public void initialize(final IImageBufferCache imageBufferCache,
			final SicsOverlord.InternalImageStateTrackerFactory imageStateTrackerFactory) {
		final int reloaded = mmfFactory.start((SicsMmfManager) mmfManager.get(), imageBufferCache,
				imageStateTrackerFactory, config);
		Log.d(TAG, "Loaded " + reloaded + " images from CSR file");
		try {
			// Takes one permit per reloaded image so the remaining permits match the queued free
			// buffers; if interrupted, the same count is taken uninterruptibly.
			semaphore.acquire(reloaded);
		} catch (final InterruptedException e) {
			Log.e(TAG, "Interrupted while trying to initialize");
			semaphore.acquireUninterruptibly(reloaded);
		}
	}

    @Override
    public void trimMemory() {
        // Nothing to trim.
    }
}
