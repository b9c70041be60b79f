/*
 * Starts detail preloading for media item references, either one item or a whole page, by building
 * a fresh details preloading helper for each request. The page request runs at low priority and
 * the single item request at medium priority, each through its own cached priority provider. Which
 * helper constructor is used depends on how this object was built: with an image loader and the
 * extra dependencies, or with only an image manager. The completion listener given at construction
 * is handed to every helper it builds.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ItemPreloader;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.List;

public class MbItemDetailPreloader implements ItemPreloader<String> {

    private final ServiceController mController;
    private final ImageManager mImageManager;
    private final PreloadingCompletedListener mListener;

    public MbItemDetailPreloader(final ServiceController controller, final ImageManager imageManager, final PreloadingCompletedListener listener) {
        mController = controller;
        mImageManager = imageManager;
        mListener = listener;
    }

    /**
     * These stay null when the three-argument constructor is used, which sends createPreloader
     * down the image manager path.
     */
    private ImageLoader mImageLoader;
    private RemoteSettings mRemoteSettings;
    private ProviderMetadataController mProviderMetadataController;
    private ResourceCachingSystem mVideoUrlCache;
    private PresentationConfig mPresentationConfig;
    private IMetricsReporter mMetricsReporter;

    /**
     * The injected form: its preloaders load images through the image loader.
     */
    public MbItemDetailPreloader(final ServiceController controller, final ImageLoader imageLoader,
            final PreloadingCompletedListener listener, final RemoteSettings remoteSettings,
            final ProviderMetadataController providerMetadataController, final ResourceCachingSystem videoUrlCache,
            final PresentationConfig presentationConfig, final IMetricsReporter metricsReporter) {
        // Delegating with a null image manager leaves the injected image loader as the only image
        // source, and its presence is what selects the richer helper later.
        this(controller, (ImageManager) null, listener);
        mImageLoader = imageLoader;
        mRemoteSettings = remoteSettings;
        mProviderMetadataController = providerMetadataController;
        mVideoUrlCache = videoUrlCache;
        mPresentationConfig = presentationConfig;
        mMetricsReporter = metricsReporter;
    }

    public void preloadPage(final List<String> refsToPreload) {
        // A page is a bulk, speculative load, so it runs below the single item priority used in
        // preloadItem.
        final DetailsActivityPreloadingUtil preloader = createPreloader(ServiceRequestPriority.LOW);
        preloader.preloadItems(refsToPreload);
    }

    @Override
    public void preloadItem(final String ref) {
        final DetailsActivityPreloadingUtil preloader = createPreloader(ServiceRequestPriority.MEDIUM);
        preloader.preloadItem(ref);
    }

    private DetailsActivityPreloadingUtil createPreloader(final ServiceRequestPriority priority) {
        // A non-null image loader means the injected constructor was used, so every injected
        // dependency is passed through.
        if (mImageLoader != null) {
            final DetailsActivityPreloadingUtil preloader = new DetailsActivityPreloadingUtil(mController, mImageLoader,
                    false, new CachedPriorityProvider(mController, priority), true, mRemoteSettings,
                    mProviderMetadataController, mVideoUrlCache, mPresentationConfig, mMetricsReporter);
            // In this path the listener is set through the helper's field after construction, not
            // passed to the constructor as in the other path.
            preloader.mPreloadingCompletedListener = mListener;
            return preloader;
        }
        // The image manager path passes the listener through the constructor and does not use the
        // remote settings, metadata, video cache, presentation or metrics objects.
        return new DetailsActivityPreloadingUtil(mController, mImageManager, false, 
                new CachedPriorityProvider(mController, priority), mListener, true);
    }
}
