package com.amazon.alexa.hint.client;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Trace;
import android.util.Log;

import com.amazon.alexa.hint.client.auth.AuthenticationManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * AsyncTask to get hints. Only holds a weak reference to the client that started it.
 */
final class GetHintsAsyncTask extends AsyncTask<AuthenticationManager, Void, GetHintsAsyncTask.Result> {
    /**
     * Uses the client's tag so the task logs under the same name as AlexaHintServiceClient.
     */
    private static final String TAG = AlexaHintServiceClient.class.getSimpleName();

    /**
     * On a normal run, a non-null mHintError takes precedence over mHintResponse in onPostExecute.
     */
    static class Result {
        HintError mHintError;
        HintResponse mHintResponse;
    }

    // Should only hold a weak reference to the client to provide
    // the required fields of information.
    private final WeakReference mClient;
    private final String mId;
    private final HintRequest mRequest;
    private final AlexaHintServiceClient.Callback mCallback;

    /**
     * The client is held weakly, so a pending task does not keep a discarded client alive.
     */
    public GetHintsAsyncTask(final AlexaHintServiceClient client,
                             final String callbackId,
                             final HintRequest request,
                             final AlexaHintServiceClient.Callback callback) {
        mClient = new WeakReference<>(client);
        mId = callbackId;
        mRequest = request;
        mCallback = callback;
    }

    private HintResponse toHintResponse(final String serviceRequestId, final InputStream in)
            throws IOException {
        return Deserializer.getInstance().deserializeHintResponse(serviceRequestId, in);
    }

    /**
     * Reads the InputStream from the connection, and fills the output stream with a string.
     * @param connectionInputStream The connection inputstream
     * @return A string representation of the data in the inputStream
     * @throws IOException
     */
    private String toString(final InputStream connectionInputStream) throws IOException {
        ByteArrayOutputStream bufferOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        // read everything from input connection stream and fill up buffer
        // output stream until it reaches end of 'stream'
        while ((bytesRead = connectionInputStream.read(buffer)) != -1) {
            // write to our buffer output stream
            bufferOutputStream.write(buffer, 0, bytesRead);
        }

        // finish writing the buffer output stream to a string
        return bufferOutputStream.toString("UTF-8");
    }

