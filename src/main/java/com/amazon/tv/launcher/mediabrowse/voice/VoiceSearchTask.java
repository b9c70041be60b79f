package com.amazon.tv.launcher.mediabrowse.voice;

import com.amazon.tv.mediabrowse.voice.PipedByteArrayInputStream;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.launcher.mediabrowse.controller.SearchController;
import com.amazon.tv.mediabrowse.http.HttpManager;
import com.amazon.tv.mediabrowse.http.HttpRequest;
import com.amazon.tv.mediabrowse.http.JsonProcessor;
import com.amazon.tv.launcher.mediabrowse.http.JsonTask;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.service.ServiceResult;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Uploads microphone audio to the voice search service while it is still being recorded and
 * returns the parsed suggestions. The recorder runs on its own pool thread and feeds the HTTP body
 * through a pipe, so the two threads meet only at that pipe.
 */
public class VoiceSearchTask extends JsonTask<Suggestion> implements VoiceRecorder.StatusHandler {
    private static final String TAG = "VoiceSearchTask";

    /**
     * Built once for all tasks, for Response<Suggestion>; the unchecked cast in processResponse
     * relies on this type.
     */
    private static final ObjectReader sReader;
    static {
        // Create a custom ObjectReader that knows how to handle our responses
        JavaType type = TypeFactory.defaultInstance()
                .constructParametricType(Response.class, Suggestion.class);
        sReader = JsonProcessor.getJsonObjectReader(type);
    }

    private final VoiceSearchCallback mCallback;

    private List<Suggestion> mResultList;
    private MediaBrowseResultCode mResultCode;
    private VoiceSearchInputSource mSource;

    private final Context mContext;

    // Used to asynchronously record from the microphone and send data to the server
    private VoiceRecorder mVoiceRecorder;
    /**
     * The recorder must run here and not on the task thread, because that thread blocks in
     * makeRequest draining the pipe.
     */
    private final ThreadPoolExecutor mAudioRecorderThreadPool;
    // Pipes the voice buffer from VoiceRecorder to HttpUrlConnection
    private PipedInputStream mPipedInputStream;
    // Used to track if we are in a voice search
    private SearchController mSearchController;
    // Temporary buffers separate data for I/O. These are kept separate so that a thread can operate
    // on its own input/output buffer without affecting the other thread. These should be
    // managed by the control that creates the VoiceSearchTask
    private final byte[] mOutBuffer;
    /**
     * One request per task. Its connect and sendOutput read mSource and the pipe, so both must be
     * set before makeRequest runs.
     */
    private final HttpRequest mHttpRequest = new HttpRequest() {
        @Override
        protected HttpURLConnection connect(Uri uri) throws IOException {
            // Open a connection to the server
            // noinspection ConstantConditions
            HttpURLConnection conn = HttpManager.openAuthenticatedChunkedPostConnection(uri,
                UserAccountManager.getInstance().getAmazonAccount(), mOutBuffer.length);
            conn.setConnectTimeout(RemoteSettings.HTTP_CONNECTION_TIMEOUT_MS.getValue());
            conn.setReadTimeout(RemoteSettings.HTTP_READ_TIMEOUT_MS.getValue());

            MediaBrowseHttpUtils.addMediaBrowseHeaders(conn);
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conn);
            String version = mSource.getVersion();
            if (version != null) {
                conn.addRequestProperty("x-amzn-remote-fw-version", version);
            }
            conn.addRequestProperty("x-amzn-remote-type", mSource.getRemoteType());

            return conn;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            // Read from audio recorder and send to server
            OutputStream stream = null;
            // Loops until the recorder closes its end of the pipe. The upload therefore lasts as
            // long as the recording.
            try {
                stream = connection.getOutputStream();
                while (true) {
                    // Read from audio input stream
                    int len = mPipedInputStream.read(mOutBuffer);
                    if (len == -1) {
                        // End of stream
                        break;
                    }

                    // Send data to output stream
                    stream.write(mOutBuffer, 0, len);
                }
            } finally {
                // Both streams are closed even if a write fails, so the recorder side of the pipe
                // stops as well.
                Utils.closeStream(mPipedInputStream);
                Utils.closeStream(stream);
            }
        }

