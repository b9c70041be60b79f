/*
 * Keeps track of SALE rows and loads or removes their content through one of two back ends, chosen
 * by platform version. Below UPSIDE_DOWN_CAKE, rows are keyed by the row object in rowMap and
 * indexed by observer URI in uriTable. A single content observer marks the affected rows dirty,
 * and getContent starts a database query only for a dirty row. From UPSIDE_DOWN_CAKE on, rows are
 * keyed by uniqueRowId in rowStateMap and registered asynchronously with the recommendation
 * consumer once the listener's deferred call completes. pendingRowIds lets unregisterListener
 * cancel a registration that is still in flight. onStart and onStop register and unregister the
 * package-removal receiver.
 */
package com.amazon.tv.launcher.sale

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amazon.media.recommendations.Recommendation
import com.amazon.media.recommendations.RecommendationManager
import com.amazon.media.recommendations.consumer.PackageInfo
import com.amazon.media.recommendations.consumer.RecommendationConfig
import com.amazon.media.recommendations.consumer.RecommendationConsumer
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.model.sale.SaleParam
import com.amazon.tv.util.Utils
import com.google.common.collect.ArrayListMultimap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tracks SALE rows and fetches or removes their content, either through the
 * SALE content provider or, on newer platforms, through the recommendation APIs.
 */
