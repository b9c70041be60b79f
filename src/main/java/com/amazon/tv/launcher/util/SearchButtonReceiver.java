/*
 * Turns the framework's search-key broadcast into one key-down call and one key-up call, skipping
 * repeats of the same action. It forwards them to the registered listener or, when none is
 * registered, to SearchActivity's static handlers. A static flag shared by all receiver instances
 * tracks whether an up is still owed, so a run of downs yields one down call and a run of ups
 * yields one up call at most.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.ui.SearchActivity;
import com.amazon.tv.util.Utils;

/**
 * Broadcast receiver for SEARCH button keypress events.
 */
public class SearchButtonReceiver extends BroadcastReceiver {
    private static final String TAG = SearchButtonReceiver.class.getSimpleName();
    private static final TLogger TLOG = TLoggerFactory.getLogger("BuellerLauncher");
    private static final int TLOG_SEARCH_BUTTON_DOWN = TLOG.getTraceId("SearchButtonDown");
    private static final int TLOG_SEARCH_BUTTON_UP = TLOG.getTraceId("SearchButtonUp");

    // Framework's broadcast action and the expected name of the passed parcelable inside
    // the broadcasted intent.
    private static String ACTION_SEARCH = "com.amazon.intent.action.SEARCH";
    private static String FRAMEWORK_SEARCH_PARCELABLE_NAME = "KeyEvent";

    /**
     * Starts true so the first down is accepted; it is set false on a forwarded down and true on a
     * forwarded up. Because it is static, it carries over between broadcasts handled by different
     * receiver instances.
     */
    private static boolean mButtonUpReceived = true;
    private static SearchEventListener sListener = null;

    public static interface SearchEventListener {
        void onSearchKeyDown(final Context context, final long eventTime, final InputDevice inputDevice);

        void onSearchKeyUp();
    }

    /**
     * Registers to get notified on SEARCH button press events.
     * @param listener the {@link SearchEventListener} that receives notifications of SEARCH button press
     * events.
     */
    public static void registerSearchEventListener(final SearchEventListener listener) {
        // Only one listener is held, so registering again replaces the previous one.
        sListener = listener;
    }

    /**
     * Unregisters from search button press events.
     */
    public static void unregisterSearchEventListener() {
        sListener = null;
    }

    /**
     * Reads sListener at each call, so a listener registered or removed between a down and its up
     * decides where the up goes.
     */
    private static SearchEventListener sSearchTriggerListener = new SearchEventListener() {

        @Override
        public void onSearchKeyDown(final Context context, final long eventTime, final InputDevice inputDevice) {
            if (sListener == null) {
                SearchActivity.onSearchKeyDown(context, eventTime, inputDevice);
            } else {
                sListener.onSearchKeyDown(context, eventTime, inputDevice);
            }
        }

        @Override
        public void onSearchKeyUp() {
            if (sListener == null) {
                SearchActivity.onSearchKeyUp();
            } else {
                sListener.onSearchKeyUp();
            }
        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getAction();

            if (ACTION_SEARCH.equals(action)) {
                final KeyEvent keyevent = (KeyEvent) intent.getParcelableExtra(FRAMEWORK_SEARCH_PARCELABLE_NAME);

                // A missing KeyEvent extra, or an action other than down or up, falls through and
                // does nothing.
                if (keyevent != null && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                    TLOG.h(TLOG_SEARCH_BUTTON_DOWN);

                    // Trace: with the flag true, a down is forwarded and the flag becomes false. A
                    // second down is dropped here, and the following up sets the flag true again
                    // and is forwarded.
                    if(! mButtonUpReceived) {
                        if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Several button down in a row, probably simulated ones. Skipping.");
                        }
                        // ignore button down synthesise events after the first one
                        return;

                    }
                    mButtonUpReceived = false;

                    Log.i(TAG, "Search button DOWN intent from " + (keyevent.getDevice() != null
                            ? keyevent.getDevice().getName() : "device " + keyevent.getDeviceId()));

                    // The key's down time, not the time of the broadcast, is passed as the event
                    // time.
                    sSearchTriggerListener.onSearchKeyDown(context, keyevent.getDownTime(), keyevent.getDevice());
                } else if (keyevent != null && keyevent.getAction() == KeyEvent.ACTION_UP) {
                    TLOG.h(TLOG_SEARCH_BUTTON_UP);

                    // An up with no pending down, as after an earlier up has already set the flag,
                    // is dropped.
                    if(mButtonUpReceived) {
                        Log.e(TAG, "Several up events in a row, this is unexpected. Ignoring this one.");
                        // ignore button up events after the first one
                        return;
                    }
                    mButtonUpReceived = true;

                    Log.i(TAG, "Search button UP intent");

                    sSearchTriggerListener.onSearchKeyUp();
                }
            }
        } catch (Throwable t) {
            // Any throwable, including one raised by a listener, is handed to the shared handler
            // instead of leaving onReceive.
            UnhandledException.onException(TAG, t);
        }
    }
}
