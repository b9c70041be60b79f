/*
 * Entry point that a leanback event controller loads. init first initializes the shared
 * LTSPluginDependencies with the application context, then registers one handler each for click,
 * selection and screen-visibility events. Those handlers are what forward the events onward.
 */
package com.amazon.cevicheLTSPlugin.eventPlugins;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.cevicheLTSPlugin.dependencies.LTSPluginDependencies;
import com.amazon.tv.leanback.events.IEventController;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;

/**
 * LTS Plugin for recording LTS events through ceviche to the ad stack
 */
@Keep
public class LTSPlugin implements IPlugin {

    /**
     * Reported by getVersion.
     */
    private static final float PLUGIN_VERSION = 1.0f;

    /**
     * Kept from construction so that init can hand it to LTSPluginDependencies.
     */
    private final Context mApplicationContext;

    public LTSPlugin(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public String getDescription() {
        return "Ceviche LTS Plugin for recording LTS events through Ceviche to ad stack";
    }

    public float getVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public void init(IEventController controller) {
        // Must run before the listeners are added, because handlers such as ItemVisibilityHandler
        // get the AdManager tracker from this singleton.
        LTSPluginDependencies.getInstance().initialize(mApplicationContext);
        controller.addEventListener(this, IScreenListItemClickEvent.class, new ItemClickHandler());
        controller.addEventListener(this, IScreenListItemSelectionEvent.class, new ItemSelectionHandler());
        // Each registration creates a new handler instance; this one receives
        // IScreenVisibilityEvent.
        controller.addEventListener(this, IScreenVisibilityEvent.class, new ItemVisibilityHandler());
    }

}
