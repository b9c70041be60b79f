/*
 * Deep-link activity for recent items, built on a RecentLoader for this activity. It closes itself
 * when left idle or when it receives a new intent.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.RecentLoader;
import com.amazon.tv.sceneflow.scene.Debouncer;

import java.util.concurrent.TimeUnit;

public class RecentDeepLinkActivityDI extends BaseDeepLinkActivityDI {
    /**
     * TimeUnit.SECONDS.toMillis(10) gives 10000 ms, narrowed to int, and when the debouncer fires
     * it calls finish.
     */
    private final Debouncer mIdleDebouncer = new Debouncer((int) TimeUnit.SECONDS.toMillis(10), new Runnable() {
        @Override
        public void run() {
            finish();
        }
    });

    public RecentDeepLinkActivityDI() {
    }

    @Override
    public IDeepLinkLoader createLoader() {
        return new RecentLoader(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super runs first so the key is handled normally, and the idle timer is reset whatever
        // super returns.
        boolean ret = super.onKeyDown(keyCode, event);
        mIdleDebouncer.call(); // reset idle timer
        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent closes the activity instead of reloading it with the new data.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIdleDebouncer.cancel(); // pause idle timer
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIdleDebouncer.call(); // restart idle timer
    }
}
