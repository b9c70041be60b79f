/*
 * Turns the callback-based privileged service binding into a suspending call that returns a
 * Result. awaitConnection moves to the IO dispatcher, suspends, and asks BinderUtils for the
 * service with an LDSServiceCallback. That callback resumes the coroutine with either a connection
 * or a failure. On connect it links a death recipient that only logs; if linking fails, the
 * service is released at once and the error returned. The resulting LdsConnection holds the binder
 * and recipient, and the caller must call releaseConnection when done.
 */
package com.amazon.livedevicesdk.client.aidl

import android.os.IBinder
import android.os.RemoteException

import com.amazon.livedevicesdk.LogWrapper
import com.amazon.livedevicesdk.client.aidl.model.exception.BinderConnectionFailed
import com.amazon.neo.service.api.BinderInternal
import com.amazon.neo.service.api.BinderUtils
import com.amazon.neo.service.api.ServiceCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LiveDeviceServiceClientHelper {
    private val logWrapper = LogWrapper()
    private val binderUtil =
        BinderUtils
            .Builder()
            .withBinderInternal(BinderInternal())
            .build()

    /**
     * Inner so it can reach the helper's logWrapper and binderUtil when releasing.
     */
    internal inner class LdsConnection(val binder: IBinder, private val deathRecipient: IBinder.DeathRecipient) {
        fun releaseConnection() {
            // Returns false if the recipient was not linked or the binder already died; the result
            // is only logged.
            val result = binder.unlinkToDeath(deathRecipient, 0)
            logWrapper.logInfo(TAG, "Unlinked death: $result")
            // Release errors are logged and kept from reaching the caller's finally block.
            try {
                binderUtil.releasePrivilegedService(binder)
            } catch (e: Exception) {
                logWrapper.logError(TAG, "Failed to release service", e)
            }
        }
    }

    /**
     * Every path through each callback resumes the continuation once, since a suspendCoroutine
     * continuation accepts only a single resume.
     */
    inner class LDSServiceCallback(
        private val continuation: Continuation<Result<LdsConnection>>,
        private val methodName: String,
    ) : ServiceCallback() {
        @Throws(RemoteException::class)
        override fun onServiceConnected(
            serviceName: String,
            binder: IBinder,
        ) {
            logWrapper.logInfo(
                TAG,
                "Received onServiceConnected for $methodName isBinderAlive: ${binder.isBinderAlive}",
            )
            // The recipient only logs a death; it does not fail or cancel the request in progress.
            val deathRecipient =
                IBinder.DeathRecipient {
                    logWrapper.logError(TAG, "Received binderDied for $methodName")
                }
            try {
                // Throws RemoteException if the binder is already dead.
                binder.linkToDeath(deathRecipient, 0)
            } catch (e: RemoteException) {
                logWrapper.logError(TAG, "Failed to link death for $methodName", e)
                // Released here because no LdsConnection will exist for the caller to release
                // later.
                try {
                    binderUtil.releasePrivilegedService(binder)
                } catch (releaseError: Exception) {
                    logWrapper.logError(TAG, "Failed to release service", releaseError)
                }
                continuation.resume(Result.failure(e))
                return
            }
            continuation.resume(Result.success(LdsConnection(binder, deathRecipient)))
        }

        override fun onServiceFailed(
            serviceName: String,
            errorMessage: String,
        ) {
            logWrapper.logWarning(TAG, "Service connection failed with error: $errorMessage")
            // A failed connection is reported as a failed Result, not thrown.
            continuation.resume(Result.failure(BinderConnectionFailed(errorMessage)))
        }
    }

    /**
     * suspendCoroutine is not cancellable, so the wait ends only when one of the callbacks resumes
     * it.
     */
    suspend fun awaitConnection(methodName: String): Result<LdsConnection> =
        withContext(Dispatchers.IO) {
            suspendCoroutine {
                logWrapper.logInfo(TAG, "Calling getPrivilegedService for $methodName")
                binderUtil.getPrivilegedService(
                    "com.amazon.livedeviceservice",
                    LDSServiceCallback(it, methodName),
                )
            }
        }

    companion object {
        private const val TAG = "LiveDeviceServiceClientHelper"
    }
}
