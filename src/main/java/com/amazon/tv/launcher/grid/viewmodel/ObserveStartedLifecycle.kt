/*
 * Each time the owner reaches STARTED, this refreshes the expand-UI-state feature, waits 650 ms,
 * then posts the current metrics snapshot; leaving STARTED cancels the pending work.
 */
package com.amazon.tv.launcher.grid.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.delay

internal suspend fun GridViewModel.observeStartedLifecycle(owner: LifecycleOwner) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        expandUiStatePublishingForComposeGridFeature.isEnabledAndRefresh()
        delay(650L)
        gridMetricalytics.postCurrentSnapshot()
    }
}
