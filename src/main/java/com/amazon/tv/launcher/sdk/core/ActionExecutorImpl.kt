package com.amazon.tv.launcher.sdk.core

import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import javax.inject.Inject

class ActionExecutorImpl @Inject constructor(
    private val context: Context
) : ActionExecutor {
    companion object {
        private val TAG: String = Utils.safeTag(ActionExecutorImpl::class.java.simpleName)
    }

    override suspend fun execute(action: ActionExecutor.Action): ActionExecutor.ActionResult {
        // Using Kotlin's runCatching to handle success and failure cases
        return runCatching {
            // Any exception from a start or send call is turned into Failure. Success only means
            // the call returned, not that the target ran.
            when (action) {
                is ActionExecutor.Action.ActivityStart -> {
                    // Add flags if required
                    action.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Allows to start activity outside of an application context
                    // Flags are added to the caller's Intent object itself, so reusing that Intent
                    // keeps them. Adding the same flag twice changes nothing.
                    action.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // Prevent stacking of multiple instances of the launched activity
                    context.startActivity(action.intent)
                }

                is ActionExecutor.Action.ServiceStart -> {
                    // No flags required for now :)
                    context.startService(action.intent)
                }

                is ActionExecutor.Action.Broadcast -> {
                    // No flags required for now :)
                    context.sendBroadcast(action.intent, action.broadcastPermission)
                }
            }
        }.fold(
            onSuccess = { ActionExecutor.ActionResult.Success },
            onFailure = { exception ->
                // Log the error and return failure
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    // Only the message is logged, without the stack trace.
                    Log.e(TAG, "Error while executing action: ${exception.message}")
                }
                ActionExecutor.ActionResult.Failure
            }
        )
    }
}
