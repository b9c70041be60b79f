/*
 * Looks up the controller's numeric priority for one ServiceRequestPriority once, in the
 * constructor, and returns that stored value on every later call together with the original
 * request priority.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.util.ServiceRequestPriority;

public class CachedPriorityProvider implements ServiceControllerPriorityProvider {
    private final long mPriority;
    private final ServiceRequestPriority mRequestPriority;
    public CachedPriorityProvider(ServiceController controller, ServiceRequestPriority requestPriority) {
        mPriority = controller.getPriority(requestPriority);
        mRequestPriority = requestPriority;
    }
    @Override public long getPriority() { return mPriority; }
    @Override public ServiceRequestPriority getRequestPriority() { return mRequestPriority; }
}
