/*
 * Sends click-tracking requests for a URL as OAuth-authenticated HTTP GETs on a background task.
 * trackUrl wraps the URL in a one-shot AsyncTask and hands it to one shared network-aware
 * executor, which is created lazily from the first caller's context. The task builds the OAuth
 * method from the user account manager's factory, runs the request and records counter metrics.
 * Every outcome is counted and logged: sent plus status code, failure, or a null URL.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticatedHttpGet;
import com.amazon.identity.auth.device.api.AuthenticationAwareHttpClient;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Class to track Kso clicks. Responsible for making a url request using OAuth credentials
 */
public class KsoTrackingUrlExecutor {
    private static final String TAG = KsoTrackingUrlExecutor.class.getSimpleName();
    /**
     * Shared by all calls and built only once, so the context passed on the first trackUrl call is
     * the one the executor keeps.
     */
    private static NetworkAwareExecutorController sKsoNetworkAwareExecutor;

    /**
    * Makes a query to the passed url using user's OAuth credentials
    */
    public static void trackUrl(String url, Context context) {
        // Created on first use rather than statically because the executor needs a Context.
        if (sKsoNetworkAwareExecutor == null) {
            sKsoNetworkAwareExecutor = new NetworkAwareExecutorController(context);
        }
        // The empty params array is never read; the task uses the URL captured by getTask instead.
        sKsoNetworkAwareExecutor.executeTask(getTask(url), new String[0]);
    }
    
    /**
     * Private method to return the private KsoTrackingUrlExecutor AsyncTask
     */
    private static AsyncTask<String, Void, Void> getTask(final String url) {
        // Each call returns a new task instance, because an AsyncTask can only be executed once.
        return new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                // A null URL makes no request and records no metric; it only logs an error.
                if (url != null) {
                    try {
                        AuthenticationMethodFactory authFactory = UserAccountManager.getInstance()
                                .getAuthenticationFactory();
                        AuthenticationMethod oAuth = authFactory.newAuthenticationMethod(AuthenticationType.OAuth);
                        // The request carries the OAuth credentials, and the authentication-aware
                        // client signs it when it is executed.
                        AuthenticatedHttpGet httpGet = new AuthenticatedHttpGet(url, oAuth);
                        AuthenticationAwareHttpClient httpClient = new AuthenticationAwareHttpClient();
                        HttpResponse response = httpClient.execute(httpGet);
                        // The sent counter is recorded only after execute returns, so a request
                        // that throws counts as a failure and not as sent.
                        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SpecialOffers.ksoTrackingUrlSent);
                        // The per-status counter is looked up by the status code as a decimal
                        // string, so a 404 response uses the key "404".
                        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SpecialOffers.ksoTrackingUrlSentResponse.get(Integer.toString(response.getStatusLine().getStatusCode())));
                    } catch (IOException e) {
                        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SpecialOffers.ksoTrackingUrlFailure);
                        Log.e(TAG, "Failed to make a connection to the KSO URL: " + url);
                    } catch (Throwable t) {
                        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SpecialOffers.ksoTrackingUrlFailure);
                        UnhandledException.onException(TAG, t);
                    }

                } else {
                    Log.e(TAG, "Url passed into doInBackground was null");
                }

                return null;
            }
        };
    }
}
