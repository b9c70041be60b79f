/*
 * Supplies request priorities for one fixed ServiceRequestPriority level. getPriority asks the
 * controller for a numeric priority at that level, and getRequestPriority returns the level
 * itself.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.util.ServiceRequestPriority;

public class IncrementingPriorityProvider implements ServiceControllerPriorityProvider {
    private final ServiceController mController;
    private final ServiceRequestPriority mRequestPriority;

    public IncrementingPriorityProvider(final ServiceController controller,
            final ServiceRequestPriority priority) {
        mController = controller;
        mRequestPriority = priority;
    }

    @Override
    public long getPriority() {
        // Nothing is cached here, so each call asks the controller again.
        return mController.getPriority(mRequestPriority);
    }

    @Override
    public ServiceRequestPriority getRequestPriority() {
        return mRequestPriority;
    }
}
