/*
 * Handles an Amazon account change. It reads the current account from UserAccountManager,
 * reinitializes the weblab client, and rebuilds the request context from that account, the active
 * profile and the default locale. If an account is present, it then refreshes the Prime
 * subscription URL and clears the stored Prime status. If no account is present, it removes every
 * card from recents instead.
 */
package com.amazon.tv.launcher.startup

import android.content.Context
import com.amazon.tv.cardflow.controller.CdaProducer
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.primefreetrial.PrimeOfferQueryHandler
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.util.OnAmazonAccountChangeListener
import com.amazon.tv.launcher.util.PrimeSubscriptionUrlHelper
import com.amazon.tv.launcher.util.RequestContextUtil
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager
import dagger.Lazy
import java.util.Locale
import javax.inject.Inject

/**
 * Each dependency is a dagger Lazy, so nothing is created until its get() is called inside the
 * callback.
 */
class AccountChangeListener @Inject constructor(private val context: Lazy<Context>,
        private val mobileWeblabClientManager: Lazy<MobileWeblabClientManager>,
        private val userIdentityManager: Lazy<UserIdentityManager>,
        private val requestContextUtil: Lazy<RequestContextUtil>,
        private val primeSubscriptionUrlHelper: Lazy<PrimeSubscriptionUrlHelper>,
        private val cdaProducer: Lazy<CdaProducer>,
        private val userAccountManager: Lazy<UserAccountManager>) : OnAmazonAccountChangeListener {

    override fun onAmazonAccountChanged(oldAmazonAccount: String?, newAmazonAccount: String?) {
        // A null account means no one is signed in, which sends control to the recents-clearing
        // branch below.
        val newAccount = userAccountManager.get().amazonAccount
        mobileWeblabClientManager.get().reinitialize(null)
        val activeProfileID = userIdentityManager.get().activeProfileID
        val locale = Locale.getDefault()
        // The context is reset before either branch runs, and the last argument is passed as null.
        requestContextUtil.get().resetRequestContextAndPreload(context.get(),
                newAccount, activeProfileID, locale, null)
        if (newAccount != null) {
            primeSubscriptionUrlHelper.get().updateSubscriptionUrl(context.get())
            // Now that the user has logged in to a new account, clear the prime status
            PrimeOfferQueryHandler(context.get().contentResolver).resetPrimeStatus()
        } else {
            cdaProducer.get().removeAllCardsFromRecents()
        }
    }

    companion object
}
