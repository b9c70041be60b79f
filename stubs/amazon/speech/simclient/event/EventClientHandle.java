// Stand-in for the speech (SIM) client library: handle for the EventClient.
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.SimClientServiceHandle;

import android.content.Context;

public class EventClientHandle extends SimClientServiceHandle<EventClient> {
    public EventClientHandle() {
        super(EventClient.class);
    }

    @Override
    protected boolean serviceExists(Context context) {
        return EventClient.isEventServiceAvailable(context);
    }

    @Override
    protected EventClient createClient(Context context) {
        return new EventClient(context);
    }
}
