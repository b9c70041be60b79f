/*
 * Serves station counts, station groups and stations to the UI. Each call turns its SDK model
 * arguments into a request, sends it through a new LiveDeviceServiceClient, and maps a success
 * back into SDK model types, while a failure is passed on unchanged. Every public call runs inside
 * withMetric, which times the call, records one metric event about it and then returns the call's
 * own result. The profileId given at construction is set on every request, and the one metrics
 * client built at construction is shared by all calls.
 */
package com.amazon.livedevicesdk.client.model.catalog

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.amazon.android.devicemodelinfo.DeviceModelInfoManager
import com.amazon.livedevicesdk.client.aidl.LiveDeviceServiceClient
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.program.ProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.Station
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.station.StationList
import com.amazon.livedevicesdk.client.model.station.StationPage
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroup
import com.amazon.minerva.client.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.api.MetricEvent
import com.amazon.minerva.client.api.Predefined

/**
 * This class contains the ability to request LDS resources to populate UI
 */
internal class LiveDeviceCatalog(private val context: Context, private val profileId: String): ILiveDeviceCatalog {
    // Metrics
    private val metricsClient: AmazonMinerva = AmazonMinervaClientBuilder
        .standard(context).withRegion("us-east-1").build()
    /**
     * Runs the given block, then tries to record a metric about it, and returns the block's result
     * as is whether it succeeded or failed. run() is invoked outside the try, so an exception
     * thrown by the block, such as a failed cast, reaches the caller and no metric is recorded for
     * that call.
     */
    private suspend fun <T> withMetric(operationName: String, run: suspend()->SDKResult<T>): SDKResult<T> {
        Log.i(TAG, "Starting $operationName")
        val start = SystemClock.uptimeMillis()
        val result = run()
        // Only SDKResult.Success counts as success; any Failure is reported as Success=false.
        val resultWasSuccess = result is SDKResult.Success

        try {
            val callerPackageName = context.packageName
            // This is the version of the app that hosts this SDK, read from its own package info;
            // PackageInfoCompat gives the long version code on every API level.
            val packageInfo = context.packageManager.getPackageInfo(callerPackageName, 0)
            val callerVersion = PackageInfoCompat.getLongVersionCode(packageInfo)
            // Uses the device model info system service when the device declares that feature, and
            // otherwise falls back to a secure setting; either source may give no value.
            val countryOfPurchase =
                if (context.packageManager.hasSystemFeature("com.fireos.sdk.device_model_info")) {
                    context.getSystemService(DeviceModelInfoManager::class.java).countryOfPurchase
                } else {
                    Settings.Secure.getString(context.contentResolver, "CountryOfPurchase")
                }

            val latency = SystemClock.uptimeMillis() - start

            val event = MetricEvent("cg303uk8", "dnqs/2/02330460")

            // Event-specific info.
            event.addString("Name", operationName)
            event.addBoolean("Success", resultWasSuccess)
            event.addLong("ApiLatency", latency)
            event.addString("Caller", callerPackageName)
            event.addLong("CallerVersion", callerVersion)
            event.addString("CountryOfPurchase", countryOfPurchase)

            // Only field names are given here; the metrics library fills in their values.
            event.addPredefined(Predefined.COUNTRY_OF_RESIDENCE)
            event.addPredefined(Predefined.DEVICE_TYPE)
            event.addPredefined(Predefined.PLATFORM)
            event.addPredefined(Predefined.MARKETPLACE_ID)
            event.addPredefined(Predefined.SOFTWARE_VERSION)
            // OTA Group Name
            event.addPredefined(Predefined.OTA_GROUP_NAME)
            metricsClient.record(event)
            Log.i(TAG, "Finished $operationName - metric: ${event.metricGroupId} " +
                    "${event.schemaId} Name=$operationName, Success=$resultWasSuccess, ApiLatency=$latency, " +
                    "Caller=$callerPackageName, CallerVersion=$callerVersion " +
                    "CountryOfPurchase=$countryOfPurchase"
            )
        } catch (e: Exception) {
            // Any failure while building or recording the metric, such as a package lookup error,
            // is only logged, so it never changes the result returned to the caller.
            Log.wtf(TAG, "Failed to record LDS SDK metric", e)
        }

        return result
    }

