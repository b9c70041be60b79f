/*
 * Builds the state-machine transitions that move an image through fetch, download, disk load,
 * decode and cache states. Each is a SicsTransitionBase subclass whose apply reads the tracker's
 * file identifier and current data and returns the data for the next state. The shared static
 * decodeOrAllocateFromImageBytes turns fetched ImageBytesWrapper bytes into an allocator-owned
 * IImageBuffer, either by decoding a bitmap or by unzipping a compressed texture. Some transitions
 * embed others and call their apply directly. Download runs coordinate through one static
 * synchronizer so that two runnables for the same download file name do not both run.
 */
package com.amazon.sics.internal;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.sics.DownloadSchemeResolver;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SchemeResolver;
import com.amazon.sics.SicsError;
import com.amazon.sics.deprecated.Logger;
import com.amazon.sics.deprecated.PrivateObject;
import com.amazon.tv.image.decoder.ImageBytesWrapper;
import com.amazon.tv.image.decoder.ImageDecoder;
import com.amazon.tv.image.decoder.SicsImageFormat;
import com.amazon.tv.image.decoder.SicsImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;

import lombok.SneakyThrows;

/**
 * Collection of various "transitions" used by internal SICS code.
 * 
 */
public class SicsBasicTransitions {

	@SneakyThrows
	public static IImageBuffer decodeOrAllocateFromImageBytes(final ImageBytesWrapper imageWrapper,
		final IFileIdentifier fileIdentifier,
		final ISicsImageBufferAllocator allocator,
		final SicsInternalConfig config) {

		SicsImageInfo info = ImageDecoder.getImageInfo(imageWrapper.getHeader(), imageWrapper.getImageByteBuffer(), imageWrapper.getImageBytesSize());

		// Checked before anything is allocated, so this throw needs no cleanup.
		if (info == null) {
			throw new SicsInternalException(SicsError.Type.ImageDecodingError, SicsError.Cause.ImageDataNotFound, "Unable to understand header, image might corrupted or something other than JPEG/PNG");
		}

		// Declared outside the try so the catch block can tell whether a buffer must be released
		// and deallocated.
		IImageBuffer buffer = null;

		try {
			// Can throw NoSuchElementException when no format survives the intersection; the catch
			// below rethrows it unchanged.
			SicsImageFormat preferedImageFormat = getPreferredImageFormat(config, info.getSupportedImageFormats());

			if (!preferedImageFormat.isCompressedTextureFormat()) {
				try {
					// Runtime failures from the allocator, such as oversized dimensions, are
					// reported as ImageDimesionExceedsError with the allocator's message.
					buffer = allocator.allocate(fileIdentifier, info.getWidth(), info.getHeight(), preferedImageFormat, info.hasTransparency());
				} catch (RuntimeException e) {
					throw new SicsInternalException(SicsError.Type.ImageDecodingError, SicsError.Cause.ImageDimesionExceedsError, e.getMessage());
				}

				if (buffer == null) {
					throw new SicsInternalException(SicsError.Type.ImageDecodingError, SicsError.Cause.MemoryAllocationError, "Cannot allocate memory for processing the image");
				}

				// Images compatible with YUV 4:2:0 get the YV12 pixel format; all others are
				// stored as RGBA.
				if (ImageDecoder.isYUV420Compatible(info)) {
					buffer.setPixelFormat(PixelFormatHelper.getYv12PixelFormat());
				} else {
					buffer.setPixelFormat(PixelFormatHelper.getRgbaPixelFormat());
				}

				// Native decoder on armeabi-v7a, BitmapFactory otherwise
				Bitmap bitmap;
				// Only the primary ABI is compared. The native path decodes straight to the
				// buffer's padded width and height using the buffer's format id, while
				// BitmapFactory decodes from the wrapped bytes alone.
				if (Build.SUPPORTED_ABIS[0].equals("armeabi-v7a")) {
					bitmap = ImageDecoder.decodeBytes(imageWrapper, info,
							buffer.getDescriptor().getPaddedWidth(),
							buffer.getDescriptor().getPaddedHeight(),
							false, buffer.getDescriptor().getImageFormat().getId());
				} else {
					bitmap = ImageDecoder.decodeWithBitmapFactory(imageWrapper);
				}

				boolean decoded = bitmap != null;
				// The bitmap is stored even when null; the null case then throws and the catch
				// block frees the buffer.
				buffer.setBitmap(bitmap);

				if (!decoded) {
					throw new SicsInternalException(SicsError.Type.ImageDecodingError,
							SicsError.Cause.ImageDimesionExceedsError,
							"Failed to decode image, image might be bigger than max size or just corrupted. "
									+ String.format("Image size: %dx%d, Max size: %dx%d",
											info.getWidth(),
											info.getHeight(),
											buffer.getDescriptor().getPaddedWidth(),
											buffer.getDescriptor().getPaddedHeight()));
				}
			} else {

				// On the compressed-texture path the allocation size comes from the uncompressor's
				// original dimensions, not from the header info.
				PKMZUncompressor uncompressor = new PKMZUncompressor(imageWrapper.getOriginalImageByteBuffer());
				try {
					buffer = allocator.allocate(fileIdentifier, uncompressor.getOriginalWidth(), uncompressor.getOriginalHeight(), preferedImageFormat, info.hasTransparency());

					if (buffer == null) {
						throw new SicsInternalException(SicsError.Type.ImageDecodingError, SicsError.Cause.MemoryAllocationError, "Cannot allocate memory for processing the image");
					}

					// Unzips directly into the buffer memory, locked read-write. The lock is
					// released at the end of the method on success, or in the catch block on
					// failure.
					if (!uncompressor.uncompress(buffer.acquireBuffer(IImageBuffer.LockType.ReadWrite))) {
						throw new SicsInternalException(SicsError.Type.ImageDecodingError, SicsError.Cause.ImageDecompressionError, "Failed to unzip the image bytes");
					}
				} finally {
					// Frees the uncompressor's resources whether unzipping succeeded, failed or
					// threw.
					uncompressor.free();
				}
			}
		} catch (Exception e) {
			if (buffer != null) {
				buffer.releaseBuffer();
				buffer.getAllocator().deallocate(buffer);
			}

			// Rewraps the exception so every SicsInternalException leaving this method carries
			// type ImageDecodingError, whatever type it was thrown with.
			if (e instanceof SicsInternalException) {
				throw new SicsInternalException(SicsError.Type.ImageDecodingError, ((SicsInternalException) e).getErrorCause(), ((SicsInternalException) e).getDescription());
			}

			throw e;
		}

		// Reached only on success. Releases the buffer lock before the caller gets the buffer,
		// pairing with acquireBuffer on the compressed-texture branch.
		buffer.releaseBuffer();

		return buffer;
	}

