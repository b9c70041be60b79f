/*
 * Feeds a YAC row display from YacRowRepository and appends one manage card to it. Once the
 * display controller reports readiness, onDataRequest registers a broadcast receiver for
 * move-to-front and remove-from-list actions. It also launches a collector that replaces the
 * displayed items on each Success state. startManagingData requests data, and stopManagingData
 * cancels the collector and unregisters the receiver; both return early when isManagingData
 * already has the target value. The coroutine scope runs on the provider's default context and is
 * handed to CoroutineScopeUtil.cleanupScopeOnDestroy with the lifecycle observable.
 */
package com.amazon.tv.launcher.ui.datacontroller

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.amazon.firecard.Card
import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.firecard.card.CardType
import com.amazon.firecard.template.AppMetricMetadata
import com.amazon.firecard.template.TvAppItemTemplate
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil
import com.amazon.tv.launcher.datasource.IDataSource
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataRequestCallback
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState
import com.amazon.tv.launcher.ui.refresh.YACContextMenuUpdateReceiver
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MultiCdaTargetDataController(
    lifecycleObservable: SceneNodeLifecycleObservable,
    multiCdaTargetDataSource: IDataSource<*>,
    private val tileStyle: TileStyle, private val requests: List<*>,
    private val multiCdaTargetDataRequestCallback: MultiCdaTargetDataRequestCallback,
    internal val displayController: IDisplayController,
    private val cdaController: CdaController,
    private val context: Context,
    private val yacRowRepository: YacRowRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
) : DataSourceDataController(multiCdaTargetDataSource, lifecycleObservable) {

    private val consumerEventListener = MultiCdaTargetConsumerEventListener(
        cdaController, multiCdaTargetDataRequestCallback, tileStyle
    )
    /**
     * Built on the same repository the collector reads from; whether it is registered is tracked
     * by isReceiverRegistered.
     */
    private val yacReceiver = YACContextMenuUpdateReceiver(yacRowRepository)
    private val coroutineScope =
        CoroutineScope(coroutineContextProvider.`default`)
    /**
     * Holds the running collector so a later ready request or stopManagingData can cancel it.
     */
    private var collectJob: Job? = null
    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so deregisterForUpdates checks this flag first.
     */
    private var isReceiverRegistered = false

    private val YAC_MANAGE_ITEMS_ROW_CARD_LIFECYCLE_NAMESPACE = "launcher @@ jarvis2 @@ manageCard"

    private val MORE_INFO = R.string.more_info


    private val YAC_LIFECYCLE_CONIDER = "launcher @@ jarvis2";

    /*
         Builds the manage card appended to the YAC row; its template is a TvAppItemTemplate.
     */
    internal fun createManageCards(): List<ItemCard> {
        // text is embedded in the image URL, foreground becomes the display name, and key is the
        // third argument of the intent action builder.
        val text = context.resources.getString(com.amazon.tv.keyboardlibrary.R.string.manage_apps_string)
        val foreground = context.resources.getString(com.amazon.tv.keyboardlibrary.R.string.reorder_apps_string)
        val key = context.resources.getString(MORE_INFO)

        // image
        val gradientDrawableUrl = "https://media.example/images/G/01/temp/bb/firetv/2PAppAssets/test/4a4a4a_to_2a2a2a_top_to_bottom_336_by_189._ZC${text},0,65,0,0,AmazonEmber,36,255,255,255_FMpng_.png"

        // Card under the launcher package with the manage namespace and YAC_LIFECYCLE_CONIDER,
        // grouped by the ITEM card type string.
        val manageCard = Card.Builder("com.amazon.tv.launcher", YAC_MANAGE_ITEMS_ROW_CARD_LIFECYCLE_NAMESPACE, YAC_LIFECYCLE_CONIDER, null, 1000)
            .withGroupId(CardType.ITEM.typeString)
            .build()

        // Primary action is an ACTION_VIEW intent launched as an activity on the apps URI, with
        // empty metric metadata.
        val manageCardTemplate = TvAppItemTemplate.Builder().withImageUrl(gradientDrawableUrl)
            .withDisplayName(foreground)
            .withPrimaryAction(
                AndroidIntentAction.Builder(
                    Intent.ACTION_VIEW,
                    AndroidIntentAction.LaunchMode.ACTIVITY,
                    key
                ).withActionType("$YAC_LIFECYCLE_CONIDER".plus(""))
                    .withUri("amzn://apps/android?a_lib")
                    .build()
            )
            .withMetricMetadata(AppMetricMetadata())
            .build()

        // Returned as a list so the collector can append it to the repository cards with +.
        return listOf(ItemCard(manageCard, tileStyle, manageCardTemplate))
    }

    /**
     * Returns early when nothing is registered, so stopManagingData is harmless if the display
     * never became ready.
     */
    private fun deregisterForUpdates() {
        if (!isReceiverRegistered) {
            return
        }
        context.unregisterReceiver(yacReceiver)
        isReceiverRegistered = false
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
     */
    private fun registerForUpdates() {
        val filter = IntentFilter()
        filter.addAction("com.amazon.tv.launcher.YAC_MOVE_TO_FRONT")
        filter.addAction("com.amazon.tv.launcher.YAC_REMOVE_FROM_LIST")
        context.registerReceiver(yacReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        isReceiverRegistered = true
    }

    init {
        displayController.registerReadinessListener(object : IDisplayController.IReadinessListener {
            override fun onReadyForData() {
                requestData(requests, multiCdaTargetDataRequestCallback)
            }

            override fun onClosedForData() {
            }
        })
        // Ties the scope's cleanup to the scene node's destroy event, which also ends any running
        // collectJob.
        CoroutineScopeUtil.cleanupScopeOnDestroy(coroutineScope, lifecycleObservable)
    }

    /**
     * Does nothing until the display is ready. The readiness listener in init asks for data again
     * once it is. Each ready call registers the receiver and starts a collector on the scope,
     * replacing any earlier one.
     */
    override fun onDataRequest(requests: List<*>, callback: IDataSource.IDataRequestCallback<*>) {
        if (displayController.isReadyForData) {
            registerForUpdates()
            // Cancelling first keeps a single collector pushing items; otherwise each ready
            // request would add another one.
            collectJob?.cancel()
            collectJob = coroutineScope.launch {
                yacRowRepository.get()
                    .onEach { yacRowState ->
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Observed data from YacRowRepository")
                        }
                    }
                    .collect { yacRowState ->
                        if (yacRowState is YacRowState.Success) {
                            // The manage card is rebuilt on every emission and always goes last.
                            // For example, 5 repository cards become 6 displayed items.
                            // Non-Success states leave the display unchanged.
                            val yacItemsWithManage = yacRowState.yacRowModel.cards + createManageCards()
                            displayController.onItemsReplaced(yacItemsWithManage)

                        }
                    }
            }
        }
    }

    override fun startManagingData() {
        if (isManagingData) {
            return
        }
        super.startManagingData()
        // If the display is not ready yet, onDataRequest does nothing, and the readiness listener
        // requests again later.
        requestData(requests, multiCdaTargetDataRequestCallback)
    }

    override fun stopManagingData() {
        if (!isManagingData) {
            return
        }
        super.stopManagingData()
        collectJob?.cancel()
        // Cleared so that a later ready request starts from no job.
        collectJob = null
        deregisterForUpdates()
    }

    companion object {
        val TAG: String = Utils.safeTag(
            MultiCdaTargetDataController::class.java.simpleName
        )
    }
}
