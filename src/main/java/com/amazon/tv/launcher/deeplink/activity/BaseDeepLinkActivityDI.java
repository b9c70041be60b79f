/*
 * Common base for the deep-link scene activities: it injects dependencies, runs the scene-based
 * base setup with fixed scene configuration, and finishes itself whenever the home-press broadcast
 * arrives. The receiver registered in onCreate is released in onDestroy, and the menu key is
 * swallowed while the remap check is enabled. Subclasses supply their loader through
 * IDeepLinkLoaderProvider.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoaderProvider;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Base class for Activities which use SceneNodes. This class handles common DeepLink related
 * functionality such as:
 *
 * 1. Unregister home press broadcast receiver on destroy
 * 2. Close activity if home is pressed
 */
public abstract class BaseDeepLinkActivityDI extends SceneBasedActivityDI implements IDeepLinkLoaderProvider {

    private BroadcastReceiver mHomePressReceiver;
    private MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck;

    public BaseDeepLinkActivityDI() {
        // Passes two fixed numeric values and two scene JSON file names to SceneBasedActivityDI,
        // which defines what they mean.
        super(2131755058, "SceneMap.json", 2131755060, "vnext_scene_deeplink.json");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected members, including the menu remap
        // check, are set before the base class's creation steps run.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        mHomePressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseDeepLinkActivityDI.this.finish();
            }
        };
        // Only broadcasters holding the permission of the same name can reach this receiver, and
        // the null handler makes onReceive run on the main thread.
        registerReceiver(mHomePressReceiver, new IntentFilter(
                "com.amazon.tv.launcher.HOME_PRESSED"), "com.amazon.tv.launcher.HOME_PRESSED", null);
        setBackTransitionId(2130771982, 2130771983);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is still null if onCreate never got as far as creating it, and
        // unregistering one that was never registered would throw IllegalArgumentException.
        if(mHomePressReceiver != null) {
            unregisterReceiver(mHomePressReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key so the base class never sees it; any other key, or
        // the menu key with the check off, passes through.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && menuButtonRemapFeatureCheck.isEnabled()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Inject
    void setMenuButtonRemapFeatureCheck(MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
        this.menuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
    }
}
