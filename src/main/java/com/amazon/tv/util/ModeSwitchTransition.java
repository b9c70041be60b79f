/*
 * Lazily created singleton that drives a system mode-switch interstitial through broadcasts.
 * showInterstitial registers a receiver that forwards each state to a weakly held listener and
 * unregisters on HIDDEN, then broadcasts ENABLE; hideInterstitial broadcasts DISABLE with a delay.
 * ensureSmoothTransition hides the activity's decor view, shows the interstitial, and shows the
 * view again on the first of a display change, a completed fade-up or the interstitial's end. Show
 * and hide do nothing where deviceSupportsUltraUD is false, and all callbacks run through
 * mHandler.
 */
package com.amazon.tv.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.tv.config.DeviceInfo;

import java.lang.ref.WeakReference;

public class ModeSwitchTransition
{
    private static final String TAG = ModeSwitchTransition.class.getSimpleName();
    private static final String ACTION_ENABLE = "com.amazon.tv.notification.modeswitch_overlay.action.ENABLE";
    private static final String ACTION_DISABLE = "com.amazon.tv.notification.modeswitch_overlay.action.DISABLE";
    private static final String ACTION_STATE_CHANGED = "com.amazon.tv.notification.modeswitch_overlay.action.STATE_CHANGED";
    private static final String EXTRA_DELAY = "com.amazon.tv.notification.modeswitch_overlay.extra.DELAY";
    private static final String EXTRA_STATE = "com.amazon.tv.notification.modeswitch_overlay.extra.STATE";
    private static final String EXTRA_SKIP_TEXT = "com.amazon.tv.notification.modeswitch_overlay.extra.SKIP_TEXT";
    private static final String MODE_SWITCH_STATE_PERMISSION = "com.amazon.tv.notification.modeswitch_overlay.permission.MODE_SWITCH_CHANGE";

    public interface InterstitialStateListener
    {
        void onStarted();
        void onFadeOutStarted();
        void onFadeUpStarted();
        void onFadeUpCompleted();
        void onGone();
    }

    private static ModeSwitchTransition sTransition = null;
    public static ModeSwitchTransition getInstance() {
        if(sTransition == null) {
            sTransition = new ModeSwitchTransition();
        }
        return sTransition;
    }

