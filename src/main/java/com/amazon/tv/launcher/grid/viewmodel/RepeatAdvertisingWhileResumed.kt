/*
 * Runs both screen-data advertisers in parallel while the owner is resumed; repeatOnLifecycle
 * cancels them when it drops below resumed and restarts them on each resume.
 */
package com.amazon.tv.launcher.grid.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

suspend fun GridViewModel.repeatAdvertisingWhileResumed(owner: LifecycleOwner) {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { advertiseScreenDataToAlexaHint() }
        launch { advertiseScreenDataToCsm() }
    }
}
