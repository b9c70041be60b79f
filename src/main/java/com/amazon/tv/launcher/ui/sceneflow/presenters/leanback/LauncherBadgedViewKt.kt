/*
 * Bordered frame layout that inflates its card layout into itself at construction and keeps the
 * main image with the tile style's scale type. It sizes itself from the style's width and height
 * dimension resources. Badges load lazily: setBadge inflates a position's ViewStub only the first
 * time a non-null drawable arrives. After that, it updates the inflated image and shows or hides
 * it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.amazon.cloverleaf.fos.R
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.jarvisuilibrary.cards.BorderedFrameLayout

@SuppressLint("ViewConstructor")
class LauncherBadgedViewKt @JvmOverloads constructor(
    context: Context,
    layoutInflater: LayoutInflater,
    tileStyle: TileStyle
) : BorderedFrameLayout(context) {
    private var inflater = layoutInflater
    /**
     * Assigned in init during construction, so mainImageView can be read once the constructor
     * returns.
     */
    private lateinit var _mainImageView : ImageView
    val mainImageView: ImageView
        get() = _mainImageView

    init {
        init(tileStyle)
    }

    private fun init(style: TileStyle) {
        val view = inflater.inflate(2131623988, this)
        _mainImageView = view.findViewById<ImageView>(R.id.main_image) as ImageView
        _mainImageView.scaleType = style.scaleType

        val width = context.resources.getDimensionPixelSize(
            style.itemPresenterWidth
        )
        val height = context.resources.getDimensionPixelSize(style.itemPresenterHeight)
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

    /**
     * Load the drawable into the correct badge position in the view
     */
    fun setBadge(position: BadgeViewPosition, drawable: Drawable?) {
        val stub = findViewById<View>(position.stubResourceId)
        // A null drawable never inflates the stub. It goes to the else branch, which only updates
        // a view already present under the inflated id.
        if (stub is ViewStub && drawable != null) {
            val inflated = stub.inflate()
            if (inflated is ImageView) {
                inflated.setImageDrawable(drawable)
            }
        } else {
            val inflated = findViewById<View>(position.inflatedResourceId)
            if (inflated is ImageView) {
                inflated.setImageDrawable(drawable)
            }
            // If no view exists under the inflated id, the method returns without touching
            // visibility.
            inflated ?: return
            inflated.visibility = if (drawable == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Different vital badge positions of this view that have a [ViewStub] to conditionally inflate the [ImageView] saving memory
     */
    enum class BadgeViewPosition(val stubResourceId: Int, val inflatedResourceId: Int) {
        TOP_RIGHT_HARMFUL_APP(
            R.id.top_right_harmful_app_image_stub,
            R.id.top_right_harmful_app_image_inflated
        )
    }
}
