/*
 * Draws the left menu as a vertical column of titles, one per entry in GlobalNavBar's menu
 * collection, and moves a highlighted selection through it in response to D-pad keys. Key presses
 * only move a target index. processMove then steps the selection one item at a time toward that
 * target by asking the GlobalNavBar to show the next menu, and SelectionFinishedRunnable paces
 * these steps with delays that shorten as consecutive steps build up. Each selection change
 * animates every title's scale, vertical offset and alpha from its distance to the selection, and
 * shifts the whole view up so a long list fits inside its parent. setGlobalNavBar must run before
 * keys arrive, since it builds the child views and key handling uses mGlobalNavBar.
 */
package com.amazon.tv.launcher.ui.leftmenu;

import android.amazon.res.AmazonInternalHelper;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.amazon.tv.NavBarSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.VoiceRemoteHelper;
import com.amazon.tv.launcher.util.config.SettingsMgr;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.GradientTextView;
import com.amazon.tv.view.LinearLayoutLTR;

/**
 * Custom view which loads menu options
 */
public class NavbarView extends LinearLayoutLTR {

    private static final String TAG = GlobalNavBar.class.getSimpleName();

    /**
     * Scale and translate animations shorter than this are applied at once instead of animated, as
     * animateView shows.
     */
    private static final int ONE_FRAME_DURATION_MS = 16;

    /**
     * Titles are given the selected font size in setGlobalNavBar, so only unselected titles need
     * scaling and the selected scale is one.
     */
    private final float mScaleSelected = 1f;
    /**
     * Fraction of the unselected alpha ceiling removed per extra step of distance from the
     * selection; see getDesiredAlphaForView.
     */
    private final float mAlphaDistanceAttenuation = 0.125f;

    /**
     * Chooses between the unselected and the unfocused alpha ceiling for non-selected titles;
     * updated in onWindowFocusChanged.
     */
    private boolean mWindowHasFocus = true;

    private final Context mContext;
    private final AccelerateDecelerateInterpolator mAccelerateDecelerateInterpolator =
            new AccelerateDecelerateInterpolator();
    private final DecelerateInterpolator mDecelerateInterpolator =
            new DecelerateInterpolator();

    // Runnable for delayed selection change
    private final SelectionFinishedRunnable mSelectionFinishedRunnable =
            new SelectionFinishedRunnable();

    private final float mFontSizeSelected;
    private final float mFontSizeUnselected;
    private final float mAlphaSelected;
    private final float mAlphaUnselected;
    private final float mAlphaUnfocused;
    private final ColorStateList mColorStateList;
    private final ColorStateList mBottomStateList;

    private final Typeface mTypeface;

    // Ratio for the scale to take the unselected title from its starting size to
    // the selected size.
    private final float mScaleUnselected;
    private final int mWidth;
    private final int mEdgePadding;
    private final int mItemHeight;
    /**
     * Offsets inside an item cell: titles above the selection sit at the top, the selected title
     * is centered, and titles below are pushed to the bottom of their cell.
     */
    private final float mTranslateAboveSelection;
    private final float mTranslateSelection;
    private final float mTranslateBelowSelection;
    private final int mScaleSelectAnimDuration;
    private final int mScaleDeselectAnimDuration;
    private final int mTranslateSelectAnimDuration;
    private final int mTranslateDeselectAnimDuration;
    private final int mAlphaUnselectedAnimDuration;
    /**
     * Delay bounds for one selection step, and the number of consecutive steps needed to reach the
     * fast delay; used by getNextSelectionDuration.
     */
    private final int mNextSelectionSlowDuration;
    private final int mNextSelectionFastDuration;
    private final int mNextSelectionStepsToFast;

    /**
     * One shared animator fades all titles except the newly selected and deselected ones;
     * animateAll fills its arrays before each start.
     */
    private final AlphaAnimator mAlphaUnselectAnim;

    private final String mHomeMenuId;

    private GlobalNavBar mGlobalNavBar;

    // Listener notified when navigation animations start and end
    private AnimStateListener mAnimStateListener;

