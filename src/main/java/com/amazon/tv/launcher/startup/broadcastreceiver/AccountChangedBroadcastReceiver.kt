/*
 * Reacts to account-added and account-removed broadcasts by updating the launcher's account state
 * and then fetching ad device attributes in the background. registerReceiver must be called before
 * onReceive can run. onReceive always reports Alexa capabilities first, then compares the account
 * held by UserAccountManager with the one in LauncherLibrarySettings, and stops if they match.
 * When they differ, the manager is updated. Given a context, the account and location values are
 * then read on the calling thread and passed to a coroutine on the default context.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.admanager.attributes.DeviceAttributeManager
import com.amazon.tv.LauncherLibrarySettings
import com.amazon.tv.launcher.ads.AdsUtils
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.startup.AlexaCapabilityReporter
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.util.UserLocationManager
import dagger.Lazy
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountChangedBroadcastReceiver @Inject constructor(
    private val alexaCapabilityReporter: Lazy<AlexaCapabilityReporter>,
    private val userAccountManager: Lazy<UserAccountManager>,
    private val userLocationManager: Lazy<UserLocationManager>,
    private val deviceAttributeManager: Lazy<DeviceAttributeManager>,
    private val launcherLibrarySettings: Lazy<LauncherLibrarySettings>,
    coroutineContextProvider: CoroutineContextProvider
) : BroadcastReceiver() {

    companion object {
        private val TAG = AccountChangedBroadcastReceiver::class.safeTag()
    }

    /**
     * Logs any uncaught exception from coroutines launched in coroutineScope, so a failed ad
     * lookup is only logged and never retried.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "CoroutineExceptionHandler caught exception", exception)
            }
        }
    }

    private val coroutineScope = CoroutineScope(
        context = coroutineContextProvider.default + coroutineExceptionHandler
    )

    fun registerReceiver(
        context: Context
    ) {
        val intentFilter = IntentFilter("com.amazon.dcp.sso.action.account.added").apply {
            addAction("com.amazon.dcp.sso.action.account.removed")
        }

        // Only broadcasters holding this permission are delivered, and the null handler means
        // onReceive runs on the main thread.
        context.registerReceiver(
            this,
            intentFilter,
            "com.amazon.dcp.sso.permission.account.changed",
            null
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        alexaCapabilityReporter.get().reportCapabilities()
        val oldAccount = userAccountManager.get().getAmazonAccount()
        val newAccount = launcherLibrarySettings.get().amazonAccount
        // Capabilities have already been reported by this point, so they are reported even when
        // the account is unchanged.
        if (oldAccount == newAccount) {
            return
        }
        if (Logger.isLogEnabled("MBPreloadAndPFM", Log.INFO)) {
            Log.i("MBPreloadAndPFM", "Account changed. old=$oldAccount new=$newAccount")
        }
        userAccountManager.get().onUserAccountChanged(newAccount)
        context?.let {
            // The account is read again after onUserAccountChanged, so the ad lookup uses whatever
            // the manager holds once it has been updated.
            val amazonAccount = userAccountManager.get().getAmazonAccount()
            val preferredMarketplace = userLocationManager.get().getUserLocation().preferredMarketplace
            val countryOfResidence = userLocationManager.get().getUserLocation().countryOfResidence
            val deviceAttributeManagerInstance = deviceAttributeManager.get()

            // The values captured above are plain snapshots plus an already-resolved manager, so
            // the coroutine does no Lazy lookups of its own. A null context skips the ad lookup
            // entirely.
            coroutineScope.launch {
                AdsUtils.getDeviceAttributesFromAdManager(
                    it,
                    amazonAccount,
                    preferredMarketplace,
                    countryOfResidence,
                    deviceAttributeManagerInstance
                )
            }
        }
    }
}
