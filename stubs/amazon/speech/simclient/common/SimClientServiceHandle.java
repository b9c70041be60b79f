// Stand-in for the speech (SIM) client library: names one kind of client; SimClient asks it whether the service exists and has it make the client.
package amazon.speech.simclient.common;

import android.content.Context;

public abstract class SimClientServiceHandle<T> {
    private final Class<T> mClientClass;

    protected SimClientServiceHandle(Class<T> clientClass) {
        mClientClass = clientClass;
    }

    public Class<T> getClientClass() {
        return mClientClass;
    }

    protected abstract boolean serviceExists(Context context);

    protected abstract T createClient(Context context);
}
