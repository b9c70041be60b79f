/*
 * Builds a fixed-size, focusable card from an inflated layout and recolors it as it dims.
 * setDimmingLevel fades an overlay opposite to the level. It blends the caption, title and ordinal
 * from the off-screen color toward the primary color, and the tags and description toward the
 * secondary color. It then passes the level to an EntitlementTextViewAnimator that wraps the
 * entitlement view.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.caltrain.widget.IDimmableView;

/** A layout that contains a title, ordinal, description, tags, caption and entitlement.
 * Used in far field mode.
 */
public class FarFieldWithTagsCaptionsRelativeLayout extends RelativeLayout implements IDimmableView {
    /**
     * These initializers run after super(context) has set the context and before init, so
     * getContext() is usable here.
     */
    private final int mSecondaryColor = getContext().getResources().getColor(2131099956);
    private final int mOffscreenColor = getContext().getResources().getColor(2131099963);
    private final int mPrimaryColor = getContext().getResources().getColor(2131099904);

    private TextView mCoverTitleTextView;
    private TextView mOrdinalTextView;
    private TextView mDescriptionTextView;
    private TextView mTagsTextView;
    private View mDimmableOverlay;
    private TextView mCaptionView;
    private EntitlementTextViewAnimator mEntitlementTextViewAnimator;

    public FarFieldWithTagsCaptionsRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Must finish before setDimmingLevel, which uses every view looked up here without null
     * checks. The int cast truncates the dimension values to whole pixels.
     */
    private void init(Context context) {
        inflate(context, 2131624048, this);

        int layoutWidth = (int)getResources().getDimension(2131165674);
        int layoutHeight = (int)getResources().getDimension(2131165673);
        setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
        setFocusable(true);
        mCoverTitleTextView = findViewById(R.id.cover_title);
        mDimmableOverlay = findViewById(R.id.dimmable_overlay);
        mOrdinalTextView = findViewById(R.id.caption_ordinal);
        mDescriptionTextView = findViewById(R.id.description);
        mTagsTextView = findViewById(R.id.tags);
        mCaptionView = findViewById(R.id.caption_text);
        // The animator's constructor reads resources from this view, so if the layout lacks it,
        // construction fails with a NullPointerException.
        EntitlementTextView entitlementTextView = findViewById(R.id.cover_entitlement);
        mEntitlementTextViewAnimator = new EntitlementTextViewAnimator(entitlementTextView);
    }

    @Override
    public void setDimmingLevel(float dimmingLevel) {
        // Level 0 leaves the overlay fully opaque and level 1 fully transparent, so the card shows
        // through as the level rises.
        mDimmableOverlay.setAlpha(1.0f - dimmingLevel);
        ArgbEvaluator evaluator = new ArgbEvaluator();

        // Same 0.3 to 0.7 ramp as the entitlement animator; e.g. 0.6 gives 0.3 / 0.4 = 0.75 of the
        // way to the on-screen colors.
        float fraction = 0.0f;
        if (dimmingLevel < 0.3f) {
            fraction = 0.0f;
        } else if (dimmingLevel <= 0.7f) {
            fraction = (dimmingLevel - 0.3f) / 0.39999998f;
        } else {
            fraction = 1.0f;
        }

        // Title-like text and secondary text share the off-screen start color but end at different
        // colors, so two blends are needed.
        int textCol = (int) evaluator.evaluate(fraction, mOffscreenColor, mPrimaryColor);
        int descCol = (int) evaluator.evaluate(fraction, mOffscreenColor, mSecondaryColor);

        mCaptionView.setTextColor(textCol);
        mCoverTitleTextView.setTextColor(textCol);
        mOrdinalTextView.setTextColor(textCol);
        mTagsTextView.setTextColor(descCol);
        mDescriptionTextView.setTextColor(descCol);

        mEntitlementTextViewAnimator.setDimmingLevel(dimmingLevel);
    }
}
