/*
 * Exposes the user mode as a shared state flow driven by network callbacks, where a listener on
 * the network monitor maps each internet state and the non-member flag to a mode. The listener
 * stays registered only while collectors exist, and late collectors get the latest mode, which
 * starts as Normal.
 */
package com.amazon.tv.launcher.usermode.ui

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.util.InternetAvailabilityListener
import com.amazon.tv.launcher.util.InternetState
import com.amazon.tv.launcher.util.NetworkMonitor
import com.amazon.tv.nonmember.NonMemberMode
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

class UserModeManager @Inject constructor(
  private val networkMonitor: NetworkMonitor,
  private val nonMemberMode: NonMemberMode,
  coroutineContextProvider: CoroutineContextProvider
) {

  // Derives the user mode from connectivity changes and the non-member state.
  val userMode: Flow<UserMode> = callbackFlow {
      val listener = object : InternetAvailabilityListener {
        override fun connectionStateChanged(internetState: InternetState) {
          // Offline wins over non-member status: Unavailable always gives OfflineMode; otherwise
          // the flag, read at callback time, picks BasicMode or Normal.
          val mode = if (internetState == InternetState.Unavailable) {
            UserMode.OfflineMode
          } else if (nonMemberMode.isNonMemberMode) {
            UserMode.BasicMode
          } else {
            UserMode.Normal
          }
          if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "userMode: $mode")
          }
          // Sends without suspending from the callback; a failed send is ignored, so that update
          // is dropped.
          trySend(mode)
        }
      }
      networkMonitor.registerListener(listener)
      // Unregisters when collection ends, which WhileSubscribed triggers after the last subscriber
      // leaves; a new subscriber registers again.
      awaitClose { networkMonitor.unregisterListener(listener) }
    }.stateIn(CoroutineScope(coroutineContextProvider.default), SharingStarted.WhileSubscribed(), UserMode.Normal)

  companion object {
    val TAG: String = Utils.safeTag(UserModeManager::class.java.simpleName)
  }

  enum class UserMode {
    Normal, BasicMode, OfflineMode
  }
}
