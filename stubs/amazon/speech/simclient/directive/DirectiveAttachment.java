// Stand-in for the speech (SIM) client library: a fetched directive attachment, as bytes or as a pipe to read.
package amazon.speech.simclient.directive;

import android.os.ParcelFileDescriptor;

public class DirectiveAttachment {
    private final String mContentId;
    private final byte[] mBytes;
    private final ParcelFileDescriptor mPipe;

    public DirectiveAttachment(String contentId, byte[] bytes) {
        mContentId = contentId;
        mBytes = bytes;
        mPipe = null;
    }

    public DirectiveAttachment(String contentId, ParcelFileDescriptor pipe) {
        mContentId = contentId;
        mBytes = null;
        mPipe = pipe;
    }

    public String getContentId() {
        return mContentId;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public ParcelFileDescriptor getPipe() {
        return mPipe;
    }
}
