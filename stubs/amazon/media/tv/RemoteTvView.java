// Stand-in for the device's remote TV view (amazon.media.tv, part of the device platform, not served by any
// registry): a TvView that the platform binds to a remote tuner session. Here binding is local: bind()
// connects at once, and the view state holds the input and channel last tuned.
package amazon.media.tv;

import android.content.Context;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;

public class RemoteTvView extends TvView {

    public interface OnConnectionStateChangeListener {
        void onConnected();

        void onDisconnected();
    }

    private final ViewState mViewState = new ViewState();
    private OnConnectionStateChangeListener mConnectionListener;
    private boolean mConnected;
    private boolean mAutoBindingDisabled;
    private boolean mAspectRatioLocked;

    public RemoteTvView(Context context) {
        super(context);
    }

    public RemoteTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteTvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind() {
        if (!mConnected) {
            mConnected = true;
            if (mConnectionListener != null) {
                mConnectionListener.onConnected();
            }
        }
    }

    public void unbind() {
        if (mConnected) {
            mConnected = false;
            if (mConnectionListener != null) {
                mConnectionListener.onDisconnected();
            }
        }
    }

    public void disableAutoBinding(boolean disable) {
        mAutoBindingDisabled = disable;
    }

    public void lockAspectRatio(boolean lock) {
        mAspectRatioLocked = lock;
    }

    public void requestWindowFocus() {
        requestFocus();
    }

    /** A hint to the remote session; the local view has no session to pass it to. */
    public void sendHint(int hint) {
    }

    public ViewState getViewState() {
        return mViewState;
    }

    public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
        mConnectionListener = listener;
    }

    @Override
    public void tune(String inputId, Uri channelUri) {
        tune(inputId, channelUri, null);
    }

    @Override
    public void tune(String inputId, Uri channelUri, Bundle params) {
        if (!mConnected && !mAutoBindingDisabled) {
            bind();
        }
        mViewState.set(inputId, channelUri);
        super.tune(inputId, channelUri, params);
    }

    @Override
    public void reset() {
        mViewState.set(null, null);
        super.reset();
    }
}
