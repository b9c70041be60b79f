/*
 * Static factory that returns a new AnimationCreator for each buy-box animation namespace; the
 * factory itself cannot be instantiated.
 */
package com.amazon.tv.launcher.animate.details;

public final class DetailPageAnimationFactory {
    private DetailPageAnimationFactory() {
    }

    public static AnimationCreator getAnimationForNamespace(AnimationNamespace animationName) {
        // UNKNOWN falls to the default and yields null, so the result can be null; a null argument
        // throws NullPointerException at the switch.
        switch (animationName) {
            case BUY_BOX_ITEM_FOCUSED:
                return new BuyBoxItemFocusedAnimator();
            case BUY_BOX_ITEM_CLICK_PRESSED:
                return new BuyBoxItemClickPressedAnimator();
            case BUY_BOX_ITEM_CLICK_RELEASED:
                return new BuyBoxItemClickReleasedAnimator();
            case BUY_BOX_ITEM_UNFOCUSED:
                return new BuyBoxItemUnFocusedAnimator();
            case BUY_BOX_ITEMS_REMOVE:
                return new BuyBoxRemoveListAnimator();
            case BUY_BOX_ITEMS_REFRESH:
                return new BuyBoxUpdateListAnimator();
            default:
                return null;
        }
    }
}
