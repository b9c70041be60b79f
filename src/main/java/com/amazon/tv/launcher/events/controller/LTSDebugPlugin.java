/*
 * Plugin whose init registers three listeners, for click, selection and visibility events, each
 * logging the event's toString under the "LTS" tag at debug level. PluginController posts init to
 * this plugin's own handler thread, and EventController posts each event to that same thread.
 * Registration and logging therefore both run there.
 */
package com.amazon.tv.launcher.events.controller;

import android.util.Log;

import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEventController;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;

public class LTSDebugPlugin implements IPlugin
{
    @Override
    public void init(IEventController eventController)
    {
        eventController.addEventListener(this, IScreenListItemClickEvent.class, new IBackgroundFunction<IScreenListItemClickEvent, Boolean>()
        {
            @Override
            public Boolean apply(IScreenListItemClickEvent event)
            {
                // Logs only when the "LTS" tag is loggable at DEBUG; otherwise the event is passed
                // over silently. The same check guards the other two listeners.
                if (Log.isLoggable("LTS", Log.DEBUG))
                {
                    Log.d("LTS", event.toString());
                }

                // Returns true in every case, and EventController does not read the result.
                return true;
            }
        });

        eventController.addEventListener(this, IScreenListItemSelectionEvent.class, new IBackgroundFunction<IScreenListItemSelectionEvent, Boolean>()
        {
            @Override
            public Boolean apply(IScreenListItemSelectionEvent event)
            {
                if (Log.isLoggable("LTS", Log.DEBUG))
                {
                    Log.d("LTS", event.toString());
                }

                return true;
            }
        });

        eventController.addEventListener(this, IScreenVisibilityEvent.class, new IBackgroundFunction<IScreenVisibilityEvent, Boolean>()
        {
            @Override
            public Boolean apply(IScreenVisibilityEvent event)
            {
                if (Log.isLoggable("LTS", Log.DEBUG))
                {
                    Log.d("LTS", event.toString());
                }

                return true;
            }
        });
    }
}