    @Override
    protected Result doInBackground(final AuthenticationManager... authenticationManagers) {
        if (authenticationManagers == null || authenticationManagers.length <= 0) {
            // The result is meaningless without an auth manager
            return null;
        }

        AuthenticationManager authenticationManager = authenticationManagers[0];

        // If the client was garbage collected, the task sends nothing and returns null.
        AlexaHintServiceClient client = (AlexaHintServiceClient) mClient.get();
        if (client == null) {
            // Null client, let's not make this request
            return null;
        }

        final Result result = new Result();
        final Context context = client.getContext();

        // Get the wakeword
        final String wakeword;
        try {
                // The finally block always ends this trace section, including on the early returns
                // inside the try.
                Trace.beginSection("HintClient.gettingWakeword");
            // Get the wakeword.
            wakeword = mRequest.getWakewordRetriever().getWakeword(context);

            // Null or empty wakeword is an error.
            if (StringUtils.isEmpty(wakeword)) {
                Log.e(TAG, "Null wakeword, returning a HintError");
                result.mHintError = new HintError(null, "Unable to resolve wakeword");
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception retrieving wakeword, returning a HintError", e);
            result.mHintError = new HintError(null, "Unable to resolve wakeword");
            return result;
        } finally {
                Trace.endSection();
        }

        // Get the contextual metadata
        final String metadata;
        try {
            // Get contextual metadata around the SDK
            metadata = client.getContextualMetadataSupplier().getContextualMetadata(context, mRequest.getFreetimeModeRetriever());
        } catch (Exception e) {
            Log.e(TAG, "Exception serializing request, returning a HintError", e);
            result.mHintError = new HintError(null, "Unable to serialize contextual metadata");
            return result;
        }

        // Fills in the package name only when it is missing. A retriever failure is logged and the
        // request still goes out without it. The request object itself is updated, so reusing it
        // keeps the filled value.
        if (mRequest.getClientPackageName() == null || mRequest.getClientPackageName().isEmpty()) {
            try {
                Trace.beginSection("HintClient.gettingPackageName");
                Log.d(TAG, "Filling package name from retriever.");
                mRequest.setClientPackageName(mRequest.getPackageInfoRetriever().getPackageName(context));
            } catch (Exception e) {
                Log.e(TAG, "Exception retrieving the package name.", e);
            } finally {
                Trace.endSection();
            }
        }

        if (mRequest.getClientPackageVersion() == null || mRequest.getClientPackageVersion().isEmpty()) {
            try {
                Trace.beginSection("HintClient.gettingPackageVersion");
                Log.d(TAG, "Filling package version from retriever.");
                mRequest.setClientPackageVersion(mRequest.getPackageInfoRetriever().getPackageVersion(context));
            } catch (Exception e) {
                Log.e(TAG, "Exception retrieving the package version.", e);
            } finally {
                Trace.endSection();
            }
        }

        HttpURLConnection httpConnection = null;
        // Initialize to null in case there were no response headers,
        // so it is at least defined for the HintError
        String requestId = null;
        InputStream in = null;
        // Send the request.
        try {
                // This section is ended in the outer finally, which also covers the early return
                // for a null URL.
                Trace.beginSection("HintClient.FetchingHints");
            final URL hintUrl = client.buildURL(mRequest, wakeword, metadata);
            // A null URL produces an error before any connection is opened.
            if (hintUrl == null) {
                result.mHintError = new HintError(null, "Unknown base url");
                return result;
            }
            httpConnection = authenticationManager.openConnection(context, hintUrl);
            // Reads the status first; the request id header is collected afterwards so that every
            // error below can carry it.
            final int responseCode = httpConnection.getResponseCode();

            // The request id stays null if it was not returned in the response headers.
            final Map<String, List<String>> headers = httpConnection.getHeaderFields();
            if (headers != null) {
                // Only the first value of the request id header is used.
                final List<String> requestHeader = headers.get("X-Amzn-RequestId");
                if (requestHeader != null && !requestHeader.isEmpty()) {
                    requestId = requestHeader.get(0);
                }
            }

            // 200 deserializes the body. 204 is reported as an error with a fixed message and no
            // body read. Any other code uses the error stream text, or "null" when there is no
            // error stream.
            if (responseCode == 200) {
                in = httpConnection.getInputStream();
                result.mHintResponse = toHintResponse(requestId, in);
            } else {
                String message;
                if (responseCode == 204) {
                    message = "No hints available, please check your request information";
                } else {
                    in = httpConnection.getErrorStream();

                    // Null error stream
                    if (in == null) {
                        message = "null";
                    } else {
                        message = toString(in);
                    }
                }
                result.mHintError = new HintError(
                        requestId, String.format("Invalid HTTP response code: %d - Message: %s",
                        responseCode, message));
                // The response code is recorded only for HTTP errors. Errors from exceptions keep
                // -1.
                result.mHintError.setHintServiceResponseCode(responseCode);
            }
        } catch (Exception e) {
            // Any failure, including deserialization, becomes an error that carries the request id
            // if headers were already read.
            result.mHintError = new HintError(requestId, e);
        } finally {
            // The stream is closed before the connection is disconnected. A close failure is
            // swallowed so that disconnect and endSection still run.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }

            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            Trace.endSection();
        }
        return result;
    }

    @Override
    protected void onCancelled(final Result result) {
        if (mCallback == null) {
            return;
        }

        // Cancellation always reports a fixed error. Here the first argument fills the request id
        // slot.
        mCallback.onHintError(mId, new HintError("No service call", "Hint fetch cancelled"));
    }

    @Override
    protected void onPostExecute(final Result result) {
        if (mCallback == null) {
            return;
        }

        if (result == null) {
            mCallback.onHintError(mId, new HintError(null, "Hint fetch not performed"));
            return;
        }

        // An error takes precedence over any response.
        if (result.mHintError != null) {
            mCallback.onHintError(mId, result.mHintError);
        } else {
            mCallback.onHintResponse(mId, result.mHintResponse);
        }
    }
}