	/**
	 * Returns the format with the lowest priority value among those the image, the device and the
	 * current mode all support. The TreeSet compares by priority alone, so formats with equal
	 * priority count as duplicates and only the first one added is kept. Example: the image
	 * supports A (priority 2) and B (priority 1) and the config allows both, so B is returned; if
	 * the device allows only A, A is returned.
	 */
	private static SicsImageFormat getPreferredImageFormat(SicsInternalConfig config, Set<SicsImageFormat> supportedFormats) {

		/**
		 * Below process is to get preferred format.
		 */
		TreeSet<SicsImageFormat> supported = new TreeSet<SicsImageFormat>(
				new Comparator<SicsImageFormat>() {
					public int compare(SicsImageFormat arg0, SicsImageFormat arg1) {
						return Integer.valueOf(arg0.getPriority().getValue()).compareTo(Integer.valueOf(arg1.getPriority().getValue()));
					}
				});

		supported.addAll(supportedFormats);
		supported.retainAll(config.getDeviceSupportedImageFormats()); //기기가 지원하는
																			// 포맷과 닫기
		supported.retainAll(config.getMode().getSupportedImageFormats()); // 시스템에서
																			// 모드별로
																			// 지원가능한
																			// 이미지
																			// 포멧을
																			// 설정하고있는데
																			// 그것과
																			// 닫기

		return supported.first();
	}