    // Current selection
    private int mSelectedItem = 0;
    /**
     * Previous selection, whose animation is cancelled and which is passed as the deselected index
     * when animating.
     */
    private int mLastSelectedItem = 0;
    /**
     * Index the user asked to reach; key presses move it and processMove walks mSelectedItem
     * toward it one step at a time. It equals mSelectedItem when nothing is queued.
     */
    private int mTargetItem = 0;
    /**
     * False only while processMove calls showActivityOrFragment, so a setSelectedItem call with
     * moveNow true reached during that call keeps the queued target instead of clearing it.
     */
    private boolean mClearQueueOnSelectionChange = true;
    private final OnKeyListener mOnKeyListener = new OnKeyListener()
    {
        // True while a D-pad key is held and repeating; on key up the target snaps back to the
        // current selection, so the list stops where it is instead of running through remaining
        // queued steps.
        private boolean mIsLongScrolling = false;

        private SettingsMgr getSettingsManager() {
            return MgrFactory.getInstance().getSettingsMgr();
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            try {
                // Study input device information to see if device or last key have voice
                getSettingsManager().updateSettingsForConfig(getContext(), keyCode, event);
                boolean handled = false;
                final InputDevice device = event.getDevice();
                // Recorded on every key event, up or down, and exposed through
                // getLastDeviceUsedHasVoice.
                mLastDeviceUsedHasVoice = device != null && VoiceRemoteHelper.checkIfInputDeviceSupportsVoice(device);
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (mIsLongScrolling) {
                        mTargetItem = mSelectedItem;
                        mIsLongScrolling = false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN)
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Only the first down event of a back press goes home; repeats fall
                            // through unhandled.
                            if (event.getRepeatCount() == 0) {
                                mGlobalNavBar.playBackNavigationSound();
                                mGlobalNavBar.showActivityOrFragment(mGlobalNavBar.getHomeMenuInfo(), MenuState.EXPANDED, GlobalNavBar.ScreenTransition.On, true);
                                handled = true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Held keys mark long scrolling and play no click, and a single press
                            // clicks only when a move up is possible. Either way the move is
                            // queued, and queueMove drops it at the top edge.
                            if (event.isLongPress() || event.getRepeatCount() > 0) {
                                mIsLongScrolling = true;
                            } else if (event.getRepeatCount() == 0 && mSelectedItem > 0)
                                playSoundEffect(SoundEffectConstants.CLICK);
                            queueMove(Direction.UP);
                            handled = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Same rule for down, with the click only when a move down is
                            // possible.
                            if (event.isLongPress() || event.getRepeatCount() > 0) {
                                mIsLongScrolling = true;
                            } else if (event.getRepeatCount() == 0 && mSelectedItem < getCount() - 1)
                                playSoundEffect(SoundEffectConstants.CLICK);
                            queueMove(Direction.DOWN);
                            handled = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            playSoundEffect(SoundEffectConstants.CLICK);
                            final int mGlobalNavBarCurrentPos = mGlobalNavBar.getCurrentMenuPosition();
                            // The refresh broadcast is sent only when the nav bar's current menu
                            // position differs from the last selected item and the current menu is
                            // not the home menu.
                            if (mLastSelectedItem != mGlobalNavBarCurrentPos && !mGlobalNavBar.getCurrentMenuInfo().getMenuId().equals(
                                    mHomeMenuId)) {
                                final Intent intent = new Intent();
                                intent.setAction("com.amazon.intent.action.AD_REFRESH");
                                mContext.sendBroadcast(intent);
                            }
                            // Commits the queued target at once unless a held key is still
                            // scrolling, in which case the current selection is kept; moveNow true
                            // starts the step animation.
                            setSelectedItem(mIsLongScrolling ? mSelectedItem : mTargetItem, true);
                            mGlobalNavBar.showActivityOrFragment(mGlobalNavBar.getCurrentMenuInfo(), MenuState.MINIMIZED, GlobalNavBar.ScreenTransition.Off);
                            handled = true;
                            break;
                        case KeyEvent.KEYCODE_MEDIA_REWIND:         // Toggle debug
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_SYSRQ:
                        case KeyEvent.KEYCODE_F7:
                            // On user builds toggleDebug does nothing, but the key is still
                            // consumed.
                            toggleDebug();
                            handled = true;
                            break;
                    }
                return handled;
            } catch (final Throwable th) {
                UnhandledException.onException(TAG, th);
                return true;
            }
        }
    };
    /**
     * Steps completed in a row; it shortens the delay in getNextSelectionDuration and returns to
     * zero when a run of steps ends or the queue is cleared.
     */
    private int mConsecutiveMoveCount;
    private boolean mLastDeviceUsedHasVoice;
    /**
     * How far the whole list shifts up per selected index so the tallest layout fits in the
     * parent; set in onLayout and zero when the list already fits.
     */
    private float mYShiftPerItem = 0f;

