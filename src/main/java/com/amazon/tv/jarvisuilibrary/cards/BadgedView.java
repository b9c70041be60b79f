package com.amazon.tv.jarvisuilibrary.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The class providing content display functionality.
 */
public class BadgedView extends BorderedFrameLayout {
    /**
     * The stub id is looked up first. Once a ViewStub inflates it leaves the hierarchy, so a null
     * or non-ViewStub result means the view already exists and must be found under its inflated
     * id.
     */
    private static final String TAG = "BadgedView";
    private ImageView mMainImageView;
    /**
     * Raw map from BadgedViewTextPosition to TextView, filled once in init. A value is null when
     * the layout has no view with that position's id.
     */
    private Map mBadgeTextViews;
    private ProgressBar mProgressBar;
    private ImageView mGradient;
    /**
     * The last drawable id requested, not necessarily the one applied. It starts at 0, so an early
     * setProgressBarDrawable(0) returns at once.
     */
    private int mProgressBarDrawableId;

    public BadgedView(final Context context) {
        super(context);
        init(context);
    }

    public BadgedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflate Progress bar if it is not ready yet, otherwise just need to check its visibility.
     * The mProgressBarDrawableId will always have the latest drawable ID that the consumer wants.
     * This API may be called multiple times and will no-op if the drawable stays the same.
     */
    private void inflateProgressBar() {
        final int drawableId = mProgressBarDrawableId;
        // The progress bar is created lazily from its stub on first show, then cached. Later calls
        // only change its visibility.
        if (mProgressBar == null) {
            final View progressBar = findViewById(R.id.progress_bar_stub);
            mProgressBar = (ProgressBar)(progressBar instanceof ViewStub ? ((ViewStub)progressBar).inflate() :
                    findViewById(R.id.progress_bar_inflated));
            // A stored id was never applied to the new bar, so clear it to let the call below apply it.
            mProgressBarDrawableId = 0;
        }

        mProgressBar.setVisibility(VISIBLE);
        setProgressBarDrawable(drawableId);
    }

