package com.amazon.tv.launcher.featuredrotator.domain

import android.util.Log
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import com.amazon.tv.util.Utils
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout

/**
 * Mostly a passthrough to the FeaturedRotatorRepository.kt which additionally defers
 *  FR loads and UI updates while the FR is not eligible for a refresh.
 */
class FeaturedRotatorDataRefresher @Inject constructor(
    private val repo: FeaturedRotatorRepository,
    private val frMetricalytics: FeaturedRotatorMetricalytics,
    private val frameworkUtils: FrameworkUtils,
    private val contextualFeaturedRotatorFeature: ContextualFeaturedRotatorFeature,
    private val remoteSettings: RemoteSettings,
    private val burtonFeature: BurtonFeature,
) {
    companion object
    /**
     * The tag joins the first 18 characters of the class tag, "@" and the first four characters of
     * this instance's hash code, so log lines from different instances can be told apart.
     */
    private val TAG = Utils.safeTag(FeaturedRotatorDataRefresher::class.java.simpleName).take(18) + "@" + this.hashCode().toString().take(4)

    /**
     * When true, the interactiveness check always passes, even if the remote setting enables it.
     */
    private var ignoreInteractiveness = false

    private val explicitRef: ArrayList<String> = ArrayList()

    private var _validTabsRefs: MutableList<String> = mutableListOf(
        "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]",
        "[reftype=bc,refid=LIVE_FEATURED_ROTATOR]",
        "[reftype=bc,refid=GAME_FEATURED_ROTATOR]",
        "[reftype=bc,refid=FREE_FEATURED_ROTATOR]",
        "[reftype=bc,refid=APPSTORE_FEATURED_ROTATOR]"
    )

    /**
     * The full list of rotator references; the tab handler reorders it around the selected tab.
     */
    internal val validTabsRefs: MutableList<String>
        get() = _validTabsRefs

    /**
     * Mutexes to prevent concurrent access on the update fr methods.
     */
    private val refreshMutexes = mutableMapOf<String, Mutex>()
    private val mutexOwners = ConcurrentHashMap<String, Pair<String, Long>>()

    private fun isDeferredRefreshNotAllowed(): Boolean = !remoteSettings.deferredRefreshAllowed.value

    private fun isHidden(state: ExpandState): Boolean = state == ExpandState.HIDDEN

    private fun isVisible(state: ExpandState): Boolean = !isHidden(state)

    enum class DeferralReason {
        NON_INTERACTIVE,
        FOCUSED,
        INVISIBLE
    }

    /**
     * A null value means no fetched data is waiting to be published for that reference.
     */
    val deferredMetadataToPublishMap = mutableMapOf<String, FeaturedRotatorMetadata?>()

    val localFrPreviousIndexMap = mutableMapOf<String, Int>()
    /**
     * Map to validate when items list should be reloaded.
     * Initially, those lists are not loaded or updated.
     * Once visible to the user the first time, the list are initially reloaded.
     * Then for each pause, the update are deferred accordingly to the visibility.
     */
    var deferredRefreshMap = mutableMapOf<String, Boolean>()
        private set

    /**
     * Private method to process the actual refresh logic
     */
    private suspend fun refresh(reference: String,
                                expandState: () -> ExpandState,
                                isFocusedState: () -> Boolean,
                                hasAnyItemsYet: () ->Boolean): Result<FeaturedRotatorMetadata> {
        // Try and fetch data.
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "refresh() on ref: '$reference'")
        // The repository may suspend here, so the UI state can change before data arrives.
        val result = repo.getOrAwaitFeaturedRotator(reference)

        if (result is Result.Success) {
            // Validate data B4 update
            val shouldCheckEligibilityWhenDataIsReceived = shouldCheckEligibilityWhenDataIsReceived()
            // Eligibility is checked again after the fetch because focus, visibility or
            // interactiveness may have changed while awaiting.
            if (shouldCheckEligibilityWhenDataIsReceived) {
                val eligibleForRefresh = isEligibleForRefresh(expandState(), isFocusedState(), hasAnyItemsYet())
                if (!eligibleForRefresh) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Deferring updating the UI as we are no longer eligible for refresh.")
                    // The payload is stored for getFrMetadataIfUpdateDeferred, which hands it out
                    // later without fetching again.
                    deferredMetadataToPublishMap[reference] = result.data
                    /**
                     * The data is kept to be published later; None is returned so that
                     * the UI is not updated right away.
                     */
                    return Result.None()
                }
            }
        } else return result

        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Successfully fetched data for ref: '$reference'")
        // Any older stored payload is dropped so a later deferred publish cannot overwrite this
        // fresher result.
        deferredMetadataToPublishMap[reference] = null
        frMetricalytics.reportDataLoad()
        // Results of this query are then returned
        return result
    }

    // Method to allow us to switch whether or not to block on the eligibility check
    private fun shouldCheckEligibilityWhenDataIsReceived(): Boolean {
        return (remoteSettings.shouldCheckEligibilityOnFRDataReceive.value)
    }

    private fun shouldNotCheckInteractiveness() =
        !remoteSettings.isAppInteractiveCheckEnabled.value || ignoreInteractiveness

    private fun shouldNotCheckIsDimmed() =
        !remoteSettings.isDimmedCheckEnabled.value

    private fun shouldNotCheckIsFocused() =
        !remoteSettings.isFocusedCheckEnabled.value


    /**
     * A helper method to check if the lock is available and execute the given block.
     */
    private suspend fun tryLockSafely(reference: String,
                                      block: suspend () -> Result<FeaturedRotatorMetadata>
    ): Result<FeaturedRotatorMetadata> {
        // Each reference has its own mutex, so refreshes of different references do not block each
        // other.
        val mutex = refreshMutexes.getOrPut(reference) { Mutex() }
        /**
         *  We should only attempt to update the fr if the previous invocation has completed;
         *  otherwise, there is a risk that multiple update fr processes are executing
         *  concurrently and causing inconsistencies in the result.
         *  By using a Mutex we ensure that the update fr process is executed exclusively.
         */
        if (!mutex.tryLock()) {
            // tryLock does not wait: a second caller for the same reference gets None at once
            // instead of queueing behind the running update.
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                val lockOwner = mutexOwners[reference]
                val lockOwnerMethodSignature = lockOwner?.first
                val lockTimestamp = lockOwner?.second
                val callerInfo = getCallerInfo()

                Log.i(TAG, "Update already in progress for key '$reference', no need to proceed. " +
                        "Locked by $lockOwnerMethodSignature at $lockTimestamp, " +
                        "me: $callerInfo"
                )
            }
            // Mutex already locked, do nothing
            return Result.None()
        }
        // A timeout or any exception from the block becomes Result.Error.General. The lock is
        // always released in the finally block, so a failed refresh does not stop later attempts.
        return try {
            mutexOwners[reference] = Pair(getCallerInfo(), System.currentTimeMillis())

            withTimeout(remoteSettings.frComposeDataRefresherTimeoutMilliseconds.value) {
                block()
            }
        } catch (e: Exception) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            // An exception without a message is reported as "Unknown error".
            Result.Error.General(e.message ?: "Unknown error")
        }
        finally {
            mutex.unlock()
            mutexOwners.remove(reference)
        }
    }

    /**
     * Small utility method to get the caller info in order to streamline logging.
     */
    fun getCallerInfo(): String {
        return try {
            // Returns an empty string when the stack has no frame at index 5 or reading the stack
            // throws.
            val stackTrace = Thread.currentThread().stackTrace
            // Index 5 may need adjustment based on where this method is called
            stackTrace.getOrNull(5)?.let { caller ->
                "${caller.className}.${caller.methodName}:${caller.lineNumber}"
            }.orEmpty()
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Will only return data if the FR is eligible for load.
     *
     * Eligibility is defined as [isEligibleForRefresh].
     *
     * This will additionally defer loading the FR if not eligible for one.
     */
    suspend fun getFrMetadata(reference: String,
                              expandState: () -> ExpandState,
                              isFocusedState: () -> Boolean,
                              hasAnyItemsYet: () ->Boolean,
    ): Result<FeaturedRotatorMetadata> {
        return tryLockSafely(reference) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "getFrMetadata $reference")

            // A refresh that is not eligible is remembered in deferredRefreshMap so
            // getFrMetadataIfLoadDeferred can run it later.
            if (!isEligibleForRefresh(expandState(), isFocusedState(), hasAnyItemsYet())) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                    TAG,
                    "Deferring the FR items reload given that we are no longer eligible for one."
                )
                deferredRefreshMap[reference] = true
                return@tryLockSafely Result.None()
            }
            deferredRefreshMap[reference] = false
            refresh(reference, expandState, isFocusedState, hasAnyItemsYet)
        }
    }

    /**
     * Loads the FR items only if a previous load was deferred and the FR is now visible;
     * otherwise the load stays deferred.
     */
    suspend fun getFrMetadataIfLoadDeferred(reference: String,
                                            expandState: () -> ExpandState,
                                            isFocusedState: () -> Boolean,
                                            hasAnyItemsYet: () ->Boolean,
    ): Result<FeaturedRotatorMetadata> {
        // When deferred refresh is not allowed, the call returns None and leaves the deferred flag
        // as it is.
        if (isDeferredRefreshNotAllowed()) return Result.None() //don't defer if not allowed
        return tryLockSafely(reference) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "getFrMetadataIfLoadDeferred $reference")
            // References never requested through getFrMetadata default to false and are not loaded
            // here.
            if (deferredRefreshMap.getOrPut(reference) { false }) {

                // Only visibility is checked before the fetch. If the remote setting enables it,
                // refresh() still runs the full eligibility check once data arrives.
                if (!isVisible(expandState())) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                        TAG,
                        "Deferring the FR items reload given that we are no longer eligible for one."
                    )
                    deferredRefreshMap[reference] = true
                    return@tryLockSafely Result.None()
                }
                deferredRefreshMap[reference] = false
                refresh(reference, expandState, isFocusedState, hasAnyItemsYet)
            }
            else Result.None()
        }
    }

    /**
     * Tries to publish a deferred UI update first, with no fetch. A deferred load runs only when
     * no stored payload exists. Each step takes the reference lock on its own.
     */
    suspend fun getFrMetadataIfLoadOrUpdateDeferred(reference: String,
                                                    expandState: () -> ExpandState,
                                                    isFocusedState: () -> Boolean,
                                                    hasAnyItemsYet: () ->Boolean,): Result<FeaturedRotatorMetadata> {
        if (Logger.isLogEnabled(TAG, Log.DEBUG))
            Log.d(TAG, "getFrMetadataIfLoadOrUpdateDeferred $reference")

        val getFrMetadataIfUpdateDeferred = getFrMetadataIfUpdateDeferred(reference)
        if (getFrMetadataIfUpdateDeferred is Result.Success) return getFrMetadataIfUpdateDeferred

        return getFrMetadataIfLoadDeferred(reference, expandState, isFocusedState, hasAnyItemsYet)
    }

    /**
     * Returns the data if the ui update was deferred.
     * This will only happen if all the eligibility checks were met at the time
     * of calling getFrMetadata for the given reference, and are no longer met
     * when the data reception occurred.
     */
    suspend fun getFrMetadataIfUpdateDeferred(reference: String): Result<FeaturedRotatorMetadata> {
        return tryLockSafely(reference) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "getFrMetadataIfUpdateDeferred $reference")
            deferredMetadataToPublishMap[reference]?.let {
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Deferred UI update can now be applied.")
                // Stored data is cleared once it is handed out, so each payload is published at
                // most once.
                deferredMetadataToPublishMap[reference] = null
                Result.Success(it)
            } ?: Result.None()
        }
    }

    fun getValidTabsRefs(): List<String> {
        // An explicit reference set through setRef overrides the feature flag selection.
        if (explicitRef.isNotEmpty()) {
            return explicitRef
        }

        // All five rotator references are used only when the contextual feature is on and Burton
        // is off. Otherwise only the global reference is used.
        if(!burtonFeature.isBurtonEnabled() && contextualFeaturedRotatorFeature.isEnabled()) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Get full local fr list")
            // The internal list is returned itself, so changes made by the caller persist across
            // calls.
            return _validTabsRefs
        } else {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Get one default local fr list")
            // A new list is built on each call.
            return mutableListOf("[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]")
        }
    }

    fun ignoreInteractiveCheck(ignoreInteractiveness: Boolean) {
        this.ignoreInteractiveness = ignoreInteractiveness
    }

    /**
     * Checks whether the FR is eligible for a refresh based on app interactiveness, focus and
     * visibility; each check can be disabled through remote settings.
     *
     * Reports the deferral reason when not eligible.
     */
    suspend fun isEligibleForRefresh(isDimmed: ExpandState, isFocused: Boolean, hasAnyItemsYet: Boolean): Boolean {
        val isInteractive: Boolean = frameworkUtils.isAppInteractiveWithAmbientOff()
        // Each check passes when its remote setting disables it.
        val interactiveAlloyCheck = shouldNotCheckInteractiveness() || isInteractive
        val nonFocusedAlloyCheck = shouldNotCheckIsFocused() || !isFocused
        // Here isDimmed is an ExpandState. Any state other than HIDDEN counts as visible.
        val visibleAlloyCheck = shouldNotCheckIsDimmed() || isVisible(isDimmed)
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "[FR:IsEligibleForRefresh] isAppInteractive: $isInteractive, shouldCheckInteractiveness: ${shouldNotCheckInteractiveness()}, isFocused: $isFocused, shouldCheckIsFocused: ${shouldNotCheckIsFocused()}, dimmed: ${isHidden(isDimmed)}, shouldCheckIsDimmed: ${shouldNotCheckIsDimmed()}")
        // Focus only blocks a refresh once items exist. Example: interactive, visible, focused, no
        // items yet gives true. The same state with items gives false.
        val isEligibleRefresh =  interactiveAlloyCheck && visibleAlloyCheck && (nonFocusedAlloyCheck || !hasAnyItemsYet)
        if(!isEligibleRefresh) {
            // Only one reason is reported, in priority order: non-interactive first, then focused,
            // else invisible.
            when {
                !interactiveAlloyCheck -> frMetricalytics.reportDataLoadDeferred(DeferralReason.NON_INTERACTIVE)
                !nonFocusedAlloyCheck && hasAnyItemsYet -> frMetricalytics.reportDataLoadDeferred(DeferralReason.FOCUSED)
                else -> frMetricalytics.reportDataLoadDeferred(DeferralReason.INVISIBLE)
            }
        }
        return isEligibleRefresh
    }

    /**
     * Moves the first occurrence of currentValue to the front, e.g. ["A","B","C"] with "C" becomes
     * ["C","A","B"]. Does nothing if the value is absent.
     */
    fun reorderList(list: MutableList<String>, currentValue: String) {
        if(!list.contains(currentValue)) return
        val temp = currentValue
        list.indexOf(temp).takeIf { it != -1 }?.let { index ->
            list.removeAt(index)
            list.add(0, temp)
        }
    }

    /**
     * Convenience method to not expose the repo directly to the ViewModel.
     */
    fun reportPause(reference: String, featuredRotatorMetadata: FeaturedRotatorMetadata) {
        // The true flag marks this as a pause. reportRotationComplete passes false.
        repo.setUsedAndTriggerTtkRefresh(reference, featuredRotatorMetadata.featuredRotatorDataObject, true)
    }
    /**
     * Convenience method to not expose the repo directly to the ViewModel.
     */
    fun reportRotationComplete(reference: String, featuredRotatorMetadata: FeaturedRotatorMetadata) {
        repo.setUsedAndTriggerTtkRefresh(reference, featuredRotatorMetadata.featuredRotatorDataObject, false)
    }

    /**
     * To restrict loading of data from one ref
     */
    fun setRef(ref: String) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "setRef $ref")
        // Any earlier reference is replaced, so explicitRef holds at most one entry.
        explicitRef.clear()
        explicitRef.add(ref)
    }
}
