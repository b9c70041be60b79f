/*
 * Adds Netflix-specific details to the mini details panel that the base reference item presenter
 * already binds. The base binding runs first, and the extra details are added only when the item
 * is a NetflixReferenceItem. Two remote settings separately switch on the entitlement badge, whose
 * load time is logged and reported as a duration metric, and the season, episode and release year
 * fields. The load time is measured from the base class's mBindStartTimeNano, so a timing is only
 * meaningful if that field was set during the same bind.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails

import android.content.Context
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.ReferenceItemMiniDetailsDataProvider
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil
import com.amazon.tv.mediabrowse.model.NetflixReferenceItem
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils
import java.util.concurrent.TimeUnit

/**
 * Open subclass that keeps the base constructor wiring and only extends how reference item data is
 * bound.
 */
open class NetflixReferenceItemMiniDetailsPresenter(
    lifecycleObservable: SceneNodeLifecycleObservable,
    private val netflixEntitlementBadgingUtil: NetflixEntitlementBadgingUtil,
    context: Context,
    private val metricsReporter: IMetricsReporter,
    private val remoteSettings: RemoteSettings
) : ReferenceItemMiniDetailsPresenter(
    lifecycleObservable,
    context,
    metricsReporter,
    remoteSettings
) {

    override fun bindReferenceItemData(
        refItem: ReferenceItem,
        dataProvider: ReferenceItemMiniDetailsDataProvider
    ) {
        // The base binding runs first, so the Netflix values set below are applied after whatever
        // the base presenter wrote into the same data provider.
        super.bindReferenceItemData(refItem, dataProvider)
        // Items that are not Netflix items get only the base binding, and nothing below is
        // reported for them.
        if (refItem is NetflixReferenceItem) {
            if (remoteSettings.NETFLIX_ENABLE_ENTITLEMENT_BADGING.value) {
                dataProvider.setEntitlementText(netflixEntitlementBadgingUtil.getNetflixEntitlementSpan())
                // Elapsed time since the inherited bind start, so it covers the base binding plus
                // building the entitlement span.
                val entitlementBadgingDurationNano = System.nanoTime() - mBindStartTimeNano
                Logger.i(TAG,"Netflix entitlement badge took " + TimeUnit.NANOSECONDS.toMillis(entitlementBadgingDurationNano)
                        + " ms to load")
                metricsReporter.recordDurationMetric(
                    LauncherMetricsGroup2.EntitlementBadgingMetrics.NetflixTileEntitlementBadgingLoadTime,
                    entitlementBadgingDurationNano
                )
            }
            if (remoteSettings.NETFLIX_SHOW_EPISODE_SEASON_YEAR_IN_MINI_DETAIL.value) {
                // Episode and season are set together only when both are non-null and at least 0:
                // season 0 with episode 3 is shown, while season -1, or a null episode, leaves
                // both unset.
                refItem.seasonNumber?.let { seasonNumber ->
                    if (seasonNumber >= 0) refItem.episodeNumberInSeason?.let { episodeNumberInSeason ->
                        if (episodeNumberInSeason >= 0) {
                            dataProvider.setEpisodeAndSeasonNumber(episodeNumberInSeason, seasonNumber)
                        }
                    }
                }
                // The release year is set on its own, independent of the season and episode
                // checks, and is converted to Int first.
                refItem.releaseYear?.let { dataProvider.setReleaseYear(it.toInt()) }
            }
        }
    }

    companion object {
        // Class name cut to 18 characters, followed by a short hash suffix
        private val TAG = Utils.safeTag(NetflixReferenceItemMiniDetailsPresenter::class.java.simpleName).let {
            // The hash code's string can start with "-", so a negative hash gives a suffix such as
            // "-123".
            it.substring(0, minOf(it.length, 18)) + "@" + Companion.hashCode().toString().take(4)
        }
    }
}