    public NavbarView(Context context) {
        this(context, null);
    }

    public NavbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        setWillNotDraw(false);

        //Register key listener
        setOnKeyListener(mOnKeyListener);

        // Read in some extra values
        final Resources res = context.getResources();
        mFontSizeSelected = res.getDimensionPixelSize(R.dimen.left_nav_font_size_selected);
        mFontSizeUnselected = res.getDimensionPixelSize(R.dimen.left_nav_font_size_unselected);
        // Each alpha is taken from the alpha channel of a color resource and divided by 255,
        // giving a value from 0 to 1.
        mAlphaSelected = Color
                .alpha(res.getColor(R.color.left_nav_alpha_selected)) / 255f;
        mAlphaUnselected = Color
                .alpha(res.getColor(R.color.left_nav_alpha_unselected)) / 255f;
        mAlphaUnfocused = Color
                .alpha(res.getColor(R.color.left_nav_alpha_unfocused)) / 255f;
        mColorStateList = res.getColorStateList(R.color.left_nav_top_colors);
        mBottomStateList = res.getColorStateList(R.color.left_nav_bottom_colors);

        // Create a typeface for the text
        mTypeface = AmazonInternalHelper.Typeface.HELVETICA_NE_LT_45Light();

        // For example, a 24 px unselected font and a 32 px selected font give 0.75, the scale that
        // makes a selected-size title look unselected.
        mScaleUnselected = mFontSizeUnselected / mFontSizeSelected;
        mWidth = res.getDimensionPixelSize(R.dimen.left_nav_width);
        mEdgePadding = res.getDimensionPixelSize(R.dimen.left_nav_edge_padding);
        mItemHeight = res.getDimensionPixelSize(R.dimen.left_nav_item_height);
        mTranslateAboveSelection = 0f;
        // Centers selected text in its cell: a 60 px cell and a 40 px font give 10 px.
        mTranslateSelection = (mItemHeight - mFontSizeSelected) / 2f;
        // Pushes unselected text to the bottom of its cell: a 60 px cell and a 30 px font give 30
        // px.
        mTranslateBelowSelection = mItemHeight - mFontSizeUnselected;
        mScaleSelectAnimDuration =
                res.getInteger(R.integer.left_nav_scale_select_animation_time);
        mScaleDeselectAnimDuration =
                res.getInteger(R.integer.left_nav_scale_deselect_animation_time);
        mTranslateSelectAnimDuration =
                res.getInteger(R.integer.left_nav_translate_select_animation_time);
        mTranslateDeselectAnimDuration =
                res.getInteger(R.integer.left_nav_translate_deselect_animation_time);
        mAlphaUnselectedAnimDuration =
                res.getInteger(R.integer.left_nav_alpha_unselected_animation_time);
        mNextSelectionSlowDuration = res.getInteger(R.integer.left_nav_next_selection_slow_time);
        mNextSelectionFastDuration = res.getInteger(R.integer.left_nav_next_selection_fast_time);
        mNextSelectionStepsToFast =
                res.getInteger(R.integer.left_nav_next_selection_steps_to_fast);

        mHomeMenuId = res.getString(R.string.menu_id_home_2d);

        // Runs linearly from 0 to 1; the listener uses the fraction to blend each title's alpha
        // between its stored start and end.
        mAlphaUnselectAnim = new AlphaAnimator();
        mAlphaUnselectAnim.setFloatValues(0, 1);
        mAlphaUnselectAnim.setInterpolator(new LinearInterpolator());
        mAlphaUnselectAnim.setDuration(mAlphaUnselectedAnimDuration);

        mAlphaUnselectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float percent = valueAnimator.getAnimatedFraction();

                // Update the non-selected item alphas
                // Just loop all of the items and do not do the selected and unselected ones
                final int count = getChildCount();
                // Also bounded by the array length, since the child count can differ from the
                // arrays filled by the last animateAll.
                for (int i = 0; i < count && i < mAlphaUnselectAnim.mAlphaStart.length;
                     i++) {
                    // Those two were already set to their final alpha in animateAll; when both are
                    // -1, every title fades.
                    if (i != mAlphaUnselectAnim.mSelected && i != mAlphaUnselectAnim.mDeselected) {
                        final float start = mAlphaUnselectAnim.mAlphaStart[i];
                        final float adj = (mAlphaUnselectAnim.mAlphaEnd[i] -
                                start) * percent;
                        getChildView(i).setAlpha(start + adj);
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        mWindowHasFocus = hasWindowFocus;
        // Passing -1 for both indices animates every title, moving alpha toward the ceiling that
        // matches the new focus state.
        animateAll(-1, -1);

        // Clear queued moves.
        clearQueuedMoves();
    }

    /**
     * Drops any queued target and pending step. cancel also resets the consecutive count and fires
     * onNavBarAnimEnd if a step was pending.
     */
    public void clearQueuedMoves() {
        // Make look like no move has been queued.
        mTargetItem = mSelectedItem;

        // Make NavBar look like no animation is pending
        mSelectionFinishedRunnable.cancel();
    }

    public void setAnimStateListener(AnimStateListener animStateListener) {
        mAnimStateListener = animStateListener;
    }

    /**
     * Returns true if the nav bar menu extension list is in a state of animation due to
     * navigation
     *
     * @return True if animating, false otherwise
     */
    public boolean isAnimating() {
        return mSelectionFinishedRunnable.isPosted();
    }

    /**
     * Linear ramp from the slow to the fast delay over mNextSelectionStepsToFast consecutive
     * steps. For example, slow 300, fast 100 and 4 steps give an increment of 50, so after 2 steps
     * the delay is 200 ms and from 4 steps on it is 100 ms; the result never drops below zero.
     */
    public int getNextSelectionDuration() {
        final float increment =
                (float) (mNextSelectionSlowDuration - mNextSelectionFastDuration) /
                        mNextSelectionStepsToFast;
        final int consecMoves =
                Math.min(mNextSelectionStepsToFast, mConsecutiveMoveCount);
        return (int) Math.max(0, mNextSelectionSlowDuration - consecMoves * increment);
    }

    /**
     * With moveNow the titles animate and a step runnable is posted for the next-step delay;
     * without it everything snaps to its final state. If position equals the current selection,
     * only the last-selected pointer and the queue are updated.
     */
    public void setSelectedItem(int position, boolean moveNow) {
        final boolean change = position != mSelectedItem;

        // Update selection pointer
        mLastSelectedItem = mSelectedItem;
        mSelectedItem = position;

        // Clear queue
        if (mClearQueueOnSelectionChange || !moveNow) {
            // A non-animated selection always drops the queue; an animated one keeps it only while
            // processMove has turned the flag off.
            clearQueuedMoves();
        }

        if (change) {
            // repaint views
            // cancel last animation
            getChildView(mLastSelectedItem).clearAnimation();

            if (moveNow) {
                animateAll(mSelectedItem, mLastSelectedItem);

                // Set up selection finished notification
                int nextSelectionDuration = getNextSelectionDuration();
                // While this is posted processMove ignores new moves, and when it fires it takes
                // the next queued step, so the delay paces a held key. The container's own
                // translation uses the same duration, so the list finishes shifting just as the
                // next step may begin.
                mSelectionFinishedRunnable.post(nextSelectionDuration);

                // translate view
                animate().translationY(getYShift(mSelectedItem))
                        .setInterpolator(mAccelerateDecelerateInterpolator)
                        .setDuration(nextSelectionDuration);
            } else {
                // Snaps every title and the container to the new selection without animation.
                resetAll();
                setTranslationY(getYShift(position));
            }
        }
    }

    /**
     * Returns null for indices outside the child range, as getChildAt does; animateAll relies on
     * this when -1 is passed.
     */
    private GradientPaddedTextView getChildView(int i) {
        return (GradientPaddedTextView) getChildAt(i);
    }
    /**
     * Carries the per-child alpha endpoints and the two indices the update listener skips.
     */
    private static final class AlphaAnimator extends ValueAnimator {
        public float[] mAlphaStart;
        public float[] mAlphaEnd;
        public int mSelected;
        public int mDeselected;
    }

    private class GradientPaddedTextView extends GradientTextView {
        private final int mPos;
        private final ValueAnimator mTranslateAnim;

        public GradientPaddedTextView(int pos) {
            super(NavbarView.this.mContext);

            // The translate animator is built with a single value, so each start animates from the
            // view's current translationY to the value that animateView sets with setFloatValues.
            mPos = pos;

            // Create a translation animator
            mTranslateAnim = ObjectAnimator.ofFloat(this, "translationY",
                    new float[]{getTranslationY()});
        }

        public int getPos() {
            return mPos;
        }

        public ValueAnimator getTranslateAnim() {
            return mTranslateAnim;
        }
    }

    /**
     * Pending timer for one selection step. While it is posted the list counts as animating and
     * new steps wait; when it runs it either starts the next queued step or ends the run and
     * notifies the listener.
     */
    private class SelectionFinishedRunnable implements Runnable {
        private boolean mIsPosted;
        private boolean mFinishing;

        @Override
        public void run() {
            mIsPosted = false;
            // Suppresses the start callback when processMove re-posts from inside run, so a run of
            // steps reports one start and one end.
            mFinishing = true;

            // Selection has finished! Increment the consecutive move count
            mConsecutiveMoveCount++;

            // See if we need to move again
            processMove();

            // Reset if the move has finished OR was ignored
            mFinishing = false;
            // processMove posted nothing, so the run of steps is over.
            if (!mIsPosted) {
                mConsecutiveMoveCount = 0;

                // Trigger the stop animation callback if it exists
                if (mAnimStateListener != null) {
                    mAnimStateListener.onNavBarAnimEnd();
                }
            }
        }

        public boolean isPosted() {
            return mIsPosted;
        }

        public void post(int delay) {
            // Get access to the handler
            final Handler handler = getHandler();
            // The handler is null while the view is not attached to a window; then nothing is
            // posted and no callback fires.
            if (handler != null) {
                if (mIsPosted) {
                    // Re-posting restarts the delay instead of queuing a second run.
                    handler.removeCallbacks(this);
                }
                handler.postDelayed(this, delay);
                mIsPosted = true;

                // Trigger animation start callback
                if (!mFinishing && mAnimStateListener != null) {
                    mAnimStateListener.onNavBarAnimStart();
                }
            }
        }

        private void cancel() {
            // Reset even when nothing was posted.
            mConsecutiveMoveCount = 0;
            final Handler handler = getHandler();
            if (handler != null && mIsPosted) {
                handler.removeCallbacks(this);
                mIsPosted = false;

                // Trigger animation end callback
                if (mAnimStateListener != null) {
                    mAnimStateListener.onNavBarAnimEnd();
                }
            }
        }
    }

    public MenuInfo getSelectedItem() {
        return GlobalNavBar.getMenuInfoCollection().getMenuInfo(mSelectedItem);
    }

    public MenuInfo getItem(int index) {
        return GlobalNavBar.getMenuInfoCollection().getMenuInfo(index);
    }

    public int getSelectedItemPosition() {
        return mSelectedItem;
    }

    /**
     * Rebuilds one title per menu entry, clamps the selection indices to the new range, sizes this
     * view to its tallest layout and places every title without animation. It can be called again,
     * as toggleDebug does, to rebuild from scratch.
     */
    public void setGlobalNavBar(GlobalNavBar globalNavBar) {
        mGlobalNavBar = globalNavBar;

        // Set up the title list
        removeAllViews();
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            final GradientPaddedTextView tv = new GradientPaddedTextView(i);
            final LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(mWidth, mItemHeight);
            tv.setLayoutParams(param);
            tv.setText(getItem(i).getMenuDisplayName());
            tv.setTypeface(mTypeface);
            tv.setTextColor(mColorStateList);
            tv.setBottomColor(mBottomStateList);
            tv.setGradientStyle(3);
            tv.setIncludeFontPadding(false);
            // Top-right gravity matches the right-edge pivot set in resetView, so scaling shrinks
            // titles toward the right.
            tv.setGravity(Gravity.TOP | Gravity.RIGHT);
            tv.setTextSize(mFontSizeSelected);
            addView(tv);
        }

        // Make sure the selection settings are within range.
        mSelectedItem = Math.min(mSelectedItem, count - 1);
        // With a count of zero the clamped indices become -1.
        mTargetItem = mSelectedItem;
        mLastSelectedItem = Math.min(mLastSelectedItem, count - 1);

        // Get the height we should be at
        final float height = getLayoutHeight();
        final ViewGroup.LayoutParams params = getLayoutParams();
        // Rounded up so a fractional height is not cut off.
        params.height = (int) Math.ceil(height);
        setLayoutParams(params);
        positionItems();
    }

