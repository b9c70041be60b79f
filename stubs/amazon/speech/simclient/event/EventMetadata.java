// Stand-in for the speech (SIM) client library: namespace and name of an event, and whether it belongs to the current dialog.
package amazon.speech.simclient.event;

public class EventMetadata {
    private final String mNamespace;
    private final String mName;
    private final boolean mDialogRequest;

    public EventMetadata(String namespace, String name) {
        this(namespace, name, false);
    }

    public EventMetadata(String namespace, String name, boolean dialogRequest) {
        mNamespace = namespace;
        mName = name;
        mDialogRequest = dialogRequest;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public boolean isDialogRequest() {
        return mDialogRequest;
    }
}
