/*
 * Fades a buy-box view in from alpha 0 to 1 over a resource-defined duration and keeps the final
 * state. A null view does nothing, and with a null callback the fade still runs without a
 * listener.
 */
package com.amazon.tv.launcher.animate.details;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.amazon.tv.launcher.R;

import java.util.Objects;

public class BuyBoxUpdateListAnimator implements AnimationCreator {
    public void applyAnimation(View currentView, AnimationCreatorCallback animationCreatorCallback) {
        if (!Objects.isNull(currentView)) {
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration((long) currentView.getContext().getResources().getInteger(R.integer.details_v2_buybox_item_list_fadein_duration));
            fadeIn.setFillAfter(true);
            if (!Objects.isNull(animationCreatorCallback)) {
                fadeIn.setAnimationListener(getFadeInAnimationListener(animationCreatorCallback));
            }
            // Starting a new view animation replaces any earlier one on this view, such as a
            // filled-after fade-out.
            currentView.startAnimation(fadeIn);
        }
    }

    /**
     * Unlike the remove animator, this listener reports only the start, not the end.
     */
    protected Animation.AnimationListener getFadeInAnimationListener(final AnimationCreatorCallback animationCreatorCallback) {
        return new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                animationCreatorCallback.onAnimationStart();
            }
        };
    }
}
