/*
 * Draws a carousel tile for one settings entry: a title and icon that dim through a shared color
 * filter, with a shadow drawn around its cover bounds. setViewState moves the tile between
 * COLLAPSED, SELECTED and EXPANDED. Entering EXPANDED widens a side card, either animated or at
 * once, and then starts the item's intent for a result from the SettingsFragment. The intent
 * carries screen rectangles for the card's single-pane and double-pane areas. Leaving EXPANDED
 * shrinks the card again. Clicks are checked here and then handed to the fragment, which decides
 * the expansion; padding comes from a static shadow decoration shared by all tiles.
 */
package com.amazon.tv.launcher.ui.list;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.decorations.ShadowDecoration;
import com.amazon.tv.carousel.view.ICarouselItemView;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.SettingsFragment;
import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DimmingColorFilter;
import com.amazon.tv.view.DimmingHelper;
import com.amazon.tv.view.FontableTextView;
import com.amazon.tv.view.FrameLayoutLTR;
import com.amazon.tv.view.ViewState;

public class SettingsItemView extends FrameLayoutLTR implements ItemView, ICarouselItemView {
    private static final String TAG = SettingsItemView.class.getSimpleName();
    /**
     * Shared by every instance and overwritten by each getViewPadding call, so a returned Rect
     * changes when any tile computes padding again.
     */
    private static Rect sViewPadding = new Rect();
    /**
     * Created lazily on the first getViewPadding call and used only to measure shadow padding.
     */
    static ShadowDecoration sDummyShadowDecoration = null;

    private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter();
    private final DimmingHelper mDimmingHelper = new DimmingHelper(this.mDimmingColorFilter);
    private final Rect mCoverBounds = new Rect();
    private SettingsItem mItem;
    private ShadowDecoration mShadowDecoration;
    private LinearLayout mSettingsContainerView;
    private RelativeLayout mSettingsItemBackground;
    private ViewState mState;
    private FontableTextView mSettingsTextView;
    private ImageView mSettingsIconView;
    private FrameLayout mSettingsCardView;
    /**
     * Delayed launch posted by a non-animated expansion. It is removed whenever the card expansion
     * changes, so a stale launch cannot fire after a collapse.
     */
    private LaunchExpandedCard mPendingLaunch;

    public SettingsItemView(Context context) {
        super(context);
        init(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        // The context must be an Activity for this cast. getFragment further requires a
        // LauncherMenuActivity.
        View rootView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.settings_item, this, true);
        if (rootView != null) {
            // With zero content size, the padding is just the shadow's insets.
            Rect padding = getViewPadding(context, 0, 0);
            rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            this.mSettingsContainerView = (LinearLayout) rootView.findViewById(R.id.settings_item_layout);
            this.mSettingsItemBackground = (RelativeLayout) rootView.findViewById(R.id.settings_item_background);
            this.mSettingsTextView = (FontableTextView) rootView.findViewById(R.id.settings_item_title);
            this.mSettingsIconView = (ImageView) rootView.findViewById(R.id.poster);
            this.mSettingsCardView = (FrameLayout) rootView.findViewById(R.id.settings_item_card_space);
            this.mDimmingHelper.addDimmingView(this.mSettingsTextView);
            this.mDimmingHelper.addDimmingView(this.mSettingsIconView);
            this.mDimmingHelper.addDimmingBackgroundView(this.mSettingsItemBackground);
        }
        this.mShadowDecoration = new ShadowDecoration(context);
        this.mShadowDecoration.setUse2dListShadows(false);
        this.mState = ViewState.COLLAPSED;
    }

    public ImageView getCoverImageView() {
        return (ImageView) findViewById(R.id.poster);
    }

    public View getLoadingTileView() {
        return null;
    }

    /**
     * Deselecting an EXPANDED tile collapses its card without animation.
     */
    public void onCarouselSelectionChanged(boolean selected) {
        setViewState(selected ? ViewState.SELECTED : ViewState.COLLAPSED, false);
    }

    /**
     * When the filter reports no change, this returns false and skips refreshing the dimmed views.
     */
    public boolean setDimmedAmount(float alpha) {
        if (!this.mDimmingColorFilter.setDimmedAmount(alpha)) {
            return false;
        }
        this.mDimmingHelper.update();
        return true;
    }

    public float getDimmedAmount() {
        return this.mDimmingColorFilter.getDimmedAmountUnfiltered();
    }