	/**
	 * Decodes the fetched bytes through an embedded DecodeCompressedBuffer, adds the resulting
	 * buffer to the available cache and returns it. The embedded transition gets a null executor
	 * because only its apply is called here.
	 */
	public static class DecodeAndMakeAvailable extends SicsTransitionBase {

		private final IImageBufferCache availableCache;
		private final DecodeCompressedBuffer decodeCompressedBuffer;

		public DecodeAndMakeAvailable(
			SicsInternalState src,
			SicsInternalState dst,
			Direction direction,
			ThreadPoolExecutor executor,
			SicsInternalConfig config,
			ISicsImageBufferAllocator allocator,
			IImageBufferCache availableCache) {

			super(src, dst, direction, executor);

			ParamCheck.notNull(availableCache);
			ParamCheck.notNull(allocator);

			this.decodeCompressedBuffer = new DecodeCompressedBuffer(src, dst, direction, null, config, allocator);
			this.availableCache = availableCache;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) throws SicsInternalException {

			// Decode to buffer
			IImageBuffer decoded = (IImageBuffer) this.decodeCompressedBuffer.apply(tracker);

			// Guards against adding null to the cache; a decode error would already have thrown
			// before this line.
			ParamCheck.notNull(decoded);

			// Make available
			this.availableCache.addImage(decoded);

			return decoded;
		}
	}

	/**
	 * Evicts the decoded buffer from the available cache, deallocating it. It then returns a
	 * FileIdentifier with version 0 for the downloaded file when that file still exists, so the
	 * next state can read it from disk. Local identifiers and missing files give null.
	 */
	public static class EvictToDownloaded extends SicsTransitionBase {

		private final SicsInternalConfig config;
		private final RemoveFromCache removeFromCache;

		public EvictToDownloaded(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor poolExecutor,
				SicsInternalConfig config,
				IImageBufferCache availableCache) {

			super(src, dst, direction, poolExecutor);

			ParamCheck.notNull(config);
			ParamCheck.notNull(availableCache);

			// Passing true makes RemoveFromCache deallocate the evicted buffer instead of
			// returning it; the null executor is enough because apply is called directly.
			this.removeFromCache = new RemoveFromCache(src, dst, direction, null, availableCache, true);
			this.config = config;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) {

			// First call to be sure we evict from availableCache
			removeFromCache.apply(tracker);

			// Then return the downloaded file identifier, if any, without
			// deleting it from the downloaded cache.
			if (tracker.getFileIdentifier().isLocal()) {
				// Local files were never downloaded, so there is no downloaded copy to report.
				return null;
			}

			File dlPath = SicsDownloadManager.getDownloadedFile(config, tracker.getFileIdentifier());
			if (dlPath != null && dlPath.exists()) {
				return new FileIdentifier(dlPath.getAbsolutePath(), 0L);
			} else {
				// File already deleted so don't do anything.
				return null;
			}
		}
	}

	/**
	 * Removes the IImageBuffer from the cache.
	 * 
	 * If shouldReleaseSourceBuffer is false, then the image is returned.
	 * If shouldReleaseSourceBuffer is true, then the image buffer is deallocated and not returned.
	 * 
	 */
	static class RemoveFromCache extends SicsTransitionBase {

		private static final String TAG = Tag.getTag(RemoveFromCache.class);

		private final IImageBufferCache cache;
		private final boolean shouldReleaseSourceBuffer;

