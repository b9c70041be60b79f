/*
 * Turns a category search broadcast into a launch of the search screen. The receiver acts only on
 * its own action and only when both the input device and the default category extras are present,
 * then forwards both to the search activity. Any failure, including a bad extra, is reported to
 * the shared exception handler instead of escaping the receiver.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.InputDevice;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.ui.SearchActivity;

public class CategorySearchReceiver extends BroadcastReceiver {

    private static final String TAG = CategorySearchReceiver.class.getSimpleName();
    private static final String ACTION_SEARCH = "com.amazon.intent.action.CATEGORY_SEARCH";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // A broadcast missing either extra is dropped silently rather than starting a search
            // with partial data.
            if (ACTION_SEARCH.equals(action) && intent.hasExtra("inputDevice") && intent.hasExtra("search_category_default")) {
                InputDevice device = intent.getParcelableExtra("inputDevice");
                String categoryId = intent.getStringExtra("search_category_default");

                Intent categorySearchIntent = new Intent(context, SearchActivity.class);
                // A receiver's context is not an activity, so Android requires a new task flag to
                // start an activity from it.
                categorySearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Search action 0 is passed as a fixed value; the device and category are copied
                // unchanged from the broadcast.
                categorySearchIntent.putExtra("searchAction", 0);
                categorySearchIntent.putExtra("inputDevice", device);
                categorySearchIntent.putExtra("search_category_default", categoryId);
                context.startActivity(categorySearchIntent);
            }
        } catch (Throwable e) {
            // Catching Throwable keeps errors such as a null intent or a failed launch inside the
            // receiver and reports them under this class's tag.
            UnhandledException.onException(TAG, e);
        }
    }
}
