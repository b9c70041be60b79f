/*
 * Builds the short-form variant of the featured-item rotator by taking the view tree from the base
 * fragment's onCreateView and layering extra views on top of it. Those views are title and
 * subtitle text, a row of four action buttons, a bottom gradient, ad progress and navigation
 * views, and next-up and browse hints. Almost all of them start GONE, and on devices not flagged
 * as low-performance the text and buttons also start transparent, so other code reaches them
 * through the getters to show them. updateState stores focus and full-screen state in the
 * inherited mState and mFullScreenState fields and forwards it to mRotatorView or straight to its
 * children.
 */
package com.amazon.tv.launcher.ui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.jarvisuilibrary.buttons.SecondaryButton;
import com.amazon.venezia.launcher.ui.R;

import dagger.android.support.AndroidSupportInjection;

public class ShortItemRotatorFragment extends FeaturedItemRotatorFragment {
    /**
     * Builds the fragment with no arguments bundle; all view setup happens later in onCreateView.
     */
    public static ShortItemRotatorFragment newInstance() {
        ShortItemRotatorFragment fragment = new ShortItemRotatorFragment();
        return fragment;
    }

    /**
     * Each button is created once in onCreateView by addActionButton and sits inside the matching
     * frame field below.
     */
    private SecondaryButton mLearnMore;
    private SecondaryButton mRelatedItems;
    private SecondaryButton mWatchlist;
    private SecondaryButton mWatchNow;

    /**
     * One wrapper per button; its right padding spaces the buttons apart in the action row.
     */
    private FrameLayout mLearnMoreFrameLayout;
    private FrameLayout mRelatedItemsFrameLayout;
    private FrameLayout mWatchlistFrameLayout;
    private FrameLayout mWatchNowFrameLayout;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private ImageView mBottomGradient;
    /**
     * Inflated row that holds the four button frames; its root must be a LinearLayout because
     * addActionButton casts it.
     */
    private View mActionButtonsView;
    private View mNextUpView;
    private View mAdProgressBarView;
    private View mNextBrowseNavigationView;
    private View mBrowseDownNavigationView;
    private View mAdNavigationMessageView;

