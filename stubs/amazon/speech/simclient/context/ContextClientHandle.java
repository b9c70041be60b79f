// Stand-in for the speech (SIM) client library: handle for the ContextClient.
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.SimClientServiceHandle;

import android.content.Context;

public class ContextClientHandle extends SimClientServiceHandle<ContextClient> {
    public ContextClientHandle() {
        super(ContextClient.class);
    }

    @Override
    protected boolean serviceExists(Context context) {
        return ContextClient.isContextServiceAvailable(context);
    }

    @Override
    protected ContextClient createClient(Context context) {
        return new ContextClient(context);
    }
}
