/*
 * Builds an airing badge view: a FrameLayout holding one centered TextView, made once when the
 * controller is constructed. Each later updateView call styles that TextView from the current
 * badge and shows or hides it. create uses this controller only for data sources that implement
 * AiringBadgeDataProvider, and a static factory view for any other source. BadgeStyle maps the
 * badge's style code to its background and text color resources.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.amazon.cloverleaf.scene.Node
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider
import com.amazon.tv.launcher.R
import com.amazon.tv.mediabrowse.model.Badge
import org.apache.commons.lang3.StringUtils

abstract class AiringBadgeViewController<D> (dataSource: D, mContext: Context, readOnlyNode: Node): ViewProvider.ViewController(createFrameLayout(mContext), dataSource) {

    /**
     * Data sources that implement this interface get a badge controller from create.
     */
    interface AiringBadgeDataProvider {
        val airingBadge: Badge?
    }

    companion object {
        /**
         * The fixed id lets updateView find the badge TextView inside the frame with findViewById.
         */
        private const val BADGE_VIEW_ID = 1

        enum class BadgeStyle(val style: String, val bgColorResId: Int, val textColorResId: Int) {
            RED_BG_WHITE_TEXT("RW", R.color.spectrum_red, R.color.spectrum_white),
            WHITE_BG_BLACK_TEXT("WB", R.color.spectrum_white, R.color.spectrum_black),
            BLACK_BG_WHITE_TEXT("BW", R.color.spectrum_black, R.color.spectrum_white),
            GREY_BG_WHITE_TEXT("GW", R.color.spectrum_grey, R.color.spectrum_white);

            companion object {
                /**
                 * Matches on the style code, so "WB" gives white background with black text; a
                 * null or unknown code falls back to GREY_BG_WHITE_TEXT.
                 */
                fun value(style: String?): BadgeStyle = BadgeStyle.values().firstOrNull {
                    it.style == style
                } ?: GREY_BG_WHITE_TEXT
            }
        }

        @JvmStatic
        fun create(context: Context, dataSource: ViewProvider.IViewDataProvider, viewFactory: ViewFactory,
                   readOnlyNode: Node): ViewProvider.ViewController =
                when (dataSource) {
                    is AiringBadgeDataProvider -> object: AiringBadgeViewController<AiringBadgeDataProvider>(dataSource, context, readOnlyNode) {
                        // Reads the badge from the data source on every access, so each updateView
                        // sees the current value.
                        override val airingBadge: Badge?
                            get() = dataSource.airingBadge
                    }
                    else -> ViewProvider.StaticViewController(viewFactory.createView(context))
                }

        private fun createBadgeView(context: Context): TextView {
            // These dimensions are read as whole pixels, which is why the text size below is
            // applied in COMPLEX_UNIT_PX rather than scaled again.
            val badgeSize = context.resources.getDimensionPixelSize(R.dimen.airing_badge_height)
            val horizontalPaddingBadge = context.resources.getDimensionPixelSize(R.dimen.airing_badge_horizontal_padding)
            val topPaddingBadge = context.resources.getDimensionPixelSize(R.dimen.airing_badge_top_padding)
            val textSizeBadge = context.resources.getDimensionPixelSize(R.dimen.airing_badge_text_size)

            // Background is set programmatically)
            return TextView(context).apply {
                id = BADGE_VIEW_ID

                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBadge.toFloat())

                setTypeface(null, Typeface.BOLD)
                includeFontPadding = false
                gravity = Gravity.CENTER
                setPadding(horizontalPaddingBadge, topPaddingBadge, horizontalPaddingBadge, topPaddingBadge)
                // Long badge text stays on one line and is cut with an ellipsis at the end.
                ellipsize = TextUtils.TruncateAt.END
                isSingleLine = true
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
                // Only the height floor is set here; the width floor comes from airing_badge_width
                // in updateView.
                minHeight = badgeSize
            }
        }

        private fun createFrameLayout(context: Context) =
                FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT)
                    addView(createBadgeView(context))
                }
    }

    protected abstract val airingBadge: Badge?

    override fun updateView(dataName: String, index: IntArray, readOnlyNode: Node) {
        val frameLayout = getView() as FrameLayout
        val badgeView = frameLayout.findViewById<TextView>(BADGE_VIEW_ID)
        val badge = airingBadge
        // The badge stays hidden unless every check below passes.
        var visibility = View.GONE

        val badgeSize = badgeView.resources.getDimensionPixelSize(R.dimen.airing_badge_width)
        val cornerRadiusBadge = badgeView.resources.getDimensionPixelSize(R.dimen.airing_badge_corner_radius)
        // A null badge, or a badge with null or empty text, leaves the view hidden.
        if (dataSource is AiringBadgeDataProvider && badge != null && !StringUtils.isEmpty(badge.badgeText)) {
            val context = badgeView.context
            with(BadgeStyle.value(badge.badgeStyle)) {
                val textColor = context.getColor(textColorResId)
                val backgroundColor = context.getColor(bgColorResId)

                badgeView.text = badge.badgeText
                badgeView.setTextColor(textColor)
                // Each update builds a new rounded background in the chosen color, because the
                // view is created with no background.
                badgeView.background = GradientDrawable().apply {
                    setColor(backgroundColor)
                    cornerRadius = cornerRadiusBadge.toFloat()
                }
            }
            badgeView.minWidth = badgeSize
            visibility = View.VISIBLE
        }
        // Visibility is applied on every call, so a badge shown earlier is hidden when the data
        // changes to no badge; its old text and colors stay but are not drawn.
        badgeView.visibility = visibility
    }
}
