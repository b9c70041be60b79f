/*
 * Runs calls on the remote live device service over a binder. Each request first waits for a
 * connection from the helper, wraps its binder in the AIDL interface and runs the request lambda.
 * The connection is then released whatever the outcome. Errors from connecting or from the call
 * come back as SDKResult.Failure, and only coroutine cancellation propagates. The three typed
 * methods differ only in the label they pass for logging and the interface call they make.
 */
package com.amazon.livedevicesdk.client.aidl

import com.amazon.livedevicesdk.LogWrapper
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse
import com.amazon.livedevicesdk.client.model.SDKResult

import java.util.concurrent.CancellationException

internal class LiveDeviceServiceClient {
    private val clientHelper = LiveDeviceServiceClientHelper()
    private val logWrapper = LogWrapper()

    /**
     * Returns SDKResult.Success or SDKResult.Failure and only throws on cancellation.
     */
    suspend fun <T> executeRequest(
        method: String,
        request: suspend (ILiveDeviceService) -> T,
    ): SDKResult<T> {
        // If no connection is obtained, the error is logged and returned as a Failure before any
        // binder exists, so nothing needs releasing.
        val connection =
            clientHelper.awaitConnection(method).getOrElse { e ->
                logWrapper.logError(TAG, "Failed to get binder in $method: ${e.message}", e)
                return SDKResult.Failure(e)
            }
        val binder = connection.binder

        // The try only starts once a connection exists, so the finally block releases exactly the
        // connection this call acquired.
        return try {
            val iLiveDeviceService = ILiveDeviceService.Stub.asInterface(binder)
            val result = request(iLiveDeviceService)
            SDKResult.Success(result)
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still sees it; catching it here
            // would turn a cancelled call into an ordinary Failure.
            if (e is CancellationException) throw e
            SDKResult.Failure(e)
        } finally {
            // Runs on success, failure and cancellation alike, unlinking the death recipient and
            // releasing the privileged service.
            connection.releaseConnection()
        }
    }

    /**
     * The label string is used only in log messages here and in the helper.
     */
    suspend fun getStations(request: GetStationsRequest): SDKResult<GetStationsResponse> =
        executeRequest("getstations") {
            it.getStations(request)
        }

    suspend fun getStationCounts(request: GetStationCountsRequest): SDKResult<GetStationCountsResponse> =
        executeRequest("getStationCounts") {
            it.getStationCounts(request)
        }

    suspend fun getStationGroups(request: GetStationGroupsRequest): SDKResult<GetStationGroupsResponse> =
        executeRequest("getStationGroups") {
            it.getStationGroups(request)
        }

    companion object {
        private const val TAG = "LiveDeviceServiceClient"
    }
}
