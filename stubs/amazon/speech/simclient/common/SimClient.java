// Stand-in for the speech (SIM) client library: registers the clients an app uses; a client whose service the device lacks cannot be registered.
package amazon.speech.simclient.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SimClient {
    private final Map<SimClientServiceHandle<?>, Object> mClients = new HashMap<>();

    public synchronized <T> void registerClient(Context context, SimClientServiceHandle<T> handle)
            throws ServiceNotAvailableException {
        if (mClients.containsKey(handle)) {
            return;
        }
        if (!handle.serviceExists(context)) {
            throw new ServiceNotAvailableException(handle.getClientClass().getSimpleName() + " service not available");
        }
        mClients.put(handle, handle.createClient(context));
    }

    public synchronized <T> T get(SimClientServiceHandle<T> handle) throws ServiceNotAvailableException {
        Object client = mClients.get(handle);
        if (client == null) {
            throw new ServiceNotAvailableException(handle.getClientClass().getSimpleName() + " not registered");
        }
        return handle.getClientClass().cast(client);
    }

    public static class ServiceNotAvailableException extends Exception {
        public ServiceNotAvailableException(String message) {
            super(message);
        }
    }
}
