/*
 * Builds the basic transition graph. Images download from NOTLOADED to DOWNLOADED, load from disk
 * to FETCHED and decode into the available buffer to reach AVAILABLE, with eviction and cancel
 * transitions leading back down. Load transitions run on executors chosen by work type (network,
 * disk, CPU), while evictions pass a null executor. The drawable allocator made in the constructor
 * is reused by subclasses, trimmed by trimMemory and destroyed after the base shutdown.
 */
package com.amazon.sics.internal;

public class SicsInternalGraph extends SicsGraphBase {

    private final SicsInternalConfig config;
    /**
     * Set in the constructor, after which getDrawableAllocator returns this same instance.
     */
    private ISicsImageBufferAllocator allocator = null;

    public SicsInternalGraph(SicsTransitionResolver resolver,
            SicsInternalConfig config) {
        super(resolver, config);
        this.config = config;

        // allocator is still null here, so this call creates one through SicsGraph.
        allocator = getDrawableAllocator();

        add(new SicsBasicTransitions.Download(SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_DOWNLOADED,
                SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Network), config,
                getDownloadManager()));

        add(new SicsBasicTransitions.EvictFromDownloaded(SicsGraph.STATE_DOWNLOADED,
                SicsGraph.STATE_NOTLOADED, SicsTransitionBase.Direction.EVICTION, null,
                getDownloadManager()));

        add(new SicsBasicTransitions.LoadFromDisk(SicsGraph.STATE_DOWNLOADED,
                SicsGraphBase.STATE_FETCHED, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Disk), config));

        add(new SicsBasicTransitions.DecodeAndMakeAvailable(SicsGraphBase.STATE_FETCHED,
                SicsGraph.STATE_AVAILABLE, SicsTransitionBase.Direction.LOAD,
                getExecutor(ISicsThreadingModel.TransitionType.Cpu), config, allocator,
                getAvailableImageBuffer()));

        // A FETCHED image can drop back to DOWNLOADED or all the way to NOTLOADED.
        add(new SicsBasicTransitions.CancelFetch(SicsGraphBase.STATE_FETCHED,
                SicsGraph.STATE_DOWNLOADED, SicsTransitionBase.Direction.EVICTION, null,
                config));

        add(new SicsBasicTransitions.CancelFetchToNotLoaded(SicsGraphBase.STATE_FETCHED,
                SicsGraph.STATE_NOTLOADED, SicsTransitionBase.Direction.EVICTION, null));

        add(new SicsBasicTransitions.EvictToDownloaded(SicsGraph.STATE_AVAILABLE,
                SicsGraph.STATE_DOWNLOADED, SicsTransitionBase.Direction.EVICTION,
                null, config, getAvailableImageBuffer()));

        // Each route lists a start, a target and an intermediate state reached by a transition
        // above. For example, NOTLOADED to AVAILABLE goes via DOWNLOADED, then DOWNLOADED to
        // AVAILABLE via FETCHED.
        add(SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_AVAILABLE, SicsGraph.STATE_DOWNLOADED);
        add(SicsGraph.STATE_DOWNLOADED, SicsGraph.STATE_AVAILABLE, SicsGraphBase.STATE_FETCHED);
        add(SicsGraph.STATE_AVAILABLE, SicsGraph.STATE_NOTLOADED, SicsGraph.STATE_DOWNLOADED);

    }

    protected final ISicsImageBufferAllocator getDrawableAllocator() {
        // Creates a new SicsGraph allocator only while the field is unset.
        return (allocator == null) ? SicsGraph.getDrawableAllocator(config)
                : allocator;
    }

    @Override
    void initialize(SicsOverlord.InternalImageStateTrackerFactory factory) {
        // Default implementation does nothing.
    }

    @Override
    void shutdown() {
        super.shutdown();
        allocator.destroy();
    }

    @Override
    void trimMemory() {
        allocator.trimMemory();
    }
}
