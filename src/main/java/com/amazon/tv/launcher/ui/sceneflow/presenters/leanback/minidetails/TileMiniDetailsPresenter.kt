/*
 * Binds a MiniDetails model into a movie-style mini details view through its
 * VideoItemMiniDetailsDataProvider. onBindViewHolder resets the view, checks the item type, then
 * bindDataProvider fills the title, description, star ratings, runtime or live airing text,
 * content badges and entitlement text, and playShow shows the view. Live items show a generic
 * sub-header or airing details built by getAiringDetails in place of runtime and release year. The
 * bind start time is passed to the entitlement helper so it can report the badging load time
 * metric.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails

import android.util.Log
import android.view.ViewGroup
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.MovieMiniDetailsPresenter
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.EntitlementBadgingUtils
import com.amazon.tv.launcher.util.StarBadgingUtils
import com.amazon.tv.launcher.util.StyledTextProcessor
import com.amazon.tv.launcher.util.TileUtils
import com.amazon.tv.launcher.weblab.ImdbRatingFeature
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.util.ContentRatingUtil
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils

class TileMiniDetailsPresenter(
    lifecycleObservable: SceneNodeLifecycleObservable,
    private val styledTextProcessor: StyledTextProcessor,
    private val imdbRatingFeature: ImdbRatingFeature,
    private val imdbRatingGatingFeature: ImdbRatingGatingFeature,
    private val metricsReporter: IMetricsReporter,
    private val videoItemMiniDetailsAnalyticsTracker: VideoItemMiniDetailsAnalyticsTracker,
    private val synopsisExperienceExperimentFeature: SynopsisExperienceExperimentFeature,
    private val tileUtils: TileUtils
) : MovieMiniDetailsPresenter(lifecycleObservable) {

    /**
     * Append a given string to a string builder, and then append a 3-space delimiter.
     * Nothing is appended if the string is null.
     *
     * @param builder the string builder
     * @param string the string
     * @return the same string builder
     */
    private fun appendWithDelimiter(builder: StringBuilder, string: String?): StringBuilder {
        string?.let {
            builder.append(it)
            builder.append("   ")
        }
        return builder
    }

    private fun bindDataProvider(
        holder: Presenter.ViewHolder,
        miniDetails: MiniDetails,
        dataProvider: VideoItemMiniDetailsDataProvider
    ) {
        // Taken before any field is set, so the reported entitlement load time covers the whole
        // bind, not just the footer text.
        val entitlementBadgingStartNano = System.nanoTime()
        dataProvider.setTitle(miniDetails.getTitle())
        EntitlementBadgingUtils.setDescription(
            dataProvider,
            miniDetails.getBodyText(),
            synopsisExperienceExperimentFeature.getState() as SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState
        )
        dataProvider.setShouldUseWhiteStar(true)

        // Amazon rating and count are set only when star ratings should display; the IMDb values
        // below are passed on regardless and the helpers decide what to show.
        if (imdbRatingFeature.shouldDisplayStarRatings(imdbRatingGatingFeature)) {
            dataProvider.setAmazonRating(miniDetails.getAmazonRating())
            dataProvider.setAmazonRatingCount(miniDetails.getAmazonRatingCount())
        }
        val imdbBadgeString = StarBadgingUtils.getImdbBadgeString(miniDetails)
        StarBadgingUtils.setCompactImdbRatingCount(
            dataProvider,
            holder.view.context,
            miniDetails.getImdbRatingCount(),
            imdbRatingFeature,
            imdbRatingGatingFeature,
            imdbBadgeString
        )
        dataProvider.setDisplayRightStarBadge(imdbBadgeString)
        dataProvider.setImdbRating(miniDetails.getImdbRating())
        // For live items the release year slot carries text instead: the generic sub-header if
        // present, else the airing details, and if both are absent nothing is set; runtime and
        // release year are never set for live items.
        if (miniDetails.getMiniDetailsPresenter() === MiniDetails.MiniDetailsPresenter.LIVE) {
            val genericSubHeader: String? = miniDetails.getGenericSubHeader()
            if (genericSubHeader == null) {
                getAiringDetails(miniDetails)?.let { dataProvider.setGenericTextInLieuOfReleaseYear(it) }
            } else {
                dataProvider.setGenericTextInLieuOfReleaseYear(genericSubHeader)
            }
        } else {
            miniDetails.getRunTimeMins()?.let { dataProvider.setRuntime(it) }
            miniDetails.getReleaseYear()?.let { dataProvider.setReleaseYear(it) }
        }

        // A null flag from the model is treated as unsupported or unavailable, here and in the
        // badge values below.
        dataProvider.setHasDolbyVisionSupport(miniDetails.getHasDolbyVision() ?: false)

        ContentRatingUtil.getVideoItemContentRating(miniDetails.getContentRating()).let {
            dataProvider.setContentBadgeValues(
                it,
                miniDetails.getHasXrayData() ?: false,
                miniDetails.getCcAvailable() ?: false,
                miniDetails.getUhdAvailable() ?: false
            )
        }

        // Receives the start time from the top of this method and the movie load time metric, so
        // the elapsed time is measured up to this call.
        EntitlementBadgingUtils.setEntitlementText(
            miniDetails.getFooterMessage(),
            miniDetails.getRef(),
            styledTextProcessor,
            dataProvider,
            holder.view.context,
            metricsReporter,
            LauncherMetricsGroup2.EntitlementBadgingMetrics.MovieEntitlementBadgingLoadTime,
            entitlementBadgingStartNano
        )
        // An impression is recorded on every successful bind, with a fixed identifier string.
        videoItemMiniDetailsAnalyticsTracker.trackViewingOptionBadgesImpression(
            miniDetails.getRef(),
            "com.amazon.mediabrowse.minidetails@1",
            false
        )
    }

    private fun getAiringDetails(miniDetails: MiniDetails): String? {
        // Each present field is followed by three spaces and the last delimiter is trimmed; for
        // example a date "Mon" and duration "2h" with the window and location null give "Mon
        // 2h".
        val airingDetails: String =
            appendWithDelimiter(
                appendWithDelimiter(
                    appendWithDelimiter(
                        appendWithDelimiter(
                            StringBuilder(), miniDetails.getAiringDate()
                        ), miniDetails.getAiringWindow()
                    ), miniDetails.getAiringDuration()
                ), miniDetails.getAiringLocation()
            ).toString().trim()
        // When all four airing fields are null the trimmed string is empty and null is returned,
        // so the caller sets no text.
        return if (airingDetails.isEmpty()) null else airingDetails
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Reset happens before the type check, so a wrong item type still leaves the view cleared
        // rather than showing the previous item.
        resetView(viewHolder)
        if (item !is MiniDetails) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Unexpected datatype found for TileMiniDetailsPresenter - aborting show")
            }
            return
        }

        // Without a data provider nothing is bound or shown, but the accessibility delegate below
        // is still set.
        getDataProvider(viewHolder)?.let {
            bindDataProvider(viewHolder, item, it)
            // Called only after all fields are bound, so the view is shown with complete data.
            playShow(viewHolder, null)
        }
        tileUtils.setAccessibilityDelegate(viewHolder.view)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(onCreateView(parent.context, Dependencies.get().imageLoader))
    }


    companion object {
        private val TAG = Utils.safeTag(TileMiniDetailsPresenter::class.java.simpleName)
    }
}