    /**
     * Builds a copy of the item's intent with two screen rectangles. The double-pane rect starts
     * at the container and is as wide as the container would be with the card at targetWidth.
     * Example: container at (100,50), 300x200, card now 100 wide, target 400 gives
     * (100,50,700,250). The single-pane rect starts at the card. Example: card at (300,60), 180
     * high, target 400 gives (300,60,700,240).
     */
    private Intent createIntent(float targetWidth) {
        Intent intent = new Intent(this.mItem.getIntent());
        int[] windowLoc = new int[2];
        View containerView = this.mSettingsContainerView;
        containerView.getLocationOnScreen(windowLoc);
        View viewCard = this.mSettingsCardView;
        Rect doublePaneRect = new Rect(windowLoc[0], windowLoc[1], ((windowLoc[0] + containerView.getWidth()) + ((int) targetWidth)) - viewCard.getWidth(), windowLoc[1] + containerView.getHeight());
        intent.putExtra("amazon.device.settings.extras.double_pane_rect", doublePaneRect);
        viewCard.getLocationOnScreen(windowLoc);
        Rect singlePaneRect = new Rect(windowLoc[0], windowLoc[1], windowLoc[0] + ((int) targetWidth), windowLoc[1] + viewCard.getHeight());
        intent.putExtra("amazon.device.settings.extras.single_pane_rect", singlePaneRect);
        return intent;
    }

    /**
     * Does nothing unless the fragment is resumed, leaving the state EXPANDED. On any failure the
     * state is set to SELECTED, which collapses the card because the current state is EXPANDED.
     * The request code is 0.
     */
    private void startCard(float targetWidth) {
        if (getFragment().isResumed()) {
            try {
                getFragment().startActivityForResult(createIntent(targetWidth), 0);
            } catch (Throwable ex) {
                Log.e(TAG, "onCarouselSelectionChanged exception", ex);
                setViewState(ViewState.SELECTED, false);
            }
        }
    }

    /**
     * Throws IllegalStateException when the activity's current fragment is not a SettingsFragment.
     */
    private SettingsFragment getFragment() {
        LauncherMenuActivity activity = (LauncherMenuActivity) getContext();
        Fragment activityFragment = activity.getFragment();
        if (activityFragment instanceof SettingsFragment) {
            return (SettingsFragment) activityFragment;
        }
        String msg = "getFragment: not on SettingsFragment: " + activityFragment.getClass().getSimpleName();
        Log.e(TAG, msg);
        throw new IllegalStateException(msg);
    }

