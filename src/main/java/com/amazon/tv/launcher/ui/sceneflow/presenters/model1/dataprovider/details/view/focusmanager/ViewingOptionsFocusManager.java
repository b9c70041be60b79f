/*
 * Drives D-pad focus among viewing-option items. The owner forwards key events to onKeyListener
 * and focus changes to onViewItemFocusChange. Left and right presses are consumed, and the move to
 * the next item is posted after a short delay using FocusFinder within the root view. Up and down
 * presses are passed on and re-arm a flag, so the next focus that enters the row is redirected to
 * the primary viewing-option container. Focus and unfocus animations follow the item that holds
 * focus.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.focusmanager;

import android.os.Handler;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.animate.details.AnimationNamespace;
import com.amazon.tv.launcher.animate.details.DetailPageAnimationFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;

import java.util.Objects;

public class ViewingOptionsFocusManager {
    /**
     * Delay, in milliseconds, before a horizontal focus move is carried out.
     */
    private static final long FOCUS_CHANGE_DELAY = 50;

    private final FocusFinder mFocusFinder;
    private final View mRootView;
    Handler mHandler;
    /**
     * True until the first focus entering the row has been redirected; it is set again whenever
     * focus leaves the row vertically.
     */
    private boolean shouldFocusToFirstTile = true;

    public ViewingOptionsFocusManager(View rootView, FocusFinder focusFinder) {
        // The no-argument Handler binds to the calling thread's Looper, so this manager must be
        // created on a thread that has one, normally the UI thread.
        mHandler = new Handler();
        mRootView = rootView;
        mFocusFinder = focusFinder;
    }

    private void addFocusAnimationForView(View v) {
        DetailPageAnimationFactory.
                getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_FOCUSED)
                .applyAnimation(v, null);
    }

    private void handleFirstAppFocusRequest(View v) {
        shouldFocusToFirstTile = false;
        View button = mRootView.findViewById(R.id.primary_viewing_option_root_container);
        button.requestFocus();
        removeFocusAnimationForView(v);
        addFocusAnimationForView(button);
    }

    /**
     * The root must be a ViewGroup or the cast throws. If FocusFinder finds no view in that
     * direction, focus stays where it is.
     */
    private void handleFocusChange(View v, int direction) {
        mHandler.postDelayed(() -> {
            View nextFocusView = mFocusFinder.findNextFocus((ViewGroup) mRootView, v, direction);
            if (nextFocusView != null) {
                nextFocusView.requestFocus();
            }
        }, FOCUS_CHANGE_DELAY);
    }

    private void removeFocusAnimationForView(View v) {
        DetailPageAnimationFactory.
                getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_UNFOCUSED)
                .applyAnimation(v, null);

    }

    /**
     * Only key-down events are handled. Returning true for left and right stops default
     * navigation, because handleFocusChange performs the move itself.
     */
    public boolean onKeyListener(View v, int keyCode, KeyEvent event) {
        if (Objects.isNull(v)) return false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
                // Vertical moves are not consumed, so normal navigation carries focus out of the
                // row after the animation is cleared and the redirect flag is re-armed.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    removeFocusAnimationForView(v);
                    shouldFocusToFirstTile = true;
                    return false;
                default:
                    return false;
            }
            handleFocusChange(v, direction);
            return true;
        }
        return false;
    }

    /**
     * For example, pressing down into the row from above gives an item focus while the flag is
     * true, so focus is redirected to the primary container and later left or right moves only
     * animate.
     */
    public void onViewItemFocusChange(View v, Action action) {
        if (Objects.isNull(v)) return;

        if (v.hasFocus() && shouldFocusToFirstTile) {
            handleFirstAppFocusRequest(v);
        } else if (v.hasFocus()) {
            addFocusAnimationForView(v);
        } else {
            removeFocusAnimationForView(v);
        }
    }
}
