/*
 * Provides reference-counted worker threads for the caches that use this model. The first cache
 * registered through onStart builds an overlord HandlerThread and four fixed pools, for CPU, disk,
 * MMF and network work. Removing the last cache through onStop tears them all down. Registration
 * runs under one lock, which clears the fields before the pools are shut down outside that lock,
 * so both getters return null while no cache is active.
 */
package com.amazon.sics.internal;

import android.os.HandlerThread;
import android.util.Log;

import com.amazon.sics.ISicsCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

class SicsHeavilyThreadedModel implements ISicsThreadingModel {

    private static final String INTERNAL_TAG = Tag.getTag(SicsHeavilyThreadedModel.class);

    private final SicsThreadingModels.SharedModel shared;
    private final int networkThreads;
    private final int cpuThreads;
    private final int diskThreads;
    private final int mmfThreads;

    /**
     * The array has one slot per TransitionType, indexed by getIndex. Every slot is null while no
     * cache is registered.
     */
    private final ThreadPoolExecutor[] executors;
    /**
     * A set, so a cache started twice is counted once, and a single onStop removes it.
     */
    private final Set<ISicsCache> caches;
    private final Object lock = new Object();
    private HandlerThread overlordThread;

    /**
     * Only validates and stores the settings: each thread count must be positive, and no thread is
     * created until the first onStart.
     */
    SicsHeavilyThreadedModel(SicsThreadingModels.SharedModel shared, int networkThreads, int cpuThreads, int diskThreads, int mmfThreads) {

        ParamCheck.notNull(shared);
        ParamCheck.positive(networkThreads);
        ParamCheck.positive(cpuThreads);
        ParamCheck.positive(diskThreads);
        ParamCheck.positive(mmfThreads);

        this.executors = new ThreadPoolExecutor[TransitionType.values().length];
        this.caches = new HashSet<ISicsCache>();
        this.shared = shared;
        this.networkThreads = networkThreads;
        this.cpuThreads = cpuThreads;
        this.diskThreads = diskThreads;
        this.mmfThreads = mmfThreads;
        this.overlordThread = null;

        Log.d(INTERNAL_TAG, String.format("Creating threading model. Network threads=%d, CPU thread=%d, Disk threads=%d, MMF threads=%d", networkThreads, cpuThreads, diskThreads, mmfThreads));
    }

    /**
     * In Unique mode the name prefix uses the cache that triggers the build, such as "SICS_main_"
     * for a cache named main. Otherwise every model's threads share "SICS_SHARED_".
     */
    private void buildThreads(ISicsCache cache){
        String threadNamePrefix;

        if (shared == SicsThreadingModels.SharedModel.Unique) {
            threadNamePrefix = "SICS_" + cache.getConfig().getName() + "_";
        } else {
            threadNamePrefix = "SICS_SHARED_";
        }

        overlordThread = new HandlerThread(threadNamePrefix + "OVERLORD", -7);
        overlordThread.start();

        // Only the CPU pool uses a nice-style priority (-5). The disk, MMF and network pools use
        // Java priority 8.
        executors[TransitionType.Cpu.getIndex()] = SicsThreadingModelUtils.newFixedThreadPool(cpuThreads, threadNamePrefix + "CPU_EXECUTOR", SicsThreadingModelUtils.PriorityType.NICE_PRIORITY, -5);
        executors[TransitionType.Disk.getIndex()] = SicsThreadingModelUtils.newFixedThreadPool(diskThreads, threadNamePrefix + "DISK_EXECUTOR", SicsThreadingModelUtils.PriorityType.JAVA_PRIORITY, 8);
        executors[TransitionType.Mmf.getIndex()] = SicsThreadingModelUtils.newFixedThreadPool(mmfThreads, threadNamePrefix + "MMF_EXECUTOR", SicsThreadingModelUtils.PriorityType.JAVA_PRIORITY, 8);
        executors[TransitionType.Network.getIndex()] = SicsThreadingModelUtils.newFixedThreadPool(networkThreads, threadNamePrefix + "NET_EXECUTOR", SicsThreadingModelUtils.PriorityType.JAVA_PRIORITY, 8);
    }

    /**
     * Get the overlord HandlerThread.
     *
     * @return HandlerThread. null if no cache is actively using this threading model
     */
    @Override
    public HandlerThread getOverlordThread() {
        return overlordThread;
    }

    /**
     * Get the threadpool that a transition type should use.
     *
     * @param transitionType TransitionType to get. cannot be null
     * @return ThreadPoolExecutor. null if no cache is actively using this threading model
     */
    @Override
    public ThreadPoolExecutor getTransitionExecutor(TransitionType transitionType) {
        // The slot is read without the lock and is cleared by the last onStop.
        return executors[transitionType.getIndex()];
    }

    /**
     * Registers a cache, building the threads when it is the first one.
     *
     * @param cache The cache calling started
     * @param threadPriority the ThreadPriority in use by a given ISicsThreadingModel
     */
    @Override
    public void onStart(ISicsCache cache, ThreadPriority threadPriority) {
        synchronized (lock) {
            // The build happens before the add, so only a call that finds the set empty creates
            // threads. Concurrent callers wait on the lock until the threads exist.
            if(caches.isEmpty()) {
                buildThreads(cache);
            }

            caches.add(cache);
        }
    }

    /**
     * Unregisters a cache, shutting the threads down when no cache is left.
     *
     * @param cache The ISicsCache instance
     */
    @Override
    public void onStop(ISicsCache cache) {
        HandlerThread h = null;
        ThreadPoolExecutor[] e = null;

        synchronized (lock) {
            // A stop with no registered cache does nothing. Removing a cache that was never added
            // leaves the threads running.
            if(caches.isEmpty())
                return;

            caches.remove(cache);

            // The last cache out takes a copy of the threads and nulls the fields while still
            // holding the lock. A following onStart therefore sees an empty set and builds fresh
            // threads without waiting for this teardown.
            if(caches.isEmpty()){
                h = overlordThread;
                overlordThread = null;

                int length = executors.length;
                e = new ThreadPoolExecutor[length];

                for(int x = 0; x < length; x++) {
                    e[x] = executors[x];
                    executors[x] = null;
                }
            }
        }

        // Each executor is shut down and awaited outside the lock, and the overlord thread is quit
        // only after all four pools have finished.
        if (e != null) {
            for (int x = 0; x < e.length; x++) {
                SicsThreadingModelUtils.shutdownExecutorAndAwaitTermination(e[x]);
            }
        }

        if (h != null) {
            h.quit();
        }
    }
}
