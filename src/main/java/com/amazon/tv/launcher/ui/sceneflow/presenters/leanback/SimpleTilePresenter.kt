package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.jarvisuilibrary.cards.SimpleBadgedView
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil.cleanupScopeOnDestroy
import com.amazon.tv.launcher.dwell.MbDwellingState
import com.amazon.tv.launcher.events.util.LTSUtil
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.ImageURLHelper
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Presents tiles that have no title, progressInfo or badges, using a SimpleBadgedView.
 */
class SimpleTilePresenter(
    sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
    private val remoteSettings: RemoteSettings,
    private val timeSupplier: () -> Long
) : MbModelPresenter(sceneNodeLifecycleObservable, remoteSettings) {

    /**
     * Runs on the main thread so image and view work can touch views. The scope is cancelled when
     * the scene node is destroyed.
     */
    private val presenterScope = CoroutineScope(Dispatchers.Main)

    init {
        // The property above must be declared before this block, because Kotlin runs initializers
        // in order and the scope would otherwise still be null here.
        presenterScope.cleanupScopeOnDestroy(sceneNodeLifecycleObservable)
    }

    private val badgeContainerViewId = View.generateViewId()

    /**
     * Height comes from the card height and width keeps the full-bleed aspect ratio, truncated to
     * whole pixels. For example, 320x180 dimens with a card height of 90 give 160x90.
     */
    private fun computeTileSizePx(): Pair<Int, Int> {
        val resources = mContext.resources
        val aspectRatio =
            resources.getDimension(R.dimen.full_bleed_tile_width) /
                resources.getDimension(R.dimen.full_bleed_tile_height)
        val height = getCardHeight(mContext)
        val width = (height * aspectRatio).toInt()
        return Pair(width, height)
    }

    /**
     * Only LinearLayout children count as badge containers. Any other child, such as the main
     * image, is left attached.
     */
    private fun detachAndRecycle(badgedView: SimpleBadgedView, view: View) {
        val linearLayout = (view as? LinearLayout) ?: return

        // Detach the badge container from the tile and clear its children.
        badgedView.removeView(linearLayout)

        // Children are cleared after detaching, so the container holds no views from the previous
        // tile.
        linearLayout.removeAllViews()
    }

    override fun getModelClass(): Class<*> {
        return Tile::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): VisibilityAwarePresenter.ViewHolder {
        mContext = parent.context

        val badgedView = BadgedViewWithAnimation(mContext, remoteSettings)
        val dwellingState = mDwellStateFactory.createMbDwellingState(sourceForDwellEvent)
        val mbViewHolder = TileViewHolder(badgedView, dwellingState, mLifecycleObservable)

        // These full-bleed dimensions are only a starting size. Binding replaces them with the
        // size from computeTileSizePx.
        val width = mContext.resources.getDimension(R.dimen.full_bleed_tile_width).toInt()
        val height = mContext.resources.getDimension(R.dimen.full_bleed_tile_height).toInt()

        val layoutParams = ViewGroup.LayoutParams(width, height)
        badgedView.layoutParams = layoutParams

        // Focus changes drive dwell tracking. This is separate from the border animation in
        // BadgedViewWithAnimation.
        val listener = View.OnFocusChangeListener { _, hasFocus ->
            mbViewHolder.dwellingState.onFocusChange(hasFocus)
        }
        badgedView.onFocusChangeListener = listener

        return mbViewHolder
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, model: BaseMediaBrowseModel?) {
        val tile = model as Tile?
        val badgedView = viewHolder.view as SimpleBadgedView
        val mbViewHolder = viewHolder as TileViewHolder
        if (tile == null) {
            return
        }

        badgedView.mainImageView.contentDescription = tile.accessibilityText

        // The size is set before the image request so the URL asks for exactly the laid-out pixel
        // size.
        val (tileWidth, tileHeight) = computeTileSizePx()
        setTileSize(badgedView, tileWidth, tileHeight)
        setImage(mbViewHolder, badgedView, tile, tileWidth, tileHeight)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val badgedView = viewHolder.view as SimpleBadgedView
        val mbViewHolder = viewHolder as TileViewHolder

        // Cancel any image downloads and clear the image view.
        Dependencies.get().imageLoader.clear(badgedView.mainImageView)

        badgedView.contentDescription = null

        mbViewHolder.stopTrackingLifecycle()

        // Detach any badge containers from the tile.
        for (view in badgedView.children.toList()) {
            detachAndRecycle(badgedView, view)
        }

        // Superclass cleanup runs after this presenter's own views and tracking are released.
        super.onUnbindViewHolder(viewHolder)
    }

    class BadgedViewWithAnimation(
        context: Context,
        val remoteSettings: RemoteSettings
    ) : SimpleBadgedView(context) {
        override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
            // The border animation plays only when the remote flag is on, and only on gaining
            // focus.
            if (!remoteSettings.JARVIS_BORDER_ANIMATION_ENABLED.value) {
                return
            }
            if (focused) {
                this.startBorderAnimation()
            }
        }
    }

    protected class TileViewHolder(
        view: SimpleBadgedView,
        dwellingState: MbDwellingState,
        lifecycleObservable: SceneNodeLifecycleObservable
    ) : com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbModelPresenter.ItemViewHolder(
        view,
        dwellingState,
        lifecycleObservable
    )

    private fun setTileSize(tileView: SimpleBadgedView, tileWidth: Int, tileHeight: Int) {
        val layoutParams = ViewGroup.LayoutParams(tileWidth, tileHeight)
        tileView.layoutParams = layoutParams
    }

    private fun setImage(viewHolder: TileViewHolder, tileView: SimpleBadgedView, item: Tile, tileWidth: Int, tileHeight: Int) {
        tileView
            .mainImageView
            .apply {
                scaleType = CompoundPresenter.DEFAULT_SCALE_TYPE
            }
        Dependencies.get().imageLoader.with(tileView.context)
            .usingLifecycleObservable(mLifecycleObservable)
            .load(
                ImageURLHelper.getFixedDimensionInstruction(
                    item.coverImage.baseUrl,
                    tileWidth,
                    tileHeight
                )
            )
            .listener(
                object : ImageRequest.OnImageLoadedListener {
                    override fun onImageLoadFailed() {
                        // Notify the orchestrator that this tile's image failed to load.
                        VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(item.ref))
                    }

                    // Lifecycle tracking starts only after a successful load. onUnbindViewHolder
                    // stops it.
                    override fun onImageLoaded() {
                        // Notify the orchestrator that this tile's image has resolved.
                        VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(item))

                        if (LTSUtil.isLTSEnabled()) {
                            viewHolder.startTrackingLifecycle()
                        }
                    }
                }
            )
            .fadeIn(0)
            .into(tileView.mainImageView)
    }

    companion object {
        private val TAG = Utils.safeTag(SimpleTilePresenter::class.java.simpleName)
    }
}
