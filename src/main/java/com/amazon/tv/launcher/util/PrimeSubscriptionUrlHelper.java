/*
 * Stores a subscription signup URL and its base URL in BuellerSettings, taking them from one of
 * two sources. If the application reports the routing service enabled, both are derived
 * synchronously from the endpoint config. Otherwise an AppStartUpConfigLoader fetches the
 * territory config block on a one-off single-thread executor, and its callback writes the values
 * only when the response carries a base URL. The identity and account dependencies are held only
 * so they can be passed to that loader.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.util.Log;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.AppStartUpConfigUtils.AppStartUpConfigLoader;
import com.amazon.tv.launcher.util.AppStartUpConfigUtils.Models.AppStartupConfig;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.identity.AuthUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PrimeSubscriptionUrlHelper {
    private static final String TAG = PrimeSubscriptionUrlHelper.class.getSimpleName();
    private final AuthUtil.ActorAccessTokenShim mActorAccessTokenShim;
    private final AuthenticatedUrlConnectionFactory mAuthenticatedUrlConnectionFactory;
    private final AuthenticationMethodFactory mAuthenticationMethodFactory;
    private final MAPAccountManager mAccountManager;
    private final AccountTypeMapper mAccountTypeMapper;
    private final IEndpointConfig mEndpointConfig;
    private final AmazonProfileManager mProfileManager;
    private final MultipleAccountManager mMultipleAccountManager;
    private final AuthUtil.TokenKeysShim mTokenKeys;
    private final TokenManagement mTokenManagement;

    /**
     * Only stores the injected dependencies; no fetch or settings write happens until
     * updateSubscriptionUrl.
     */
    @Inject
    public PrimeSubscriptionUrlHelper(IEndpointConfig endpointConfig, MAPAccountManager accountManager, TokenManagement tokenManagement, AuthUtil.TokenKeysShim tokenKeys, AmazonProfileManager profileManager, MultipleAccountManager multipleAccountManager, AccountTypeMapper accountTypeMapper, AuthenticatedUrlConnectionFactory authenticatedUrlConnectionFactory, AuthenticationMethodFactory authenticationMethodFactory, AuthUtil.ActorAccessTokenShim actorAccessTokenShim) {
        this.mEndpointConfig = endpointConfig;
        this.mAccountManager = accountManager;
        this.mTokenManagement = tokenManagement;
        this.mTokenKeys = tokenKeys;
        this.mProfileManager = profileManager;
        this.mMultipleAccountManager = multipleAccountManager;
        this.mAccountTypeMapper = accountTypeMapper;
        this.mAuthenticatedUrlConnectionFactory = authenticatedUrlConnectionFactory;
        this.mAuthenticationMethodFactory = authenticationMethodFactory;
        this.mActorAccessTokenShim = actorAccessTokenShim;
    }

    /**
     * In both branches the full URL is the base URL with the fixed signup path appended: a base B
     * gives B followed by "/gp/video/signup". The routing branch returns before any executor is
     * created, so it never fetches. The other branch returns before the fetch completes, so
     * callers cannot count on the settings being updated when this method returns.
     */
    public void updateSubscriptionUrl(Context context) {
        if (BuellerApplication.getApplication().isRoutingServiceEnabled()) {
            Log.i(TAG, "Setting Prime URL from RoutingService");
            // getPrimeBaseUrl is read separately for each setting, so each setting gets the value
            // current at its own call.
            BuellerSettings.getInstance().setPrimeSubscriptionBaseUrl(this.mEndpointConfig.getPrimeBaseUrl());
            BuellerSettings.getInstance().setPrimeSubscriptionUrl(this.mEndpointConfig.getPrimeBaseUrl() + "/gp/video/signup");
            return;
        }
        Log.i(TAG, "Setting Prime URL from AppStartUpConfig");
        // A new executor is made on each call and used for this single load only.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new AppStartUpConfigLoader(AppStartUpConfigLoader.ConfigBlock.TERRITORY, context, new AppStartUpConfigLoader.AppStartupConfigFetcherCallback() {
            public void onSuccess(AppStartupConfig response) {
                // A null response, a null territory config or a null base URL leaves both stored
                // settings unchanged, so earlier values survive an incomplete response.
                if (response != null && response.getTerritoryConfig() != null) {
                    String primeSignupBaseUrl = response.getTerritoryConfig().getPrimeSignupBaseUrl();
                    if (primeSignupBaseUrl != null) {
                        String primeSubscriptionUrl = primeSignupBaseUrl + "/gp/video/signup";
                        Log.d(PrimeSubscriptionUrlHelper.TAG, "Saving Prime Subscription Url: " + primeSubscriptionUrl);
                        BuellerSettings.getInstance().setPrimeSubscriptionUrl(primeSubscriptionUrl);
                        BuellerSettings.getInstance().setPrimeSubscriptionBaseUrl(primeSignupBaseUrl);
                    }
                }
            }

            // Failure only logs; the settings keep whatever values they had.
            public void onFailure() {
                Log.i(PrimeSubscriptionUrlHelper.TAG, "Fetching AppStartupConfig failed");
            }
        }, this.mAccountManager, this.mTokenManagement, this.mTokenKeys, this.mProfileManager, this.mMultipleAccountManager, this.mAccountTypeMapper, this.mAuthenticatedUrlConnectionFactory, this.mAuthenticationMethodFactory, this.mActorAccessTokenShim).executeOnExecutor(executor);
        // shutdown stops the executor from accepting new tasks but lets the load already submitted
        // run to completion, after which its thread ends.
        executor.shutdown();
    }
}
