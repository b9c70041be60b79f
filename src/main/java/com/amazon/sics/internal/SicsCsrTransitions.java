package com.amazon.sics.internal;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The transitions that only the cold start ready (CSR) graph uses. An image in NativeDecoded holds
 * a decoded buffer that no cache holds, one in ColdStartReady holds its buffer in the mmf cache,
 * and one in AvailableCsr holds its drawable buffer in the available cache and a copy in the mmf
 * cache.
 */
public class SicsCsrTransitions {

    private static final String TAG = Tag.getTag(SicsCsrTransitions.class);

    /**
     * Deallocates the buffer of an image that is in the given cache and removes it from there.
     */
    private static void evict(IImageBufferCache cache, ISicsInternalStateTracker tracker) {
        IImageBuffer toEvict = cache.removeImage(tracker.getFileIdentifier());
        if (toEvict == null) {
            Log.w(TAG, "Image buffer missing from cache: eviction is no-op.");
            return;
        }
        toEvict.getAllocator().deallocate(toEvict);
    }

    /**
     * The identifier of the downloaded file of a remote image, or null when the image is local or
     * its download is gone.
     */
    private static FileIdentifier downloaded(SicsInternalConfig config, ISicsInternalStateTracker tracker) {
        if (tracker.getFileIdentifier().isLocal()) {
            return null;
        }
        File dlPath = SicsDownloadManager.getDownloadedFile(config, tracker.getFileIdentifier());
        return (dlPath != null && dlPath.exists()) ? new FileIdentifier(dlPath.getAbsolutePath(), 0L) : null;
    }

    /**
     * Drops the decoded buffer and keeps the downloaded file.
     */
    public static class NativeDecodedToDownloaded extends SicsTransitionBase {

        private final SicsInternalConfig config;

        public NativeDecodedToDownloaded(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor, SicsInternalConfig config) {
            super(src, dst, direction, executor);
            ParamCheck.notNull(config);
            this.config = config;
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) {
            IImageBuffer decoded = (IImageBuffer) tracker.getData();
            if (decoded != null) {
                decoded.getAllocator().deallocate(decoded);
            }
            return downloaded(config, tracker);
        }
    }

    /**
     * Drops the decoded buffer.
     */
    public static class NativeDecodedToNotLoaded extends SicsTransitionBase {

        public NativeDecodedToNotLoaded(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor) {
            super(src, dst, direction, executor);
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) {
            IImageBuffer decoded = (IImageBuffer) tracker.getData();
            if (decoded != null) {
                decoded.getAllocator().deallocate(decoded);
            }
            return null;
        }
    }

    /**
     * Copies the available buffer into an mmf buffer, adds that to the mmf cache and keeps the
     * available buffer as the image's data.
     */
    public static class AvailableToAvailableCsr extends SicsTransitionBase {

        private final ISicsImageBufferAllocator mmfAllocator;
        private final IImageBufferCache mmfCache;
        private final IImageBufferCache availableCache;

        public AvailableToAvailableCsr(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor, ISicsImageBufferAllocator mmfAllocator, IImageBufferCache mmfCache,
                IImageBufferCache availableCache) {
            super(src, dst, direction, executor);
            ParamCheck.notNull(mmfAllocator);
            ParamCheck.notNull(mmfCache);
            ParamCheck.notNull(availableCache);
            this.mmfAllocator = mmfAllocator;
            this.mmfCache = mmfCache;
            this.availableCache = availableCache;
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) throws SicsInternalException {
            IImageBuffer available = availableCache.getImage(tracker.getFileIdentifier());
            if (available == null) {
                available = (IImageBuffer) tracker.getData();
            }
            IImageDescriptor descriptor = available.getDescriptor();
            IImageBuffer csr = mmfAllocator.allocate(descriptor.getFileIdentifier(), descriptor.getWidth(),
                    descriptor.getHeight(), descriptor.getImageFormat(), descriptor.hasTransparency());
            csr.copyFrom(available);
            mmfCache.addImage(csr);
            return available;
        }
    }

    /**
     * Drops the mmf copy; the available buffer stays the image's data.
     */
    public static class AvailableCsrToAvailable extends SicsTransitionBase {

        private final IImageBufferCache mmfCache;
        private final IImageBufferCache availableCache;

        public AvailableCsrToAvailable(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor, IImageBufferCache mmfCache, IImageBufferCache availableCache) {
            super(src, dst, direction, executor);
            ParamCheck.notNull(mmfCache);
            ParamCheck.notNull(availableCache);
            this.mmfCache = mmfCache;
            this.availableCache = availableCache;
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) {
            evict(mmfCache, tracker);
            return availableCache.getImage(tracker.getFileIdentifier());
        }
    }

    /**
     * Drops the available buffer; the mmf buffer becomes the image's data.
     */
    public static class AvailableCsrToCsr extends SicsTransitionBase {

        private final IImageBufferCache mmfCache;
        private final IImageBufferCache availableCache;

        public AvailableCsrToCsr(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor, IImageBufferCache mmfCache, IImageBufferCache availableCache) {
            super(src, dst, direction, executor);
            ParamCheck.notNull(mmfCache);
            ParamCheck.notNull(availableCache);
            this.mmfCache = mmfCache;
            this.availableCache = availableCache;
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) {
            evict(availableCache, tracker);
            return mmfCache.getImage(tracker.getFileIdentifier());
        }
    }

    /**
     * Drops both buffers and keeps the downloaded file.
     */
    public static class AvailableCsrToDownloaded extends SicsTransitionBase {

        private final SicsInternalConfig config;
        private final IImageBufferCache mmfCache;
        private final IImageBufferCache availableCache;

        public AvailableCsrToDownloaded(SicsInternalState src, SicsInternalState dst, Direction direction,
                ThreadPoolExecutor executor, SicsInternalConfig config, IImageBufferCache mmfCache,
                IImageBufferCache availableCache) {
            super(src, dst, direction, executor);
            ParamCheck.notNull(config);
            ParamCheck.notNull(mmfCache);
            ParamCheck.notNull(availableCache);
            this.config = config;
            this.mmfCache = mmfCache;
            this.availableCache = availableCache;
        }

        @Override
        protected Object apply(ISicsInternalStateTracker tracker) {
            evict(availableCache, tracker);
            evict(mmfCache, tracker);
            return downloaded(config, tracker);
        }
    }
}
