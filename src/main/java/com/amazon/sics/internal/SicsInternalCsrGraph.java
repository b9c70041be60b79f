/*
 * Builds the image transition graph with cold start ready (CSR) states on top of the inherited
 * download, load, decode and eviction transitions. Decoded data can be written into a memory
 * mapped file cache (COLDSTARTREADY) and from there taken into the available buffer, giving
 * AVAILABLE or AVAILABLECSR. Eviction transitions lead back down and release that cache.
 * initialize hands the cache and tracker factory to the mmf allocator, and shutdown destroys that
 * allocator before the base graph shuts down.
 */
package com.amazon.sics.internal;

import com.amazon.sics.deprecated.Logger;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Transition graph extended with cold start ready (CSR) states backed by a
 * memory mapped file cache.
 */
public class SicsInternalCsrGraph extends SicsInternalGraph {

    private static final String INTERNAL_TAG = Tag.getTag(SicsOverlord.class);

    /**
     * Cache of CSR image buffers, named after the config with a "CSR" suffix and sized by
     * getCsrCacheSize; every CSR transition below shares it.
     */
    private final IImageBufferCache mmfCache;
    /**
     * Allocates buffers for the memory mapped cache; it is prepared in initialize and destroyed in
     * shutdown.
     */
    private final SicsMmfImageBufferAllocator mmfAllocator;

    private final Logger log;

    public SicsInternalCsrGraph(SicsTransitionResolver resolver,
            SicsInternalConfig config) {
        super(resolver, config);

        mmfAllocator = new SicsMmfImageBufferAllocator(config);

        log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());

        mmfCache = new ImageBufferCache(new ReentrantLock(), config.getName()
                + "CSR", config.getCsrCacheSize(),
                config);

        // Obtained separately from the inherited getDrawableAllocator() and used only by the
        // native decode transition below.
        ISicsImageBufferAllocator allocator = SicsGraph
                .getDrawableAllocator(getConfig());

