package com.amazon.podium.authentication.map

import android.content.Context
import android.util.Log

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory
import com.amazon.CoralAndroidClient.Exception.NativeException
import com.amazon.identity.auth.device.api.AuthenticatedURLConnection
import com.amazon.identity.auth.device.api.AuthenticationMethod
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory
import com.amazon.identity.auth.device.api.AuthenticationType
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.MAPInit

import java.io.IOException
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL

/**
 * A factory class for creating authenticated HttpUrlConnection
 */
class PodiumAuthenticatedHttpUrlConnectionFactory(private val context: Context) : HttpURLConnectionFactory {
    // OAuth authentication method for the current MAP account
    private lateinit var authMethod: AuthenticationMethod

    /**
     * A utility function that takes a URL and Proxy(if applicable) and
     * returns an authenticated HttpUrlConnection.
     *
     * @param url - The URL to be connected to.
     * @param proxy - The proxy config. This argument can be null.
     *
     * @return an authenticated HttpUrlConnection
     */
    override fun create(url: URL?, proxy: Proxy?): HttpURLConnection {
        // A null URL is reported as a NativeException, because this method must return a non-null
        // connection.
        if (url != null) {
            try {
                // initialize map
                val mapInstance = MAPInit.getInstance(context)
                // MAP is initialized on every call, before MAPAccountManager reads the current
                // account.
                mapInstance.initialize()

                val accountManager = MAPAccountManager(context)
                val account = accountManager.account
                // authMethod is only reassigned when an account name is present and non-empty.
                // Otherwise the method from an earlier call is used.
                if (account != null && account.length > 0) {
                    authMethod =
                        AuthenticationMethodFactory(
                            context,
                            account
                        ).newAuthenticationMethod(AuthenticationType.OAuth)
                }
                if (!::authMethod.isInitialized) {
                    throw NativeException("No MAP account is registered")
                }
                val urlConnection = AuthenticatedURLConnection.openConnection(url, authMethod)
                Log.d(LOGTAG, "Opened authenticated connection to $url")
                return urlConnection
            } catch (e: IOException) {
                Log.e(LOGTAG, "Encountered an Exception when attempting to open a secure connection", e)
                throw NativeException(e)
            }
        } else {
            throw NativeException("URL is null")
        }
    }

    companion object {
        private val LOGTAG =
            "[EdsAdsPodiumMapAuthenticatedConnection]: ${PodiumAuthenticatedHttpUrlConnectionFactory::class.simpleName}"
    }
}