class SaleController(
    private val context: Context,
    private val remoteSettings: RemoteSettings,
    private val coroutineContextProvider: CoroutineContextProvider
) : DefaultLifecycleObserver {
  /**
   * Logs any exception that escapes a coroutine launched in controllerScope, so a failed
   * registration or removal does not crash the process.
   */
  private val exceptionHandler = CoroutineExceptionHandler { _, e ->
    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
      Log.e(TAG, "Coroutine exception: ${e.message}")
    }
  }

  /**
   * Runs on the IO dispatcher under a SupervisorJob, so one failing child coroutine does not
   * cancel the other registrations or removals in the scope.
   */
  private val controllerScope = CoroutineScope(coroutineContextProvider.io + SupervisorJob() + exceptionHandler)

  /**
   * A map to track all the registered listeners
   */
  private val rowMap = ArrayMap<SaleRow, SaleRowState>()
  /**
   * Guards rowMap, uriTable and the check-and-insert into rowStateMap; readers such as getContent
   * take the read lock, and mutators take the write lock.
   */
  private val lock = ReentrantReadWriteLock()
  /**
   * This is a multimap because several rows can share one observer URI, and a change to that URI
   * must mark every one of their states dirty.
   */
  private val uriTable = ArrayListMultimap.create<Uri, SaleRowState>()
  private var saleTaskManager = SaleTaskManager()
  /**
   * Only one back end is set up: this observer is non-null only below UPSIDE_DOWN_CAKE, while the
   * recommendation listener, consumer, manager and package-removal receiver are non-null only at
   * or above it.
   */
  private val contentObserver: SaleContentObserver?
  private var recommendationListener: SaleRecommendationListener? = null
  internal var recommendationConsumer: RecommendationConsumer? = null
  private var recommendationManager: RecommendationManager? = null
  private val salePackageRemoveEventReceiver: SalePackageRemoveEventReceiver?
  private val rowStateMap = ConcurrentHashMap<String, SaleRowState>()
  /**
   * Holds the ids of rows whose asynchronous registration has started but not finished; an id
   * removed from here by unregisterListener makes that registration drop itself.
   */
  private val pendingRowIds = ConcurrentHashMap.newKeySet<String>()

  /**
   * This is set by either register path for the "nextup-home" row, and nothing in this class
   * clears it on unregister.
   */
  var nextUpSaleRow: SaleRow? = null
    private set

  /**
   * The back end is chosen once, at construction, from the same SDK check that the public methods
   * repeat.
   */
  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      contentObserver = null
      recommendationListener = SaleRecommendationListener()
      recommendationConsumer = createRecommendationConsumer(context, recommendationListener!!)
      recommendationManager = createRecommendationManager(context, recommendationListener!!)
      salePackageRemoveEventReceiver = SalePackageRemoveEventReceiver(rowStateMap, recommendationConsumer!!)
    } else {
      recommendationListener = null
      recommendationConsumer = null
      recommendationManager = null
      val handler = Handler(context.mainLooper)
      contentObserver = SaleContentObserver(handler)
      salePackageRemoveEventReceiver = null
    }
  }

  /**
   * The caller holds the read lock. A query runs only when the row is tracked and its dirty flag
   * is swapped from true to false, so repeated calls between changes start no new query. Returns
   * false when the row is untracked or the swap fails.
   */
  private fun getContentWithManager(saleRow: SaleRow, callback: SaleTaskCallback, refresh: Boolean): Boolean {
    val rowState = rowStateMap[saleRow.uniqueRowId]
    if (rowState != null && rowState.compareAndSetDirty(true, false)) {
      saleRow.uniqueRowId?.let { rowId ->
        saleTaskManager.execute(
            saleTaskManager.createQueryTask(context, recommendationConsumer, callback, remoteSettings, refresh),
            SaleParam.RowParam(rowId))
      }
      return true
    } else {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "Attempting to get content for a saleRow not being tracked")
      }
      return false
    }
  }

  /**
   * The caller holds the read lock. Returns true only when a query was started. A tracked row that
   * is not dirty returns false without logging, unlike an untracked row.
   */
  private fun getContentWithDatabase(saleRow: SaleRow, callback: SaleTaskCallback, refresh: Boolean): Boolean {
    val rowState = rowMap[saleRow]
    return if (rowState != null) {
      if (rowState.compareAndSetDirty(true, false)) {
        saleTaskManager.execute(
            saleTaskManager.createQueryTaskOnDatabase(context, callback, remoteSettings, refresh),
            SaleParam.UriParam(saleRow.contentUri))
        true
      } else {
        false
      }
    } else {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "Attempting to get content for a saleRow not being tracked")
      }
      false
    }
  }

  /**
   * Called from SaleContentObserver on the main looper; it only sets dirty flags, and the next
   * getContent for each affected row performs the reload.
   */
  private fun onContentChanged(uri: Uri) {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "Received content changed for uri: $uri")
    }
    // The write lock is taken even though only flags change, so that uriTable cannot be modified
    // by register or unregister during the loop.
    lock.writeLock().withLock {
      val matchingRowStates = uriTable[uri]
      if (matchingRowStates.isEmpty()) {
        if (Logger.isLogEnabled(TAG, Log.WARN)) {
          Log.w(TAG, "Ignoring content change for uri: $uri")
        }
      } else {
        for (rowState in matchingRowStates) {
          rowState.setDataDirty(true)
        }
      }
    }
  }

  /**
   * A new row starts dirty, so the first getContent after registration always triggers a query.
   */
  private fun registerListenerWithDatabase(saleRow: SaleRow) {
    lock.writeLock().withLock {
      if (rowMap.containsKey(saleRow)) {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
          Log.e(TAG, "Cannot register a listener twice")
        }
        return
      }
      val rowState = SaleRowState()
      rowState.setDataDirty(true)

      // The observer is registered only when the first row arrives. A SecurityException is logged,
      // and the row is still tracked even though no change notifications will arrive.
      if (uriTable.isEmpty) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
          Log.i(TAG, "Registering SALE content observer")
        }
        try {
          contentObserver?.let {
            context.contentResolver.registerContentObserver(SaleContract.OBSERVER_URI, true, it)
          }
        } catch (e: SecurityException) {
          if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Error registering content observer at ${SaleContract.OBSERVER_URI}")
          }
        }
      }

      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "Registering listener for SALE row ${saleRow.csId}")
      }
      rowMap[saleRow] = rowState
      uriTable.put(saleRow.observerUri, rowState)

      // In this path the next-up row is recognised by its content URI, while the manager path
      // compares the uniqueRowId instead.
      if (saleRow.contentUri.toString().contains("nextup-home")) {
        nextUpSaleRow = saleRow
      }
    }
  }

  /**
   * The duplicate check runs without the lock, so a second call made while the first is still
   * pending passes here. Adding the id to pendingRowIds before launching lets unregisterListener
   * cancel the coroutine's effect.
   */
  private fun registerListenerWithManager(saleRow: SaleRow) {
    if (rowStateMap.containsKey(saleRow.uniqueRowId)) {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "Cannot register a listener twice")
      }
      return
    }

    saleRow.uniqueRowId?.let { pendingRowIds.add(it) }
    controllerScope.launch {
      registerListenerWithManagerAsync(saleRow)
    }
  }

  /**
   * The row state is built on the IO dispatcher. It waits for the listener's deferredCall, when
   * one exists, before touching the consumer.
   */
  private suspend fun registerListenerWithManagerAsync(saleRow: SaleRow) {
    val rowState = SaleRowState()
    rowState.packageName = saleRow.getRowPackageName()
    rowState.setDataDirty(true)

    val recommendationConfig = getRowRecommendationConfig(saleRow)

    val deferredAdd = recommendationListener?.deferredCall
    deferredAdd?.await()

    val rowId = saleRow.uniqueRowId
    // The check of pendingRowIds and the insert into rowStateMap happen on the main context under
    // the write lock, so they cannot interleave with unregisterListener, which takes the same
    // lock.
    val registered = withContext(coroutineContextProvider.main) {
      lock.writeLock().withLock {
        // A null rowId is always registered, though it is never stored in rowStateMap. Otherwise
        // the config is added only if the id is still pending. For example, register followed by
        // unregister before deferredCall completes makes remove return false, and nothing is
        // added.
        if (rowId == null || pendingRowIds.remove(rowId)) {
          recommendationConsumer?.addRecommendationsConfig(mutableListOf(recommendationConfig))
          rowId?.let {
            rowStateMap.put(it, rowState)
          }
          true
        } else {
          false
        }
      }
    }
    if (!registered) {
      return
    }

    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "Registering listener for SALE row ${saleRow.uniqueRowId}")
    }

    if ("nextup-home" == saleRow.uniqueRowId) {
      nextUpSaleRow = saleRow
    }
  }

  /**
   * Holds the read lock for the membership check; the removal task is given no recommendation
   * manager and targets the row's content URI.
   */
  private fun removeContentWithDatabase(saleRow: SaleRow, id: UUID) {
    lock.readLock().withLock {
      if (rowMap.containsKey(saleRow)) {
        saleTaskManager.execute(
            saleTaskManager.createRemoveTask(context, null, id),
            SaleParam.UriParam(saleRow.contentUri))
      } else {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
          Log.e(TAG, "Attempting to remove item for a saleRow not being tracked")
        }
      }
    }
  }

  /**
   * The tracked check happens before launching, and the coroutine itself does not re-check, so a
   * row unregistered in between still has its removal executed.
   */
  private fun removeContentWithManager(saleRow: SaleRow, id: UUID) {
    if (rowStateMap.containsKey(saleRow.uniqueRowId)) {
      controllerScope.launch {
        removeContentAsync(id)
      }
    } else {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "Attempting to remove item for a saleRow not being tracked")
      }
    }
  }

  /**
   * Waits for the listener's deferredCall, as registration does, before the manager-backed removal
   * task runs.
   */
  private suspend fun removeContentAsync(id: UUID) {
    val deferredAdd = recommendationListener?.deferredCall
    deferredAdd?.await()

    saleTaskManager.execute(
        saleTaskManager.createRemoveTask(context, recommendationManager, id),
        SaleParam.UUIDParam(id))
  }

  /**
   * Holds the read lock while dispatching to the back end that matches the version chosen in init.
   */
  fun getContent(saleRow: SaleRow, callback: SaleTaskCallback, refresh: Boolean): Boolean {
    lock.readLock().withLock {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getContentWithManager(saleRow, callback, refresh)
      } else {
        getContentWithDatabase(saleRow, callback, refresh)
      }
    }
  }

  /**
   * Get SaleRow's RecommendationConfig including UniqueRowId, IncludedCategories
   * and IncludedPackageList to fetch SaleRow contents with
   */
  internal fun getRowRecommendationConfig(saleRow: SaleRow): RecommendationConfig {
    return RecommendationConfig().apply {
      uniqueRowId = saleRow.getUniqueRowId()
      includedCategories = arrayOf(Recommendation.Category.HOME)

      // The package name may hold several packages joined by "@@": for example, "a@@b" yields two
      // PackageInfo entries named "a" and "b". A null package name yields an empty array.
      this.includedPackageList = saleRow.getRowPackageName()?.split("@@")
          ?.map {
            PackageInfo().apply {
              name = it
            }
          }
          ?.toTypedArray() ?: emptyArray()
    }
  }

  /**
   * Forces the next getContent for this row to query again; an untracked row is only logged.
   */
  fun markDataDirty(saleRow: SaleRow) {
    lock.writeLock().withLock {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        rowStateMap[saleRow.uniqueRowId]?.let { it.setDataDirty(true) } ?: run {
          if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Attempting to mark data as dirty for a saleRow not being tracked")
          }
        }
      } else {
        rowMap[saleRow]?.let { it.setDataDirty(true) } ?: run {
          if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Attempting to mark data as dirty for a saleRow not being tracked")
          }
        }
      }
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // The package-removal broadcast carries a package: data URI, so the filter needs the
      // "package" scheme to match it.
      val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED)
      intentFilter.addDataScheme("package")
      if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "Registering package remove event receiver")
      }

      // This registration is paired with the unregister in onStop, so the receiver is active only
      // between start and stop of the observed lifecycle.
      salePackageRemoveEventReceiver?.let { receiver ->
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
      }
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "Unregistering package remove event receiver")
      }

      salePackageRemoveEventReceiver?.let { receiver ->
        context.unregisterReceiver(receiver)
      }
    }
  }

  fun registerListener(saleRow: SaleRow) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      registerListenerWithManager(saleRow)
    } else {
      registerListenerWithDatabase(saleRow)
    }
  }

  /**
   * Dispatches the removal to the back end chosen by the same version check used in init.
   */
  fun removeContent(saleRow: SaleRow, id: UUID){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      removeContentWithManager(saleRow, id)
    } else {
      removeContentWithDatabase(saleRow, id)
    }
  }

  /**
   * Both branches run under the write lock, which serialises them against the locked section of
   * the async registration.
   */
  fun unregisterListener(saleRow: SaleRow) {
    lock.writeLock().withLock {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // Removing the pending id first stops an in-flight registration from adding the row after
        // it has been unregistered.
        saleRow.uniqueRowId?.let { pendingRowIds.remove(it) }
        rowStateMap.remove(saleRow.uniqueRowId)
      } else {
        rowMap.remove(saleRow)?.let {
          if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Unregistering listener for SALE row")
          }
          // This removes only this row's state from the URI's list; the shared observer is
          // unregistered once the last row is gone from uriTable.
          uriTable.remove(saleRow.observerUri, it)
          if (uriTable.isEmpty) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
              Log.i(TAG, "Un-registering SALE content observer")
            }
            contentObserver?.let {
              context.contentResolver.unregisterContentObserver(it)
            }
          }
        } ?: run {
          if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Attempting to unregister a saleRow that is not being tracked")
          }
        }
      }
    }
  }

  /**
   * Its Handler is built on the main looper in init, so onChange and the dirty marking run on the
   * main thread.
   */
  inner class SaleContentObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
      // Notifications caused by the observer's own changes and notifications without a URI are
      // ignored.
      if (!selfChange && uri != null) {
        onContentChanged(uri)
      }
    }
  }

  companion object {
    private val TAG = Utils.safeTag(SaleController::class.java.simpleName)

    private var recommendationConsumerFactory: ((Context, SaleRecommendationListener) -> RecommendationConsumer?)? = null
    private var recommendationManagerFactory: ((Context, SaleRecommendationListener) -> RecommendationManager?)? = null

    /**
     * Uses the injected factory when one is set and it returns non-null; otherwise it constructs
     * the consumer directly. createRecommendationManager below follows the same rule.
     */
    private fun createRecommendationConsumer(context: Context, listener: SaleRecommendationListener): RecommendationConsumer {
      return recommendationConsumerFactory?.invoke(context, listener) ?: RecommendationConsumer(context, listener)
    }

    private fun createRecommendationManager(context: Context, listener: SaleRecommendationListener): RecommendationManager {
      return recommendationManagerFactory?.invoke(context, listener) ?: RecommendationManager(context, listener)
    }
  }
}
