/*
 * Chooses a tile presenter per item. A tile with any title, progress info or badges goes to
 * TilePresenter, a bare tile goes to SimpleTilePresenter, and anything else goes to the presenters
 * registered on the base ClassPresenterSelector. Both tile presenters are built once when the
 * selector is built and shared by every tile it serves.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.util.TileUtils
import com.amazon.tv.leanback.widget.ClassPresenterSelector
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

/**
 * Presenter Selector to configure simple tiles presenter.
 * If the incoming tile does not have title, progressInfo or badges, it will select the simpler
 * presenter [SimpleTilePresenter].
 */
class TileAwarePresenterSelector(
    lifecycleObservable: SceneNodeLifecycleObservable,
    remoteSettings: RemoteSettings,
    tileUtils: TileUtils,
) : ClassPresenterSelector() {
    /**
     * Both presenters read the wall clock through the supplied lambda.
     */
    private val mSimpleTilePresenter: Presenter = SimpleTilePresenter(
        lifecycleObservable,
        remoteSettings
    ) { System.currentTimeMillis() }
    private val mComplexTilePresenter: Presenter = TilePresenter(
        lifecycleObservable,
        remoteSettings
    ) { System.currentTimeMillis() }

    override fun getPresenter(item: Any): Presenter {
        return if (item is Tile) {
            if (item.needsComplexView()) {
                mComplexTilePresenter
            } else {
                mSimpleTilePresenter
            }
        } else {
            // Items that are not tiles fall back to the base class mapping.
            super.getPresenter(item)
        }
    }

    private fun Tile.needsComplexView(): Boolean {
        // A single non-null field is enough; a tile with only a title still gets the complex
        // presenter.
        return this.badges != null || this.progressInfo != null || this.title != null
    }
}
