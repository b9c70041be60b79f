/*
 * Shows a focusable refresh tile that can swap its avatar, label and icon for a loading-dots
 * animation. Focus changes set the plate, label color, typeface, icon tint and avatar size.
 * startLoading hides these views and plays the animation. endLoading restores them from the stored
 * row state and the current focus, then releases the animation. mIsLoading guards both methods so
 * that a repeated call does nothing, and onRowChange records the row state but leaves the label
 * alone while loading.
 */
package com.amazon.tv.launcher.ui.profile;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.cloverleaf.generated.scene.detailsview.LoadingDotsScene;
import com.amazon.venezia.launcher.ui.R;

public class RefreshButton extends RelativeLayout implements RowExpandListener {
    final int mUnfocusedTextColor;
    final int mFocusedTextColor;
    final int mAvatarWidth;
    final int mAvatarHeight;
    final int mAvatarSelectedWidth;
    final int mAvatarSelectedHeight;
    /**
     * True between startLoading and endLoading; onRowChange checks it so it does not show the
     * label over the animation.
     */
    boolean mIsLoading;
    /**
     * Last row state from onRowChange, kept so endLoading can restore the label correctly after
     * loading.
     */
    boolean mIsExpanded;
    final Typeface mUnfocusTypeface;
    final Typeface mFocusTypeface;
    private final ImageView mFocusPlate;
    private final TextView mRefreshButtonText;
    private final ImageView mRefreshButton;
    private final LoadingDotsScene mSceneHandle;
    private final ImageView mAvatar;

    public RefreshButton(Context context) {
        this(context, null);
    }

    public RefreshButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RefreshButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Passing this as the root attaches the inflated children to this layout.
        LayoutInflater.from(context).inflate(R.layout.refresh_button, this);
        mSceneHandle = new LoadingDotsScene(this);
        mFocusPlate = findViewById(R.id.focus_plate);
        mRefreshButtonText =
                (TextView) findViewById(R.id.refresh_button_text);
        mRefreshButton =
                (ImageView) findViewById(R.id.refresh_button);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mUnfocusedTextColor = getResources().getColor(R.color.gray_200);
        mFocusedTextColor = getResources().getColor(R.color.lightest_gray);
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

        // Center the loading scene's view within this button.
        View loadingView = mSceneHandle.getView();
        // Copies the width and height from the scene view's existing params, so that view must
        // already have params when this constructor runs.
        LayoutParams layoutParams =
                new LayoutParams(loadingView.getLayoutParams().width,
                        loadingView.getLayoutParams().height);
        layoutParams.addRule(CENTER_IN_PARENT);
        // Before the first layout, getHeight() returns 0, so this top margin is 0 when the
        // constructor sets it.
        layoutParams.setMargins(0, getHeight() / 2, 0, 0);
        loadingView.setLayoutParams(layoutParams);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClipChildren(false);
    }

    private void setFocusedState() {
        mFocusPlate.setVisibility(VISIBLE);
        mRefreshButtonText.setTextColor(mFocusedTextColor);
        mRefreshButtonText.setTypeface(mFocusTypeface);
        // The icon's tint follows the label color in both states.
        mRefreshButton.getDrawable().setTint(mFocusedTextColor);
        mAvatar.getLayoutParams().width = mAvatarSelectedWidth;
        mAvatar.getLayoutParams().height = mAvatarSelectedHeight;
    }

    private void setUnfocusedState() {
        mFocusPlate.setVisibility(INVISIBLE);
        mRefreshButtonText.setTextColor(mUnfocusedTextColor);
        mRefreshButtonText.setTypeface(mUnfocusTypeface);
        mRefreshButton.getDrawable().setTint(mUnfocusedTextColor);
        mAvatar.getLayoutParams().width = mAvatarWidth;
        mAvatar.getLayoutParams().height = mAvatarHeight;
    }

    public void endLoading() {
        if (mIsLoading) {
            // Shows the label only if the row is expanded, which matches what onRowChange would
            // have set if loading had not been running.
            mRefreshButtonText.setVisibility(mIsExpanded ? VISIBLE : INVISIBLE);
            mAvatar.setVisibility(VISIBLE);
            // startLoading hid the plate whatever the focus was, so it is shown again only if this
            // view has focus now.
            mFocusPlate.setVisibility(hasFocus() ? VISIBLE : INVISIBLE);
            mRefreshButton.setVisibility(VISIBLE);
            // Releases the animation that startLoading began through playLoading.
            mSceneHandle.getLoadingAnim().release();
            mIsLoading = false;
        }
    }

    @Override
    public void getFocusedRect(Rect r) {
        // Reports only the left sixth of the view, at full height, in scrolled coordinates for
        // focus navigation. For example, width 300 and height 120 at scroll 0 give (0, 0, 50,
        // 120).
        r.set(getScrollX(), getScrollY(),
                getScrollX() + (getRight() - getLeft()) / 6,
                getScrollY() + (getBottom() - getTop()));
    }

    public boolean isLoading() {
        return mIsLoading;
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
        mIsExpanded = isExpanded;
        int visibility = isExpanded ? VISIBLE : INVISIBLE;

        // While loading, the label stays hidden; the stored mIsExpanded is applied later by
        // endLoading.
        if (!mIsLoading) {
            mRefreshButtonText.setVisibility(visibility);
        }
    }

    public void startLoading() {
        if (!mIsLoading) {
            mIsLoading = true;
            // Hides all four views so that only the loading animation is visible.
            mRefreshButtonText.setVisibility(INVISIBLE);
            mAvatar.setVisibility(INVISIBLE);
            mFocusPlate.setVisibility(INVISIBLE);
            mRefreshButton.setVisibility(INVISIBLE);
            mSceneHandle.playLoading(true);
        }
    }
}
