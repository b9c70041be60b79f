package com.amazon.ftv.profilepickeruilib.buttons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.amazon.ftv.profilepickeruilib.R

/**
 * Custom ImageView that has a focused and unfocused state, and a [Paint] state that is used to draw
 * the background circle. The background circle will be the same size as the ImageView.
 *
 * ImageView will be scaled to fill the background at the provided padding. Passed in [Drawable]
 * should be monochrome.
 */
class EditIcon(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    private lateinit var backgroundPaint: Paint

    private var unselectedIconTint: Int = 0
    private var unselectedBackgroundColor: Int = 0
    private var selectedIconTint: Int = 0
    private var selectedBackgroundColor: Int = 0

    init {
        init(context)
    }

    private fun init(context: Context) {
        //Set up constant height/width for the edit circle
        val height = context.resources.getDimensionPixelSize(R.dimen.profile_edit_icon_bg_height)
        val width = context.resources.getDimensionPixelSize(R.dimen.profile_edit_icon_bg_width)
        // A fixed size is set here. A parent that supplies its own params when adding this view
        // replaces it.
        layoutParams = ViewGroup.LayoutParams(width, height)

        val padding = context.resources.getDimensionPixelSize(R.dimen.edit_icon_padding)
        // The padding insets the icon so it is drawn inside the background circle.
        setPadding(padding, padding, padding, padding)

        // Needed for D-pad focus; without it onFocusChanged never reports a gain and the focused
        // colors never show.
        isFocusable = true

        //Set up state colors
        unselectedBackgroundColor =
            ResourcesCompat.getColor(context.resources, R.color.gray_300, null)
        selectedBackgroundColor =
            ResourcesCompat.getColor(context.resources, R.color.gray_100, null)
        unselectedIconTint =
            ResourcesCompat.getColor(context.resources, R.color.gray_200, null)
        selectedIconTint =
            ResourcesCompat.getColor(context.resources, R.color.gray_500, null)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = unselectedBackgroundColor
        }

        //State is now set to default unselected state
        setUnfocused()
    }

    private fun setFocused() {
        // The paint color is changed before setColorFilter, which redraws the view, so the circle
        // and the icon update together.
        backgroundPaint.color = selectedBackgroundColor
        setColorFilter(selectedIconTint)
    }

    private fun setUnfocused() {
        backgroundPaint.color = unselectedBackgroundColor
        setColorFilter(unselectedIconTint)
    }

    /**
     *  Draws the background circle with radius equal to one half of the View's height,
     *  centered at one half the View's width and one half view's height.
     *  @param canvas Canvas to draw edit button background
     */
    override fun onDraw(canvas: Canvas) {
        // The radius follows the height, so the circle only fits when the width is at least the
        // height.
        canvas.drawCircle(
            (measuredWidth / 2f),
            (measuredHeight / 2f),
            (measuredHeight / 2f),
            backgroundPaint
        )
        // The circle is drawn first so the icon is painted on top of it.
        super.onDraw(canvas)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // The default focus handling runs before the colors swap.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            setFocused()
        } else {
            setUnfocused()
        }
    }
}
