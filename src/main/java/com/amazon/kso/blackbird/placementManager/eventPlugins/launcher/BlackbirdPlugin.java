package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import androidx.annotation.Keep;

import com.amazon.tv.leanback.events.IEventController;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;

/**
 * 
 * Launcher Plugin for Blackbird/Ranker Events. It registers the click, selection and visibility handlers that forward
 * the ad reporting events to the blackbird service.
 */
@Keep
public class BlackbirdPlugin implements IPlugin
{
    /**
     * This constant is returned by getVersion.
     */
    private static final float PLUGIN_VERSION = 1.0f;

    public String getDescription()
    {
        return "Kso Blackbird Plugin for recording Ad and Merch metrics and reporting them to the Ad Stack";
    }


    public float getVersion()
    {
        return PLUGIN_VERSION;
    }

    /**
     * Registers the handlers for the incoming launcher events
     */
    @Override
    public void init( IEventController eventCtrlInterface )
    {
        // blackbird ad related events
        eventCtrlInterface.addEventListener( this, IScreenListItemClickEvent.class, new ItemClickHandler() );
        // Each event type gets its own handler instance, so the cached metrics reporters are not
        // shared between click, selection and visibility handling.
        eventCtrlInterface.addEventListener( this, IScreenListItemSelectionEvent.class, new ItemSelectionHandler() );
        eventCtrlInterface.addEventListener( this, IScreenVisibilityEvent.class, new ItemVisibilityHandler() );
    }
}
