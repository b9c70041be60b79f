/*
 * Runs the focus animation for a buy-box item. The background frame scales to 1.1 and receives a
 * white rounded border whose alpha jumps from 0 to 255. A non-empty period label also slides left
 * and down. All animators play together in one AnimatorSet. When the set ends, the item is
 * scrolled 110 px within its enclosing horizontal scroll view if it lies within 110 px of a screen
 * edge.
 */
package com.amazon.tv.launcher.animate.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyBoxItemFocusedAnimator implements AnimationCreator {
    /**
     * Does nothing without a scroll view or when the item has no visible part on screen. Example:
     * on a 1920 px wide screen, a visible right edge of 1850 gives 1850 + 110 = 1960 > 1920, so
     * the parent scrolls 110 px right. A left edge of 80 scrolls 110 px left, and the left test
     * wins if both hold.
     */
    private void doEdgeAwareScroll(View videoView, HorizontalScrollView parentScrollView) {
        if (parentScrollView != null) {
            Rect scrollBounds = new Rect();
            if (videoView.getGlobalVisibleRect(scrollBounds)) {
                if (scrollBounds.left < 110) {
                    parentScrollView.smoothScrollBy(-110, 0);
                } else if (scrollBounds.right + 110 > ViewUtils.getScreenWidth(videoView.getContext())) {
                    parentScrollView.smoothScrollBy(110, 0);
                }
            }
        }
    }

    public void applyAnimation(View currentView, AnimationCreatorCallback animationCreatorCallback) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        View materialContainer = (FrameLayout) currentView.findViewById(R.id.details_v2_overlay_background_frame_layout);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(materialContainer, AnimationProperty.ANIMATION_PROPERTY_SCALE_X.getValue(), new float[]{1.1f});
        scaleXAnimator.setStartDelay(16);
        scaleXAnimator.setDuration(266);
        scaleXAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(materialContainer, AnimationProperty.ANIMATION_PROPERTY_SCALE_Y.getValue(), new float[]{1.1f});
        scaleYAnimator.setStartDelay(16);
        scaleYAnimator.setDuration(266);
        scaleYAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        animatorList.add(scaleXAnimator);
        animatorList.add(scaleYAnimator);
        GradientDrawable myGrad = new GradientDrawable();
        // Shape 0 is a rectangle, rounded by the 8 px corner radius; the 6 px stroke colour -1 is
        // opaque white as an ARGB int.
        myGrad.setShape(0);
        myGrad.setStroke(6, -1);
        myGrad.setCornerRadius(8.0f);
        // Starts hidden, so the border only appears when the alpha animator runs.
        myGrad.setAlpha(0);
        materialContainer.setBackground(myGrad);
        materialContainer.setPadding(9, 9, 9, 9);
        View imageView = (ImageView) currentView.findViewById(R.id.details_v2_overlay_item_button_image_view);
        View textView = (StyledTextView) currentView.findViewById(R.id.details_v2_overlay_item_button_text_view);
        // GradientDrawable's alpha is an int, hence ofInt. With zero duration, the border switches
        // from 0 to 255 right after the 16 ms delay instead of fading.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(myGrad, AnimationProperty.ANIMATION_PROPERTY_OPACITY.getValue(), new int[]{0, 255});
        alphaAnimator.setDuration(0);
        alphaAnimator.setStartDelay(16);
        animatorList.add(alphaAnimator);
        TextView periodTextView = (StyledTextView) currentView.findViewById(R.id.details_v2_overlay_item_button_period_text_view);
        // The period label is optional: a missing view or empty text skips its motion, so the set
        // holds either three or five animators.
        if (periodTextView != null && !"".contentEquals(periodTextView.getText())) {
            // Moves the label 9 px left and 7 px down over 283 ms with no delay; the unfocused
            // animator returns both to 0.
            ObjectAnimator periodTextXAnimator = ObjectAnimator.ofFloat(periodTextView, AnimationProperty.ANIMATION_PROPERTY_TRANSLATE_X.getValue(), new float[]{-9.0f});
            periodTextXAnimator.setStartDelay(0);
            periodTextXAnimator.setDuration(283);
            periodTextXAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE_1));
            ObjectAnimator buyBoxItemPriceDurationAnimatorY = ObjectAnimator.ofFloat(periodTextView, AnimationProperty.ANIMATION_PROPERTY_TRANSLATE_Y.getValue(), new float[]{7.0f});
            buyBoxItemPriceDurationAnimatorY.setStartDelay(0);
            buyBoxItemPriceDurationAnimatorY.setDuration(283);
            buyBoxItemPriceDurationAnimatorY.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE_1));
            animatorList.add(periodTextXAnimator);
            animatorList.add(buyBoxItemPriceDurationAnimatorY);
        }
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        // Added after start(). The end handler still fires once every animator in the set has
        // finished, which is when the edge check runs.
        animatorSet.addListener(getAnimatorListenerAdapter(currentView));
        // Forces the button image, the text and the frame with its new background to redraw.
        imageView.invalidate();
        textView.invalidate();
        materialContainer.invalidate();
    }

    AnimatorListenerAdapter getAnimatorListenerAdapter(final View currentView) {
        // The scroll view is looked up when the animation ends; if none is found,
        // doEdgeAwareScroll does nothing.
        return new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                HorizontalScrollView parentScroll = ViewUtils.findParentHorizontalScrollView(currentView);
                BuyBoxItemFocusedAnimator.this.doEdgeAwareScroll(currentView, parentScroll);
            }
        };
    }
}
