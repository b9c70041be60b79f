/*
 * Implements the playback API by forwarding each request to a remote AIDL service over one shared
 * BlockingBindingConnection. For cache, load and play, the PlaybackParameters are first flattened
 * into a Bundle. Each request then fetches the service, binding first if the connection is not up,
 * and makes the remote call. A null result, an errorCode entry, a RemoteException or an
 * InterruptedException each surface as a PlaybackApiException. Request methods refuse to run on
 * the main thread, and disconnect hands unbinding to a new background thread.
 */
package com.amazon.firebatapi.playback.internal;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.firebatapi.ConnectionListener;
import com.amazon.firebatapi.internal.ArgUtils;
import com.amazon.firebatapi.internal.BlockingBindingConnection;
import com.amazon.firebatapi.internal.aidl.IFirebatPlaybackApi;
import com.amazon.firebatapi.playback.PlaybackApiException;
import com.amazon.firebatapi.playback.PlaybackError;
import com.amazon.firebatapi.playback.PlaybackParameters;
import com.amazon.firebatapi.playback.PrimeVideoPlayback;

@SuppressWarnings({"SameParameterValue", "BooleanMethodIsAlwaysInverted"})
public class PrimeVideoPlaybackImpl implements PrimeVideoPlayback {

    // Stateless adapter the connection uses to turn the raw IBinder into the typed AIDL proxy, so
    // a single static instance serves every object.
    private static final BlockingBindingConnection.BinderAsInterface BINDER_AS_PLAYBACK_API = new BlockingBindingConnection.BinderAsInterface() {
        @Override
        public IFirebatPlaybackApi asInterface(final IBinder binder) {
            return IFirebatPlaybackApi.Stub.asInterface(binder);
        }
    };
    // The only state in this class; every request, connect, isConnected and disconnect go through
    // this one connection.
    private final BlockingBindingConnection mConnection;

    public PrimeVideoPlaybackImpl(final Context context, final ConnectionListener connectionListener) {
        this(new BlockingBindingConnection(
                context,
                IFirebatPlaybackApi.class,
                BINDER_AS_PLAYBACK_API,
                connectionListener));
    }

    // Package-private so a prepared connection can be supplied directly; a null connection is
    // rejected by ArgUtils.checkNotNull.
    PrimeVideoPlaybackImpl(final BlockingBindingConnection connection) {
        mConnection = (BlockingBindingConnection) ArgUtils.checkNotNull(connection, "connection");
    }