		RemoveFromCache(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor poolExecutor,
				IImageBufferCache srcCache,
				boolean shouldReleaseSourceBuffer) {

			super(src, dst, direction, poolExecutor);

			ParamCheck.notNull(srcCache);

			this.cache = srcCache;
			this.shouldReleaseSourceBuffer = shouldReleaseSourceBuffer;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) {

			// A missing entry is logged and treated as a no-op, so repeated or late evictions do
			// not fail the transition.
			IImageBuffer toEvict = cache.removeImage(tracker.getFileIdentifier());

			if (toEvict == null) {
				// Not fatal: the buffer is no longer in the cache.
				Log.w(TAG, "Image buffer missing from pool: eviction is no-op.");
				return null;
			}

			// Deallocation uses the buffer's own allocator, not one held by this transition.
			if (shouldReleaseSourceBuffer) {
				toEvict.getAllocator().deallocate(toEvict);
				return null;
			}

			return toEvict;
		}
	}

	/**
	 * Writes an image buffer to the requested destination cache, copying it
	 * into a newly allocated buffer when an allocator is given.
	 * 
	 */
	public static class WriteToCache extends SicsTransitionBase {

		/**
		 * When null, the source buffer itself is placed in the cache without copying.
		 */
		private final ISicsImageBufferAllocator allocator;
		private final IImageBufferCache cache;
		private final boolean shouldReleaseSourceBuffer;

		public WriteToCache(
			SicsInternalState src,
			SicsInternalState dst,
			Direction direction,
			ThreadPoolExecutor poolExecutor,
			ISicsImageBufferAllocator allocator,
			IImageBufferCache dstCache,
			boolean shouldReleaseSourceBuffer) {

			super(src, dst, direction, poolExecutor);

			ParamCheck.notNull(dstCache);

			this.allocator = allocator;
			this.cache = dstCache;
			this.shouldReleaseSourceBuffer = shouldReleaseSourceBuffer;

		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) throws SicsInternalException {

			// Likely to be origin buffer
			IImageBuffer sourceBuffer = (IImageBuffer) tracker.getData();
			IImageBuffer targetBuffer = sourceBuffer;

			// With an allocator, a new buffer with the same identifier, size, format and
			// transparency is allocated and the source pixels are copied into it. The source is
			// released before copyFrom is called.
			if (allocator != null) {
				targetBuffer = allocator.allocate(
						sourceBuffer.getDescriptor().getFileIdentifier(),
						sourceBuffer.getDescriptor().getWidth(),
						sourceBuffer.getDescriptor().getHeight(),
						sourceBuffer.getDescriptor().getImageFormat(),
						sourceBuffer.getDescriptor().hasTransparency());

				sourceBuffer.releaseBuffer();
				targetBuffer.copyFrom(sourceBuffer);
			}

			cache.addImage(targetBuffer);
			// Deallocation happens after the target is cached and uses the source buffer's own
			// allocator.
			if (shouldReleaseSourceBuffer) {
				sourceBuffer.getAllocator().deallocate(sourceBuffer);
			}
			return targetBuffer;
		}
	}

	/**
	 * Cancels a pending fetch by freeing any bytes the tracker already holds. Returns null, so the
	 * next state has no data.
	 */
	public static class CancelFetchToNotLoaded extends SicsTransitionBase {

		public CancelFetchToNotLoaded(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor poolExecutor) {
			super(src, dst, direction, poolExecutor);

		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) {
			ImageBytesWrapper data = (ImageBytesWrapper) tracker.getData();

			if (data != null) {
				data.free();
			}

			return null;
		}

	}

	/**
	 * Works like CancelFetchToNotLoaded, then reports the downloaded file as a FileIdentifier with
	 * version 0 if it still exists on disk. Local identifiers and missing files yield null.
	 */
	public static class CancelFetch extends SicsTransitionBase {

		private final SicsInternalConfig config;

		public CancelFetch(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor poolExecutor,
				SicsInternalConfig config) {

			super(src, dst, direction, poolExecutor);

			ParamCheck.notNull(config);
			this.config = config;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) {
			ImageBytesWrapper data = (ImageBytesWrapper) tracker.getData();

			if (data != null) {
				data.free();
			}

			// Return the downloaded file identifier if the file still exists.
			if (tracker.getFileIdentifier().isLocal()) {
				return null;
			}

			File dlPath = SicsDownloadManager.getDownloadedFile(config, tracker.getFileIdentifier());
			if (dlPath != null && dlPath.exists()) {
				return new FileIdentifier(dlPath.getAbsolutePath(), 0L);
			} else {
				return null;
			}
		}
	}

