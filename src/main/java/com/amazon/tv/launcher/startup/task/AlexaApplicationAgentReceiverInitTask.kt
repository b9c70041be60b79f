/*
 * Startup task that registers the data receiver as the callback on the application agent client
 * and passes the context along. Every dependency is a dagger Lazy, so none is created before run
 * is called.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.util.Log
import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient
import com.amazon.tv.launcher.AlexaApplicationAgentDataReceiver
import com.amazon.tv.launcher.util.safeTag
import javax.inject.Inject

class AlexaApplicationAgentReceiverInitTask @Inject constructor(
        private val context: dagger.Lazy<Context>,
        private val dataReceiver: dagger.Lazy<AlexaApplicationAgentDataReceiver>,
        private val applicationAgentClient: dagger.Lazy<ApplicationAgentClient>
) : Runnable {

    override fun run() {
        Log.d(TAG, "Start setup AlexaApplicationAgentDataReceiver.")
        // All three lazies are resolved here, on whichever thread runs the task.
        applicationAgentClient.get().setDataReceiverCallback(dataReceiver.get(), context.get())
    }

    companion object {

        private val TAG = AlexaApplicationAgentReceiverInitTask::class.safeTag()
    }
}