    /**
     * The bar must fit either extreme: with the last item selected, a full centered cell sits at
     * the bottom; otherwise the last cell holds a scaled unselected title pushed down.
     */
    float getLayoutHeight() {
        return Math.max(getAdjustedHeight(false), getAdjustedHeight(true));
    }

    /**
     * For example, 5 items, 60 px cells, a 10 px selected offset, a 0.75 scale and a 30 px below
     * offset: selectLast gives 240 + 60 + 10 = 310, otherwise 240 + 45 + 30 = 315.
     */
    float getAdjustedHeight(final boolean selectLast) {
        final int numItems = getCount();
        final Resources res = mContext.getResources();
        return selectLast
                ? mItemHeight * (numItems - 1) + mItemHeight + mTranslateSelection
                : (mItemHeight * (numItems - 1)) + (mItemHeight * mScaleUnselected + mTranslateBelowSelection);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //Get the view height
        final float height = getLayoutHeight(); //Max of height when first item is selected and when last is
        final View parent = (View) getParent();
        // The overflow beyond the parent's height minus padding at both ends is spread over all
        // items. For example, a 315 px layout in a 300 px parent with 20 px padding gives (315 -
        // 260) / 5 = 11 px per item.
        mYShiftPerItem = Math.max(0, (height - (parent.getHeight() - (mEdgePadding * 2))) / getCount());

        // Set up positions
        if (changed) {
            // Only a layout change repositions; otherwise a new mYShiftPerItem takes effect at the
            // next positioning or selection.
            positionItems();
        }
    }