        @Override
        protected void processResponse(InputStream stream) {
            Response<Suggestion> response;
            try {
                if (RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                    // Use the fast JSON deserializer
                    ResponseDeserializer deserializer = new ResponseDeserializer(stream, null, null);
                    response = deserializer.getResponseObject();
                } else {
                    // Use the default Jackson deserializer
                    response = (Response<Suggestion>) JsonProcessor.processJson(stream, sReader);
                }
            } catch (IOException e) {
                // Failed to parse JSON response
                Log.e(TAG, "Error processing JSON: " + e.getMessage(), e);
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                return;
            }

            // A response that parses but is not valid is reported the same way as unparsable JSON,
            // and mResultList stays unset.
            if (!response.isValid()) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
            } else {
                List<Suggestion> results = response.getResponse();
                mResultCode = MediaBrowseResultCode.CODE_SUCCEEDED;
                mResultList = results;
            }
        }
    };

    /**
     * @param callback Callback interface which will be used to return status and results back to
     *                 the UI.
     */
    public VoiceSearchTask(VoiceSearchCallback callback, Context context,
            ThreadPoolExecutor audioRecorderThreadPool, VoiceSearchInputSource source,
            InputStream is, byte[] voiceByteBuffer, byte[] outBuffer) throws IOException {
        mCallback = callback;
        mContext = context;
        mAudioRecorderThreadPool = audioRecorderThreadPool;
        mSource = source;
        mSearchController = ((BuellerApplication) context.getApplicationContext()).getSearchController();
        // Supplied by the caller and written in sendOutput from the task thread only.
        mOutBuffer = outBuffer;

        // The pipe is backed by the caller's voiceByteBuffer. The recorder copies from is into it
        // and sendOutput reads it out.
        mPipedInputStream = new PipedByteArrayInputStream(voiceByteBuffer);
        mVoiceRecorder = new VoiceRecorder(this, mPipedInputStream, is);
    }

    /**
     * Called when the VoiceRecorder starts
     */
    @Override
    public void onStart() {
        // Publish progress with an empty result so the code ends up in onProgressUpdate() on the
        // UI thread
        publishProgress();
    }

    /**
     * Called by the VoiceRecorder when the end of the input buffer is reached, or recording must
     * stop
     */
    @Override
    public void onStop(long totalBytesRead) {
        // A cancelled task reports no input completion to the UI.
        if (!isCancelled()) {
            mCallback.onInputComplete(totalBytesRead);
        }
    }

    @Override
    protected void onProgressUpdate(ServiceResult... results) {
        // Notify UI that we have started the voice search
        mCallback.onSearchStarted();
    }

    /**
     * The order matters: the recorder is submitted before the request, because makeRequest blocks
     * until the pipe ends. A result code set here, or by an exception below, replaces any code set
     * in processResponse.
     */
    @Override
    protected Void doInBackground(Void... param) {
        try {
            // Start the recording task
            Future<Void> audioFuture = mAudioRecorderThreadPool.submit(mVoiceRecorder);

            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.REQUEST_COUNT);
            long requestStartTime = System.nanoTime();

            // Start the search request with the server
            Uri voiceSearchUri = HttpManager.getVoiceSearchUri(MediaBrowseServerUrlController.getInstance()
                    .getMediaBrowseServerUrl());
            // Returns only after the whole recording has been uploaded and the response read.
            int code = mHttpRequest.makeRequest(voiceSearchUri);
            long requestEndTime = System.nanoTime();

            long recordingTime = mVoiceRecorder.getTotalRecordingTime();
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.VoiceSearch.RECORDING_TIME,
                    recordingTime);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Voice sample recording time: " + recordingTime);
            }
            // The request span includes the recording, so the recording time is subtracted. For
            // example, a 5 s request with 3 s of recording logs 2 s of latency.
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.VoiceSearch.REQUEST_LATENCY,
                    (requestEndTime - requestStartTime - recordingTime));

            // makeRequest returns 0 on success and a negative code on failure
            if (code != 0) {
                // Stop recording if there's an http connection error
                mVoiceRecorder.stopRecording();

                // Failures start as a generic failure; -6 is reported as a timeout, and -3 and -2
                // as connection errors.
                mResultCode = MediaBrowseResultCode.CODE_FAILED;

                if (code == -6) {
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (code == -3
                        || code == -2) {
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }

                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.REQUEST_FAILURE_COUNT);
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.REQUEST_FAILURE_BY_TYPE
                        .get(HttpRequest.getFailureMetricNameForCode(code)));
            } else {
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.REQUEST_SUCCESS_COUNT);
            }

            // Wait until the audio recording has finished
            audioFuture.get();
        } catch (InterruptedException e) {
            mResultCode = MediaBrowseResultCode.CODE_FAILED;
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.INTERRUPT_EXCEPTION_COUNT);
        } catch (ExecutionException e) {
            // A recorder failure, wrapped as the cause, overrides even a successful HTTP result.
            // Only a VoiceServerOutputException becomes a connection error.
            mResultCode = MediaBrowseResultCode.CODE_FAILED;

            if (e.getCause() != null
                    && e.getCause() instanceof VoiceRecorder.VoiceServerOutputException) {
                mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
            }

            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.EXECUTION_EXCEPTION_COUNT);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        // A null code means nothing above set a result, for example when processResponse never
        // ran.
        if (mResultCode == null) {
            // No result was set, so treat it as a failure
            mResultCode = MediaBrowseResultCode.CODE_FAILED;
        }

        MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.VoiceSearch.RESULT_COUNT_BY_RETURN_CODE
                .get(mResultCode.getCodeName()));

        if (mCallback != null) {
            // Notify the UI of our results
            if (!mResultCode.isError()) {
                mCallback.onSearchCompleted(mResultList);
            } else {
                // Only these two codes trigger a connectivity check, before the UI gets the
                // failure.
                if (mResultCode == MediaBrowseResultCode.CODE_TIMEOUT
                        || mResultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR) {
                    // Check connectivity if we hit a timeout or connection error
                    if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "Sending connectivity lost intent");
                    }

                    NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
                }

                mCallback.onSearchFailed(mResultCode);
            }

            // Inform the search controller that we've finished a voice search
            mSearchController.endVoiceSearch();
        }
    }

    /**
     * Cancels the voice search and stops recording.
     */
    public void cancel() {
        // Signal voice recorder to stop
        cancel(false);
        // cancel(false) does not interrupt the task thread. Stopping the recorder ends the pipe,
        // so the upload and makeRequest can finish.
        mVoiceRecorder.stopRecording();
    }

    /**
     * Ends the search early. This method should be called if the user presses the stop recording
     * button.
     */
    public void endSearch() {
        // Stop recording.
        mVoiceRecorder.stopRecording();
    }
}
