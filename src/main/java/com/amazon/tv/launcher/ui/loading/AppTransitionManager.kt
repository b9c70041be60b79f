package com.amazon.tv.launcher.ui.loading

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.util.Utils
import javax.inject.Inject

class AppTransitionManager @Inject constructor(
    private val remotesettings: RemoteSettings,
    private val parentalControlsManager: ParentalControlsManager
) {
    companion object {
        private val TAG = Utils.safeTag(AppTransitionManager::class.java.simpleName)
    }

    fun startActivityWithLoadingTransition(context: Context, intent: Intent) {
        // The launch always happens, even when the transition is disabled or locked; the overlay
        // is only added afterwards.
        context.startActivity(intent)
        if (!remotesettings.appTransitionEnabled.value) return

        // No loading overlay while parental controls lock app launches.
        if (!parentalControlsManager.isAppsLocked()) {
            startLoadingTransition(context)
        }
    }

    /**
     * Silently does nothing when the transition is disabled; otherwise each failed precondition is
     * logged and skipped rather than thrown.
     */
    fun startLoadingTransition(context: Context?, showDots: Boolean = false) {
        if (!remotesettings.appTransitionEnabled.value) return

        if (context == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Context is null, cannot start loading transition")

            return
        }

        if (context !is FragmentActivity) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Context to start transition is not a FragmentActivity")

            return
        }

        // A transaction on a finishing or destroyed activity cannot be shown, so it is not
        // attempted.
        if (context.isFinishing || context.isDestroyed) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Activity is finishing or destroyed, cannot perform FragmentTransaction")

            return
        }

        // Committing with state loss lets this run after the activity has saved its state, for
        // example just after another activity was launched. The tag must match the lookup in
        // removeLoadingTransition.
        try {
            context.supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .disallowAddToBackStack()
                .replace(
                    android.R.id.content,
                    AppTransitionLoadingFragment.findOrCreateFragment(context.supportFragmentManager, showDots),
                    "AppTransitionLoadingDots"
                )
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Error starting loading transition", e)
        }
    }

    fun removeLoadingTransition(context: Context) {
        if (!remotesettings.appTransitionEnabled.value) return

        if (context !is FragmentActivity) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Context to remove transition is not a FragmentActivity")

            return
        }

        if (context.isFinishing || context.isDestroyed) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Activity is finishing or destroyed, cannot remove transition")

            return
        }

        try {
            val fragmentManager = context.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag("AppTransitionLoadingDots")

            // Only removes a fragment that is attached and not already leaving, so repeated calls
            // queue no duplicate removals.
            if (existingFragment?.isAdded == true && !existingFragment.isRemoving) {
                fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .remove(existingFragment)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Error removing loading transition", e)
        }
    }
}
