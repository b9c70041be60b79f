package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.mediabrowse.MBRequestContextManager
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache.MediaBrowseCacheKey
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.google.common.collect.MapMaker
import java.util.Locale
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

/**
 * Proxies calls to the media browse service through a caching layer
 */
class MBProxy @Inject constructor(
    val serviceController: ServiceControllerV2,
    private val mediaBrowseCacheContext: MediaBrowseCacheContext,
    private val userIdentityManager: UserIdentityManager,
    private val requestContextManager: MBRequestContextManager,
    coroutineContextProvider: CoroutineContextProvider
) {
    private val requestScope = CoroutineScope(coroutineContextProvider.default)

    /**
     * Values are held weakly, so an entry disappears once no collector keeps its state flow alive;
     * while alive, every caller for the same key shares one flow.
     */
    val refCanonicalizingMap: ConcurrentMap<MediaBrowseCacheKey, MutableStateFlow<MediaBrowseResponse?>> =
        MapMaker().weakValues().makeMap()

    init {

        requestScope.launch {
            mediaBrowseCacheContext.cacheBustEvents.collect { cacheBustEvent ->
                for ((cacheKey, mediaBrowseResponseFlow) in refCanonicalizingMap.entries) {
                    val oldCacheResponse =
                        when (val oldCacheResponse = mediaBrowseResponseFlow.value) {
                            is MediaBrowseResponse.Success -> oldCacheResponse.resultObject
                            is MediaBrowseResponse.Redirect -> oldCacheResponse.resultObject
                            is MediaBrowseResponse.Invalid -> oldCacheResponse.resultObject
                            is MediaBrowseResponse.Failure, null -> null
                        }

                    // Only entries whose current response carries tags can be busted; pending and
                    // Failure entries are never refreshed here.
                    if (oldCacheResponse != null && oldCacheResponse.tags != null) {
                        for (tag in oldCacheResponse.tags) {
                            // Check if any cached values need to be busted
                            if (cacheBustEvent.tags.contains(tag)) {
                                makeRequest(cacheKey)
                                // One refresh per entry, even when several of its tags match.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Profile and locale are part of the key, so switching either one gives separate entries for
     * the same ref.
     */
    private fun createCacheKey(ref: String): MediaBrowseCacheKey {
        return MediaBrowseCacheKey(
            userIdentityManager.activeProfileID,
            locale,
            ref,
        )
    }

    /**
     * Falls back to the device default locale when no request context is set.
     */
    private val locale: Locale
        get() = requestContextManager.requestContext?.locale ?: Locale.getDefault()

    private fun makeRequest(cacheKey: MediaBrowseCacheKey) = requestScope.launch {
        val response = serviceController.getCacheableObject(cacheKey.ref)
        // If the entry was collected meanwhile, the response is discarded.
        refCanonicalizingMap[cacheKey]?.emit(response)
    }

    fun getBatchInternal(refs: List<String>, clazz: KClass<out CacheableObject>): List<Flow<MediaBrowseResponse>> {
        val refToCacheKeyMap = refs.associateWith { ref -> createCacheKey(ref) }

        // Entries are created without individual requests so the single batch request below fills
        // all of them.
        val mediaBrowseResponseFlows = refs.map { ref -> getInternal(ref, clazz, shouldMakeRequest = false) }

        requestScope.launch {
            // Responses are matched back by originalRef; a response whose entry was already
            // collected is dropped.
            serviceController.getCacheableObjects(refs).collect { mediaBrowseResponse ->
                refToCacheKeyMap[mediaBrowseResponse.originalRef]?.let { cacheKey ->
                    refCanonicalizingMap[cacheKey]?.emit(mediaBrowseResponse)
                }
            }
        }

        return mediaBrowseResponseFlows
    }

    /**
     * Retrieves an item or a list of items from cache and returns it, otherwise returns a flow
     * which emits from cache while asynchronously updating its own cache upon request completion
     */
    fun getInternal(
        ref: String,
        clazz: KClass<out CacheableObject>,
        shouldMakeRequest: Boolean = true,
        allowedRedirectsRemaining: Int = 3
    ): Flow<MediaBrowseResponse> {
        val cacheKey = createCacheKey(ref)
        // One state flow per key; its null value means no response has arrived yet.
        val entry = refCanonicalizingMap.computeIfAbsent(cacheKey) {
            MutableStateFlow(null)
        }

        val cleanEntry =
            // Create flow of MediaBrowseResponses for given ref
            // Wrapped in onSubscription so that the request is only made once the Flow actually gets consumed
            entry.onSubscription {
                if (entry.value == null && shouldMakeRequest) {
                    // If we don't check if value is null, then we'll be emitting to a flow whose value is already in cache
                    emit(null) // This is to kickstart the cache emission
                    makeRequest(ref)
                }
            }.filterNotNull()
                // Call redirect recursively until no redirects are allowed anymore
                // Stop emission upon running out of redirects or upon receiving a non-redirect response
                .flatMapLatest { mediaBrowseResponse ->
                    return@flatMapLatest if (mediaBrowseResponse is MediaBrowseResponse.Redirect &&
                        allowedRedirectsRemaining > 0)
                        // Each redirect hop takes its own cache entry and request; with the
                        // default of 3, after three hops a further Redirect is emitted as is.
                        getInternal(mediaBrowseResponse.resultObject.redirect, clazz, true, allowedRedirectsRemaining - 1)
                    else flowOf(mediaBrowseResponse)
                }
                .buffer(0)

        // Check the model type of each response against the requested one
        return cleanEntry.map { mediaBrowseResponse ->
            if (mediaBrowseResponse is MediaBrowseResponse.Success) {
                // Only Success results are type-checked; a mismatch throws IllegalStateException
                // to the collector.
                check(clazz.isInstance(mediaBrowseResponse.resultObject)) { "Unexpected model type for $ref" }
            }
            mediaBrowseResponse
        }
    }

    /**
     * Requests [ref] again and emits the response to its cached flow
     */
    fun makeRequest(ref: String) = makeRequest(
        createCacheKey(ref)
    )

    suspend fun removeFromCaches(tag: String?) {
        serviceController.removeFromCaches(tag)
    }
}
