/*
 * Decides whether a settings item may open when parental controls are on. It asks for a PIN when
 * one is needed and remembers successful entries for a short time. enforceAuthentication runs its
 * checks in order and calls requestForPinAuthentication only as the last step. On success, that
 * call stores a timestamp in lastPinEntry, and isAuthenticationValid later reads it.
 */
package com.amazon.tv.launcher.settings.ui

import android.os.PersistableBundle
import android.util.Log

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.cda.ItemCardExtensions.isParentalControlProtected
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.util.Utils

import java.util.concurrent.atomic.AtomicLong

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class SettingsParentalControl @Inject constructor(
    private val parentalControlsManager: ParentalControlsManager
) {
    companion object {
        val TAG: String = Utils.safeTag(SettingsParentalControl::class.java.simpleName)
    }

    /**
     * Milliseconds of the last correct PIN entry. It starts at 0, so with a real clock no earlier
     * entry counts as valid.
     */
    private val lastPinEntry = AtomicLong(0L)

    /**
     * The window is 900,000 ms, which is 15 minutes. With a PIN entered at t = 1,000, a time of
     * 900,999 is still valid, but 901,000 is not.
     */
    fun isAuthenticationValid(time: Long = System.currentTimeMillis()): Boolean =
        (time - lastPinEntry.get()) < 900_000L

    fun isPinProtectionEnabled(): Boolean = parentalControlsManager.isParentalControlsOn()

    /**
     * The cheap checks come first: parental controls off, then item not protected, then a recent
     * PIN. A PIN prompt is shown only when all three fail.
     */
    suspend fun enforceAuthentication(item: ItemCard): Boolean {
        // return true if PIN is not setup
        if (!parentalControlsManager.isParentalControlsOn()) return true

        // return true if PIN is not required
        if (!item.isParentalControlProtected) return true

        // return true if PIN is already in the cache
        if (isAuthenticationValid()) return true

        // does the user try to launch a PIN protected item:
        // return true if PIN entered is correct, return false if cancelled or not entered correctly
        return requestForPinAuthentication()
    }

    /**
     * Suspends until the PIN callback reports a result. Success resumes with true and failure
     * resumes with false.
     */
    suspend fun requestForPinAuthentication(): Boolean = suspendCancellableCoroutine { continuation ->
        parentalControlsManager.sendPermissionRequest(
            "settings_item_pcon_id",
            PersistableBundle(),
            object : PCONPermissionsReceiver.PinResultCallback {

                override fun onFailure() {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "There was a failure entering the pin")
                    }
                    continuation.resume(false)
                }

                override fun onSuccess() {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Successfully Entered Pin")
                    }
                    // The timestamp is recorded before resuming, so a caller that checks
                    // isAuthenticationValid right after resuming sees the new entry.
                    lastPinEntry.set(System.currentTimeMillis())
                    continuation.resume(true)
                }
            }
        )

        // Cancellation is only logged. If no throwable is given, a placeholder exception is logged
        // in its place.
        continuation.invokeOnCancellation {
            val throwable = it ?: Exception("Unknown cancellation")
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "askForPin() was cancelled", throwable)
            }
        }
    }
}
