/*
 * Registers, when run, one process-wide consumer event listener for the home recents card target
 * with the CDA controller. The listener is built only on the first run, from the injected
 * controllers and a preloader. It is kept in a companion AtomicReference, so every instance of
 * this task shares it, and later runs register that same object again instead of building a new
 * one.
 */
package com.amazon.tv.launcher.startup.task

import android.util.Log
import com.amazon.firecard.card.CardTarget
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.controller.GlobalConsumerEventListenerForRecents
import com.amazon.tv.cardflow.controller.RecentsPvPreloader
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.launcher.util.GTICache
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController
import com.amazon.tv.mediabrowse.controller.ServiceController
import dagger.Lazy
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class RegisterGlobalCDAListenerForRecentsTask @Inject constructor
    (
        private val cdaController: Lazy<CdaController>,
        private val gtiToMBobjectFetchController: Lazy<GTIToMBobjectFetchController>,
        private val gtiCache: Lazy<GTICache>,
        private val serviceController: Lazy<ServiceController>,
        private val remoteSettings: Lazy<RemoteSettings>
) : Runnable {

    // Dependencies are Lazy and are resolved only here, so nothing is built until the task
    // actually runs.
    private fun registerGlobalCDAListenerForRecents() {
        Log.i(TAG, "Register GlobalCDAListenerForRecents")
        val localCDAController = cdaController.get()
        val glEvent = globalConsumerEventForRecents
        // The null check skips building a new listener once one exists; compareAndSet keeps the
        // first stored listener if two runs race past the check.
        if (glEvent.get() == null) {
            glEvent.compareAndSet(null, GlobalConsumerEventListenerForRecents(localCDAController,
                    RecentsPvPreloader(gtiToMBobjectFetchController.get(), gtiCache.get(), serviceController.get()), remoteSettings.get()))
        }
        // Reads the reference again instead of using the freshly built object, so whichever
        // listener won the race is the one registered.
        localCDAController.addConsumerEventListener(CardTarget.TARGET_HOME_RECENTS, glEvent.get())
    }

    override fun run() = registerGlobalCDAListenerForRecents()

    companion object {
        private val TAG = RegisterGlobalCDAListenerForRecentsTask::class.safeTag()
        // Lives in the companion, so the listener outlives any one task instance.
        private val globalConsumerEventForRecents = AtomicReference<GlobalConsumerEventListenerForRecents?>()
    }
}
