/*
 * Forms the base of the image state graph. It defines the five shared states, owns an "Available"
 * image buffer cache sized from the config, and registers edges in a SicsTransitionResolver.
 * Subclasses implement initialize and trimMemory and build their edges through the two add
 * methods. The three-state add only accepts an edge whose direct from-to transition has already
 * been registered. The mode is always resolved to Bitmap, and the drawable allocator is always a
 * bitmap allocator.
 */
package com.amazon.sics.internal;

import android.util.Log;

import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsMode;
import com.amazon.sics.deprecated.Logger;

import java.util.concurrent.locks.ReentrantLock;

public abstract class SicsGraph {

    private static final String INTERNAL_TAG = Tag.getTag(SicsGraph.class);

    /**
     * Across the five states, the trailing numbers run NL 0, DL 1, CSR 2, A 3 and A+CSR 4. The
     * boolean is true only for CSR and A+CSR, and only the two Available states carry a DRAWABLE
     * artifact.
     */
    public static final SicsInternalState STATE_COLDSTARTREADY = new SicsInternalState("CSR", "Cold Start Ready", SicsInternalState.Artifact.NOTHING, SicsImageState.Downloaded, true, 2);
    static final SicsInternalState STATE_AVAILABLE = new SicsInternalState("A", "Available", SicsInternalState.Artifact.DRAWABLE, SicsImageState.Available, false, 3);
    static final SicsInternalState STATE_AVAILABLECSR = new SicsInternalState("A+CSR", "Available and Cold Start Ready", SicsInternalState.Artifact.DRAWABLE, SicsImageState.Available, true, 4);
    static final SicsInternalState STATE_NOTLOADED = new SicsInternalState("NL", "Not Loaded", SicsInternalState.Artifact.NOTHING, SicsImageState.NotLoaded, false, 0);
    static final SicsInternalState STATE_DOWNLOADED = new SicsInternalState("DL", "Downloaded", SicsInternalState.Artifact.NOTHING, SicsImageState.Downloaded, false, 1);

    private final Logger log;
    private final SicsInternalConfig config;
    private final IImageBufferCache availableCache;
    private final SicsMode modeUsed;
    private final SicsTransitionResolver resolver;

    public SicsGraph(SicsTransitionResolver resolver, SicsInternalConfig config) {

        log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());
        this.resolver = resolver;
        ReentrantLock availableLock = new ReentrantLock();
        // The capacity is the configured A cache size plus 4. For example, a size of 10 gives 14.
        availableCache = new ImageBufferCache(availableLock,
                config.getName() + "Available", config.getACacheSize() + 4, config);
        this.config = config;


        this.modeUsed = resolveMode(config);

        Log.i(INTERNAL_TAG, "SICS graph constructed for instance " + config.getName() + " using mode: " + modeUsed);
    }

    /**
     * Rejects a null config or a null mode, but the mode does not affect the result: a bitmap
     * allocator is always returned.
     */
    public static ISicsImageBufferAllocator getDrawableAllocator(SicsInternalConfig config){
        ParamCheck.notNull(config);
        ParamCheck.notNull(config.getMode());

        return new SicsBitmapImageBufferAllocator(config);
    }

    /**
     * The config is not consulted, so every graph uses SicsMode.Bitmap.
     */
    private SicsMode resolveMode(SicsInternalConfig config) {

        return SicsMode.Bitmap;
    }

    /**
     * Does nothing here. SicsGraphBase calls it through super before shutting down its download
     * manager.
     */
    void shutdown() {
    }

    /**
     * Looks up the existing from-to transition and registers that same transition object under the
     * key from-instance. The direct edge must be added first, or an IllegalArgumentException
     * naming both states is thrown.
     */
    protected final void add(SicsInternalState from, SicsInternalState instance, SicsInternalState to) {
        //Make sure a transition exists between "from" and "to"
        SicsTransitionBase transitionBase = resolver.get(from, to);

        if (transitionBase != null) {
            resolver.add(from, instance, transitionBase);
        } else {
            throw new IllegalArgumentException("There is no direct edge between " + from.getLongName() + " and " + to.getLongName());
        }
    }

    /**
     * The transition is registered under its own from and to states.
     */
    protected final void add(SicsTransitionBase transitionBase) {
        resolver.add(transitionBase.getFrom(), transitionBase.getTo(), transitionBase);
    }

    final IImageBufferCache getAvailableImageBuffer() {
        return availableCache;
    }

    final SicsInternalConfig getConfig() {
        return config;
    }

    final SicsTransitionResolver getResolver() {
        return resolver;
    }

    abstract void initialize(SicsOverlord.InternalImageStateTrackerFactory stateTrackerFactory);

    abstract void trimMemory();
}