    /**
     * Inflates the card layout into this view and caches the main image and every badge text view,
     * so lookups by position need no findViewById later.
     */
    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.jarvis_badged_view, this);
        mMainImageView = (ImageView)findViewById(R.id.main_image);

        mBadgeTextViews = new HashMap<>();
        mBadgeTextViews.put(BadgedViewTextPosition.TOP_LEFT,
                (TextView)findViewById(BadgedViewTextPosition.TOP_LEFT.getTextViewResourceId()));
        mBadgeTextViews.put(BadgedViewTextPosition.TOP_LEFT_SECOND,
                (TextView)findViewById(BadgedViewTextPosition.TOP_LEFT_SECOND.getTextViewResourceId()));
        mBadgeTextViews.put(BadgedViewTextPosition.BOTTOM_LEFT,
                (TextView)findViewById(BadgedViewTextPosition.BOTTOM_LEFT.getTextViewResourceId()));
        mBadgeTextViews.put(BadgedViewTextPosition.TOP_RIGHT,
                (TextView)findViewById(BadgedViewTextPosition.TOP_RIGHT.getTextViewResourceId()));

        ViewUtil.roundViewCorner(getContext(), this);
    }

    /**
     * Return the badge text view given the predefined position, could be null.
     * @param position the text view's position defined in the enum.
     * @return the badge text view or null.
     */
    public TextView getBadgeTextView(final BadgedViewTextPosition position) {
        // Returns null for a null position or for a position whose text view the layout lacks.
        final TextView textView = (TextView)mBadgeTextViews.get(position);
        return textView;
    }

    /**
     * Get the badge view based on its position.
     * @param position The enum value which indicates the badge's position.
     * @return The badge at the requested position, or null.
     */
    public ImageView getBadgeView(final BadgeViewPosition position) {
        // A null position yields null and inflates nothing.
        if (position != null) {
            // An already inflated badge is reused and made visible again, because setBadge with a
            // null drawable may have set it to GONE.
            final View view = findViewById(position.getInflatedResourceId());
            if (view instanceof ImageView) {
                view.setVisibility(VISIBLE);
                return (ImageView)view;
            }

            // The first request inflates the stub even without a drawable, so the caller always
            // gets a view it can fill.
            final View stub = findViewById(position.getStubResourceId());
            final View inflated = ((ViewStub)stub).inflate();
            if (inflated instanceof ImageView) {
                return (ImageView)inflated;
            }
        }
        return null;
    }

    /**
     * Get gradient visibility.
     */
    public int getGradientVisibility() {
        // Reports GONE until showGradient has created the gradient view.
        return (mGradient != null) ? mGradient.getVisibility() : View.GONE;
    }

    /**
     * Get displayed main image.
     */
    public Drawable getMainImage() {
        return (mMainImageView != null) ? mMainImageView.getDrawable() : null;
    }

    /**
     * Get the main image view.
     */
    public ImageView getMainImageView() {
        return mMainImageView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Hide badge gradient image.
     */
    public void hideGradient() {
        if (mGradient != null) {
            mGradient.setVisibility(View.GONE);
        }
    }

    /**
     * Hide the ProgressBar.
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hide the Badge Text View.
     */
    public void hideTextView(final BadgedViewTextPosition position) {
        // Positions with no text view are ignored rather than failing.
        if (mBadgeTextViews != null && mBadgeTextViews.get(position) != null) {
            ((TextView)mBadgeTextViews.get(position)).setVisibility(View.GONE);
        }
    }

    /**
     * update badge view at the given position.
     * @param position the position that the badge resides in.
     * @param drawable the image to apply as the badge.
     */
    public void setBadge(final BadgeViewPosition position, final Drawable drawable) {
        // A null position is ignored.
        if (position != null) {
            final View stub = findViewById(position.getStubResourceId());
            // A null drawable on a badge that was never inflated skips inflation, so hidden badges
            // cost no view.
            if (stub instanceof ViewStub) {
                // This should be a ViewStub on initialization.
                if (drawable != null) {
                    final View inflated = ((ViewStub)stub).inflate();
                    if (inflated instanceof ImageView) {
                        ((ImageView)inflated).setImageDrawable(drawable);
                    }
                }
            } else {
                // After inflation the stub id no longer resolves, so the badge is reached through
                // its inflated id.
                View inflated = findViewById(position.getInflatedResourceId());
                if (inflated instanceof ImageView) {
                    ((ImageView)inflated).setImageDrawable(drawable);
                }

                // Once the badge is inflated/populated, the drawable being set to null indicates
                // that visibility should be turned to GONE.
                inflated.setVisibility(drawable == null ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Set main image.
     * @param drawable drawable object to set.
     */
    public void setMainImage(final Drawable drawable) {
        // A null drawable leaves the current image in place; this method cannot clear the image.
        if (drawable != null) {
            mMainImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Set the progress of the progress bar.
     */
    public void setProgress(final int progress) {
        // Progress set before the bar is first shown is dropped, not stored for later.
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Set the drawable for the progress bar. This method will load the drawable resource from the
     * input resourceID. If the requested drawable ID is already loaded, then no-op.
     * If resource ID is invalid, it should set the drawable as null.
     * @param drawableId The drawable resource to be seen as the ProgressBar.
     */
    public void setProgressBarDrawable(final int drawableId) {
        // If requested to load the same resource ID, no-op.
        if (mProgressBarDrawableId == drawableId) {
            Log.d(TAG, "Progressbar drawable ID same as the last ID loaded. Drawable ID: "
                    + drawableId + ". Return.");
            return;
        }

        // The id is kept even while the bar is not inflated, so it is the value that
        // inflateProgressBar passes in later.
        mProgressBarDrawableId = drawableId;
        if (mProgressBar != null) {
            // Load the progress bar even for the invalid drawable ID. It will stop showing
            // progress.
            Drawable progressDrawable = null;
            // Ids of 0 or below are not looked up. The bar gets a null progress drawable and stops
            // showing progress.
            if (mProgressBarDrawableId > 0) {
                progressDrawable = getResources().getDrawable(mProgressBarDrawableId);
            }

            mProgressBar.setProgressDrawable(progressDrawable);
        }
    }

    /**
     * Show badge gradient image.
     */
    public void showGradient() {
        if (mGradient == null) {
            final View gradient = findViewById(R.id.gradient_stub);
            // Same stub-or-inflated lookup as the progress bar. Later calls reuse mGradient.
            mGradient = (ImageView)(gradient instanceof ViewStub ? ((ViewStub)gradient).inflate() :
                    findViewById(R.id.gradient_stub_inflated));
        }

        mGradient.setVisibility(VISIBLE);
    }

    /**
     * Show the ProgressBar.
     * @param isIndeterminate Controls whether the progress bar is indeterminate.
     */
    public void showProgressBar(final boolean isIndeterminate) {
        inflateProgressBar();
        // inflateProgressBar has just ensured mProgressBar is non-null.
        mProgressBar.setIndeterminate(isIndeterminate);
    }

    /**
     * Move the TitleView up or down based on the existence of a progress bar.
     * @param hasProgressBar If the progress bar visibility is VISIBLE.
     */
    public void toggleTitleViewForProgressBar(final boolean hasProgressBar) {
        // If the text container is missing from the layout, nothing happens.
        final View textContainer = findViewById(R.id.baged_view_text_container_layout);
        if (textContainer != null) {
            // The parent is assumed to be a FrameLayout. The 32 and 8 margins are assigned as raw
            // pixel values, not converted from dp.
            final FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams)textContainer.getLayoutParams();
            // If the progress bar will be show, then the margin will be set accordingly to show the
            // title view above the progress bar.
            layoutParams.bottomMargin = hasProgressBar ? 32 : 8;
            textContainer.setLayoutParams(layoutParams);
        }
    }

    // Assigning specific resource id to each badging position and relating to its
    // own textView.
    public enum BadgedViewTextPosition {
        /**
         * init registers a text view for every constant here, so a new position has no entry in
         * the map until init adds it.
         */
        TOP_LEFT(R.id.badge_top_left_text_view),
        TOP_LEFT_SECOND(R.id.badge_top_left_second_text_view),
        BOTTOM_LEFT(R.id.badge_bottom_left_text_view),
        TOP_RIGHT(R.id.badge_top_right_text_view);

        private final int mResourceId;

        BadgedViewTextPosition(final int resourceId) {
            mResourceId = resourceId;
        }

        public int getTextViewResourceId() {
            return mResourceId;
        }
    }

    // Assigning specific resource id to each badging position.
    public enum BadgeViewPosition {
        /**
         * Each position pairs the stub id with the id the inflated view takes. Both are needed
         * because the stub id stops resolving once inflated.
         */
        TOP_LEFT(R.id.badge_stub_top_left, R.id.badge_top_left_inflated),
        TOP_RIGHT(R.id.badge_stub_top_right, R.id.badge_top_right_inflated),
        TOP_RIGHT_HARMFUL_APP(R.id.badge_stub_top_right_harmful_app, R.id.badge_top_right_harmful_app_inflated),
        BOTTOM_RIGHT(R.id.badge_stub_bottom_right, R.id.badge_bottom_right_inflated),
        BOTTOM_LEFT(R.id.badge_stub_bottom_left, R.id.badge_bottom_left_inflated),
        BOTTOM_LEFT_SECOND(R.id.badge_stub_bottom_left_second, R.id.badge_bottom_left_second_inflated);

        private final int mInflatedResourceId;
        private final int mResourceId;

        BadgeViewPosition(final int resourceId, final int inflatedResourceId) {
            mResourceId = resourceId;
            mInflatedResourceId = inflatedResourceId;
        }

        public int getInflatedResourceId() {
            return mInflatedResourceId;
        }

        public int getStubResourceId() {
            return mResourceId;
        }
    }

}