    /**
     * Must run after mActionButtonsView is inflated, because the frame is appended to it. Each
     * call adds one more child, so the four calls in onCreateView set the row's order: Watch Now,
     * Watchlist, Learn More, Related Items.
     */
    public SecondaryButton addActionButton(String title, Resources resources, FrameLayout frame) {
        // Right padding between action buttons
        frame.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.short_rotator_action_buttons_padding_right), 0);
        SecondaryButton actionButton = new SecondaryButton(getActivity());
        actionButton.setText(title);
        actionButton.clearHighlight();
        // Both the button and its frame start GONE, so a caller has to make both visible before
        // the button appears.
        actionButton.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
        frame.addView(actionButton);
        ((LinearLayout)mActionButtonsView).addView(frame);
        return actionButton;
    }

    /**
     * These getters return the views built in onCreateView; before that runs, or when the
     * container's context was null, they return null.
     */
    public View getActionButtonsView() {
        return mActionButtonsView;
    }

    public View getAdNavigationMessageView() {
        return mAdNavigationMessageView;
    }

    public View getAdProgressBarView() {
        return mAdProgressBarView;
    }

    public ImageView getBottomGradient() {
        return mBottomGradient;
    }

    public View getBrowseDownNavigationView() {
        return mBrowseDownNavigationView;
    }

    public SecondaryButton getLearnMore() {
        return mLearnMore;
    }

    public FrameLayout getLearnMoreFrameLayout() {
        return mLearnMoreFrameLayout;
    }

    public View getNextBrowseNavigationView() {
        return mNextBrowseNavigationView;
    }

    public View getNextUpView() {
        return mNextUpView;
    }

    public FrameLayout getRelatedItemFrameLayouts() {
        return mRelatedItemsFrameLayout;
    }

    public SecondaryButton getRelatedItems() {
        return mRelatedItems;
    }

    public TextView getSubtitleView() {
        return mSubtitleTextView;
    }

    public TextView getTitleView() {
        return mTitleTextView;
    }

    public SecondaryButton getWatchNow() {
        return mWatchNow;
    }

    public FrameLayout getWatchNowFrameLayout() {
        return mWatchNowFrameLayout;
    }

    public SecondaryButton getWatchlist() {
        return mWatchlist;
    }

    public FrameLayout getWatchlistFrameLayout() {
        return mWatchlistFrameLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        // Dagger fills the injected fields here; onAttach comes before onCreateView in the
        // fragment lifecycle, so those fields are ready for view setup.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment builds the rotator tree; every extra view below is added to it as
        // another child.
        ViewGroup rotator = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        mTitleTextView = new TextView(getActivity());
        mSubtitleTextView = new TextView(getActivity());
        mNextUpView = inflater.inflate(R.layout.short_rotator_next_up, null);
        mAdProgressBarView = inflater.inflate(R.layout.short_rotator_ad_progress_bar, null);
        mNextBrowseNavigationView = inflater.inflate(R.layout.short_rotator_next_browse_navigation, null);
        mBrowseDownNavigationView = inflater.inflate(R.layout.short_rotator_browse_down_navigation, null);
        mAdNavigationMessageView = inflater.inflate(R.layout.short_rotator_ad_navigation_message, null);

        mBottomGradient = new ImageView(getActivity());

        // All styling, placement and the action row are set up only when the container has a
        // context; otherwise the views keep their defaults and no action row is built.
        if (container.getContext() != null) {
            Resources resources = container.getContext().getResources();
            mAdProgressBarView = inflater.inflate(R.layout.short_rotator_ad_progress_bar, null);
            mActionButtonsView = inflater.inflate(R.layout.short_rotator_action_buttons_layout, null);
            mWatchNowFrameLayout = new FrameLayout(getActivity());
            mWatchlistFrameLayout = new FrameLayout(getActivity());
            mLearnMoreFrameLayout = new FrameLayout(getActivity());
            mRelatedItemsFrameLayout = new FrameLayout(getActivity());

            mWatchNow = addActionButton(getString(R.string.short_rotator_watch_now_button_title), resources, mWatchNowFrameLayout);
            mWatchlist = addActionButton(getString(R.string.short_rotator_watchlist_button_title), resources, mWatchlistFrameLayout);
            mLearnMore = addActionButton(getString(R.string.short_rotator_learn_more_button_title), resources, mLearnMoreFrameLayout);
            mRelatedItems = addActionButton(getString(R.string.short_rotator_related_items_button_title), resources, mRelatedItemsFrameLayout);

            mTitleTextView = new TextView(getActivity());
            mSubtitleTextView = new TextView(getActivity());


            // One light typeface is shared by title and subtitle so that both use the same font.
            Typeface emberlight = Typeface.create(resources.getString(R.string.amazon_ember_display_light), Typeface.NORMAL);
            mTitleTextView.setTypeface(emberlight);
            mTitleTextView.setTextColor(resources.getColor(R.color.short_title_text_color));
            mSubtitleTextView.setTypeface(emberlight);
            mSubtitleTextView.setTextColor(resources.getColor(R.color.short_title_text_color));

            mBottomGradient.setBackground(getResources().getDrawable(R.drawable.short_rotator_bottom_gradient, null));
            mBottomGradient.setVisibility(View.GONE);

            // The inherited call-to-action button is hidden; the action buttons row takes its
            // place in this variant.
            mCTAButton.setVisibility(View.GONE);
            // On devices not reported as low-performance the text and buttons start at alpha 0 as
            // well as GONE, so showing them also needs their alpha raised; low-performance devices
            // keep the default alpha of 1.
            if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
                mTitleTextView.setAlpha(0);
                mSubtitleTextView.setAlpha(0);
                mActionButtonsView.setAlpha(0);
            }


            mPaginationDotsView.setVisibility(View.VISIBLE);
            mTitleTextView.setVisibility(View.GONE);
            mSubtitleTextView.setVisibility(View.GONE);
            mActionButtonsView.setVisibility(View.GONE);

            // The subtitle is held to one line and cut with an ellipsis at the end, and its right
            // padding ends the text before the view's right edge.
            mSubtitleTextView.setSingleLine();
            mSubtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mSubtitleTextView.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.short_rotator_subtitle_padding_right), 0);

            mNextUpView.setVisibility(View.GONE);
            mNextBrowseNavigationView.setVisibility(View.GONE);
            mBrowseDownNavigationView.setVisibility(View.GONE);

            // Positions are absolute pixel offsets inside the rotator, taken from dimension
            // resources; title, subtitle and buttons share one left x so they line up.
            mPaginationDotsView.setX(resources.getDimensionPixelSize(R.dimen.short_rotator_pagination_dot_x));
            mPaginationDotsView.setY(resources.getDimensionPixelSize(R.dimen.short_rotator_pagination_dot_y));
            mTitleTextView.setX(resources.getDimensionPixelSize(R.dimen.short_rotator_detail_text_x));
            mTitleTextView.setY(resources.getDimensionPixelSize(R.dimen.short_rotator_title_y));
            mSubtitleTextView.setX(resources.getDimensionPixelSize(R.dimen.short_rotator_detail_text_x));
            mSubtitleTextView.setY(resources.getDimensionPixelSize(R.dimen.short_rotator_subtitle_y));
            mActionButtonsView.setX(resources.getDimensionPixelSize(R.dimen.short_rotator_detail_text_x));
            mActionButtonsView.setY(resources.getDimensionPixelSize(R.dimen.short_rotator_action_buttons_y));
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.short_rotator_title_text_size));
            mSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.short_rotator_subtitle_text_size));

            mAdProgressBarView.setVisibility(View.GONE);
            mAdProgressBarView.setX(0);
            mAdProgressBarView.setY(0);

            mAdNavigationMessageView.setVisibility(View.GONE);
            mAdNavigationMessageView.setY(resources.getDimensionPixelSize(R.dimen.short_rotator_ad_navigation_message_y));

        }

        // Add order sets drawing order: the gradient goes in first, bringToFront then moves the
        // dots above it, and every view added afterwards draws over the dots.
        if (null != rotator) {
            rotator.addView(mBottomGradient);

            mPaginationDotsView.bringToFront();
            rotator.addView(mActionButtonsView);
            rotator.addView(mTitleTextView);
            rotator.addView(mSubtitleTextView);
            rotator.addView(mAdProgressBarView);
            rotator.addView(mAdNavigationMessageView);
            rotator.addView(mNextUpView);
            rotator.addView(mNextBrowseNavigationView);
            rotator.addView(mBrowseDownNavigationView);
        }

        return rotator;
    }

    /**
     * Stores the new state and passes it down to the RotatorView, or directly to each of its
     * children for FOCUS_AND_EXPAND.
     *
     * @param focusState   new focus state, or null to keep the current one
     * @param fullscreenState new full screen state, or null to keep the current one
     * @param animated whether the change should be animated
     */
    @Override
    public void updateState(IRotatingView.FocusState focusState, IRotatingView.FullScreenState fullscreenState, boolean animated) {
        // Keep the state the same or update it to the new one
        IRotatingView.FocusState passFocusState = (null == focusState) ? mState : focusState;
        // If focused, go to full screen. Otherwise keep the same fullscreen state or update it
        IRotatingView.FullScreenState passFullScreenState;
        // A FOCUSED request forces full screen whatever fullscreenState says. The test is on the
        // argument, not on mState, so a null focusState never forces it.
        if (focusState == IRotatingView.FocusState.FOCUSED) {
            passFullScreenState = IRotatingView.FullScreenState.FULLSCREEN;
        } else {
            passFullScreenState = (null == fullscreenState) ? mFullScreenState : fullscreenState;
        }

        // FOCUS_AND_EXPAND is passed on to the children but never stored, so mState keeps its
        // previous value. For example, with mState UNFOCUS_DEFAULT, a FOCUS_AND_EXPAND call leaves
        // mState at UNFOCUS_DEFAULT.
        mState = (focusState == IRotatingView.FocusState.FOCUS_AND_EXPAND) ? mState : passFocusState;

        // Unfocusing always goes back to normal
        if (focusState == IRotatingView.FocusState.UNFOCUS_DEFAULT || focusState == IRotatingView.FocusState.UNFOCUS_HIDE) {
            passFullScreenState = IRotatingView.FullScreenState.NORMAL;
        }
        // Only mFullScreenState is updated here. Worked case: updateState(null, null, true) leaves
        // both fields unchanged and re-sends (mState, mFullScreenState, true) to the rotator.
        mFullScreenState = passFullScreenState;

        // If the rotator view does not exist yet, only the stored fields change.
        if (null != mRotatorView) {
            if (focusState == IRotatingView.FocusState.FOCUS_AND_EXPAND) {
                // pass the state directly to every child of the rotator
                if (mRotatorView.getChildCount() > 0) {
                    // Children are visited from last to first, and each one must implement
                    // IRotatingView or the cast fails.
                    for (int index = mRotatorView.getChildCount() - 1; index >= 0; --index) {
                        IRotatingView rotating = (IRotatingView) mRotatorView.getChildAt(index);
                        rotating.updateState(passFocusState, passFullScreenState, animated);
                    }
                }
            } else {
                // For every other request the rotator view receives the resolved states and
                // applies them to its children itself.
                mRotatorView.updateState(passFocusState, passFullScreenState, animated);
            }
        }
    }

}
