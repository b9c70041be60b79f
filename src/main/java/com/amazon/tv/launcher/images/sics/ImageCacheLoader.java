/*
 * Executes image requests by turning each request's URL into a file identifier and loading it
 * through the image cache, or through the resource image loader for images it has registered.
 * startLoading only posts the request to a main-looper Handler, so loadImage runs on the main
 * thread. Requests for a registered resource image are queued per filename until that resource
 * finishes loading, and then each is posted again. Per-target bookkeeping lets a newer request for
 * the same target cancel the older one, and the request callback drops the entry when a load
 * finishes or fails.
 */
package com.amazon.tv.launcher.images.sics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.ImageView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.caltrain.images.DrawableTarget;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.ImageRequestExecutor;
import com.amazon.tv.caltrain.images.Target;
import com.amazon.tv.caltrain.images.cache.CacheStrategy;
import com.amazon.tv.caltrain.images.cache.Releasable;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.images.CachedImageRequest;
import com.amazon.tv.launcher.images.cache.CachedDrawable;
import com.amazon.tv.launcher.images.cache.IRequestCallback;
import com.amazon.tv.launcher.images.cache.ImageCache;
import com.amazon.tv.launcher.images.cache.request.IRequest;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ResourceImageLoader;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class ImageCacheLoader implements ImageRequestExecutor {
    private static final String TAG = Utils.safeTag(ImageCacheLoader.class.getSimpleName());
    private final Handler mHandler;
    private final ImageCache mImageCache;
    private final ImageIdCache mImageIdCache;
    private final ResourceImageLoader.Callback mResourceImageCallback = new ResourceImageLoadedCallback();
    private final ResourceImageLoader mResourceImageLoader;
    /**
     * Filename of a registered resource image mapped to the requests waiting for it; the first
     * request for a filename starts the load and later ones only join its list.
     */
    private final Map mPendingResourceImages;
    /**
     * Target id mapped to the cache request in flight for that target, shared with every
     * ImageRequestCallback so a finished load can remove its entry.
     */
    private final LongSparseArray mTargetSparseArray;

    /**
     * Runs when a resource image finishes loading: takes the whole waiting list out of the map and
     * re-posts each request through startLoading, so each one passes through loadImage again.
     */
    class ResourceImageLoadedCallback implements ResourceImageLoader.Callback {
        @Override
        public void onResourceImageLoaded(String imageId) {
            List<ImageRequest> requests = (List) ImageCacheLoader.this.mPendingResourceImages.remove(imageId);
            for (ImageRequest request : requests) {
                ImageCacheLoader.this.startLoading(request);
            }
        }
    }

    /**
     * Static, with the map passed in, so it holds no reference to the loader; it forwards the
     * outcome to the request and then clears the target's entry.
     */
    private static final class ImageRequestCallback implements IRequestCallback {
        private final ImageRequest mImageRequest;
        private final LongSparseArray mTargetSparseArray;

        private ImageRequestCallback(ImageRequest imageRequest, LongSparseArray targetSparseArray) {
            this.mImageRequest = imageRequest;
            this.mTargetSparseArray = targetSparseArray;
        }

        @Override
        public void onFailed(String message, IRequest request) {
            this.mImageRequest.onFailed();
            removeFromTargetMap();
        }

        private void removeFromTargetMap() {
            // Only targets with a non-null id were recorded, so other targets have nothing to
            // remove.
            if (!(this.mImageRequest.getTarget() == null || this.mImageRequest.getTarget().getId() == null)) {
                this.mTargetSparseArray.delete(((Long) this.mImageRequest.getTarget().getId()).longValue());
            }
        }

        @Override
        public void onReady(CachedDrawable drawable) {
            this.mImageRequest.onSuccess(drawable);
            removeFromTargetMap();
        }
    }

    public ImageCacheLoader(ImageCache imageCache, BuellerApplication buellerApplication) {
        Context context = buellerApplication.getApplicationContext();
        this.mImageCache = imageCache;
        this.mImageIdCache = new ImageIdCache(context, this.mImageCache.getConfig().getSicsDlCacheDir().getPath());
        this.mTargetSparseArray = new LongSparseArray();
        this.mResourceImageLoader = ResourceImageLoader.getInstance(context);
        this.mPendingResourceImages = new HashMap();
        // Each message carries one ImageRequest in obj; handling it on the main looper is what
        // moves loadImage onto the main thread.
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ImageCacheLoader.this.loadImage((ImageRequest) msg.obj);
            }
        };
    }

    private void clear(Drawable drawable) {
        if (drawable instanceof Releasable) {
            ((Releasable) drawable).release();
        }
    }

    private void loadImage(ImageRequest imageRequest) {
        // Requests canceled while they waited in the message queue are dropped here.
        if (!imageRequest.isCanceled()) {
            IFileIdentifier identifier = this.mImageIdCache.lookup(imageRequest.getUrl(), imageRequest.getUrlParams());
            CacheStrategy optCacheStrategy = imageRequest.getCacheStrategy();
            // Only a SceneNodeLifecycleObservable is passed to the cache; any other observable
            // type becomes null.
            SceneNodeLifecycleObservable observable = imageRequest.getLifecycleObservable() instanceof SceneNodeLifecycleObservable ? (SceneNodeLifecycleObservable) imageRequest.getLifecycleObservable() : null;
            String filename = identifier.getFilename();
            // Any filename not in the REGISTERED state, including one the resource loader doesn't
            // know, takes the image cache path.
            if (this.mResourceImageLoader.getImageState(filename) != ResourceImageLoader.State.REGISTERED) {
                IRequestCallback callback = new ImageRequestCallback(imageRequest, this.mTargetSparseArray);
                IRequest cachedImageRequest = this.mImageCache.loadImage(imageRequest.getContext(), identifier, callback, observable, optCacheStrategy);
                if (!(imageRequest.getTarget() == null || imageRequest.getTarget().getId() == null)) {
                    // A newer request for the same target cancels the previous one.
                    long id = ((Long) imageRequest.getTarget().getId()).longValue();
                    int index = this.mTargetSparseArray.indexOfKey(id);
                    IRequest previousRequest;
                    // Example: target 7 already maps to request A; loading B for target 7 cancels
                    // A and stores B in the same slot. A first request for target 8 just adds a
                    // new entry.
                    if (index >= 0) {
                        previousRequest = (IRequest) this.mTargetSparseArray.valueAt(index);
                        if (previousRequest != null) {
                            previousRequest.cancel();
                            this.mTargetSparseArray.setValueAt(index, cachedImageRequest);
                        }
                    } else {
                        this.mTargetSparseArray.put(id, cachedImageRequest);
                    }
                }
            } else if (this.mPendingResourceImages.containsKey(filename)) {
                ((List) this.mPendingResourceImages.get(filename)).add(imageRequest);
            } else {
                // No load is in progress for this filename, so a new waiting list is started and
                // the resource load begins; its callback later drains the list.
                List<ImageRequest> requests = new LinkedList();
                requests.add(imageRequest);
                this.mPendingResourceImages.put(filename, requests);
                this.mResourceImageLoader.load(filename, this.mResourceImageCallback);
            }
        }
    }

    @Override
    public void clear(ImageView view) {
        // Releases the old drawable's resources before detaching it from the view.
        clear(view.getDrawable());
        view.setImageDrawable(null);
    }

    @Override
    public void clear(Target target) {
        // Releases the drawable when it implements Releasable, then lets the target clear itself;
        // any other target type throws NotImplementedException.
        if (target instanceof DrawableTarget) {
            clear((Drawable) ((DrawableTarget) target).getResource());
            target.onClear();
            return;
        }
        throw new NotImplementedException("non supported target type, only DrawableTarget is currently supported");
    }

    @Override
    public void startLoading(ImageRequest imageRequest) {
        // Message.obtain takes a pooled message; the request is handled later on the main looper,
        // not during this call.
        Message message = Message.obtain();
        message.obj = imageRequest;
        this.mHandler.sendMessage(message);
    }

    @Override
    public void startPreloading(ImageRequest imageRequest) {
        // Unlike startLoading, preloading runs synchronously and must already be on the main
        // thread.
        Util.assertMainThread();
        IFileIdentifier identifier = this.mImageIdCache.lookup(imageRequest.getUrl(), imageRequest.getUrlParams());
        IRequestCallback callback = new ImageRequestCallback(imageRequest, this.mTargetSparseArray);
        String filename = identifier.getFilename();
        // This test is stricter than loadImage's: any state other than UNREGISTERED, REGISTERED
        // included, is refused with only a warning.
        if (this.mResourceImageLoader.getImageState(filename) != ResourceImageLoader.State.UNREGISTERED) {
            Log.w(TAG, "Trying to preload a resource image, This isn't supported!");
        } else if (imageRequest.getCacheStrategy() != null) {
            this.mImageCache.preloadImageToMemory(imageRequest, callback, identifier, imageRequest.getCacheStrategy());
        } else {
            this.mImageCache.preloadImageToDisk(identifier);
        }
    }

    @Override
    public ImageRequest with(Context context) {
        // Each new request is bound to this executor and the caller's context, along with an
        // integer read from the context's resources.
        return new CachedImageRequest(this, context, context.getResources().getInteger(2131492912));
    }
}