	/**
	 * Copies a buffer into a freshly allocated one, caches the copy, then removes and deallocates
	 * the original. Because the copy is added before the original is removed, the image stays
	 * present in at least one cache throughout.
	 */
	public static class MoveBuffer extends SicsTransitionBase {

		private final ISicsImageBufferAllocator allocator;
		private final IImageBufferCache srcCache;
		private final IImageBufferCache dstCache;

		public MoveBuffer(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor poolExecutor,
				ISicsImageBufferAllocator allocator,
				IImageBufferCache srcCache,
				IImageBufferCache dstCache) {

			super(src, dst, direction, poolExecutor);

			ParamCheck.notNull(allocator);
			ParamCheck.notNull(dstCache);
			ParamCheck.notNull(srcCache);

			this.allocator = allocator;

			this.srcCache = srcCache;
			this.dstCache = dstCache;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) throws SicsInternalException {

			// Likely to be origin buffer
			IImageBuffer sourceBuffer = (IImageBuffer) tracker.getData();

			IImageBuffer targetBuffer = allocator.allocate(
					sourceBuffer.getDescriptor().getFileIdentifier(),
					sourceBuffer.getDescriptor().getWidth(),
					sourceBuffer.getDescriptor().getHeight(),
					sourceBuffer.getDescriptor().getImageFormat(),
					sourceBuffer.getDescriptor().hasTransparency());
			targetBuffer.copyFrom(sourceBuffer);

			dstCache.addImage(targetBuffer);
			srcCache.removeImage(sourceBuffer.getDescriptor().getFileIdentifier());
			sourceBuffer.getAllocator().deallocate(sourceBuffer);

			return targetBuffer;
		}
	}

	/**
	 * Decodes the ImageBytesWrapper held by the tracker via decodeOrAllocateFromImageBytes, then
	 * frees the wrapper's bytes and returns the new buffer.
	 */
	public static class DecodeCompressedBuffer extends SicsTransitionBase {

		private final ISicsImageBufferAllocator allocator;
		private final SicsInternalConfig config;

		public DecodeCompressedBuffer(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor executor,
				SicsInternalConfig config,
				ISicsImageBufferAllocator allocator) {

			super(src, dst, direction, executor);
			ParamCheck.notNull(config);
			ParamCheck.notNull(allocator);

			this.config = config;
			this.allocator = allocator;

		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) {

			ImageBytesWrapper imageWrapper = (ImageBytesWrapper) tracker.getData();

			IImageBuffer buffer = decodeOrAllocateFromImageBytes(
					imageWrapper, tracker.getFileIdentifier(),
					allocator, config);

			// The bytes are no longer needed once the buffer holds the decoded or unzipped pixels.
			imageWrapper.free();

			return buffer;
		}
	}

	/**
	 * Reads an image file into an ImageBytesWrapper and passes maxFileSize to the loader as the
	 * size limit.
	 */
	public static class LoadFromDisk extends SicsTransitionBase {

		private final SicsInternalConfig mConfig;
		private final int maxFileSize;

		public LoadFromDisk(
			SicsInternalState src,
			SicsInternalState dst,
			Direction direction,
			ThreadPoolExecutor pool,
			SicsInternalConfig config) {

			super(src, dst, direction, pool);

			ParamCheck.notNull(config);

			this.mConfig = config;
			// Example: a padded maximum of 1920 by 1088 gives 4 * 2 * 1920 * 1088 = 16,711,680.
			this.maxFileSize = 4 * 2 * config.getPaddedImageMaxWidth()
					* config.getPaddedImageMaxHeight();
		}

