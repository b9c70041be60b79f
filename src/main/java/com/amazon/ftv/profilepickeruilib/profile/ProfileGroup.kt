/*
 * Builds one profile tile by inflating the profile_group layout into this ConstraintLayout, then
 * switches it between a focused and an unfocused look. gainFocus shows the focus plate, enlarges
 * the avatar and name, moves the kids text and name through their margins, and sets a medium
 * typeface. loseFocus hides the plate and undoes those changes only when the edit icon is not the
 * focused view. The show methods toggle the mask, the kids badge and the lock overlay on their
 * own, apart from focus.
 */
package com.amazon.ftv.profilepickeruilib.profile

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.ftv.profilepickeruilib.R

/**
 * Group object for profile avatar, profile name and Kids badge.
 */
class ProfileGroup(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Holds what inflate returns; with attachToRoot true that is this group itself, so each later
     * findViewById searches the inflated children.
     */
    private lateinit var view: View

    // profile name
    private lateinit var profileName: TextView

    // kids badge
    private lateinit var kidBadge: ImageView
    /**
     * Changes visibility together with kidBadge, and its bottom margin differs between the focused
     * and unfocused states.
     */
    private lateinit var kidTextView: TextView

    // focus plate behind selected profile
    private lateinit var focusPlate: View

    // avatar views
    private lateinit var avatarView: ImageView
    private lateinit var lockIcon: ImageView
    private lateinit var lockBg: ImageView
    private lateinit var disabledMask: ImageView

    /**
     * Runs during construction, so every lateinit field is assigned before any public method can
     * be called.
     */
    init {
        init(context)
    }

    // get profile name text
    fun getProfileName(): TextView {
        return profileName
    }

    fun getAvatarView(): ImageView {
        return avatarView
    }

    /**
     * Initializes view with pre-required fields from the profile_group layout xml.
     */
    private fun init(context: Context) {
        // Passing this with attachToRoot true adds the layout's children straight into this
        // ConstraintLayout.
        view = LayoutInflater.from(context).inflate(R.layout.profile_group, this, true)
        profileName = view.findViewById(R.id.profile_name)
        focusPlate = view.findViewById(R.id.focus_plate)
        avatarView = view.findViewById(R.id.avatar)
        lockIcon = view.findViewById(R.id.lock_icon_default)
        lockBg = view.findViewById(R.id.lock_bg_default)
        kidBadge = view.findViewById(R.id.kids_badge)
        kidTextView = view.findViewById(R.id.kids_text)
        disabledMask = view.findViewById(R.id.disabled_mask)
    }

    fun gainFocus() {
        // avatar
        focusPlate.visibility = (View.VISIBLE)
        avatarView.layoutParams.width = resources.getDimensionPixelOffset(
                R.dimen.profile_avatar_width_selected
        )
        avatarView.layoutParams.height = resources.getDimensionPixelOffset(
                R.dimen.profile_avatar_height_selected
        )

        // profile name text view
        profileName.layoutParams.width = resources
                .getDimensionPixelOffset(R.dimen.profile_text_selected_width)
        // The cast targets ConstraintLayout.LayoutParams, so the kids text must sit directly
        // inside a ConstraintLayout in the layout XML, or this throws ClassCastException.
        val kidTextLayoutParams = kidTextView.layoutParams as LayoutParams
        kidTextLayoutParams.setMargins(
                0,
                0,
                0,
                resources.getDimensionPixelOffset(R.dimen.kid_badge_text_focused_margin_bottom)
        )
        // setMargins changes the params object in place, so the view is asked to lay out again to
        // apply the new margin.
        kidTextView.requestLayout()
        val profileNameParams = profileName.layoutParams as LayoutParams
        profileNameParams.setMargins(
                0,
                resources.getDimensionPixelOffset(R.dimen.profile_name_selected_margin_top),
                0,
                0
        )
        profileName.requestLayout()
        // Medium weight marks the focused tile; loseFocus switches back to the regular family.
        profileName.setTypeface(
                Typeface.create(
                        resources.getString(R.string.amazon_ember_display_medium),
                        Typeface.NORMAL
                )
        )
    }

    /**
     * Hides the focus plate; the avatar and name keep their focused size while the edit icon has focus.
     */
    fun loseFocus(editIconHasFocus: Boolean) {
        // The plate is hidden in every case, even when the other changes are kept below.
        focusPlate.visibility = (View.INVISIBLE)
        // When focus moves from the tile to its edit icon (loseFocus(true)), the avatar and name
        // keep the enlarged sizes and margins set by gainFocus, and only the plate goes away.
        if (!editIconHasFocus) {
            // avatar
            avatarView.layoutParams.width = resources.getDimensionPixelOffset(
                    R.dimen.profile_avatar_width
            )
            avatarView.layoutParams.height = resources.getDimensionPixelOffset(
                    R.dimen.profile_avatar_height
            )

            // profile name text view
            profileName.layoutParams.width = resources
                    .getDimensionPixelOffset(R.dimen.profile_text_width)
            val kidTextLayoutParams = kidTextView.layoutParams as LayoutParams
            kidTextLayoutParams.setMargins(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelOffset(R.dimen.kid_badge_text_margin_bottom)
            )
            kidTextView.requestLayout()
            val profileNameParams = profileName.layoutParams as LayoutParams
            profileNameParams.setMargins(
                    0,
                    resources.getDimensionPixelOffset(R.dimen.profile_name_margin_top),
                    0,
                    0
            )
            profileName.requestLayout()
            profileName.setTypeface(
                    Typeface.create(
                            resources.getString(R.string.amazon_ember_display_regular),
                            Typeface.NORMAL
                    )
            )
        }
    }

    fun showDisabledMask(isDisabled: Boolean) {
        // GONE takes the mask out of layout entirely, unlike the focus plate, which is made
        // INVISIBLE and so keeps its space.
        val visibility = if (isDisabled) View.VISIBLE else View.GONE
        disabledMask.visibility = visibility
    }

    fun showKidBadge(isKid: Boolean) {
        // The badge image and its text always share one visibility value.
        val visibility = if (isKid) View.VISIBLE else View.GONE
        kidBadge.visibility = visibility
        kidTextView.visibility = visibility
    }

    fun showLock(shouldShowLock: Boolean) {
        // The lock background and the icon appear and disappear together.
        val visibility = if (shouldShowLock) View.VISIBLE else View.GONE
        lockBg.visibility = visibility
        lockIcon.visibility = visibility
    }
}
