/*
 * Listens on an EventBus for dwell events and warms caches for the dwelt-on item through
 * MbItemDetailPreloader. onMbDwellEvent picks which references to preload: a category URL for
 * externally referenced items when category precaching is on, the context-menu and details-page
 * refs of a Tile when that remote flag is on, and otherwise the item's own ref.
 * startListeningForDwell and stopListeningForDwell manage a single bus registration.
 */
package com.amazon.tv.launcher.dwell;

import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.eventbus.MbModelDwellEvent;
import com.amazon.tv.launcher.util.MbItemDetailPreloader;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Tile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MbItemDwellPreloader {

    private static final String TAG = MbItemDwellPreloader.class.getSimpleName();

    private EventBus mEventBus;
    private final MbItemDetailPreloader mPreloader;
    private RemoteSettings mRemoteSettings;

    MbItemDwellPreloader(MbItemDetailPreloader preloader,
                         final RemoteSettings remoteSettings) {
        mPreloader = preloader;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Builds the MbItemDetailPreloader from these dependencies and delegates to the
     * package-private constructor.
     */
    public MbItemDwellPreloader(ServiceController serviceController,
                                ImageLoader imageLoader,
                                final RemoteSettings remoteSettings,
                                ProviderMetadataController providerMetadataController,
                                ResourceCachingSystem resourceCachingSystem,
                                PresentationConfig presentationConfig,
                                IMetricsReporter metricsReporter) {
        this(new MbItemDetailPreloader(serviceController,
                imageLoader,
                null,
                remoteSettings,
                providerMetadataController,
                resourceCachingSystem,
                presentationConfig,
                metricsReporter), remoteSettings);
        mRemoteSettings = remoteSettings;
    }

    /**
     * Under EventBus's default thread mode this runs on the posting thread, such as the scheduler
     * thread that runs MbDwellEventTask.
     */
    @Subscribe
    public void onMbDwellEvent(MbModelDwellEvent event) {
        // source 2 is not preloaded
        if (event.getModel() instanceof CacheableObject && event.getSource() != 2) {
            // Only CacheableObjects from sources other than 2 get here. An externally referenced
            // item with category precaching on preloads just its category URL and returns; if no
            // URL is found it falls through to the Tile and own-ref rules below.
            if (Util.isExternalReferencedType((CacheableObject) event.getModel()) &&
                    mRemoteSettings.getPRECACHE_CATEGORY_ENABLED().getValue()) {
                final String fireAppsUrl = Util.getRefForSearchResultsCategoryUnderFindPage(
                        (ReferenceItem) event.getModel());
                if (fireAppsUrl != null) {
                    mPreloader.preloadItem(fireAppsUrl);
                    return;
                }
            }
            // The two refs are preloaded independently when present, so a Tile with neither
            // preloads nothing; a Tile with the flag off takes the own-ref branch.
            if (event.getModel() instanceof Tile && mRemoteSettings.getPRELOAD_MB_TILE_CONTEXT_MENU_AND_DETAILPAGE().getValue()) {
                Tile tile = ((Tile) event.getModel());
                final String contextMenuRef = tile.getContextMenuRef();
                final String detailsPageRef = tile.getDetailsPageRef();
                if (contextMenuRef != null) {
                    Log.d(TAG, "Starting Preload for ContextMenu ref: " + contextMenuRef);
                    mPreloader.preloadItem(contextMenuRef);
                }
                if (detailsPageRef != null) {
                    Log.d(TAG, "Starting Preload for Detail Page ref: " + detailsPageRef);
                    mPreloader.preloadItem(detailsPageRef);
                }
            } else {
                mPreloader.preloadItem(((CacheableObject) event.getModel()).getRef());
            }
        }
    }

    public void startListeningForDwell(EventBus eventBus) {
        // A second call first unregisters the earlier bus, keeping this object subscribed to at
        // most one bus; greenrobot EventBus rejects registering the same subscriber twice on one
        // bus.
        if (mEventBus != null) {
            Log.w(TAG, "Asked to start listening on the event bus, " +
                    "but was already listening to one");
            stopListeningForDwell();
        }
        mEventBus = eventBus;
        mEventBus.register(this);
    }

    /**
     * Needs a prior startListeningForDwell; with no bus set, mEventBus is null and the unregister
     * call fails.
     */
    public void stopListeningForDwell() {
        mEventBus.unregister(this);
        mEventBus = null;
    }

}