    /**
     * Sends all filters and maxCount in a single request, and returns whatever counts the service
     * puts in stationCounts.
     */
    override suspend fun getStationCounts(filters: Array<IStationFilter>, maxCount: Int): SDKResult<Array<Int>> {
        return withMetric(::getStationCounts.name) {
            // Create Request
            val request = GetStationCountsRequest().apply {
                this.filters =
                    filters.map { (it as StationFilter).convertFromOKIDLToAIDL() }.toTypedArray()
                this.maxCount = maxCount
                this.profileId = this@LiveDeviceCatalog.profileId
            }

            // Call LDS API
            when (val result = LiveDeviceServiceClient().getStationCounts(request)) {
                // Convert to response aidl to okidl if success
                is SDKResult.Success -> {
                    // stationCounts comes back as a list and is copied into an array to match the
                    // SDK return type.
                    SDKResult.Success(result.result.stationCounts.toTypedArray())
                }

                // Otherwise relay the failure
                is SDKResult.Failure -> result
            }
        }
    }


    override suspend fun getStationGroups(filter: IStationFilter): SDKResult<Array<IStationGroup>> {
        return withMetric(::getStationGroups.name) {
            // Create Request
            val request = GetStationGroupsRequest().apply {
                // The same cast rule applies here: the filter must be a StationFilter, or the call
                // throws before any request is sent.
                this.filter = (filter as StationFilter).convertFromOKIDLToAIDL()
                this.profileId = this@LiveDeviceCatalog.profileId
            }

            // Call LDS API
            when (val result = LiveDeviceServiceClient().getStationGroups(request)) {
                // Convert to response aidl to okidl if success
                is SDKResult.Success -> {
                    // Each group from the service is wrapped in a StationGroup and typed as
                    // IStationGroup, so the array has the interface element type.
                    SDKResult.Success(result.result.stationGroups.map { StationGroup(it) as IStationGroup }.toTypedArray())
                }

                // Otherwise relay the failure
                is SDKResult.Failure -> result
            }
        }
    }

    /**
     * list and page must be the concrete StationList and StationPage, or the casts below throw;
     * window is optional.
     */
    override suspend fun getStations(
        list: IStationList,
        page: IStationPage,
        window: IProgramWindow?
    ): SDKResult<Array<IStation>> {
           return withMetric(::getStations.name) {
               // Create Request
               val request = GetStationsRequest().apply {
                   this.list = (list as StationList).convertFromOKIDLToAIDL()
                   this.page = (page as StationPage).convertFromOKIDLToAIDL()
                   // With no window, programWindow is left at whatever default GetStationsRequest
                   // gives it.
                   if (null != window) {
                       this.programWindow = (window as ProgramWindow).convertFromOKIDLToAIDL()
                   }
                   // The labeled this takes the catalog's profileId rather than the request's own
                   // property of the same name.
                   this.profileId = this@LiveDeviceCatalog.profileId
               }

               // Call LDS API
               when (val result = LiveDeviceServiceClient().getStations(request)) {
                   // Convert to response aidl to okidl if success
                   is SDKResult.Success -> {
                       // Each station from the service is wrapped in a Station and typed as
                       // IStation before it is copied into the returned array.
                       SDKResult.Success(result.result.stations.map { Station(it) as IStation }.toTypedArray())
                   }

                   // Otherwise relay the failure
                   is SDKResult.Failure -> result
               }
           }
    }

    companion object {
        /**
         * Tag for the start, finish and failure log lines written by withMetric.
         */
        private const val TAG = "LiveDeviceCatalog"
    }
}