    // A worker thread without a Looper gets null from myLooper(), which never equals the main
    // looper, so such threads pass this check.
    private void checkOffMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Can't call on main thread.");
        }
    }

    // Binds lazily and ignores the result of bind(), so a failed bind shows up only through
    // getService(). An InterruptedException propagates, and callers map it to
    // PVDE_SERVICE_CONNECTION_ERROR.
    private IFirebatPlaybackApi getService() throws InterruptedException {
        checkOffMainThread();

        if (!mConnection.isConnected()) {
            mConnection.bind();
        }

        return (IFirebatPlaybackApi) mConnection.getService();
    }

    @Override
    public void cache(final PlaybackParameters params) throws PlaybackApiException {
        checkOffMainThread();

        ArgUtils.checkNotNull(params, "params");
        // Built before the try block, so only remote and interruption failures below are converted
        // into PVDE_SERVICE_CONNECTION_ERROR.
        final Bundle apiParams = getBundleForParameters(params);
        try {
            final BaseBundle resultBundle = getService()
                    .cache(apiParams);
            if (resultBundle == null) {
                throw new PlaybackApiException(PlaybackError.CALL_FAILED_NULL_RESULT);
            }

            // -1 means the result carries no error code
            final int errorCode = resultBundle.getInt("errorCode", -1);
            // Any code other than -1 is an error. For example, 3 becomes
            // MISSING_REQUIRED_PARAMETERS with the service's message, while 0 or an unlisted code
            // such as 57 becomes UNKNOWN_ERROR through fromErrorCode.
            if (errorCode != -1) {
                final String errorMessage = resultBundle.getString("errorMessage", null);
                throw new PlaybackApiException(PlaybackError.fromErrorCode(errorCode), errorMessage);
            }
        } catch (final RemoteException | InterruptedException e) {
            // The exception is only logged here; the PlaybackApiException thrown next carries no
            // cause or message.
            Log.e("FirebatApi", "Exception calling cache", e);
            throw new PlaybackApiException(PlaybackError.PVDE_SERVICE_CONNECTION_ERROR);
        }
    }

    @Override
    public boolean connect() {
        // If canBind() is false, the method returns false without attempting a bind.
        if (!mConnection.canBind()) {
            Log.w("FirebatApi",
                    "Cannot connect to the playback service because it is not supported by the installed Firebat app.");
            return false;
        }

        return mConnection.bind();
    }

    @Override
    public void disconnect() {
        // Runs on a separate thread because DisconnectRunnable may wait for a pending bind. The
        // method returns at once, so isConnected() can still report true right after this call.
        new Thread(new DisconnectRunnable()).start();
    }

    // titleId, clientId and this app's package name are always written. Each optional field is
    // written only when it is non-null, so the service can tell an unset flag from false. The
    // video type is sent as its string value, for example Trailer becomes "Trailer".
    Bundle getBundleForParameters(final PlaybackParameters parameters) {
        final Bundle parameterBundle = new Bundle();
        parameterBundle.putString("titleId", parameters.getTitleId());
        parameterBundle.putString("clientId", parameters.getClientId());
        parameterBundle.putString("packageName", mConnection.getPackageName());

        if (parameters.getVideoType() != null) {
            parameterBundle.putString("videoType", parameters.getVideoType().getValue());
        }

        if (parameters.getPlaybackEnvelope() != null) {
            parameterBundle.putString(
                    "playbackEnvelope",
                    parameters.getPlaybackEnvelope());
        }

        if (parameters.getResumeTimecode() != null) {
            parameterBundle.putLong("resumeTimecode", parameters.getResumeTimecode());
        }

        // The value is known to be non-null here; Boolean.TRUE.equals just converts it to the
        // primitive putBoolean needs.
        if (parameters.isUseLimitedFeatures() != null) {
            parameterBundle.putBoolean(
                    "useLimitedFeatures",
                    Boolean.TRUE.equals(parameters.isUseLimitedFeatures()));
        }

        if (parameters.getRefMarker() != null) {
            parameterBundle.putString("refMarker", parameters.getRefMarker());
        }

        if (parameters.getProfileId() != null) {
            parameterBundle.putString("profileId", parameters.getProfileId());
        }

        if (parameters.isDoNotUseStoredAssets() != null) {
            parameterBundle.putBoolean(
                    "doNotUseStoredAssets",
                    Boolean.TRUE.equals(parameters.isDoNotUseStoredAssets()));
        }

        // The key is "hasRentalStartAgreement", not the getter's name; the service reads this
        // exact string.
        if (parameters.hasCustomerRentalStartAgreement() != null) {
            parameterBundle.putBoolean(
                    "hasRentalStartAgreement",
                    Boolean.TRUE.equals(parameters.hasCustomerRentalStartAgreement()));
        }

        if (parameters.getCustomerRentalStartAgreementAgent() != null) {
            parameterBundle.putString(
                    "customerRentalStartAgreementAgent",
                    parameters.getCustomerRentalStartAgreementAgent());
        }

        return parameterBundle;
    }

    @Override
    public boolean isConnected() {
        return mConnection.isConnected();
    }

    @Override
    public void load(final PlaybackParameters params) throws PlaybackApiException {
        checkOffMainThread();

        ArgUtils.checkNotNull(params, "params");
        final Bundle apiParams = getBundleForParameters(params);
        try {
            final BaseBundle resultBundle = getService()
                    .load(apiParams);
            if (resultBundle == null) {
                throw new PlaybackApiException(PlaybackError.CALL_FAILED_NULL_RESULT);
            }

            final int errorCode = resultBundle.getInt("errorCode", -1);
            if (errorCode != -1) {
                final String errorMessage = resultBundle.getString("errorMessage", null);
                throw new PlaybackApiException(PlaybackError.fromErrorCode(errorCode), errorMessage);
            }
        } catch (final RemoteException | InterruptedException e) {
            Log.e("FirebatApi", "Exception calling load", e);
            throw new PlaybackApiException(PlaybackError.PVDE_SERVICE_CONNECTION_ERROR);
        }
    }

    @Override
    public void play(final PlaybackParameters params, final long userActionPrecisionTime)
            throws PlaybackApiException {
        checkOffMainThread();

        ArgUtils.checkNotNull(params, "params");
        final Bundle apiParams = getBundleForParameters(params);
        // Zero means the caller omitted the action time, so the key is left out. Any other value,
        // even a negative one, is sent as given.
        if (userActionPrecisionTime != 0) {
            apiParams.putLong("customerActionUtcMillis", userActionPrecisionTime);
        }

        try {
            final BaseBundle resultBundle = getService()
                    .play(apiParams);
            if (resultBundle == null) {
                throw new PlaybackApiException(PlaybackError.CALL_FAILED_NULL_RESULT);
            }

            final int errorCode = resultBundle.getInt("errorCode", -1);
            if (errorCode != -1) {
                final String errorMessage = resultBundle.getString("errorMessage", null);
                throw new PlaybackApiException(PlaybackError.fromErrorCode(errorCode), errorMessage);
            }
        } catch (final RemoteException | InterruptedException e) {
            Log.e("FirebatApi", "Exception calling play", e);
            throw new PlaybackApiException(PlaybackError.PVDE_SERVICE_CONNECTION_ERROR);
        }
    }

    @Override
    public void unload() throws PlaybackApiException {
        // unload takes no parameters, so no Bundle is built, but the null-result and error-code
        // handling matches the other requests.
        checkOffMainThread();

        try {
            final BaseBundle resultBundle = getService()
                    .unload();
            if (resultBundle == null) {
                throw new PlaybackApiException(PlaybackError.CALL_FAILED_NULL_RESULT);
            }

            final int errorCode = resultBundle.getInt("errorCode", -1);
            if (errorCode != -1) {
                final String errorMessage = resultBundle.getString("errorMessage", null);
                throw new PlaybackApiException(PlaybackError.fromErrorCode(errorCode), errorMessage);
            }
        } catch (final RemoteException | InterruptedException e) {
            Log.e("FirebatApi", "Exception calling unload", e);
            throw new PlaybackApiException(PlaybackError.PVDE_SERVICE_CONNECTION_ERROR);
        }
    }

    // Non-static so it can reach the enclosing instance's mConnection from the background thread.
    class DisconnectRunnable implements Runnable {

        @Override
        public void run() {
            // Wait for a pending bind to finish before unbinding
            if (mConnection.isBinding()) {
                try {
                    // The returned service is discarded; the call is made only for its wait. If
                    // the wait is interrupted, the error is logged and the unbind below still
                    // runs.
                    mConnection.getService();
                } catch (final InterruptedException e) {
                    Log.e("FirebatApi", "InterruptedException when disconnecting the service", e);
                }
            }
            // Reached whether or not a bind was pending or the wait was interrupted.
            mConnection.unbind();
        }
    }
}
