/*
 * Shows one profile as a focusable tile with an avatar, name, kid badge, active-profile dot and
 * disabled mask, or as an add-profile button. Focus changes switch between two visual states that
 * change the focus plate, text color, typeface, avatar size and kid-tag margin. Row expansion
 * shows or hides the name, and shows the dot only on the active tile. setProfileName waits for the
 * next pre-draw to place the dot, because the text layout does not exist until then.
 * configureAddButton and resetAddButton switch add mode on and off, and mIsAddButton records which
 * mode the tile is in.
 */
package com.amazon.tv.launcher.ui.profile;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.venezia.launcher.ui.R;

public class ProfileTile extends LinearLayout implements RowExpandListener {

    private final ImageView mAvatar;
    private final TextView mProfileName;
    private final ImageView mFocusPlate;
    private final ImageView mKidBadge;
    private final TextView mKidTextView;
    private final ImageView mActiveProfileDot;
    private final ImageView mAddButton;
    private final View mDisabledMask;
    /**
     * Read only by onRowChange, so changing it through setActiveProfile does not change the dot
     * until the next row change.
     */
    boolean mIsActiveProfile = false;
    /**
     * Lets resetAddButton act only on tiles set up by configureAddButton, so resetting a normal
     * tile keeps its avatar and name.
     */
    boolean mIsAddButton = false;

    final Typeface mUnfocusTypeface;
    final Typeface mFocusTypeface;
    /**
     * Pixel sizes for the unfocused and focused avatar; getDimensionPixelOffset drops any
     * fractional pixel.
     */
    final int mAvatarWidth;
    final int mAvatarHeight;
    final int mAvatarSelectedWidth;
    final int mAvatarSelectedHeight;
    final int mUnfocusedTextColor;
    final int mFocusedTextColor;
    /**
     * Bottom margins for the kid tag in the unfocused and focused states.
     */
    final int mKidTextMarginBottom;
    final int mKidTextFocusedMarginBottom;
    final int mSpaceBetweenActiveDotAndProfileName;

    public ProfileTile(Context context) {
        this(context, null);
    }