		@Override
		@SneakyThrows
		protected Object apply(ISicsInternalStateTracker tracker) {

			SystemClock.elapsedRealtime();
			// When the tracker carries an IFileIdentifier as data, that file is read; otherwise
			// the tracker's own identifier gives the path.
			IFileIdentifier fileName = (IFileIdentifier) tracker.getData();
			if (fileName == null) {
				fileName = tracker.getFileIdentifier();
			}

			ImageBytesWrapper data = ImageDecoder.loadBytesFromPath(fileName.getFilename(), this.maxFileSize);

			// A null result from the loader becomes an OpenFileError, so callers see a typed
			// failure.
			if (data == null) {
				throw new SicsInternalException(SicsError.Type.OpenFileError, SicsError.Cause.FileOpenError,
						"Disk fetch returned null: fetch failed.");
			}

			return data;
		}
	}

	/**
	 * Deletes the tracker's image from the download cache and returns null. An IOException becomes
	 * a plain Exception naming the wrapped identifier.
	 */
	public static class EvictFromDownloaded extends SicsTransitionBase {

		private final SicsDownloadManager downloadManager;

		public EvictFromDownloaded(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor pool,
				SicsDownloadManager downloadManager) {
			super(src, dst, direction, pool);

			ParamCheck.notNull(downloadManager);

			this.downloadManager = downloadManager;
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) throws Exception {
			try {
				// deleteImage does not declare IOException but may still throw it
				if (false) {
					throw (IOException) null;
				}
				this.downloadManager.deleteImage(tracker.getFileIdentifier());
			} catch (IOException e) {
				throw new Exception(
						"Failed to remove from download cache. Image " + PrivateObject.wrap(tracker.getFileIdentifier()));
			}

			return null;
		}
	}

	/**
	 * Resolves or downloads a remote image and returns its local identifier. A matching scheme
	 * resolver is tried first; otherwise the SicsDownloadManager fetches the file. getExecutor,
	 * preapply and apply cooperate through the static synchronizer, so only one runnable per
	 * download file name runs at once and later ones are skipped silently.
	 */
	public static class Download extends SicsTransitionBase {

		private final String TAG = Tag.getTag(Download.class);
		/**
		 * Static, so it is shared by all Download instances and keyed by download file name.
		 */
		private static final SicsRunnableSynchronizer synchronizer = new SicsRunnableSynchronizer();

		private final SicsInternalConfig config;
		private final SicsDownloadManager downloadManager;
		private final Logger log;

		public Download(SicsInternalState src,
				SicsInternalState dst,
				Direction direction,
				ThreadPoolExecutor pool,
				SicsInternalConfig config,
				SicsDownloadManager downloadManager) {
			super(src, dst, direction, pool);

			ParamCheck.notNull(config);
			ParamCheck.notNull(downloadManager);

			this.config = config;
			this.downloadManager = downloadManager;
			this.log = new Logger(TAG);
		}

		/**
		 * Returns false for local identifiers and for files that a matching scheme resolver or the
		 * download cache already has. Resolvers are scanned in set order, and the first whose
		 * scheme prefixes the filename and that has a DownloadSchemeResolver decides. Example:
		 * scheme "x:" and filename "x:/a.png" with a known downloaded path give false; a null path
		 * gives true.
		 */
		private boolean needToDownload(ISicsInternalStateTracker tracker) {
			IFileIdentifier fileIdentifier = tracker.getFileIdentifier();

			// It's a file. no need to download
			if (fileIdentifier.isLocal()) {
				return false;
			}

			// First case is to check whether a matching scheme resolver
			// knows the downloaded path.

			if (config.getSchemeResolvers() != null) {
				for (SchemeResolver schemeResolver : (Set<SchemeResolver>) config.getSchemeResolvers()) {
					if (schemeResolver.getScheme() == null)
						continue;

					if (fileIdentifier.getFilename().startsWith(schemeResolver.getScheme())) {
						try {
							DownloadSchemeResolver downloadSchemeResolver = schemeResolver.getDownloadSchemeResolver();
							if (downloadSchemeResolver != null) {
								String downloadedPath = downloadSchemeResolver.getDownloadedPath(fileIdentifier.getFilename());
								// Already downloaded. no need to download
								if (downloadedPath != null) {
									return false;
								}
								// Not downloaded
								else {
									return true;
								}
							}
						} catch (Exception e) {
							// Any resolver error counts as needing a download, so apply gets to
							// try and report the failure itself.
							log.e("Received an exception while trying to get downloaded path for fileID: %s", PrivateObject.wrap(fileIdentifier.getFilename()));
							return true;
						}
					}
				}
			}

			// Second case is to just check if the file exist
			File dlCacheFile = config.getDlCacheFile(fileIdentifier);
			// When no resolver decided, a download is needed unless the cache file exists.
			return !(dlCacheFile != null && dlCacheFile.exists());
		}