    /**
     * Snaps every title and the container to the state for the current selection, cancelling
     * running animations first.
     */
    private void positionItems() {
        // Cancel any animations, then set up the translation, scale and alpha
        mAlphaUnselectAnim.cancel();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            resetView(getChildView(i));
        }
        setTranslationY(getYShift(mSelectedItem));
    }

    private void resetView(GradientPaddedTextView view) {
        cancelViewAnimations(view);

        view.setTranslationY(getDesiredTranslationYForView(view));

        // Pivot at the right edge and vertical middle of the cell, matching the right gravity of
        // the text.
        view.setPivotX(mWidth);
        view.setPivotY(mItemHeight / 2);
        float scale = getDesiredScaleForView(view);
        view.setScaleX(scale);
        view.setScaleY(scale);

        view.setAlpha(getDesiredAlphaForView(view));

        view.setSelected(view.getPos() == mSelectedItem);
    }

    private void resetAll() {
        mAlphaUnselectAnim.cancel();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            resetView(getChildView(i));
        }
    }

    /**
     * Animates one title toward its target scale and offset. A property already at its target is
     * not animated, and one whose configured duration is under a frame is set at once.
     */
    private void animateView(GradientPaddedTextView view,
                             final int newlySelected, final int newlyDeselected) {
        cancelViewAnimations(view);

        // Launch scale animation only if that item needs an update
        final float scale = getDesiredScaleForView(view);
        final boolean selected = view.getPos() == mSelectedItem;
        if (view.getScaleX() != scale || view.getScaleY() != scale) {
            //Both x and y scale are always the same.
            int scaleAnimDuration =
                    selected ? mScaleSelectAnimDuration : mScaleDeselectAnimDuration;
            if (scaleAnimDuration < ONE_FRAME_DURATION_MS) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.animate().scaleX(scale).scaleY(scale)
                        .setInterpolator(mDecelerateInterpolator)
                        .setDuration(scaleAnimDuration).start();
            }
        }

        final float y = getDesiredTranslationYForView(view);
        if (view.getTranslationY() != y) {
            final int translateAnimDuration =
                    selected ? mTranslateSelectAnimDuration : mTranslateDeselectAnimDuration;
            if (translateAnimDuration < ONE_FRAME_DURATION_MS) {
                view.setTranslationY(y);
            } else {
                final ValueAnimator anim = view.getTranslateAnim();
                anim.setFloatValues(y);
                anim.setDuration(translateAnimDuration);
                anim.setInterpolator(mDecelerateInterpolator);
                anim.start();
            }
        }

        // Set selected last
        view.setSelected(selected);
    }

    private void cancelViewAnimations(GradientPaddedTextView view) {
        // Stop scale and translation animations
        view.animate().cancel();
        view.getTranslateAnim().cancel();
    }

    /**
     * Animates scale and offset for each title and records each one's current and target alpha for
     * mAlphaUnselectAnim. It then snaps the newly selected and deselected titles to their final
     * alpha and starts the shared fade; -1 for an index means none.
     */
    private void animateAll(int newlySelected, final int newlyDeselected) {
        final int count = getChildCount();
        mAlphaUnselectAnim.cancel();
        // Arrays are reallocated only when the child count changes; otherwise they are reused.
        if (mAlphaUnselectAnim.mAlphaStart == null ||
                mAlphaUnselectAnim.mAlphaStart.length != count) {
            mAlphaUnselectAnim.mAlphaStart = new float[count];
            mAlphaUnselectAnim.mAlphaEnd = new float[count];
        }
        for (int i = 0; i < count; i++) {
            final GradientPaddedTextView view = (GradientPaddedTextView) getChildAt(i);
            animateView(view, newlySelected, newlyDeselected);

            // Update the animation info used by the alpha animator
            mAlphaUnselectAnim.mAlphaStart[i] = view.getAlpha();
            mAlphaUnselectAnim.mAlphaEnd[i] = getDesiredAlphaForView(view);
        }

        // Set the newly selected and deselected items straight to their final alpha
        final GradientPaddedTextView newSelected = getChildView(newlySelected);
        // Null when the index is -1 or out of range.
        if (newSelected != null) {
            newSelected.setAlpha(mAlphaUnselectAnim.mAlphaEnd[newlySelected]);
        }
        final GradientPaddedTextView newDeselected = getChildView(newlyDeselected);
        if (newDeselected != null) {
            newDeselected.setAlpha(mAlphaUnselectAnim.mAlphaEnd[newlyDeselected]);
        }
        mAlphaUnselectAnim.mSelected = newlySelected;
        mAlphaUnselectAnim.mDeselected = newlyDeselected;
        mAlphaUnselectAnim.start();
    }

    private float getDesiredTranslationYForView(GradientPaddedTextView view) {
        if (view.getPos() == mSelectedItem) {
            return mTranslateSelection;
        } else if (view.getPos() > mSelectedItem) {
            return mTranslateBelowSelection;
        } else {
            return mTranslateAboveSelection;
        }
    }

    private float getDesiredAlphaForView(GradientPaddedTextView view) {
        if (view.getPos() == mSelectedItem) {
            return mAlphaSelected;
        } else {
            // Distance 1 gets the full ceiling, and each further step removes 12.5% of it. For
            // example, ceiling 0.8 at distance 3 gives step 2 and 0.8 - 0.125 * 2 * 0.8 = 0.6;
            // from distance 9 on the result is clamped to 0.
            final int alphaStep = Math.abs(mSelectedItem - view.getPos()) - 1;
            final float alphaMax =
                    (mWindowHasFocus ? mAlphaUnselected : mAlphaUnfocused);
            return Math.max(alphaMax - mAlphaDistanceAttenuation * alphaStep * alphaMax, 0f);
        }
    }

    private float getDesiredScaleForView(GradientPaddedTextView view) {
        if (view.getPos() == mSelectedItem) {
            return mScaleSelected;
        } else {
            return mScaleUnselected;
        }
    }

    /**
     * Container offset is the edge padding minus the current selection times mYShiftPerItem. For
     * example, 20 px padding, 11 px per item and selection 3 give -13 px.
     */
    private float getYShift(int item) {
        // Shift up by the per-item amount for the current selection
        return mEdgePadding + ((mSelectedItem) * -mYShiftPerItem);
    }

    private void toggleDebug() {
        // Only non-user builds toggle; the list is then rebuilt through setGlobalNavBar.
        if (!Utils.isUserBuild()) {
            final NavBarSettings settings = NavBarSettings.getInstance();
            settings.setDebugMode(!settings.getDebugMode());
            setGlobalNavBar(mGlobalNavBar);
        }
    }

    public boolean getLastDeviceUsedHasVoice() {
        return mLastDeviceUsedHasVoice;
    }

    /**
     * Gets one start when a step is first posted and one end when the steps stop or are cancelled.
     */
    public interface AnimStateListener {
        void onNavBarAnimStart();

        void onNavBarAnimEnd();
    }

    /**
     * Direction of a queued move
     */
    private enum Direction {
        UP, DOWN
    }

    /**
     * The count comes from GlobalNavBar's menu collection, not from the child views, so it can
     * differ from getChildCount until setGlobalNavBar rebuilds.
     */
    public int getCount() {
        return GlobalNavBar.getMenuInfoCollection().size();
    }

    /**
     * Shows the next item one step from the current selection towards the target item.
     */
    private void processMove() {

        // Quick ignore here if the move shouldn't be queued.
        if (mSelectionFinishedRunnable.isPosted() || mTargetItem == mSelectedItem) {
            return;
        }

        // Test the direction
        // Negative result indicates traversal in reverse
        int dir;
        if (mTargetItem - mSelectedItem > 0) {
            dir = 1;
        } else {
            dir = -1;
        }

        // Fetch the next navigation info
        final int nextIndex = mSelectedItem + dir;
        // Steps one item toward the target, showing the next menu through the nav bar in its
        // current state.
        MenuInfo next = GlobalNavBar.getMenuInfoCollection().getMenuInfo(nextIndex);
        // See mClearQueueOnSelectionChange; the finally block restores the flag even if showing
        // the menu throws.
        mClearQueueOnSelectionChange = false;
        //noinspection TryFinallyCanBeTryWithResources
        try {
            mGlobalNavBar.showActivityOrFragment(next, mGlobalNavBar.getCurrentState(), GlobalNavBar.ScreenTransition.On, true);
        } finally {
            mClearQueueOnSelectionChange = true;
        }
    }

    private void queueMove(Direction dir) {
        // Ignore if no window focus
        if (!mGlobalNavBar.hasWindowFocus()) {
            // Key moves are dropped while the nav bar lacks window focus.
            return;
        }

        // The target moves one step and is clamped to 0..count-1; at an edge it does not change
        // and the press is dropped.
        int move;
        if (dir == Direction.UP) {
            move = -1;
        } else {
            move = 1;
        }

        // Apply the step size
        final int newTarget = Math.max(0, Math.min(getCount() - 1, mTargetItem + move));

        // Do not queue a move to the same location!
        if (newTarget == mTargetItem) {
            return;
        }

        // Stored first; if a step is already pending, processMove returns at once and the runnable
        // picks up this target when it fires.
        mTargetItem = newTarget;

        // Process the move immediately, if any, due to the queue
        processMove();
    }
}
