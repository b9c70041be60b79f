/*
 * Handles far-field UI controller directives that select or scroll an on-screen element. Each
 * directive is checked against the provider's view and scene. For SELECT, the element's position
 * is decoded into a row and an optional column, the object there is looked up, and it is passed to
 * the interaction handler. Scroll actions go to the view-action provider instead. This listener is
 * handed to both as the callback, so their outcome returns through onSuccess or onFailure.
 * Rejections and caught exceptions end in one error report to the UI controller manager client.
 */
package com.amazon.tv.csm.directives

import android.util.Log
import com.amazon.alexa.uicontrollermanager.api.directive.model.ErrorType
import com.amazon.superbowltypes.directives.IDirective
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective
import com.amazon.superbowltypes.directives.alexauicontroller.Element
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction
import com.amazon.tv.csm.UIControllerManagerClient
import com.amazon.tv.launcher.common.Logger.isLogEnabled
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.util.csm.CsmUtils
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector
import com.amazon.tv.util.Utils

class ActionOnUIElementDirectiveListenerV2(
    private val simClientDataExtractorSelector: ISimClientDataExtractorSelector,
    private val uiControllerManagerClient: UIControllerManagerClient,
    private val farFieldViewActionProvider: FarFieldViewActionProvider,
    private val farFieldInteractionHandler: FarFieldInteractionHandler
) : IDirectiveListener<IDirective>, FarFieldUIActionCallback {

    override fun onReceiveDirective(
        directive: IDirective?,
        callback: IReceiveDirectiveCallback?
    ) {
        // The cast runs before the try block in the overload, so a directive of another type is
        // not turned into an error report.
        onReceiveDirective(directive as ActionOnUIElementDirective, callback)
    }

    fun onReceiveDirective(
        directive: ActionOnUIElementDirective,
        callback: IReceiveDirectiveCallback?
    ) {
        // Any exception from validation, lookup, selection or scrolling is reported as
        // INTERNAL_ERROR.
        try {
            // isValidDirective has already reported the error, so this only stops processing.
            if (!isValidDirective(directive)) {
                return
            }
            when (val action = directive.uiAction) {
                UIAction.SELECT -> handleSelectAction(directive.element)
                UIAction.SCROLL_FORWARD,
                UIAction.SCROLL_BACKWARD,
                UIAction.SCROLL_DOWN,
                UIAction.SCROLL_UP,
                UIAction.SCROLL_LEFT,
                UIAction.SCROLL_RIGHT -> handleScrollAction(action)
                else -> {
                    if (isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(
                            TAG,
                            "Received invalid uiAction type: " + directive.uiAction
                        )
                    }
                    handleInvalidDirective()
                }
            }
        } catch (e: Exception) {
            if (isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error processing ActionOnUIElementDirective.", e)
            }
            handleInternalError()
        }
    }

    /**
     * An explicit ordinal takes precedence over the element id. Otherwise the id is parsed as an
     * integer, so "12" gives 12, while a null element or an id such as "abc" gives -1.
     */
    private fun extractPosition(element: Element?): Int {
        if (element == null) {
            return -1
        }
        if (element.ordinal != null) {
            return element.ordinal.toInt()
        }
        try {
            val id = element.elementId
            val position = id.toInt()
            return position
        } catch (e: NumberFormatException) {
            if (isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Exception occurred while parsing element id", e)
            }
        }
        return -1
    }

    private fun handleSelectAction(element: Element?) {
        // A result of -1 is not checked here; it reaches the decoders and the lookup below.
        val ordinal = extractPosition(element)
        // Ordinals are 1-based; positions are 0-based
        val rowIndex = CsmUtils.decodeRowOrdinal(ordinal) - 1
        val columnIndex = if (CsmUtils.isRowOrdinal(ordinal)) {
            // Row was selected
            null
        } else {
            // Item was selected
            CsmUtils.decodeColumnOrdinal(ordinal) - 1
        }

        // A missing object is logged and reported as an invalid directive.
        val selectedObject =
            farFieldViewActionProvider.getObjectAtPosition(rowIndex, columnIndex) ?: run {
                if (isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "No object at position.")
                }
                handleInvalidDirective()
                return
            }

        // The extractor is looked up by object kind: the legacy helper for a GridItem, the
        // metadata for a Row, the object itself otherwise. A missing one counts as an internal
        // error, not an invalid directive.
        val simClientDataExtractor =
            when (selectedObject) {
                is GridItem -> simClientDataExtractorSelector.getSimClientDataExtractor(selectedObject.legacyObjectHelper)
                is Row -> simClientDataExtractorSelector.getSimClientDataExtractor(selectedObject.rowMetadata)
                else -> simClientDataExtractorSelector.getSimClientDataExtractor(selectedObject)
            } ?: run {
                if (isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG,
                        "No ISimClientDataExtractor found for selected object: ${selectedObject::class.java}"
                    )
                }
                handleInternalError()
                return
            }

        if (isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(
                TAG, "Selecting item from row index: $rowIndex and item index: $columnIndex"
            )
        }

        // Only the row index is passed. The outcome comes back asynchronously through onSuccess or
        // onFailure on this listener.
        farFieldInteractionHandler.select(
            selectedObject,
            rowIndex,
            this
        )
    }

    private fun handleScrollAction(action: UIAction) {
        // The scroll outcome is reported through this listener's callbacks, the same as for
        // selection.
        farFieldViewActionProvider.onScrollAction(action, this)
    }

    private fun isValidDirective(directive: ActionOnUIElementDirective): Boolean {
        // Checks run in order and stop at the first failure. Each failure reports
        // INVALID_DIRECTIVE before returning false.
        if (directive.element == null || directive.uiAction == null || !farFieldViewActionProvider.isViewValid()) {
            if (isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "No element or invalid action received.")
            }
            handleInvalidDirective()
            return false
        }

        if (directive.scene.sceneId == null) {
            if (isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Invalid scene id.")
            }
            handleInvalidDirective()
            return false
        }

        val sceneId = directive.scene.sceneId
        // The directive's scene id only has to contain the provider's scene id, which is looser
        // than equality.
        if (!sceneId.contains(farFieldViewActionProvider.sceneId)) {
            if (isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Scene ids don't match")
            }
            handleInvalidDirective()
            return false
        }
        return true
    }

    /**
     * Used when the directive was acceptable but executing it failed.
     */
    private fun handleInternalError() {
        handleInvalidDirective(
            type = ErrorType.INTERNAL_ERROR,
            message = "ActionOnUIElementDirective failed to execute."
        )
    }

    /**
     * Used when the directive itself cannot be handled.
     */
    private fun handleInvalidDirective() {
        handleInvalidDirective(
            type = ErrorType.INVALID_DIRECTIVE,
            message = "ActionOnUIElementDirective received but listener was misconfigured or directive specifics not supported."
        )
    }

    /**
     * When the service is unavailable, nothing is logged or reported, so the error is dropped.
     */
    private fun handleInvalidDirective(type: ErrorType, message: String) {
        if (!uiControllerManagerClient.isServiceAvailable) {
            return
        }

        if (isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, message)
        }
        uiControllerManagerClient.reportError(
            type,
            message
        )
    }

    /**
     * Success is only logged; nothing is sent to the UI controller manager client.
     */
    override fun onSuccess() {
        if (isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Directive execution succeeded.")
        }
    }

    /**
     * A failed select or scroll is reported as INVALID_DIRECTIVE rather than INTERNAL_ERROR.
     */
    override fun onFailure() {
        handleInvalidDirective()
    }

    companion object {
        private val TAG = Utils.safeTag(ActionOnUIElementDirectiveListenerV2::class.java.simpleName)
    }
}
