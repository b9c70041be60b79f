package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.util.Pools
import androidx.core.view.children
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.jarvisuilibrary.cards.BadgedView
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.TimeWindowState
import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil.cleanupScopeOnDestroy
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.dwell.MbDwellingState
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter
import com.amazon.tv.launcher.events.util.LTSUtil
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator
import com.amazon.tv.mediabrowse.model.Badge
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel
import com.amazon.tv.mediabrowse.model.Color
import com.amazon.tv.mediabrowse.model.ProgressInfo
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.ImageURLHelper
import com.amazon.tv.util.Utils
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TilePresenter(
    sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
    private val remoteSettings: RemoteSettings,
    private val timeSupplier: () -> Long
) : MbModelPresenter(
    sceneNodeLifecycleObservable,
    remoteSettings
) {
    /**
     * All loops run on the main thread, which lets them touch views directly. The scope is
     * cancelled when the scene node is destroyed.
     */
    private val presenterScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val badgeRecycler = BadgeRecycler()

    init {
        presenterScope.cleanupScopeOnDestroy(sceneNodeLifecycleObservable)
    }

    private val badgeContainerViewId = View.generateViewId()
    /**
     * Display a set of currently valid badges in a given location, in a new (initially transparent) container
     * */
    private fun addBadgesForLocation(
        view: BadgedView,
        location: Badge.BadgeLocation,
        currentlyValidBadges: List<Badge>
    ): LinearLayout {
        val container = LinearLayout(view.context)
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Refreshing Badges for Tile")
        }

        container.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            toGravity(location)
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        container.setPadding(0, 0, 0, 0)
        container.orientation = LinearLayout.HORIZONTAL
        // The container starts transparent, and fadeIn brings it to full opacity.
        container.alpha = 0F
        // Every badge container shares this id.
        container.id = badgeContainerViewId

        // Do the renders and get each of the currently valid badges
        currentlyValidBadges.mapNotNull { badgeRecycler.getBadge(it, view.context) }.forEach(container::addView)

        view.addView(container)

        return container
    }

    private fun computeTileSizePx(): Pair<Int, Int> {
        val resources = mContext.resources
        // The tile keeps the aspect ratio of the two dimension resources and scales it to the card
        // height. For example, 320/180 dimens with a 200px card height give a width of 355px,
        // truncated from 355.5.
        val ratio = resources.getDimension(R.dimen.mb_tile_width) / resources.getDimension(R.dimen.mb_tile_height)

        val tileHeightPx = getCardHeight(mContext)
        val tileWidthPx = (tileHeightPx * ratio).toInt()

        return tileWidthPx to tileHeightPx
    }


    private fun detachAndRecycle(
        view: BadgedView,
        childView: View
    ) {
        // Any LinearLayout child counts as a badge container. recycleBadge then pools only the
        // children that carry textBadgeViewId.
        if (childView !is LinearLayout) return

        view.removeView(childView)

        // At this point they are highly likely to be the textbadges, so move them into our recycler
        val badges: List<View> = childView.children.toList()
        // Detach the badges from the old container before pooling them, because a pooled TextView
        // that still had a parent would throw when added to a new container.
        childView.removeAllViews()
        badgeRecycler.recycleBadges(badges)
    }

    private suspend fun fadeIn(container: LinearLayout) {
        suspendCoroutine<Unit> { cont ->
            container.animate()
                .alpha(1F)
                .setDuration(166)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                .setListener(CallbackHelpers.getAnimatorCallback(cont))
                .start()
        }
    }

    private suspend fun fadeOut(container: LinearLayout) {
        suspendCoroutine<Unit> { cont ->
            container.animate()
                .alpha(0F)
                .setDuration(166)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                .setListener(CallbackHelpers.getAnimatorCallback(cont))
                .start()
        }

        // This extra pause after the fade-out leaves a short blank gap before the replacement
        // badges appear.
        delay(67)
    }

    private suspend fun scheduleBadgeUpdatesForLocation(
        scope: CoroutineScope,
        tileViewHolder: TileViewHolder,
        location: Badge.BadgeLocation,
        badges: List<Badge>
    ) {
        val view = tileViewHolder.view as BadgedView

        var currentlyActiveView: LinearLayout? = null
        var currentlyActiveBadges: List<Badge> = emptyList()

        // Each pass reads the clock once. It shows the badges whose windows contain that time,
        // then sleeps until the next window transition. If the active set is unchanged and no
        // badge has a pending transition, the loop returns and the current container stays.
        while (scope.isActive) {
            val currentTime = timeSupplier()

            val newCurrentlyActiveBadges = badges.filter {
                val state = it.visibilityWindow?.let { window -> getState(window, currentTime.toLong()) }
                isInWindow(state)
            }

            // The first pass starts from an empty list, so when no badge is active yet, nothing is
            // drawn and the loop only waits.
            if (newCurrentlyActiveBadges == currentlyActiveBadges) {
                // Then nothing to do for now - wait until the next window transition, if any
                val soonestUpdateMs = badges.mapNotNull {
                    it.visibilityWindow?.let { window -> getState(window, currentTime.toLong()) }?.durationUntilTransition
                }.minOrNull()

                if (soonestUpdateMs == null) {
                    return
                }

                delay(soonestUpdateMs)
                continue
            }

            // So we now have an updated list, first - clear existing
            if (currentlyActiveView != null) {
                // The old container fades out completely and is removed before the new one fades
                // in, so two containers at one location never overlap.
                fadeOut(currentlyActiveView)
                // tear down container, clear and recycle badges
                detachAndRecycle(view, currentlyActiveView)
            }

            currentlyActiveBadges = newCurrentlyActiveBadges

            // Add our container - note maybe not have one
            currentlyActiveView = if (currentlyActiveBadges.isNotEmpty()) {
                addBadgesForLocation(
                    view,
                    location,
                    currentlyActiveBadges
                )
            } else {
                null
            }

            if (currentlyActiveView != null) {
                fadeIn(currentlyActiveView)
            }
        }
    }


    /**
     * Takes partitions of badges and runs a single loop for each location
     * */
    private fun scheduleBadgeUpdates(tileViewHolder: TileViewHolder, tile: Tile) {
        // When the tile has no badges, no loop is started.
        tile.badges?.let { badges ->
            // Split the list by locations
            val badgesByLocation: Map<Badge.BadgeLocation, List<Badge>> = badges.fold(
                mutableMapOf<Badge.BadgeLocation, MutableList<Badge>>()
            ) { acc, next ->
                val list: MutableList<Badge> = acc.getOrPut(next.badgeLocation) {
                    mutableListOf()
                }

                list.add(next)

                acc
            }

            // Now a full loop operating over each location (allowing parallel between the locations)
            tileViewHolder.badgeJob = presenterScope.launch {
                // For each location, kick off its own change loop
                badgesByLocation.forEach { (location, badgesForLoc) ->
                    launch {
                        scheduleBadgeUpdatesForLocation(this, tileViewHolder, location, badgesForLoc)
                    }
                }
            }
        }
    }

    /**
     * Ensure progress bar drawn, and will update periodically (and initially immediately), and will stop
     * updating after the end time
     * */
    private fun scheduleProgressBarUpdates(
        holder: TileViewHolder,
        progressInfo: ProgressInfo?
    ) {
        progressInfo ?: return
        val view = holder.view as BadgedView
        val window = progressInfo.visibilityWindow

        holder.progressBarJob = presenterScope.launch {
            while (true) {
                // If the visibility window is absent from the progress info then display it forever
                val state = window?.let { getState(it) }

                when (state) {
                    is TimeWindowState.Before -> {
                        view.hideGradient()
                        view.hideProgressBar()
                        delay(state.durationUntilTransition)
                        continue
                    }

                    is TimeWindowState.DuringDefinite -> {
                        view.showGradient()
                        view.showProgressBar(false)
                        view.setProgressBarDrawable(R.drawable.progress_bar_drawable_rounded)
                        updateProgressBarPercent(view, progressInfo)
                        // Colors are applied after the rounded drawable is set, so the tint lands
                        // on the drawable that is actually displayed.
                        setProgressBarColors(view, progressInfo)

                        launch {
                            delay(60_000L)

                            while (true) {
                                updateProgressBarPercent(view, progressInfo)
                                delay(60_000L)
                            }
                        }

                        delay(state.durationUntilTransition)
                        continue
                    }

                    is TimeWindowState.DuringIndefinite, null -> {
                        view.showGradient()
                        view.showProgressBar(false)
                        view.setProgressBarDrawable(R.drawable.progress_bar_drawable_rounded)
                        updateProgressBarPercent(view, progressInfo)
                        setProgressBarColors(view, progressInfo)

                        break
                    }

                    is TimeWindowState.After -> {
                        view.hideGradient()
                        view.hideProgressBar()
                        holder.progressBarJob?.cancel()
                        return@launch
                    }

                    // Note sealed compile means we not need a catch all else block...
                }
            }

            // Periodically refresh the progress percentage
            launch {
                delay(60_000L)

                while (true) {
                    updateProgressBarPercent(view, progressInfo)
                    delay(60_000L)
                }
            }
        }
    }

    override fun getModelClass(): Class<*> = Tile::class.java

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, model: BaseMediaBrowseModel) {
        onBindViewHolder(viewHolder, model as Tile?)
    }

    protected fun onBindViewHolder(viewHolder: Presenter.ViewHolder, tile: Tile?) {
        val view = viewHolder.view as BadgedView
        val tvh = viewHolder as TileViewHolder


        // The casts above run before the null check, so a holder of the wrong type throws even for
        // a null tile.
        tile ?: return

        view.mainImageView.contentDescription = tile.accessibilityText

        val (tileWidth, tileHeight) = computeTileSizePx()
        setTileSize(view, tileWidth, tileHeight)
        setImage(tvh, view, tile, tileWidth, tileHeight)
        scheduleProgressBarUpdates(tvh, tile.progressInfo)
        scheduleBadgeUpdates(tvh, tile)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VisibilityAwarePresenter.ViewHolder {
        // mContext is set here and later used by computeTileSizePx when binding.
        mContext = parent.context

        val tile = BadgedViewWithAnimation(mContext, remoteSettings)

        val dwellState = mDwellStateFactory.createMbDwellingState(sourceForDwellEvent)

        val vh = TileViewHolder(
            tile,
            dwellState,
            mLifecycleObservable
        )

        val width = mContext.resources.getDimension(R.dimen.mb_tile_width).toInt()
        val height = mContext.resources.getDimension(R.dimen.mb_tile_height).toInt()

        // These resource-sized params are placeholders; onBindViewHolder replaces them with the
        // computed tile size.
        tile.layoutParams = ViewGroup.LayoutParams(width, height)

        tile.setOnFocusChangeListener { v, hasFocus ->
            vh.dwellingState.onFocusChange(hasFocus)
        }

        return vh
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as BadgedView
        val vh = viewHolder as TileViewHolder

        Dependencies.get().imageLoader.clear(view.mainImageView)
        view.contentDescription = null
        // Cancel the loops before removing the containers, so a badge loop cannot attach a new
        // container to a view that is being recycled. Everything runs on the main thread, so
        // cancellation takes effect at the loops' next suspension point.
        vh.progressBarJob?.cancel()
        vh.badgeJob?.cancel()
        vh.stopTrackingLifecycle()
        view.hideProgressBar()
        view.hideGradient()

        // Iterate over a copy, because detachAndRecycle removes children. Children that are not
        // LinearLayouts, such as the main image, are left in place.
        for(v in view.children.toList()) {
            detachAndRecycle(view, v)
        }

        super.onUnbindViewHolder(viewHolder)
    }

    internal class BadgeRecycler {
        /**
         * The pool keeps at most 5 TextViews, and extra views released once it is full are
         * dropped. Releasing a view that is already in the pool throws IllegalStateException.
         */
        private val textViewPool = Pools.SimplePool<TextView>(5)
        private val typeface = Typeface.create("amazon-ember-display-medium", Typeface.NORMAL)

        private fun toBadgeStyle(badgeStyle: String?): BadgeStyle {
            // Not harsh fail by any means. If its not set, then they get the default (black/white)
            return BadgeStyle.values().firstOrNull { it.styleString == badgeStyle } ?: BadgeStyle.BLACK_BG_WHITE_TEXT
        }

        private fun Color.toColor(): Int {
            // The result is always opaque. Each component is expected to be in the 0–255 range.
            return android.graphics.Color.rgb(red.toInt(), green.toInt(), blue.toInt())
        }

        enum class BadgeStyle(val styleString: String, val badgeMutator: (String, TextView) -> Unit) {
            RED_BG_WHITE_TEXT(
                "RW",
                textBadgeMutatorGenerator(R.color.red, R.color.white)
            ),
            WHITE_BG_BLACK_TEXT(
                "WB",
                textBadgeMutatorGenerator(R.color.white, R.color.black)
            ),
            BLACK_BG_WHITE_TEXT(
                "BW",
                textBadgeMutatorGenerator(R.color.black, R.color.white)
            );
        }

        fun getBadge(badge: Badge, context: Context): TextView? {
            val txt = badge.badgeText

            if (txt.isNullOrBlank()) return null

            // A pooled view keeps its previous text and colors. The mutation below overwrites
            // text, content description and colors on every use.
            val textView = textViewPool.acquire() ?: TextView(context).apply {
                id = textBadgeViewId
                visibility = View.VISIBLE
                setPadding(12, 4, 12, 4)
                setLineSpacing(4F, 1F)
                maxWidth = 300
                typeface = this@BadgeRecycler.typeface
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 20F)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 4F
                }

                this.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(16, 16, 16, 16)
                }

            }

            // Explicit colors are used only when both the background and the font color are set.
            // Otherwise the named style applies.
            if (badge.badgeColor != null && badge.badgeFontColor != null) {
                // Allow specified color usage
                setColor(
                    text = txt,
                    textView = textView,
                    bgColor = badge.badgeColor!!.toColor(),
                    textColor = badge.badgeFontColor!!.toColor()
                )
            } else {
                // Fallback to the style setting
                toBadgeStyle(badge.badgeStyle).let {
                    it.badgeMutator(txt, textView)
                }
            }

            return textView
        }

        fun recycleBadge(view: View) {
            if (view.id != textBadgeViewId) return

            textViewPool.release(view as TextView)
        }

        fun recycleBadges(badges: List<View>?) = badges?.forEach { recycleBadge(it) }

        companion object {
            val textBadgeViewId = View.generateViewId()

            // Takes color resource ids
            fun textBadgeMutatorGenerator(bgColorResId: Int, textColorResId: Int) : (String, TextView) -> Unit = { text, textView ->
                setColor(text, textView, bgColorResId = bgColorResId, textColorResId = textColorResId)
            }

            // Explicit colors take precedence over the color resource ids
            fun setColor(
                text: String,
                textView: TextView,
                bgColorResId: Int? = null,
                textColorResId: Int? = null,
                bgColor: Int? = null,
                textColor: Int? = null
            ) {
                // Only views created by getBadge carry this id and the GradientDrawable background
                // that the cast below relies on.
                if (textView.id != textBadgeViewId) {
                    throw IllegalArgumentException("TextView passed has unexpected id. Mutations may not be safe - aborting")
                }

                val context = textView.context

                // Set text color
                textColor?.let {
                    textView.setTextColor(it)
                } ?: textColorResId?.let {
                    textView.setTextColor(context.getColor(it))
                }

                // Set the text
                textView.text = text
                textView.contentDescription = text

                val background = textView.background as GradientDrawable

                bgColor?.let {
                    background.setColor(bgColor)
                } ?: bgColorResId?.let {
                    background.setColor(context.getColor(bgColorResId))
                }
            }
        }
    }

    private fun toGravity(location: Badge.BadgeLocation): Int {
        // This mapping covers every location. There is no centre-centre location.
        return when (location) {
            Badge.BadgeLocation.TS -> Gravity.START or Gravity.TOP
            Badge.BadgeLocation.TC -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            Badge.BadgeLocation.TE -> Gravity.END or Gravity.TOP

            Badge.BadgeLocation.CS -> Gravity.START or Gravity.CENTER_VERTICAL
            Badge.BadgeLocation.CE -> Gravity.END or Gravity.CENTER_VERTICAL

            Badge.BadgeLocation.BS -> Gravity.START or Gravity.BOTTOM
            Badge.BadgeLocation.BC -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            Badge.BadgeLocation.BE -> Gravity.END or Gravity.BOTTOM
        }
    }

    private fun setImage(
        tvh: TileViewHolder,
        view: BadgedView,
        tile: Tile,
        tileWidth: Int,
        tileHeight: Int
    ) {
        val mainImageView = view.mainImageView
        val context = view.context

        mainImageView.scaleType = CompoundPresenter.DEFAULT_SCALE_TYPE
        val imageUrl = ImageURLHelper.getFixedDimensionInstruction(
            tile.coverImage.baseUrl,
            tileWidth,
            tileHeight
        )
        Dependencies.get().imageLoader
            .with(context)
            .usingLifecycleObservable(mLifecycleObservable)
            .load(imageUrl)
            .listener(object : ImageRequest.OnImageLoadedListener {
                override fun onImageLoaded() {
                    VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(tile))
                    // Lifecycle tracking starts only after a successful load, and only when LTS is
                    // enabled.
                    if (LTSUtil.isLTSEnabled()) {
                        tvh.startTrackingLifecycle()
                    }
                }

                override fun onImageLoadFailed() {
                    VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(tile.ref))
                }
            })
            .fadeIn(0)
            .into(mainImageView)
    }

    /**
     * Layer 0 of the progress drawable is the background, layer 1 the progress
     * */
    internal fun setProgressBarColors(
        view: BadgedView,
        progressInfo: ProgressInfo
    ) {
        // The drawable is left untinted when neither color is set. Drawables that are not a
        // LayerDrawable are skipped.
        if (progressInfo.progressBarColor == null && progressInfo.progressBarBackgroundColor == null) {
            return
        }

        view.progressBar?.progressDrawable?.let {
            val layerDrawable = it as? LayerDrawable ?: return@let

            progressInfo.progressBarBackgroundColor?.let { pbbc ->
                layerDrawable.setColor(pbbc, 0)
            }

            progressInfo.progressBarColor?.let { pbc ->
                layerDrawable.setColor(pbc, 1)
            }
        }
    }

    private fun LayerDrawable.setColor(
        pbbc: Color,
        drawableIndex: Int
    ) {
        val drawable = getDrawable(drawableIndex)
        drawable?.let {
            // Tint the layer while keeping its own alpha
            drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                android.graphics.Color.rgb(pbbc.red.toInt(), pbbc.green.toInt(), pbbc.blue.toInt()),
                BlendModeCompat.SRC_ATOP
            )
        }
    }

    private fun setTileSize(
        view: BadgedView,
        tileWidth: Int,
        tileHeight: Int
    ) {
        view.layoutParams = ViewGroup.LayoutParams(tileWidth, tileHeight)
    }

    /**
     * Sets the progress bar to the elapsed percentage of the progress info's duration
     * */
    internal fun updateProgressBarPercent(
        view: BadgedView,
        progressInfo: ProgressInfo
    ) {
        // An explicit currentProgressMillis takes precedence over the injected clock.
        val currentMs = progressInfo.currentProgressMillis ?: timeSupplier()
        val startMs = progressInfo.startTimeEpochMillis
        // Multiplying before dividing keeps whole-percent precision. For example, start 1,000,000,
        // current 1,900,000 and duration 3,600,000 give 900,000 * 100 / 3,600,000 = 25. The result
        // is truncated and not clamped, so times outside the window give values below 0 or above
        // 100.
        val percentProgress = ((currentMs.toLong() - startMs) * 100 / progressInfo.durationMillis).toInt()

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Refreshing Progress Bar for Tile")
        }

        view.setProgress(percentProgress)
    }

    protected class TileViewHolder(
        view: BadgedView,
        dwellingState: MbDwellingState,
        lifecycleObservable: SceneNodeLifecycleObservable,
        var progressBarJob: Job? = null,
        var badgeJob: Job? = null
    ) : MbModelPresenter.ItemViewHolder(
        view,
        dwellingState,
        lifecycleObservable
    )

    class BadgedViewWithAnimation(context: Context, val remoteSettings: RemoteSettings) : BadgedView(context) {
        override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

            // The setting is read on every focus change, so changing it takes effect on the next
            // focus change. When it is off, neither start nor stop is called.
            if (!remoteSettings.JARVIS_BORDER_ANIMATION_ENABLED.value) {
                return
            }

            if (gainFocus) {
                startBorderAnimation()
            } else {
                stopBorderAnimation()
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(TilePresenter::class.java.simpleName)
    }
}
