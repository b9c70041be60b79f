/*
 * Tints an EntitlementTextView as its row dims or brightens. The text color is blended from an
 * off-screen color to an on-screen one, and the start-side compound drawable's alpha follows the
 * level directly. The four colors are read once in the constructor. The entitlement status is read
 * again on every setDimmingLevel call, so a status change shows on the next call.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;

import com.amazon.tv.caltrain.widget.IDimmableView;

public class EntitlementTextViewAnimator implements IDimmableView {
    private final EntitlementTextView mEntitlementTextView;
    private final int mNonEntitledColor;
    private final int mEntitledColor;
    private final int mOffScreenColor;
    private final int mOffScreenEntitledColor;

    public EntitlementTextViewAnimator(EntitlementTextView entitlementTextView) {
        mEntitlementTextView = entitlementTextView;
        mNonEntitledColor = entitlementTextView.getResources().getColor(2131099956);
        mEntitledColor = entitlementTextView.getResources().getColor(2131099798);
        mOffScreenEntitledColor = entitlementTextView.getResources().getColor(2131099964);
        mOffScreenColor = entitlementTextView.getResources().getColor(2131099963);
    }

    /**
     * ENTITLED selects the entitled color; every other status falls through to the non-entitled
     * color.
     */
    private int getEndingColor() {
        switch (mEntitlementTextView.getEntitlementStatus()) {
            case ENTITLED:
                return mEntitledColor;
            default:
                return mNonEntitledColor;
        }
    }

    private int getStartingColor() {
        switch (mEntitlementTextView.getEntitlementStatus()) {
            case ENTITLED:
                return mOffScreenEntitledColor;
            default:
                return mOffScreenColor;
        }
    }

    /**
     * Scales a level in 0..1 to alpha 0..255 by truncation, e.g. 0.5 gives 127. Index 0 is the
     * start-side drawable, and mutate() keeps the alpha change from reaching other users of the
     * same drawable state.
     */
    private void setAlphaOfDrawable(float dimmingLevel) {
        int alpha = (int)(dimmingLevel * 255);
        Drawable drawable = mEntitlementTextView.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.mutate();
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setDimmingLevel(float dimmingLevel) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        setAlphaOfDrawable(dimmingLevel);

        // Below 0.3 the text stays at the starting color and above 0.7 at the ending color; in
        // between it moves linearly, e.g. 0.5 gives (0.5 - 0.3) / 0.4 = 0.5, halfway.
        float fraction = 0.0f;
        if (dimmingLevel < 0.3f) {
            fraction = 0.0f;
        } else if (dimmingLevel <= 0.7f) {
            fraction = (dimmingLevel - 0.3f) / 0.39999998f;
        } else {
            fraction = 1.0f;
        }

        mEntitlementTextView.setTextColor((int) evaluator.evaluate(fraction, getStartingColor(), getEndingColor()));
    }
}
