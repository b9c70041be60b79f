/*
 * Chooses the clickstream reporter at startup: below Android TIRAMISU it initializes
 * FosClickStreamReporter with a metrics factory, a customer adapter, a short-lived executor and
 * the app version code. On newer versions it installs a no-op reporter as the shared instance.
 */
package com.amazon.tv.launcher.metrics.clickstream

import android.content.Context
import com.amazon.client.metrics.AndroidMetricsFactoryImpl
import com.amazon.tv.concurrent.AsyncTaskManager
import com.amazon.tv.concurrent.TaskType
import com.amazon.tv.launcher.util.Util

class ClickStreamInitializer(private val applicationContext: Context) {

    // DCM clickstream reporting is only used below TIRAMISU
    private val isDCMSupported = {
        !Util.isTiramisuOrHigher()
    }

    fun initializeClickStreamReporter() {
        // isDCMSupported is a lambda, so the OS version check runs again on each call here.
        if (isDCMSupported()) {
            FosClickStreamReporter.initialize(
                AndroidMetricsFactoryImpl.getInstance(applicationContext),
                CustomerAdapter(),
                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true),
                Util.getVersionCode(applicationContext)
            )
        } else {
            IClickStreamReporter.Companion.instance = NoOpClickStreamReporter()
        }
    }
}
