/*
 * Turns launcher screen metadata into Alexa UI-controller context and reports it to the speech
 * service. Callers push FarFieldMetadata through advertiseContent or reset into a state flow. A
 * coroutine started at construction debounces that flow, builds a UIElements tree with
 * getUiElements and passes it to addContextToCsm. addContextToCsm logs the tree, reports it when
 * the UI controller service is available and may acknowledge a pending blocking directive. Whether
 * rows carry item tiles is decided by shouldReportTiles from the SISI feature flags and a remote
 * near-field blocklist.
 */
package com.amazon.tv.csm

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.amazon.superbowltypes.JsonProcessor
import com.amazon.superbowltypes.context.alexauicontroller.UIElements
import com.amazon.superbowltypes.directives.alexauicontroller.Element
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren
import com.amazon.superbowltypes.directives.alexauicontroller.Entity
import com.amazon.superbowltypes.directives.alexauicontroller.Scene
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.csm.directives.DirectiveNotificationManager
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor
import com.amazon.tv.launcher.util.csm.CsmUtils
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector
import com.amazon.tv.launcher.util.csm.SearchResultsLlmScreenContextSimClientDataExtractor
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class CSMContentAdvertiser @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val sisiNearFieldFeatureUtil: SISINearFieldFeatureUtil,
    private val sisiFarFieldFeatureUtil: SISIFarFieldFeatureUtil,
    private val uiControllerManagerClient: UIControllerManagerClient,
    private val directiveNotificationManager: DirectiveNotificationManager,
    private val remoteSettings: RemoteSettings,
    private val simClientDataExtractorSelector: ISimClientDataExtractorSelector,
) {

    companion object {
        val TAG: String = Utils.safeTag(CSMContentAdvertiser::class.java.simpleName)

        /**
         * Shared action list given to every row and tile element built here, so rows and tiles
         * only offer selection.
         */
        private val SELECT_ACTION_LIST: List<UIAction> = listOf(UIAction.SELECT)
    }

    /**
     * Logs failures from the collector coroutine; an exception escaping addContextToCsm ends that
     * coroutine, so later emissions are no longer reported.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Exception thrown when advertising content to CommonSpeechManager.", exception)
        }
    }

    /**
     * SupervisorJob keeps a failed child from cancelling the scope itself; all work runs on the
     * provider's default context.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + coroutineContextProvider.default + exceptionHandler
    )

    /**
     * Holds the latest metadata; as a StateFlow it ignores a value equal to the current one, so
     * repeated identical updates never trigger a report.
     */
    private val farFieldMetadataState = MutableStateFlow(FarFieldMetadata())

    init {
        scope.launch {
            // Zero delay when no rows are visible sends an empty state at once; otherwise the
            // remote delay applies, e.g. with 300 ms, scroll updates 100 ms apart produce one
            // report for the last value.
            farFieldMetadataState
                .debounce { farFieldMetadata ->
                    if (farFieldMetadata.rowUiElements.isEmpty()) {
                        // Report a new UI state with empty visible elements if no row is visible
                        0
                    } else {
                        // Debounce reports while rows are visible
                        getDelayMillis()
                    }
                }
                .collectLatest { farFieldMetadata ->
                    addContextToCsm(getUiElements(farFieldMetadata))
                }
        }
    }

    @VisibleForTesting
    internal fun addContextToCsm(uiElements: UIElements) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            try {
                val uiElementsJsonString = JsonProcessor.serializeQuietly(uiElements)
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, uiElementsJsonString)
                }
            } catch (e: RuntimeException) {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Could not serialize $uiElements")
                }
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, e.toString() + ".message", e)
                }
            }
        } else {
            val obfuscatedContextPayload = CsmUtils.obfuscateUIElement(uiElements)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, obfuscatedContextPayload)
            }
        }
        // When the service is unavailable this update is dropped; nothing here retries it.
        if (uiControllerManagerClient.isServiceAvailable()) {
            uiControllerManagerClient.reportUIStateUpdate(uiElements)
        }

        // A pending blocking directive is acknowledged only by a report with at least one element,
        // so an empty state or a null element list leaves it waiting.
        if (directiveNotificationManager.isBlockingDirectiveWaitingForAck()) {
            if (
                uiElements.elements != null && uiElements.elements.size > 0
            ) {
                directiveNotificationManager.acknowledgeBlockingDirective()
            }
        }
    }

    /**
     * Returns null when no LLM screen context is set or the selected extractor is not the
     * search-results one; the element has no actions or children.
     */
    private fun buildLLMScreenContextElement(farFieldMetadata: FarFieldMetadata): ElementWithChildren? {
        val metadata = farFieldMetadata.llmScreenContext ?: return null
        val extractor =
            simClientDataExtractorSelector.getSimClientDataExtractor(metadata) as? SearchResultsLlmScreenContextSimClientDataExtractor
                ?: return null
        val entity = extractor.buildScreenContextEntity(metadata)
        val elementId = extractor.getElementId("")

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Adding llm screen context")
        }
        return ElementWithChildren.Builder()
            .setElementId(elementId)
            .setEntity(entity)
            .setUISupportedActions(listOf())
            .setElements(emptyList())
            .build()
    }

    /**
     * Maps a row's items to tile elements, dropping items with no legacy item or no entity; the id
     * packs row and one-based item position, e.g. row ordinal 2 and itemIndex 0 give
     * encodeOrdinal(2, 1).
     */
    private fun getChildElements(rowOrdinal: Int, items: List<IndexedItem>): List<Element> {
        return items.map { indexedItem ->
            val item = indexedItem.legacyItem
            if (item != null) {
                val entity = getElementEntity(item)
                if (entity != null) {
                    val ordinal = CsmUtils.encodeOrdinal(rowOrdinal, indexedItem.itemIndex + 1)
                    return@map Element.Builder()
                        .setElementId(ordinal.toString())
                        .setEntity(entity)
                        .setUISupportedActions(SELECT_ACTION_LIST)
                        .build()
                }
            }
            null
        }.filterNotNull()
    }

    /**
     * Read on every debounced value, so a remote change applies from the next update on.
     */
    @VisibleForTesting
    internal fun getDelayMillis(): Long = remoteSettings.UISTATE_SCROLL_DEBOUNCER_V2_DELAY.value

    /**
     * Null unless the selected extractor is a BaseVoiceMetadataExtractor.
     */
    private fun getElementEntity(item: Any?): Entity? {
        val extractor = simClientDataExtractorSelector.getSimClientDataExtractor(item)
        return (extractor as? BaseVoiceMetadataExtractor)?.getUIElementEntity(item)
    }

    /**
     * Same extractor lookup as getElementEntity; null when no BaseVoiceMetadataExtractor matches,
     * which the caller replaces with a fixed id.
     */
    private fun getElementId(item: Any?): String? {
        val extractor = simClientDataExtractorSelector.getSimClientDataExtractor(item)
        return (extractor as? BaseVoiceMetadataExtractor)?.getElementId(item)
    }

    /**
     * Builds the report: a list container holding the rows comes first, then any LLM context
     * element, under a scene named from elementId.
     */
    @VisibleForTesting
    internal fun getUiElements(farFieldMetadata: FarFieldMetadata): UIElements {
        val elements = ArrayList<ElementWithChildren>()

        val scene: Scene
        // The scene depends only on rows, so LLM context with no rows still goes under
        // Empty_Context.
        if (farFieldMetadata.rowUiElements.isEmpty()) {
            // Report empty elements
            scene = Scene("Empty_Context")
        } else {
            scene = Scene("FTV_LAUNCHER." + farFieldMetadata.elementId)
        }

        // Attach llm screen context if available
        buildLLMScreenContextElement(farFieldMetadata)?.let { elements.add(it) }

        // Report screen elements
        val childrenElements = ArrayList<Element>()
        // Rows whose metadata yields no entity are skipped without renumbering, so ordinals follow
        // rowIndex and can have gaps, e.g. rowIndex 0 and 2 give 1 and 3.
        farFieldMetadata.rowUiElements.forEach { row ->
            val entity = getElementEntity(row.rowMetadata)
                ?: return@forEach

            // Row ordinal is zero based
            val rowOrdinal = row.rowIndex + 1
            val elementId = getElementId(row.rowMetadata) ?: "emptyElementId"

            // Tile rows use the ordinal as their id and carry child tiles; plain rows use the
            // extractor id. shouldReportTiles is evaluated again here, separately from the call in
            // advertiseContent.
            val element: Element =
                if (shouldReportTiles(farFieldMetadata.isFarFieldMode)) {
                    val childElements = getChildElements(rowOrdinal, row.items)

                    ElementWithChildren.Builder()
                        .setElementId(rowOrdinal.toString())
                        .setEntity(entity)
                        .setOrdinal(rowOrdinal)
                        .setUISupportedActions(SELECT_ACTION_LIST)
                        .setElements(childElements)
                        .build()
                } else {
                    Element.Builder()
                        .setElementId(elementId)
                        .setEntity(entity)
                        .setOrdinal(rowOrdinal)
                        .setUISupportedActions(SELECT_ACTION_LIST)
                        .build()
                }
            childrenElements.add(element)
        }

        // If every row was skipped no container is sent, and the only element may be the LLM
        // context.
        if (childrenElements.isNotEmpty()) {
            val element = ElementWithChildren.Builder()
                .setElementId(farFieldMetadata.elementId)
                .setEntity(Entity.Builder().setType(Entity.EntityType.ITEM_LIST).build())
                .setUISupportedActions(farFieldMetadata.supportedUiActions)
                .setElements(childrenElements)
                .build()
            // Index 0 puts the container ahead of the LLM element added earlier.
            elements.add(0, element)
        }
        return UIElements(scene, elements)
    }

    /**
     * Because && binds tighter than ||, the blocklist only limits near field. Far field with its
     * feature on reports tiles even on a blocklisted device type. Near field needs its feature on
     * and the device type absent from SISI_NF_BLOCKLIST, where a null list counts as empty.
     */
    private fun shouldReportTiles(isFarFieldMode: Boolean): Boolean {
        val sisiFFEnabled = isFarFieldMode && sisiFarFieldFeatureUtil.isFeatureEnabled()
        val sisiNFEnabled = !isFarFieldMode && sisiNearFieldFeatureUtil.isFeatureEnabled()
        val isNfBlocklisted =
            remoteSettings.SISI_NF_BLOCKLIST.value.orEmpty().toSet()
                .contains(DeviceInfo.getInstance().deviceType.name)

        return sisiFFEnabled || sisiNFEnabled && !isNfBlocklisted
    }

    /**
     * Entry point for screen updates; tryEmit on a MutableStateFlow always succeeds, so the call
     * never suspends, and only the value present when the debounce settles is reported.
     */
    fun advertiseContent(farFieldMetadata: FarFieldMetadata) {
        // Stripping items when tiles are off also makes updates that differ only in items equal,
        // so the state flow drops them.
        val updatedMetadata = if (shouldReportTiles(farFieldMetadata.isFarFieldMode)) {
            farFieldMetadata
        } else {
            // Strip the items from each row when tiles are not reported.
            farFieldMetadata.copy(rowUiElements = farFieldMetadata.rowUiElements.map { it.copy(items = listOf()) })
        }
        farFieldMetadataState.tryEmit(updatedMetadata)
    }

    /**
     * Pushes a default FarFieldMetadata through the same debounce and report path; if the state
     * already equals it, nothing is sent.
     */
    fun reset() {
        farFieldMetadataState.tryEmit(FarFieldMetadata())
    }
}
