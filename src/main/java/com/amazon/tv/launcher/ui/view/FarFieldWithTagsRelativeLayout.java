/*
 * Far-field card that fades in as its dimming level rises. init inflates the layout, fixes the
 * card size from dimension resources and caches the views. setDimmingLevel then drives an overlay,
 * two blended text colors and the entitlement view's own animator, all from that one level.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.caltrain.widget.IDimmableView;

/**
 *  A far field layout with a title, ordinal, tags and entitlement.
 */
public class FarFieldWithTagsRelativeLayout extends RelativeLayout implements IDimmableView {
    /**
     * Field initializers run inside the constructor after super(context), so the context is
     * already set when these colors are read.
     */
    private final int mSecondaryColor = getContext().getResources().getColor(2131099956);
    private final int mOffscreenColor = getContext().getResources().getColor(2131099963);
    private final int mPrimaryColor = getContext().getResources().getColor(2131099904);

    private TextView mCoverTitleTextView;
    private TextView mOrdinalTextView;
    private TextView mTagsTextView;
    private View mDimmableOverlay;
    private EntitlementTextViewAnimator mEntitlementTextViewAnimator;

    public FarFieldWithTagsRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs once from the constructor. The cached views must exist in the inflated layout, as
     * setDimmingLevel uses them without null checks.
     */
    private void init(Context context) {
        inflate(context, 2131624050, this);

        int layoutWidth = (int)getResources().getDimension(2131165676);
        int layoutHeight = (int)getResources().getDimension(2131165675);
        setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
        setFocusable(true);
        mCoverTitleTextView = findViewById(R.id.cover_title);
        mDimmableOverlay = findViewById(R.id.dimmable_overlay);
        mOrdinalTextView = findViewById(R.id.caption_ordinal);
        mTagsTextView = findViewById(R.id.tags);
        EntitlementTextView entitlementTextView = findViewById(R.id.cover_entitlement);
        mEntitlementTextViewAnimator = new EntitlementTextViewAnimator(entitlementTextView);
    }

    @Override
    public void setDimmingLevel(float dimmingLevel) {
        // Overlay alpha falls as the level rises: 0.25 gives 0.75.
        mDimmableOverlay.setAlpha(1.0f - dimmingLevel);
        ArgbEvaluator evaluator = new ArgbEvaluator();

        // Maps the level onto 0..1 for color blending, clamped to 0 below 0.3 and to 1 above 0.7;
        // e.g. 0.4 gives 0.1 / 0.4 = 0.25.
        float fraction = 0.0f;
        if (dimmingLevel < 0.3f) {
            fraction = 0.0f;
        } else if (dimmingLevel <= 0.7f) {
            fraction = (dimmingLevel - 0.3f) / 0.39999998f;
        } else {
            fraction = 1.0f;
        }

        int textCol = (int) evaluator.evaluate(fraction, mOffscreenColor, mPrimaryColor);
        int descCol = (int) evaluator.evaluate(fraction, mOffscreenColor, mSecondaryColor);

        mCoverTitleTextView.setTextColor(textCol);
        mOrdinalTextView.setTextColor(textCol);
        mTagsTextView.setTextColor(descCol);

        // The entitlement view gets its colors from its own animator, since they depend on its
        // entitlement status.
        mEntitlementTextViewAnimator.setDimmingLevel(dimmingLevel);
    }
}
