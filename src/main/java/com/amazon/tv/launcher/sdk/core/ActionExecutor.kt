/*
 * Describes launches as three intent-carrying action kinds, and reports each execution as just
 * success or failure.
 */
package com.amazon.tv.launcher.sdk.core

import android.content.Intent

interface ActionExecutor {
    sealed interface Action {
        class ActivityStart(val intent: Intent) : Action
        class ServiceStart(val intent: Intent) : Action
        /**
         * broadcastPermission is optional; null requires no permission of receivers.
         */
        class Broadcast(val intent: Intent, val broadcastPermission: String?) : Action
    }

    sealed interface ActionResult {
        object Success : ActionResult
        object Failure : ActionResult
    }

    suspend fun execute(action: Action): ActionResult
}
