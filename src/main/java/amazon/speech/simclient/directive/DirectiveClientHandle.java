package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.SimClientServiceHandle;

import android.content.Context;

/**
    Handle for a DirectiveClient
 */
/* [TESTSAFE] */
@SuppressWarnings("WeakerAccess")
public class DirectiveClientHandle extends SimClientServiceHandle<DirectiveClient> {
    /**
        Create instance
     */
    public DirectiveClientHandle() {
        super(DirectiveClient.class);
    }

    /**
     * Checks for the existence of the directive service
     *
     * @return <code>true</code> if the service is present
     *         here, <code>false</code> otherwise
     */
    @Override
    protected boolean serviceExists(Context context) {
        // Delegates to the client's static check so the handle and the client agree on what counts
        // as available.
        return DirectiveClient.isDirectiveServiceAvailable(context);
    }

    /**
         Deferred creation of DirectiveClient after serviceExists returns true
      */
    @Override
    protected DirectiveClient createClient(Context context) {
        // Uses the public constructor, so the client gets the main-thread handler and async
        // connection manager.
        return new DirectiveClient(context);
    }
}
