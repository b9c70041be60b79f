/*
 * Runs the reverse of the focus animation for a buy-box item. The background frame scales back to
 * 1.0, gets a new border drawable whose alpha goes from 255 to 0, and loses its padding. A
 * non-empty period label slides back to zero offset. The item root is reset to scale 1.0 at once,
 * and all animators start together with no end listener, so no scrolling follows.
 */
package com.amazon.tv.launcher.animate.details;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.view.StyledTextView;

import java.util.ArrayList;
import java.util.List;

public class BuyBoxItemUnFocusedAnimator implements AnimationCreator {
    public void applyAnimation(View currentView, AnimationCreatorCallback animationCreatorCallback) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        // This is the same frame that the focused animator scales and decorates.
        View materialContainer = (FrameLayout) currentView.findViewById(R.id.details_v2_overlay_background_frame_layout);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(materialContainer, AnimationProperty.ANIMATION_PROPERTY_SCALE_X.getValue(), new float[]{1.0f});
        scaleXAnimator.setStartDelay(16);
        scaleXAnimator.setDuration(266);
        scaleXAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(materialContainer, AnimationProperty.ANIMATION_PROPERTY_SCALE_Y.getValue(), new float[]{1.0f});
        scaleYAnimator.setStartDelay(16);
        scaleYAnimator.setDuration(266);
        scaleYAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        animatorList.add(scaleXAnimator);
        animatorList.add(scaleYAnimator);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(0);
        // The replacement drawable has a zero-width stroke in the default background colour,
        // replacing the white focused border.
        myGrad.setStroke(0, materialContainer.getContext().getResources().getColor(R.color.default_bg));
        myGrad.setCornerRadius(8.0f);
        materialContainer.setBackground(myGrad);
        // Undoes the 9 px padding applied on focus.
        materialContainer.setPadding(0, 0, 0, 0);
        View imageView = (ImageView) currentView.findViewById(R.id.details_v2_overlay_item_button_image_view);
        View textView = (StyledTextView) currentView.findViewById(R.id.details_v2_overlay_item_button_text_view);
        // Zero duration, so after the 16 ms delay the alpha switches from 255 to 0 instead of
        // fading.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(myGrad, AnimationProperty.ANIMATION_PROPERTY_OPACITY.getValue(), new int[]{255, 0});
        alphaAnimator.setDuration(0);
        alphaAnimator.setStartDelay(16);
        animatorList.add(alphaAnimator);
        TextView periodTextView = (StyledTextView) currentView.findViewById(R.id.details_v2_overlay_item_button_period_text_view);
        // Skipped for a missing label or empty text, which leaves three animators in the set.
        if (periodTextView != null && !"".contentEquals(periodTextView.getText())) {
            // Targets 0 on both axes, undoing the focused offsets of -9 px and 7 px.
            ObjectAnimator periodTextXAnimator = ObjectAnimator.ofFloat(periodTextView, AnimationProperty.ANIMATION_PROPERTY_TRANSLATE_X.getValue(), new float[]{0.0f});
            periodTextXAnimator.setStartDelay(0);
            periodTextXAnimator.setDuration(283);
            periodTextXAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE_1));
            ObjectAnimator periodTextYAnimator = ObjectAnimator.ofFloat(periodTextView, AnimationProperty.ANIMATION_PROPERTY_TRANSLATE_Y.getValue(), new float[]{0.0f});
            periodTextXAnimator.setStartDelay(0);
            periodTextYAnimator.setDuration(283);
            periodTextYAnimator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE_1));
            animatorList.add(periodTextXAnimator);
            animatorList.add(periodTextYAnimator);
        }
        // The root's own scale is set directly without animation; the frame's scale is animated
        // separately.
        currentView.setScaleX(1.0f);
        currentView.setScaleY(1.0f);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }
}