		@Override
		protected Object apply(ISicsInternalStateTracker tracker) throws SicsInternalException {
			try {
				IFileIdentifier fileIdentifier = tracker.getFileIdentifier();
				// Mirrors needToDownload: a matching resolver returns its existing path, or
				// downloads and returns the new path, keeping the original version.
				if (config.getSchemeResolvers() != null) {
					for (SchemeResolver schemeResolver : (Set<SchemeResolver>) config.getSchemeResolvers()) {
						if (schemeResolver.getScheme() == null)
							continue;

						if (fileIdentifier.getFilename().startsWith(schemeResolver.getScheme())) {

							DownloadSchemeResolver downloadSchemeResolver = schemeResolver.getDownloadSchemeResolver();
							if (downloadSchemeResolver != null) {
								String downloadedPath = downloadSchemeResolver.getDownloadedPath(fileIdentifier.getFilename());
								if (downloadedPath == null) {
									return new FileIdentifier(
											downloadSchemeResolver.download(fileIdentifier.getFilename()),
											tracker.getFileIdentifier().getVersion());
								} else {
									return new FileIdentifier(downloadedPath, tracker.getFileIdentifier().getVersion());
								}
							}
						}
					}
				}
				// Reached when no resolver handled the filename.
				return this.downloadManager.fetchImage(fileIdentifier);
			} catch (Exception e) {
				// A filename that is the literal text "null" gets the InvalidURL cause; every
				// other failure is a DownloadError.
				if(tracker.getFileIdentifier().getFilename().equals("null")) {
					throw new SicsInternalException(SicsError.Type.DownloadError, SicsError.Cause.InvalidURL,
					"Failed to download image because url is literally the string 'null'. You should feel bad.",
					e);
				}
				throw new SicsInternalException(SicsError.Type.DownloadError, SicsError.Cause.DownloadError,
						"Failed to download image to cache. Image "
								+ PrivateObject.wrap(tracker.getFileIdentifier()),
						e);
			} finally {
				// The executor is only non-null if execution was allowed by
				// preapply, so if it was allowed then clean up the runnable
				// from the synchronizer.
				if (tracker.getTransitionRunnable().getExecutor() != null) {
					// Ends the registration made in preapply. It sits behind the same executor
					// check, so only runs that registered will unregister.
					String dlFileName = tracker.getFileIdentifier().getDlFilename();
					synchronizer.endExecution(dlFileName);
				}
			}
		}

		/**
		 * A null executor signals that no download work is needed, and preapply then skips the
		 * synchronizer.
		 */
		@Override
		protected ThreadPoolExecutor getExecutor(ISicsInternalStateTracker tracker) {
			// Disable thread pool if download work is not necessary
			return needToDownload(tracker) ? super.getExecutor(tracker) : null;
		}

		@Override
		Execution preapply(ISicsInternalStateTracker tracker) {
			if (tracker.getTransitionRunnable().getExecutor() == null) {
				// Don't care, telling the synchronizer is a waste of work.
				return Execution.Continue;
			}

			// Normal path
			String downloadId = tracker.getFileIdentifier().getDlFilename();

			// Returns false when another runnable already holds this download file name, in which
			// case this run is dropped without error.
			if (synchronizer.startExecution(downloadId, tracker.getTransitionRunnable())) {
				return Execution.Continue;
			}

			return Execution.SkipSilently;
		}
	}
}
