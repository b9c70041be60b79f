/*
 * Dispatches a click action by its type: multi-actions recurse over their parts, deeplinks become
 * activity launches, legacy actions go to the media-browse executor selector, action-button
 * actions go to their own handler, and no-op actions are only logged. Deeplink handling turns the
 * URL into an Intent through a replaceable creator, which the injected constructor sets to
 * Intent.parseUri. It then launches that Intent in a new task and reports the outcome through
 * optional callbacks, plus an error metric keyed by click source for two known exception types.
 * attachReferenceItemClickExecutor registers a ReferenceItem executor on the same selector that
 * later serves legacy actions.
 */
package com.amazon.tv.launcher.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.ReferenceItemExecutor
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.common.data.ActionButtonAction
import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.common.data.DeeplinkAction
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.common.data.MultiAction
import com.amazon.tv.launcher.common.data.NoOpAction
import com.amazon.tv.launcher.common.metrics.Metricalytics
import com.amazon.tv.launcher.metrics.LauncherMetrics.ExecutorErrors
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import java.net.URISyntaxException
import javax.inject.Inject

/**
 * All fields are read-only, so calls do not share mutable state; the intent creator is a
 * constructor parameter so it can be replaced.
 */
class ClickActionHandler (
    private val metricalytics: Metricalytics,
    private val legacyMbActionHandler: MBItemLaunchExecutorSelector,
    private val deeplinkIntentCreator: (uri: String, flags: Int) -> Intent,
    private val actionButtonActionHandler: ActionButtonActionHandler
) {
    companion object {
        private val TAG = Utils.safeTag(ClickActionHandler::class.java.simpleName)
    }

    @Inject
    constructor(
        metricalytics: Metricalytics,
        legacyMbActionHandler: MBItemLaunchExecutorSelector,
        actionButtonActionHandler: ActionButtonActionHandler,
    ) : this(metricalytics, legacyMbActionHandler, Intent::parseUri, actionButtonActionHandler)

    /**
     * Callbacks run in order: intent created, then success after startActivity returns; any
     * throwable along the way skips the remaining steps and reaches the failure callback instead.
     */
    private fun handleDeeplinkAction(
        context: Context,
        action: DeeplinkAction,
        clickSource: String,
        onDeeplinkIntentCreated: ((Intent) -> Unit)?,
        onDeeplinkSuccess: (() -> Unit)?,
        onDeeplinkFailed: ((Throwable) -> Unit)?
    ) {
        try {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Handling deeplink ${action.deeplinkUrl}")
            }
            // Flags are 0; Intent.parseUri throws URISyntaxException on a malformed URL, which the
            // catch below maps to the InvalidIntent metric.
            val intent = deeplinkIntentCreator.invoke(action.deeplinkUrl, 0)
        // Runs before FLAG_ACTIVITY_NEW_TASK is added and before launch, so the callback receives
        // the intent while it can still be altered.
        onDeeplinkIntentCreated?.invoke(intent)
        // A new task is required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        onDeeplinkSuccess?.invoke()
    } catch (ex: Throwable) {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Failed to deeplink: ${ex.stackTraceToString()}")
        }
        // Only ActivityNotFoundException and URISyntaxException produce a metric; other throwables
        // yield null and skip the emit, but every failure still reaches onDeeplinkFailed.
        when (ex) {
            is ActivityNotFoundException -> {
                ExecutorErrors.ActivityNotFound[clickSource]
            }

            is URISyntaxException -> {
                ExecutorErrors.InvalidIntent[clickSource]
            }

            else -> {
                null
            }
        }?.let { metricalytics.emit(it) }
        onDeeplinkFailed?.invoke(ex)
    }
}


/**
 * Registers an executor bound to the given scene node for ReferenceItem on the legacy selector, so
 * later legacy actions whose data is a ReferenceItem can be found by findAndExecute.
 */
fun attachReferenceItemClickExecutor(
    node: SceneNode,
    referenceItemExecutorHelper: ReferenceItemExecutorHelper,
    pvChannelDeeplinkFeature: PvChannelDeeplinkFeature
) {
    legacyMbActionHandler.addActionExecutor(ReferenceItem::class.java,
        ReferenceItemExecutor(
            node,
            referenceItemExecutorHelper,
            pvChannelDeeplinkFeature
        )
    )
}

/**
 * The same callbacks are forwarded to each nested action, so a MultiAction holding two deeplinks
 * can fire onDeeplinkSuccess twice; children run in list order, and a failing deeplink does not
 * stop later ones because its throwable is caught inside handleDeeplinkAction.
 */
operator fun invoke(
    context: Context,
    clickAction: ClickAction,
    clickSource: String,
    onDeeplinkIntentCreated: ((Intent) -> Unit)? = null,
    onDeeplinkSuccess: (() -> Unit)? = null,
    onDeeplinkFailed: ((Throwable) -> Unit)? = null
) {
    when (clickAction) {
        is MultiAction -> clickAction.actions.forEach { invoke(context, it, clickSource, onDeeplinkIntentCreated, onDeeplinkSuccess, onDeeplinkFailed) }
        is DeeplinkAction -> handleDeeplinkAction(context, clickAction, clickSource, onDeeplinkIntentCreated, onDeeplinkSuccess, onDeeplinkFailed)
        is LegacyAction -> legacyMbActionHandler.findAndExecute(context, clickAction.dataObj, null, null, null)
        is ActionButtonAction -> actionButtonActionHandler.handle(clickAction)

        // This branch compares clickAction to NoOpAction by equality rather than testing its type.
        NoOpAction -> {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Handled no-op click action for $clickSource")
            }
        }
    }
}
}
