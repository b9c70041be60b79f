// Stand-in for the speech (SIM) client library: receives a fetched directive attachment or the error.
package amazon.speech.simclient.directive;

public interface DirectiveAttachmentCallback {
    void onAttachment(DirectiveAttachment attachment);

    void onError(AttachmentError error);
}
