// Stand-in for the device's remote TV view state (amazon.media.tv, not served by any registry): the input and
// channel the view last tuned.
package amazon.media.tv;

import android.net.Uri;

public class ViewState {
    private String mInputId;
    private Uri mChannelUri;

    synchronized void set(String inputId, Uri channelUri) {
        mInputId = inputId;
        mChannelUri = channelUri;
    }

    public synchronized Uri getCurrentChannelUri() {
        return mChannelUri;
    }

    public synchronized String getCurrentInputId() {
        return mInputId;
    }
}
