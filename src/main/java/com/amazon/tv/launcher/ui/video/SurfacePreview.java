/*
 * Shows a media player preview on one of two view types and manages audio focus for it. On attach,
 * a SurfaceView clipped to the host's clip height is used unless cropping was enabled, in which
 * case a TextureView is used; setSupportCrop therefore has to be called before attachToHost. Both
 * views report their surface through callbacks that forward to the inherited onSurfaceAvailable
 * and onSurfaceDestroyed. The AudioManager used for focus is only obtained in prepare, so focus
 * calls before that do nothing.
 */
package com.amazon.tv.launcher.ui.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class SurfacePreview extends MediaPlayerPreview {
    private static final String TAG = Utils.safeTag(SurfacePreview.class.getSimpleName());

    private SurfaceView mSurfaceView;
    /**
     * Only one of mSurfaceView and mTextureView is set after attach; the other is detached and
     * cleared.
     */
    private TextureView mTextureView; // Initialized if cropping is supported.
    /**
     * Wraps the TextureView's SurfaceTexture; owned here and released when the texture is
     * destroyed.
     */
    private Surface mTextureSurface;
    /**
     * Defaults to false, so the SurfaceView path is used unless cropping is turned on.
     */
    private boolean mSupportCrop = false;
    private AudioManager mAudioManager;

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            onSurfaceAvailable(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes are only logged; the player keeps the surface it already has.
            Log.w(TAG, "Surface size changed. This is currently unexpected, untested and unhandled for our use case");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            onSurfaceDestroyed();
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The SurfaceTexture is wrapped in a Surface so the same onSurfaceAvailable path
            // serves both view types.
            mTextureSurface = new Surface(surface);
            onSurfaceAvailable(mTextureSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The player is told first that the surface is gone, and only then is the wrapping
            // Surface released, so it is not released while still handed out.
            onSurfaceDestroyed();
            if (mTextureSurface != null) {
                mTextureSurface.release();
                mTextureSurface = null;
            }
            // Returning true means the TextureView releases the SurfaceTexture itself on
            // destruction.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @Inject
    public SurfacePreview() {
    }

    @Override
    protected void attachToHost(VideoPreview.Host host) {
        if (!mSupportCrop) {
            Log.i(TAG, "Use SurfaceView");
            // A new clipped SurfaceView is made on each attach, using the host's clip height at
            // that moment.
            mSurfaceView = new VerticallyClippedSurfaceView(host.getContext(), host.getClipHeight());
            mSurfaceView.setZOrderOnTop(false);
            mSurfaceView.setFocusable(false);
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);
            host.attachVideoPreview(mSurfaceView);
            // mTextureView only exists if it was used and thus should be detached
            if (mTextureView != null) {
                // Detach TextureView if we're going to use SurfaceView.
                host.detachVideoPreview(mTextureView);
                mTextureView = null;
            }
        } else {
            Log.i(TAG, "Use TextureView");
            mTextureView = new TextureView(host.getContext());
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
            host.attachVideoPreview(mTextureView);
            // mSurfaceView only exists if it was used and thus should be detached
            if (mSurfaceView != null) {
                // Detach SurfaceView if we're going to use TextureView.
                host.detachVideoPreview(mSurfaceView);
                mSurfaceView = null;
            }
        }
    }

    @Override
    protected void detachFromHost(VideoPreview.Host host) {
        // mSurfaceView only exists if it was used and thus should be detached
        if (mSurfaceView != null) {
            host.detachVideoPreview(mSurfaceView);
            mSurfaceView = null;
        }
        // mTextureView only exists if it was used and thus should be detached
        if (mTextureView != null) {
            host.detachVideoPreview(mTextureView);
            mTextureView = null;
        }
    }

    @Override
    public void prepare(VideoPreview.Host host, String url, boolean loop) {
        // Without a context the manager is left as it was, but preparation still proceeds.
        if (host.getContext() != null) {
            // The application context is used, so the manager is not tied to the host's own
            // context.
            mAudioManager = (AudioManager) host.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        super.prepare(host, url, loop);
    }

    @Override
    public void prepare(VideoPreview.Host host, boolean loop, LiveStreamPreviewData dataSource) {
        // Live-stream sources are not played by this preview; the call only logs.
        Log.w(TAG, "NO-OP: This method is not implemented");
    }

    public void releaseAudioFocus() {
        // Does nothing until prepare has stored an AudioManager; focus is abandoned through the
        // listener-based call with no listener.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    public void requestAudioFocus() {
        if (mAudioManager == null) {
            return;
        }
        // Request audio focus for movie playback, gaining focus for the duration of playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, focus is requested with a focus request describing movie media
            // playback; older versions use the stream-based call on the music stream.
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .build();
            mAudioManager.requestAudioFocus(focusRequest);
        } else {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void setSupportCrop(boolean supportCrop) {
        // Only read by attachToHost, so a change takes effect at the next attach.
        mSupportCrop = supportCrop;
    }

    static class VerticallyClippedSurfaceView extends SurfaceView {
        private final int mClipHeight;

        public VerticallyClippedSurfaceView(Context context, int clipHeight) {
            super(context);
            mClipHeight = clipHeight;
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            if (mClipHeight >= 0) {
                // For example, clip height 300 with top 100 and bottom 600 gives bottom 400, so
                // the view is laid out 300 pixels tall; a negative clip height leaves the bounds
                // unchanged.
                bottom = Math.min(mClipHeight + top, bottom);
            }
            super.layout(left, top, right, bottom);
        }
    }
}