    public ProfileTile(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileTile(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, the inflated children are added directly to this layout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.profile_tile, this, true);

        mProfileName = findViewById(R.id.profile_tile_name);
        mDisabledMask = findViewById(R.id.disabled_mask);
        mAvatar = findViewById(R.id.avatar);
        mFocusPlate = findViewById(R.id.focus_plate);
        mKidBadge = findViewById(R.id.kid_badge);
        mKidTextView = findViewById(R.id.kid_text_view);
        mActiveProfileDot = findViewById(R.id.active_profile_dot);
        mAddButton = findViewById(R.id.add_button);
        mUnfocusTypeface = Typeface.create(getResources().getString(
                R.string.amazon_ember_display_regular), Typeface.NORMAL);
        mFocusTypeface = Typeface
                .create(getResources().getString(R.string.amazon_ember_display_medium),
                        Typeface.NORMAL);
        mAvatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_width);
        mAvatarHeight = getResources().getDimensionPixelOffset(R.dimen.avatar_height);
        mAvatarSelectedWidth =
                getResources().getDimensionPixelOffset(R.dimen.avatar_width_selected);
        mAvatarSelectedHeight =
                getResources().getDimensionPixelOffset(R.dimen.avatar_height_selected);
        mUnfocusedTextColor = getResources().getColor(R.color.gray_200);
        mFocusedTextColor = getResources().getColor(R.color.lightest_gray);
        mKidTextMarginBottom =
                getResources().getDimensionPixelOffset(R.dimen.profile_kid_tag_margin_bottom);
        mKidTextFocusedMarginBottom =
                getResources()
                        .getDimensionPixelOffset(R.dimen.profile_kid_tag_focused_margin_bottom);
        mSpaceBetweenActiveDotAndProfileName =
                getResources().getDimensionPixelOffset(R.dimen.space_between_active_dot_and_name);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        // Starts the tile in the unfocused look. Both state methods cast the kid text's params to
        // ConstraintLayout.LayoutParams, so the layout must place that view inside a
        // ConstraintLayout.
        setUnfocusedState();
        // Lets children, such as the enlarged focused avatar, draw outside the tile's bounds
        // instead of being cut off.
        setClipChildren(false);
    }

    private void setFocusedState() {
        mFocusPlate.setVisibility(VISIBLE);
        mActiveProfileDot.setColorFilter(mFocusedTextColor);
        mProfileName.setTextColor(mFocusedTextColor);
        mProfileName.setTypeface(mFocusTypeface);
        // Changes the existing LayoutParams objects in place instead of setting new ones.
        mAvatar.getLayoutParams().width = mAvatarSelectedWidth;
        mAvatar.getLayoutParams().height = mAvatarSelectedHeight;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mKidTextView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, mKidTextFocusedMarginBottom);
    }

    /**
     * This function should be only called once a profile is assigned to this view.
     */
    private void setTranslateXForActiveProfileDot() {
        // getLayout returns null until the text has been laid out, so this runs only from the
        // pre-draw listener added in setProfileName.
        final Layout layout = mProfileName.getLayout();

        // Distance from the label's center to the x of its first character, plus the gap and half
        // the dot's width. For example, width 200, first character at 40, gap 8 and dot 12 give
        // 100 - 40 + 8 + 6 = 74.
        final int translateDestX = mProfileName.getWidth() / 2 - (int) layout
                .getPrimaryHorizontal(0) + mSpaceBetweenActiveDotAndProfileName
                + mActiveProfileDot.getWidth() / 2;
        // A negative translation moves the dot left by that distance from where the layout placed
        // it.
        mActiveProfileDot.setTranslationX(-translateDestX);
    }

    private void setUnfocusedState() {
        mFocusPlate.setVisibility(INVISIBLE);
        mActiveProfileDot.setColorFilter(mUnfocusedTextColor);
        mProfileName.setTextColor(mUnfocusedTextColor);
        mProfileName.setTypeface(mUnfocusTypeface);
        mAvatar.getLayoutParams().width = mAvatarWidth;
        mAvatar.getLayoutParams().height = mAvatarHeight;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mKidTextView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, mKidTextMarginBottom);

        // Changing fields on LayoutParams does not trigger a layout by itself, so this applies the
        // new avatar size and margin.
        requestLayout();
    }

    /**
     * Turns this tile into the Add New Profile button.
     */
    public void configureAddButton() {
        mAvatar.setImageDrawable(getContext().getDrawable(R.drawable.add_profile_button));
        mAddButton.setVisibility(VISIBLE);
        mProfileName.setText(getContext().getString(R.string.add_new_profile));
        // Does not change mIsActiveProfile, so the dot's visibility still follows whatever
        // setActiveProfile last stored.
        mIsAddButton = true;
    }

    public ImageView getProfileIcon() {
        return mAvatar;
    }

    public boolean isActiveProfile() {
        return mIsActiveProfile;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            setFocusedState();
        } else {
            setUnfocusedState();
        }
    }

    @Override
    public void onRowChange(boolean isExpanded) {
        // INVISIBLE keeps the label's space, so the tile's size does not change when the row
        // collapses.
        int visibility = isExpanded ? VISIBLE : INVISIBLE;
        mProfileName.setVisibility(visibility);

        // Tiles that are not active keep the dot hidden.
        if (mIsActiveProfile) {
            mActiveProfileDot.setVisibility(visibility);
        } else {
            mActiveProfileDot.setVisibility(INVISIBLE);
        }
    }

    public void resetAddButton() {
        if (mIsAddButton) {
            mAvatar.setImageDrawable(
                    getContext().getDrawable(R.drawable.ic_profile_avatar_offline_116dp));
            mAddButton.setVisibility(GONE);
            mProfileName.setText(null);
            mIsAddButton = false;
        }
    }

    public void setActiveProfile(boolean isActiveProfile) {
        mIsActiveProfile = isActiveProfile;
    }

    public void setProfileName(String profileName) {
        ViewTreeObserver viewTreeObserver = mProfileName.getViewTreeObserver();
        // The listener removes itself after its first pre-draw, so each call places the dot once.
        // Returning true lets that frame draw.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setTranslateXForActiveProfileDot();
                mProfileName.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // The text is set after the listener is registered, so the pre-draw that follows measures
        // the new name.
        mProfileName.setText(profileName);
    }

    public void showDisabledMask(boolean toBeShown) {
        // GONE removes the mask from layout completely, unlike the INVISIBLE used for the other
        // views.
        int visibility = toBeShown ? View.VISIBLE : View.GONE;
        mDisabledMask.setVisibility(visibility);
    }

    public void showKidBadge(boolean shouldShowKidsBadge) {
        // The badge and its text always share the same visibility, and INVISIBLE keeps their space
        // reserved.
        int visibility = shouldShowKidsBadge ? VISIBLE : INVISIBLE;
        mKidBadge.setVisibility(visibility);
        mKidTextView.setVisibility(visibility);
    }
}
