/*
 * Keeps memory accounting for decoded images per context and evicts cached images by priority when
 * a memory budget is exceeded. trackInUse and trackReleased move an image between the in-use and
 * cache-only states, adjust two disjoint byte counters, place the image in a strategy group and a
 * per-priority LRU, and then call evaluateCache. evaluateCache asks the eviction policy for a
 * deficit and lets the policy evict through requestReleaseAndEvict, which reports each fully
 * unreferenced image to evictHandler. Images whose cache strategy is not ready yet wait in
 * pendingStrategyResolution, which both track methods process before doing their own work.
 */
package com.amazon.tv.launcher.images.cache

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import com.amazon.sics.IFileIdentifier
import com.amazon.sics.ISicsImage
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import org.apache.commons.io.FileUtils

/**
 * Tracks which images are in use and which are only cached, and evicts cached images by priority
 * when the memory budget is exceeded.
 *
 * There's a LRU for each priority level.
 */
internal class ImagePriorityLru(
    app: Application,
    private val outerHandler: Handler,
    activityListener: ActivityLifecycleEvent,
    private val groupDefinitions: Map<String, StrategyDefinition>,
    private val evictionPolicy: ImageEvictionPolicy,
    private val debugInfo: ImageDebugInfo,
    private val imageMetrics: ImageMetrics
) : MemoryCache {
    companion object {
        private val TAG = Utils.safeTag(ImagePriorityLru::class.java.simpleName)
    }


    /**
     * Called with the file identifier when an image has no cache references and no in-use
     * references left; the default does nothing, so evictions go unreported until the owner
     * assigns a handler.
     */
    var evictHandler: (IFileIdentifier) -> Unit = {  }

    /**
     * Holds one state per context, with strategy groups keyed by strategy id and cache LRUs
     * indexed by priority; a destroyed flag makes later releases in that context evict at once.
     */
    private val perContext = HashMap<WeakRefFuzzyRefEquality<Context>, PerContext>()
    /**
     * Reused when consecutive requests share a context, so a new wrapper is only built when the
     * referent changes.
     */
    private var lastSeenContext : WeakRefFuzzyRefEquality<Context>? = null
    private val appCtx = WeakRefFuzzyRefEquality(app)
    /**
     * The two counters never overlap: an image counts as in use while any in-use reference exists,
     * and as cache-only while it has cache references but no in-use ones.
     */
    private var bytesOnlyInCache = 0L
    private var bytesOnlyInUse = 0L
    private val pendingStrategyResolution = mutableListOf<PendingStrategyResolution>()

    /**
     * The lookup builds a fresh wrapper around the activity, so finding the existing entry depends
     * on the wrapper's equality matching on the referent.
     */
    init {
        activityListener.registerOnDestroyed { activity ->
            perContext[WeakRefFuzzyRefEquality(activity)]?.apply {
                destroyed = true
            }
        }
    }

    /**
     * Passed to the eviction policy, which uses it to size the budget and the deficit.
     */
    private var numberOfActiveActivities = 1

    override fun getNumberOfActiveActivities(): Int = numberOfActiveActivities

    override fun setNumberOfActiveActivities(numOfActiveActivities: Int) {
        numberOfActiveActivities = numOfActiveActivities
    }

    /**
     * Records an in-use item as available in its strategy group and, when the group's total
     * exceeds groupMaxItemsInTotal, demotes the oldest cached item. For example, with a limit of
     * 5, 3 available and 3 cached give 6, so one cached item is demoted.
     */
    private fun addAvailableItemToGroup(context: PerContext, item: CachedDrawable) {
        val groupInfo = getOrPutGroupInfo(context, item) ?: return //no strategy, nothing to cache
        //Track the in-use item as available in its group
        groupInfo.availableItems.add(item.weakReference)

        //If we've exceeded group total limit adjust the priority of oldest item
        if (groupInfo.definition.groupMaxItemsInTotal != null &&
            (groupInfo.availableItems.size + groupInfo.cachedItems.size) > (groupInfo.definition.groupMaxItemsInTotal!!) &&
            groupInfo.cachedItems.isNotEmpty()) {
            demoteFirstCachedItem(context, groupInfo)
        }
    }

    /**
     * Moves the group's oldest cached item from the LRU at memoryPriority to the LRU at
     * memoryDemotePriority; nothing happens when the two priorities are equal.
     */
    private fun demoteFirstCachedItem(context: PerContext, groupInfo: GroupInfo) {
        if (groupInfo.cachedItems.isEmpty())
            return
        if (groupInfo.definition.memoryPriority == groupInfo.definition.memoryDemotePriority) {
            return
        }
        val cachedItem = groupInfo.cachedItems.removeFirst()
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Demoting from group ${groupInfo.name}, cached=${groupInfo.cachedItems.size}, available=${groupInfo.availableItems.size}, ${prettyBytes(cachedItem.sizeInBytes)} ${cachedItem.img.fileIdentifier}}")
        }
        // Detaching the group means a later requestReleaseAndEvict will not try to remove the item
        // from this group's cachedItems again.
        cachedItem.groupInst = null //don't associate this group info with any exiting items
        val fromLru = context.cacheLruPerPriority[groupInfo.definition.memoryPriority]
        fromLru.remove(cachedItem)
        context.cacheLruPerPriority[groupInfo.definition.memoryDemotePriority].add(cachedItem)
    }

    private fun evaluateCache() {
        val bytesOverLimit =
            evictionPolicy.evaluateMemoryDeficit(numberOfActiveActivities, bytesOnlyInCache, bytesOnlyInUse)

        if (bytesOverLimit > 0) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Breached memory target, deficit of ${prettyBytes(bytesOverLimit)}, bytesInUse=${prettyBytes(
                    bytesOnlyInUse
                )}, bytesOnlyInCache=${prettyBytes(bytesOnlyInCache)}, total=${prettyBytes(bytesOnlyInCache + bytesOnlyInUse)}, activities=$numberOfActiveActivities")
            }

            // The policy walks the per-context LRUs and calls back for each item it picks; the
            // callback updates bytesOnlyInCache, so the second log line shows the totals after
            // eviction.
            val totalEvicted = evictionPolicy.evictUpTo(bytesOverLimit, perContext) {
                requestReleaseAndEvict(it)
            }

            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Evicted ${prettyBytes(totalEvicted)}, bytesInUse=${prettyBytes(bytesOnlyInUse)}, bytesOnlyInCache=${prettyBytes(
                        bytesOnlyInCache
                    )}, total=${prettyBytes(bytesOnlyInCache + bytesOnlyInUse)}"
                )
            }

            imageMetrics.reportMemoryCacheEviction()
        }
        // The size is reported after every evaluation, whether or not anything was evicted.
        imageMetrics.reportMemoryCacheSize(numberOfActiveActivities, bytesOnlyInCache, bytesOnlyInUse)
    }

    /**
     * Returns null both while the strategy is still pending and when the request has no strategy.
     */
    private fun getMemoryStrategy(item: CachedDrawable): String? = if (item.request.cacheStrategy?.isReady == false) {
        null
    }
    else item.request.cacheStrategy?.id

    private fun getOrPutGroupInfo(
        context: PerContext,
        item: CachedDrawable
    ): GroupInfo? {

        val strategy = getMemoryStrategy(item) ?: return null
        // Groups are created lazily, one per strategy id in each context.
        val strategyDefinition = groupDefinitions[strategy] ?: return null //when no definition, it is not a strategy, and should be ignored

        val groupInfo = context.groupInfo.getOrPut(strategy) {
            GroupInfo(strategy, strategyDefinition, mutableListOf(), mutableListOf())
        }

        return groupInfo
    }

    /**
     * A request without a context is charged to the application context.
     */
    private fun getOrPutPerContext(item: CachedDrawable): PerContext {
        var ctx = lastSeenContext
        item.request.context?.also {
            if (it != ctx?.get()) {
                ctx = WeakRefFuzzyRefEquality(it )
            }
        } ?: kotlin.run {
            ctx = appCtx
        }
        lastSeenContext = ctx
        return perContext.getOrPut(ctx!!) {
            PerContext(false, mutableMapOf())
        }
    }

    private fun initialLruPriority(groupItem: GroupInfo?): Int {
        // Items without a group go into LRU index 2.
        return groupItem?.definition?.memoryPriority ?: 2
    }

    private fun isPendingMemoryStrategy(item: CachedDrawable): Boolean {
        return item.request.cacheStrategy?.isReady == false
    }

    private fun prettyBytes(bytes: Long) = FileUtils.byteCountToDisplaySize(bytes)

    /**
     * Drops each pending entry whose strategy has resolved, adding it to its group unless it was
     * already released, and each entry still pending after its deadline, which then never joins a
     * group.
     */
    private fun processPendingMemoryStrategy() {
        if (pendingStrategyResolution.isEmpty()) {
            return
        }

        val now = SystemClock.uptimeMillis()
        pendingStrategyResolution.removeAll {
            if (isPendingMemoryStrategy(it.imgInstance)) {
                now > it.timeoutUptimeMs
            }
            else {
                if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Resolved deferred memory strategy to ${it.imgInstance.request.cacheStrategy?.id} ${it.imgInstance.request.fileIdentifier}")
                }
                if (!it.imgInstance.isReleased) {
                    addAvailableItemToGroup(it.perContext, it.imgInstance)
                }
                true
            }
        }
    }

    /**
     * Collects frozen available items from groups at or below maxMemoryPriority, and evicts every
     * cached item in LRUs at or below maxLruIndex; passing null skips that part.
     */
    private fun releaseItemsForContext(
        context: PerContext,
        maxMemoryPriority: Int?,
        maxLruIndex: Int?,
    ): List<CachedDrawable> {

        val itemsToRelease = mutableListOf<CachedDrawable>()
        if (maxMemoryPriority != null) {
            context.groupInfo.forEach { (_, groupInfo) ->
                if (groupInfo.definition.memoryPriority <= maxMemoryPriority) {
                    groupInfo.availableItems.forEach {
                        val img = it.get()
                        if (img != null && img.isFrozen) {
                            itemsToRelease.add(img)
                        }
                    }
                }
            }
        }

        var cachedItems = 0
        if (maxLruIndex != null) {
            //Release cached images in priority order
            context.cacheLruPerPriority.forEachIndexed { priority, lru ->
                if (priority <= maxLruIndex) {
                    cachedItems += lru.size
                    lru.forEach { cachedItem ->
                        requestReleaseAndEvict(cachedItem)
                    }
                    // requestReleaseAndEvict does not touch the LRU itself, so the list is cleared
                    // after the walk.
                    lru.clear()
                }
            }
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Releasing $cachedItems cached items, and ${itemsToRelease.size} available items, bytesInUse=${prettyBytes(bytesOnlyInUse)}, bytesOnlyInCache=${prettyBytes(bytesOnlyInCache)}")
        }

        //Release the still frozen available items on the outer handler
        outerHandler.post {

            itemsToRelease.forEach { itemToRelease ->
                if (itemToRelease.isFrozen) {
                    itemToRelease.release(true, true)
                }
            }
        }

        return itemsToRelease
    }

    /**
     * Removes one cache reference and evicts only when no cache references and no in-use
     * references remain, so an image shared by several cached entries survives until the last one
     * is dropped.
     */
    internal fun requestReleaseAndEvict(item: CachedItem): Boolean{
        var didEvict = false
        item.groupInst?.cachedItems?.apply { remove(item) }
        item.img.data.apply {
            cacheRefCount--
        }

        if (item.img.data.cacheRefCount <= 0 && item.img.data.inUse.isEmpty()) {
            bytesOnlyInCache -= item.sizeInBytes // was in cache only
            evictHandler(item.img.fileIdentifier)
            didEvict = true
        }

        return didEvict
    }

    override fun releaseImageRefs(
        contextPredicate: (Context) -> Boolean,
        maxMemoryPriority: Int?,
        maxLruIndex: Int?,
    ): List<CachedDrawable> {
        val releasedItems = mutableListOf<CachedDrawable>()
        // Contexts whose referent has been collected are skipped.
        perContext.forEach { (ctx, items) ->
            ctx.get()?.takeIf(contextPredicate)?.also {
                releasedItems += releaseItemsForContext(items, maxMemoryPriority, maxLruIndex)
            }
        }

        return releasedItems
    }

    fun trackInUse(img: ISicsImage, imgRef: CachedDrawable) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Adding to in-use, bytes=${prettyBytes(imgRef.sizeInBytes)}, ${img.fileIdentifier}")
        }

        val data = img.data
        // A drawable that is tracked again replaces its own pending entry instead of adding a
        // duplicate.
        pendingStrategyResolution.removeAll { it.imgInstance == imgRef }

        //Resolve any pending strategies before tracking this image
        processPendingMemoryStrategy()

        val wasCached = data.cacheRefCount > 0
        val wasInUse = data.inUse.isNotEmpty()
        data.inUse.add(imgRef.weakReference)

        // Bytes move between counters only on the first in-use reference. For example, a 4 MB
        // image held only in cache adds 4 MB to in-use and removes 4 MB from cache-only.
        if (!wasInUse) {
            bytesOnlyInUse += imgRef.sizeInBytes
            if (wasCached) {
                bytesOnlyInCache -= imgRef.sizeInBytes
            }
        }
        val context = getOrPutPerContext(imgRef)
        //Defer group assignment until the memory strategy is ready, up to a timeout
        if (isPendingMemoryStrategy(imgRef)) {
            // Group assignment waits up to 2000 ms of uptime for the strategy to resolve.
            pendingStrategyResolution.add(PendingStrategyResolution(context, imgRef, SystemClock.uptimeMillis() + 2 * 1000))
        }
        else {
            addAvailableItemToGroup(context, imgRef)
        }

        evaluateCache()
    }


    fun dumpDebugInfo(images: List<ISicsImage>) {
        debugInfo.dumpDump(appCtx.get()!!, bytesOnlyInUse, bytesOnlyInCache, evictionPolicy.getMemoryBudget(numberOfActiveActivities), images, perContext)
    }


    /**
     * Moves a released image from in-use into the cache LRU, or evicts it right away when
     * [evictNow] is set or its context is destroyed.
     */
    fun trackReleased(img: ISicsImage, imgInstance: CachedDrawable, evictNow: Boolean = false) {

        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Adding to cache, bytes=${prettyBytes(imgInstance.sizeInBytes)}, ${img.fileIdentifier}")
        }

        // Pending resolution is cancelled, because a released item must not be added to
        // availableItems later.
        pendingStrategyResolution.removeAll { it.imgInstance == imgInstance }
        processPendingMemoryStrategy()

        val data = img.data
        val wasInUse = data.inUse.isNotEmpty()
        val wasCached = data.cacheRefCount > 0
        data.inUse.remove(imgInstance.weakReference)
        // Each release adds one cache reference, which a later requestReleaseAndEvict removes.
        data.cacheRefCount++
        val stillInUse = data.inUse.isNotEmpty()

        val sizeInBytes = imgInstance.sizeInBytes

        // A 4 MB image losing its last in-use reference moves 4 MB from in-use to cache-only; an
        // image that was in neither state is new to the cache; an image already cache-only is
        // counted once.
        if (wasInUse && !stillInUse) {
            //Image categories change
            bytesOnlyInUse -= sizeInBytes
            bytesOnlyInCache += sizeInBytes
        }
        else if (!wasInUse && !wasCached) {
            bytesOnlyInCache += sizeInBytes
        }

        val ctx = getOrPutPerContext(imgInstance)

        val groupItem : GroupInfo? = if (!isPendingMemoryStrategy(imgInstance)) {

            getOrPutGroupInfo(ctx, imgInstance).also {

                //Released items are no longer available
                it?.availableItems?.remove(imgInstance.weakReference)
            }
        }
        else {
            //No group while the memory strategy is pending
            null
        }

        // The entry records the group it was added under, so eviction can remove it from that
        // group's cachedItems.
        val cacheItem = CachedItem(groupItem, img, imgInstance.sizeInBytes)
        if (!evictNow && !ctx.destroyed) {
            ctx.cacheLruPerPriority[initialLruPriority(groupItem)].add(cacheItem)
            if (groupItem != null) {
                //Attach to the group so it can be demoted when the group is over capacity
                groupItem.cachedItems.add(cacheItem)

                // Both limits are optional, and a missing limit becomes Int.MAX_VALUE, so that
                // check never triggers.
                val gteMaxItemsInGroup = (groupItem.availableItems.size + groupItem.cachedItems.size) > (groupItem.definition.groupMaxItemsInTotal ?: Int.MAX_VALUE)

                val gteMaxItemsInCache = groupItem.cachedItems.size > (groupItem.definition.groupMaxItemsInCache ?: Int.MAX_VALUE)

                // Only one item is demoted per release, even when a count is over its limit by
                // more than one.
                if (gteMaxItemsInGroup || gteMaxItemsInCache) {
                    //Move the oldest cached item of the group to its demote priority
                    demoteFirstCachedItem(ctx, groupItem)
                }
            }
            evaluateCache()
        }
        else {
            // The cache reference added above is removed right away, so the image is evicted
            // unless it is still in use or cached elsewhere.
            requestReleaseAndEvict(cacheItem)
            evaluateCache()
        }
    }

    override fun getBytesInMemoryCache(): Long {
        return bytesOnlyInCache
    }

    override fun getBytesInMemoryUse(): Long {
        return bytesOnlyInUse
    }
}