        /*
         * Load Transitions
         */
        add(new SicsBasicTransitions.DecodeCompressedBuffer(SicsGraphBase.STATE_FETCHED,
                SicsGraphBase.STATE_NATIVEDECODED, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Cpu),
                config, allocator));

        // Together with the inherited DecodeAndMakeAvailable, FETCHED now has two load paths:
        // straight to AVAILABLE, or native decode and then the CSR cache.
        add(new SicsBasicTransitions.WriteToCache(SicsGraphBase.STATE_NATIVEDECODED,
                SicsGraph.STATE_COLDSTARTREADY, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Mmf), mmfAllocator, mmfCache, true));

        // Like every eviction transition registered here, the NATIVEDECODED evictions pass null as
        // their executor.
        add(new SicsCsrTransitions.NativeDecodedToDownloaded(SicsGraphBase.STATE_NATIVEDECODED,
                SicsGraph.STATE_DOWNLOADED, SicsTransitionBase.Direction.EVICTION, null, config));

        add(new SicsCsrTransitions.NativeDecodedToNotLoaded(SicsGraphBase.STATE_NATIVEDECODED,
                SicsGraph.STATE_NOTLOADED, SicsTransitionBase.Direction.EVICTION,
                null));

        // Both COLDSTARTREADY load exits run on the Mmf executor. WriteToCache targets the
        // available buffer with the drawable allocator, while MoveBuffer goes from mmfCache into
        // the available buffer.
        add(new SicsBasicTransitions.WriteToCache(SicsGraph.STATE_COLDSTARTREADY,
                SicsGraph.STATE_AVAILABLECSR, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Mmf),
                getDrawableAllocator(), getAvailableImageBuffer(), false));

        add(new SicsBasicTransitions.MoveBuffer(SicsGraph.STATE_COLDSTARTREADY,
                SicsGraph.STATE_AVAILABLE, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Mmf), getDrawableAllocator(),
                mmfCache, getAvailableImageBuffer()));
        /*
         * Eviction and CSR switching Transitions
         */
        add(new SicsBasicTransitions.EvictToDownloaded(SicsGraph.STATE_COLDSTARTREADY,
                SicsGraph.STATE_DOWNLOADED, SicsTransitionBase.Direction.EVICTION, null, config,
                mmfCache));

        // Reverse of the MoveBuffer above: AVAILABLE goes back to COLDSTARTREADY with the mmf
        // allocator, from the available buffer into mmfCache.
        add(new SicsBasicTransitions.MoveBuffer(SicsGraph.STATE_AVAILABLE,
                SicsGraph.STATE_COLDSTARTREADY, SicsTransitionBase.Direction.EVICTION,
                null, mmfAllocator, getAvailableImageBuffer(), mmfCache));

        // AVAILABLE and AVAILABLECSR switch both ways. Turning CSR on is a LOAD on the Mmf
        // executor, and turning it off is an eviction with no executor.
        add(new SicsCsrTransitions.AvailableToAvailableCsr(SicsGraph.STATE_AVAILABLE,
                SicsGraph.STATE_AVAILABLECSR, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Mmf), mmfAllocator, mmfCache,
                getAvailableImageBuffer()));

        add(new SicsCsrTransitions.AvailableCsrToAvailable(SicsGraph.STATE_AVAILABLECSR,
                SicsGraph.STATE_AVAILABLE, SicsTransitionBase.Direction.EVICTION, null, mmfCache,
                getAvailableImageBuffer()));

        add(new SicsCsrTransitions.AvailableCsrToCsr(SicsGraph.STATE_AVAILABLECSR,
                SicsGraph.STATE_COLDSTARTREADY, SicsTransitionBase.Direction.EVICTION, null,
                mmfCache, getAvailableImageBuffer()));

        add(new SicsCsrTransitions.AvailableCsrToDownloaded(SicsGraph.STATE_AVAILABLECSR,
                SicsGraph.STATE_DOWNLOADED, SicsTransitionBase.Direction.EVICTION, null, config,
                mmfCache, getAvailableImageBuffer()));

        /*
         * Cycle Transitions
         */
        add(SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_COLDSTARTREADY, SicsGraph.STATE_DOWNLOADED);
        add(SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_AVAILABLECSR, SicsGraph.STATE_DOWNLOADED);

        add(SicsGraph.STATE_DOWNLOADED, SicsGraph.STATE_COLDSTARTREADY, SicsGraphBase.STATE_FETCHED);
        add(SicsGraph.STATE_DOWNLOADED, SicsGraph.STATE_AVAILABLECSR, SicsGraphBase.STATE_FETCHED);

        add(SicsGraphBase.STATE_FETCHED, SicsGraph.STATE_COLDSTARTREADY, SicsGraphBase.STATE_NATIVEDECODED);
        // From FETCHED, AVAILABLECSR is reached through AVAILABLE, while from NATIVEDECODED both
        // AVAILABLE and AVAILABLECSR go through COLDSTARTREADY.
        add(SicsGraphBase.STATE_FETCHED, SicsGraph.STATE_AVAILABLECSR, SicsGraph.STATE_AVAILABLE);

        add(SicsGraphBase.STATE_NATIVEDECODED, SicsGraph.STATE_AVAILABLE, SicsGraph.STATE_COLDSTARTREADY);
        add(SicsGraphBase.STATE_NATIVEDECODED, SicsGraph.STATE_AVAILABLECSR, SicsGraph.STATE_COLDSTARTREADY);

        // Unloading from either CSR state passes through DOWNLOADED.
        add(SicsGraph.STATE_COLDSTARTREADY, SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_DOWNLOADED);
        add(SicsGraph.STATE_AVAILABLECSR, SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_DOWNLOADED);
    }

    @Override
    void initialize(SicsOverlord.InternalImageStateTrackerFactory factory) {
        // Logs at info level, then gives the allocator the CSR cache and the tracker factory.
        log.i("CSR Enabled: Preparing mmf...");
        mmfAllocator.initialize(mmfCache, factory);
    }

    @Override
    void shutdown() {
        // The mmf allocator is destroyed first; the base shutdown then destroys the drawable
        // allocator.
        mmfAllocator.destroy();
        super.shutdown();
    }
}