    private final IntentFilter mModeSwitchIntentFilter = new IntentFilter(ACTION_STATE_CHANGED);
    /**
     * Bound to the looper of the thread that first calls getInstance; receiver and display
     * callbacks are delivered there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Hides the activity's window behind the mode switch interstitial until the display
     * has changed or the interstitial is done.
     */
    public void ensureSmoothTransition(final Activity a) {
        // Returns before hiding anything when no mode switch is needed.
        if (!DeviceInfo.getInstance().requiresModeSwitch(a)) return;

        Log.i(TAG, "ensureSmoothTransition executed");

        final View currentRoot = a.getWindow().getDecorView();
        final DisplayManager displayMan = (DisplayManager) a.getApplicationContext().getSystemService(android.content.Context.DISPLAY_SERVICE);

        currentRoot.setVisibility(View.INVISIBLE);

        // Held weakly, so these callbacks do not keep the view or activity from being collected;
        // each use checks for null.
        final WeakReference hiddenView = new WeakReference(currentRoot);
        final WeakReference interstitialContext = new WeakReference(a);
        // A one-element array lets the interstitial listener, created first, reach the display
        // listener that is assigned only after showInterstitial is called.
        final DisplayManager.DisplayListener[] displayListener = new DisplayManager.DisplayListener[1];

        showInterstitial(a, new ModeSwitchTransition.InterstitialStateListener() {

            @Override
            public void onStarted() { }

            @Override
            public void onFadeOutStarted() { }

            @Override
            public void onFadeUpStarted() { }

            //if onDisplayChanged is never fired, the view is restored here
            //so the screen does not stay hidden
            @Override
            public void onFadeUpCompleted() { reset(); }

            @Override
            public void onGone() {
                // The null check covers onGone arriving before the display listener has been
                // assigned.
                if (displayListener[0] != null) {
                    displayMan.unregisterDisplayListener(displayListener[0]);
                }
                reset();
            }

            private void reset() {
                View hview = ((View) hiddenView.get());
                if(hview != null) {
                    hview.setVisibility(View.VISIBLE);
                }
            }
        }, true/*skipText*/);

        // Assigning inside the call stores the listener so onGone can unregister it; its callbacks
        // run through mHandler.
        displayMan.registerDisplayListener(displayListener[0] = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int i) {  }

            @Override
            public void onDisplayRemoved(int i) {  }

            @Override
            public void onDisplayChanged(int i) {
                Log.i(TAG, "got onDisplayChanged");
                // Unregisters itself, so only the first display change restores the view and asks
                // for the interstitial to hide at once.
                displayMan.unregisterDisplayListener(this);
                View hview = ((View) hiddenView.get());
                if(hview != null) {
                    hview.setVisibility(View.VISIBLE);
                }
                Context iContext = ((Context) interstitialContext.get());
                if(iContext != null) {
                    hideInterstitial(iContext, 0);
                }
            }
        }, mHandler);
    }

    public void hideInterstitial(final Context context, int delayMs) {
        // Does nothing on devices that lack support.
        if (!DeviceInfo.getInstance().deviceSupportsUltraUD()) return;

        Intent intent = new Intent(ACTION_DISABLE);
        // The delay travels in ms as an extra; unlike ENABLE, DISABLE is sent with no receiver
        // permission.
        intent.putExtra(EXTRA_DELAY, delayMs);
        context.sendBroadcast(intent);
    }

    /**
     * Returns false without registering or broadcasting on unsupported devices; each supported
     * call registers a new receiver that stays until HIDDEN arrives.
     */
    public boolean showInterstitial(final Context context, InterstitialStateListener l, boolean skipText) {
        if (!DeviceInfo.getInstance().deviceSupportsUltraUD()) return false;

        final WeakReference interstitialListener = new WeakReference(l);

        // Only senders holding MODE_SWITCH_STATE_PERMISSION can deliver to this receiver, and it
        // runs through mHandler.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    // A missing state extra counts as HIDDEN, which calls onGone and unregisters
                    // the receiver.
                    final int state = intent.getIntExtra(EXTRA_STATE, InterstitialState.HIDDEN);
                    InterstitialStateListener listener_l = (InterstitialStateListener)interstitialListener.get();
                    if(listener_l != null) {
                        // Unknown state codes are ignored.
                        switch (state) {
                            case InterstitialState.HIDDEN:
                                listener_l.onGone();
                                break;
                            case InterstitialState.STARTED:
                                listener_l.onStarted();
                                break;
                            case InterstitialState.FADE_UP_STARTED:
                                listener_l.onFadeUpStarted();
                                break;
                            case InterstitialState.FADE_UP_COMPLETED:
                                listener_l.onFadeUpCompleted();
                                break;
                            case InterstitialState.FADE_OUT_STARTED:
                                listener_l.onFadeOutStarted();
                                break;
                        }
                    }
                    // Outside the listener check, so the receiver is removed even after its
                    // listener has been collected.
                    if (state == InterstitialState.HIDDEN) {
                        c.unregisterReceiver(this);
                    }
                }
            }
        }, mModeSwitchIntentFilter, MODE_SWITCH_STATE_PERMISSION, mHandler);

        // Sent after the receiver is registered, so it is in place for the first state broadcast;
        // only receivers holding the permission get it.
        final Intent modeSwitchIntent = new Intent(ACTION_ENABLE);
        if (skipText) {
            modeSwitchIntent.putExtra(EXTRA_SKIP_TEXT, true);
        }
        context.sendBroadcast(modeSwitchIntent, MODE_SWITCH_STATE_PERMISSION);

        return true;
    }

    /**
     * Codes carried in the state extra, each mapped to one listener method in the receiver.
     */
    private interface InterstitialState {
        int HIDDEN = 0;
        int STARTED = 1;
        int FADE_UP_STARTED = 2;
        int FADE_UP_COMPLETED = 3;
        int FADE_OUT_STARTED = 4;
    }

}
