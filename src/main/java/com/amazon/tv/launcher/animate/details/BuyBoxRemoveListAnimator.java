/*
 * Fades a buy-box view out and reports the end to the callback. A null view does nothing. If the
 * view's item list is missing or already at alpha 0, the callback is told at once and nothing
 * animates.
 */
package com.amazon.tv.launcher.animate.details;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.amazon.tv.launcher.R;

import java.util.Objects;

public class BuyBoxRemoveListAnimator implements AnimationCreator {
    public void applyAnimation(View currentView, AnimationCreatorCallback animationCreatorCallback) {
        if (!Objects.isNull(currentView)) {
            LinearLayout itemViewList = (LinearLayout) currentView.findViewById(R.id.details_v2_item_list);
            if (Objects.isNull(itemViewList) || itemViewList.getAlpha() == 0.0f) {
                if (!Objects.isNull(animationCreatorCallback)) {
                    animationCreatorCallback.onAnimationEnded();
                    return;
                }
                return;
            }
            // Fades the whole view, not just the list, over a duration read from an integer
            // resource.
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration((long) currentView.getContext().getResources().getInteger(R.integer.details_v2_buybox_item_list_fadeout_duration));
            // Keeps the view at alpha 0 after the fade instead of restoring it.
            fadeOut.setFillAfter(true);
            if (!Objects.isNull(animationCreatorCallback)) {
                fadeOut.setAnimationListener(getFadeOutListener(animationCreatorCallback));
            }
            currentView.startAnimation(fadeOut);
        }
    }

    /**
     * Only the end event reaches the callback; start and repeat events are ignored.
     */
    protected Animation.AnimationListener getFadeOutListener(final AnimationCreatorCallback animationCreatorCallback) {
        return new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animationCreatorCallback.onAnimationEnded();
            }
        };
    }
}
