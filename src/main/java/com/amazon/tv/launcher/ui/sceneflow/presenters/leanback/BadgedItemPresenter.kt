/*
 * Abstract presenter for badged cover cards that creates focusable badged views sized from the
 * card width and height and wraps them in lifecycle-aware holders. It gives subclasses a per-item
 * hook on bind and clears the main image on unbind.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory
import com.amazon.tv.jarvisuilibrary.cards.BadgedView
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

abstract class BadgedItemPresenter(
    private val viewFactory: ViewFactory,
    sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
    remoteSettings: RemoteSettings
) : DefaultCoverPresenter(sceneNodeLifecycleObservable, remoteSettings) {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // The superclass bind runs first, so updateView sees whatever the base presenter has
        // already applied to the view.
        super.onBindViewHolder(viewHolder, item)
        val view = viewHolder.view
        updateView(view, item)
    }

    protected open fun updateView(view: View, item: Any) {}

    override fun onCreateViewHolder(parent: ViewGroup): VisibilityAwarePresenter.ViewHolder {
        val view = viewFactory.createBadgedView(parent.context)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.layoutParams = ViewGroup.LayoutParams(
            getCardWidth(parent.context), getCardHeight(parent.context)
        )
        return LifecycleAwareViewHolder(view, mLifecycleObservable)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)
        // The cast relies on every holder having come from onCreateViewHolder, which builds its
        // view through createBadgedView.
        val badgedView = viewHolder.view as BadgedView
        val imageView: ImageView = badgedView.mainImageView
        // Both the ImageView drawable and the badged view's main image are cleared, so a recycled
        // view does not keep the previous item's artwork.
        imageView.setImageDrawable(null)
        badgedView.setMainImage(null)
    }
}