    public void onItemClick() {
        // Levels 3 and 2 here and below are Log.DEBUG and Log.VERBOSE.
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "onItemClick");
        }
        // Each early exit falls back to the SELECTED state.
        if (this.mItem == null) {
            if (Utils.isSafeLoggable(TAG, 3)) {
                Log.d(TAG, "onItemClick: no item");
            }
            setViewState(ViewState.SELECTED, false);
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY requires an activity that accepts the default category. If none
        // resolves, the click stops here.
        if (pm.resolveActivity(this.mItem.getIntent(), PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Log.e(TAG, "onItemClick: unable to resolve settings Activity to fire: " + this.mItem.getIntent());
            setViewState(ViewState.SELECTED, false);
            return;
        }
        SettingsFragment fragment = getFragment();
        if (fragment.isFinishing()) {
            setViewState(ViewState.SELECTED, false);
        } else {
            fragment.onItemClick(this);
        }
    }

    public void setCoverImage(Drawable image) {
    }

    public void setExpandable(boolean canExpand) {
    }

    /**
     * The previous animation is cancelled with its listener removed first. Otherwise a collapse
     * could still trigger the old expansion's launch in onAnimationEnd. The fragment is told the
     * new expanded state at the end in both the animated and the immediate path.
     */
    private void setCardExpansion(final boolean startExpansion, boolean isAnimate) {
        final View viewCard = this.mSettingsCardView;
        final float finalWidth = getResources().getDimension(R.dimen.settings_item_card_width);
        LauncherMenuActivity activity = (LauncherMenuActivity) getContext();
        final SettingsFragment fragment = getFragment();
        final ViewGroup.LayoutParams layoutParams = viewCard.getLayoutParams();
        final int initialWidth = layoutParams.width;
        Animation prevAnimation = viewCard.getAnimation();
        if (prevAnimation != null) {
            prevAnimation.setAnimationListener(null);
            prevAnimation.cancel();
        }
        if (this.mPendingLaunch != null) {
            activity.getMainHandler().removeCallbacks(this.mPendingLaunch);
            this.mPendingLaunch = null;
        }
        if (isAnimate) {
            Animation animation = new Animation() {
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    if (startExpansion) {
                        // Expansion grows the width from 0 to finalWidth. Collapse subtracts from
                        // the width at the start. Example: initial 400 and final 400 at time 0.5
                        // give 200. Each frame also refreshes the carousel so neighbouring tiles
                        // move with the card.
                        viewCard.getLayoutParams().width = (int) (finalWidth * interpolatedTime);
                    } else {
                        viewCard.getLayoutParams().width = initialWidth - ((int) (finalWidth * interpolatedTime));
                    }
                    viewCard.requestLayout();
                    fragment.getCarousel().requestUpdate();
                }

                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration((long) getResources().getInteger(R.integer.settings_pane_expansion_ms));
            animation.setInterpolator(new DefaultInterpolator());
            // Only expansion launches the settings screen, and only after the animation ends.
            if (startExpansion) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        startCard(finalWidth);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            viewCard.startAnimation(animation);
        } else {
            // The immediate path sets the final width directly. An expansion launches after a 200
            // ms delay through LaunchExpandedCard.
            int newWidth;
            if (startExpansion) {
                newWidth = (int) finalWidth;
            } else {
                newWidth = 0;
            }
            layoutParams.width = newWidth;
            viewCard.setLayoutParams(layoutParams);
            viewCard.requestLayout();
            if (startExpansion) {
                fragment.getCarousel().requestUpdate();
                this.mPendingLaunch = new LaunchExpandedCard(finalWidth);
                activity.getMainHandler().postDelayed(this.mPendingLaunch, 200);
            }
        }
        fragment.setCardExpanded(startExpansion);
    }

    /**
     * Only moves into or out of EXPANDED touch the card. A move between SELECTED and COLLAPSED
     * only records the state, and setting the same state does nothing.
     */
    public void setViewState(ViewState newState, boolean isAnimate) {
        if (Utils.isSafeLoggable(TAG, 2)) {
            Log.v(TAG, "setViewState(" + newState + ", " + isAnimate + ")");
        }
        if (this.mState != newState) {
            if (this.mState == ViewState.EXPANDED) {
                setCardExpansion(false, isAnimate);
            } else if (newState == ViewState.EXPANDED) {
                setCardExpansion(true, isAnimate);
            }
            this.mState = newState;
        }
    }

    /**
     * The identity check skips rebinding the same item. Any new item must be a SettingsItem.
     */
    public void showItem(CoverItemProvider<?> item) {
        if (this.mItem != item) {
            this.mItem = (SettingsItem) item;
            this.mSettingsTextView.setText(this.mItem.getTitle());
            this.mSettingsIconView.setImageDrawable(this.mItem.getImageDrawable(getContext()));
        }
    }

    public View getItemViewContainer() {
        return this;
    }

    public Drawable getLoadingTileIconDrawable(CoverItemProvider<?> coverItem) {
        return null;
    }

    public int getMiniDetailsLayoutId() {
        return 0;
    }

    public void updateMiniDetailsUi(View miniDetails) {
    }

    /**
     * The shadow is drawn after the children, within mCoverBounds.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.mShadowDecoration.draw(canvas, this.mCoverBounds);
    }

    /**
     * The measured size stays the same, because the padding is subtracted and then added back; the
     * call only updates the cover bounds. Example: 300x200 with padding left 10, right 10, top 5
     * and bottom 15 gives content 280x180 and cover bounds (10,5,290,185).
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = (getMeasuredWidth() - sViewPadding.left) - sViewPadding.right;
        int contentHeight = (getMeasuredHeight() - sViewPadding.bottom) - sViewPadding.top;
        setupCoverBounds(contentWidth, contentHeight);
        setMeasuredDimension((sViewPadding.left + contentWidth) + sViewPadding.right, (sViewPadding.bottom + contentHeight) + sViewPadding.top);
    }

    private void setupCoverBounds(int contentWidth, int contentHeight) {
        this.mCoverBounds.top = sViewPadding.top;
        this.mCoverBounds.left = sViewPadding.left;
        this.mCoverBounds.bottom = sViewPadding.top + contentHeight;
        this.mCoverBounds.right = sViewPadding.left + contentWidth;
    }

    /**
     * The decoration grows a content rect at the origin into its shadow bounds, which are then
     * turned into insets. Example: content 100x50 grown to (-8,-4,110,62) gives padding left 8,
     * top 4, right 10 and bottom 12. sViewPadding is replaced by whatever Rect the decoration
     * returns.
     */
    public static Rect getViewPadding(Context context, int contentWidth, int contentHeight) {
        if (sDummyShadowDecoration == null) {
            sDummyShadowDecoration = new ShadowDecoration(context);
            sDummyShadowDecoration.setUse2dListShadows(false);
        }
        sViewPadding.set(0, 0, contentWidth, contentHeight);
        sViewPadding = sDummyShadowDecoration.getViewPadding(sViewPadding);
        sViewPadding.right -= contentWidth;
        sViewPadding.bottom -= contentHeight;
        sViewPadding.top *= -1;
        sViewPadding.left *= -1;
        return sViewPadding;
    }

    public void setMode(CarouselAdapter1DMode mode) {
    }

    public boolean setSelectAmount(float amount) {
        return this.mShadowDecoration.setSelectAmount(amount);
    }

    /**
     * Valid only after showItem has bound an item.
     */
    public int getItemId() {
        return this.mItem.getId();
    }

    /**
     * Posted by the immediate expansion path. It holds the target card width for startCard.
     */
    private class LaunchExpandedCard implements Runnable {
        private final float mSize;

        LaunchExpandedCard(float size) {
            this.mSize = size;
        }

        public void run() {
            startCard(this.mSize);
        }
    }
}
