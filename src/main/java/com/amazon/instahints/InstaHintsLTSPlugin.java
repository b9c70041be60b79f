package com.amazon.instahints;

import android.content.Context;

import com.amazon.tv.leanback.events.IEventController;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;

/**
 * InstaHintsLTSPlugin ensures that whenever the user changes screens on the launcher, the Vizzini Screen DAE
 * maps correctly to that screen name.
 */

public class InstaHintsLTSPlugin implements IPlugin {
    private final Context mApplicationContext;

    public InstaHintsLTSPlugin(final Context context) {
        mApplicationContext = context;
    }

    /**
     * The handler is initialised before it is registered, so config and DAE mapping are in place
     * before the first visibility event.
     */
    @Override
    public void init(IEventController controller) {
        final LTSEventHandler ltsEventHandler = new LTSEventHandler(mApplicationContext);
        ltsEventHandler.init();
        controller.addEventListener(this, IScreenVisibilityEvent.class, ltsEventHandler);
    }
}
