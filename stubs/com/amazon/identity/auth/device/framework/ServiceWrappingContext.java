// Stand-in for the sign-in library's (MAP) service-wrapping context: a context whose getSystemService also
// hands out the sign-in services by their MAP names (here the token service, answered by the TokenManagement
// stand-in); every other service name goes to the wrapped context.
package com.amazon.identity.auth.device.framework;

import android.content.Context;
import android.content.ContextWrapper;

import com.amazon.identity.auth.device.api.TokenManagement;

public class ServiceWrappingContext extends ContextWrapper {
    /** MAP's service name for the token service (spelled as the callers spell it). */
    static final String TOKEN_MANAGEMENT_SERVICE = "dcp_token_mangement";

    private ServiceWrappingContext(Context base) {
        super(base);
    }

    public static ServiceWrappingContext create(Context context) {
        return context instanceof ServiceWrappingContext
                ? (ServiceWrappingContext) context : new ServiceWrappingContext(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (TOKEN_MANAGEMENT_SERVICE.equals(name)) {
            return new TokenManagement(getBaseContext());
        }
        return super.getSystemService(name);
    }
}
