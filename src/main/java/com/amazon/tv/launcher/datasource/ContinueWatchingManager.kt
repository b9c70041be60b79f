/*
 * Turns each Tile3P result into a ReferenceItem through the repository on a background coroutine,
 * then reports back to the caller on the main context. Success comes as a map from the original
 * reference to a one-item list. Failure, whether from a null item or an exception, comes as a list
 * holding only that reference. Every launched job is recorded so that onFinish can wait for all of
 * them before running its callback on the main context.
 */
package com.amazon.tv.launcher.datasource

import android.util.ArrayMap
import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.Tile3P
import com.amazon.tv.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContinueWatchingManager(private val continueWatchingItemRepository: ContinueWatchingItemRepository,
                              private val coroutineContextProvider: CoroutineContextProvider) {

    companion object {
        private val TAG = Utils.safeTag(ContinueWatchingManager::class.java.simpleName)
    }


    /**
     * The SupervisorJob keeps one failing request from cancelling the scope or its sibling jobs,
     * and all work starts on the io context.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    /**
     * All access is synchronized on the list itself, so the adds and the snapshot in onFinish
     * don't interleave.
     */
    private val jobs = mutableListOf<Job>()

    private suspend fun onFailure(callback: IDataSource.IDataRequestCallback<ReferenceItem>, originalRef: String) {
        withContext(coroutineContextProvider.main) {
            callback.onFailure(listOf(originalRef))
        }
    }

    private suspend fun onSuccess(
        callback: IDataSource.IDataRequestCallback<ReferenceItem>,
        originalRef: String,
        item: ReferenceItem
    ) {
        withContext(coroutineContextProvider.main) {
            // For example, originalRef "r1" becomes {"r1": [item]}.
            val itemMap = ArrayMap<String, List<ReferenceItem>>()
            itemMap[originalRef] = listOf(item)
            callback.onSuccess(itemMap)
        }
    }

    private suspend fun processWatchingItem(
        originalRef: String,
        resultObject: Tile3P,
        callback: IDataSource.IDataRequestCallback<ReferenceItem>
    ) {
        // A null result means the repository could not build an item, so the failure path runs.
        val item: ReferenceItem? = continueWatchingItemRepository.getContinueWatchingItem(resultObject)
        if (item != null) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Success creating a Reference Item for OpaqueID: " + resultObject.contentId)
            }
            onSuccess(callback, originalRef, item)
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failure creating a Reference Item for OpaqueID: " + resultObject.contentId)
            }
            onFailure(callback, originalRef)
        }
    }

    fun getContinueWatchingItem(originalRef: String, resultObject: Tile3P, callback: IDataSource.IDataRequestCallback<ReferenceItem>)
    {
        val job = scope.launch {

            // An exception here, including one thrown by callback.onSuccess, still ends in
            // onFailure, so the caller always gets a reply.
            try {
                processWatchingItem(originalRef, resultObject, callback)
            } catch (exception: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error processing continue watching item: ${exception.message}")
                }
                onFailure(callback, originalRef)
            }
        }
        // The job is recorded after launch, so it may already be running or even finished.
        synchronized(jobs) { jobs.add(job) }
    }

    fun onFinish(callback: () -> Unit) {
        scope.launch {
            // The snapshot is taken when this coroutine runs, so jobs added later are not awaited.
            // An empty list returns at once.
            synchronized(jobs) { jobs.toList() }.joinAll()
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "calling onFinished() from onFinish() since Luca and CWDB items have been processed")
            }
            withContext(coroutineContextProvider.main){
                callback.invoke()
            }
        }
    }
}
