package com.amazon.tv.launcher.search.voice;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.http.HttpManager;
import com.amazon.tv.mediabrowse.http.HttpRequest;
import com.amazon.tv.mediabrowse.http.JsonProcessor;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.service.ServiceResult;
import com.amazon.tv.mediabrowse.voice.PipedByteArrayInputStream;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import com.amazon.tv.util.Utils;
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
 * Class for initiating a voice search request.
 * Streams recorded voice input to the Media Browse voice search service, and passes along the resulting
 * suggestions.
 */
public class VoiceSearchTask extends AsyncTask<Void, ServiceResult, Void> implements VoiceRecorder.StatusHandler {
    /**
     * Log identifier for this class.
     */
    private static final String TAG = "VoiceSearchTask";
    /**
     * Object reader for JSON results of Suggestion responses.
     */
    private static final ObjectReader sReader = JsonProcessor.getJsonObjectReader(TypeFactory.defaultInstance()
            .constructParametricType(Response.class, Suggestion.class));
    /**
     * Context object instance for HTTP requests.
     */
    private final MBContext mMBContext;
    /**
     * Callback for displaying/processing search results.
     */
    private final VoiceSearchCallback mCallback;
    /**
     * Result code for the voice search request.
     */
    private MediaBrowseResultCode mResultCode;
    /**
     * Results from the voice search request.
     */
    private List<Suggestion> mResultList;
    /**
     * HTTP request streaming the voice data to the server.
     */
    private HttpRequest mHttpRequest;
    /**
     * Thread pool executor for background audio recording thread.
     */
    private final ThreadPoolExecutor mAudioRecorderThreadPool;
    /**
     * Source of the voice recording in this session.
     */
    private VoiceSearchInputSource mSource;
    /**
     * Search controller that dispatches the task.
     */
    private SearchController mSearchController;
    /**
     * Buffer for outputting voice requests.
     */
    private final byte[] mOutBuffer;
    /**
     * Recorder feeding the voice data into the piped input stream.
     */
    private VoiceRecorder mVoiceRecorder;
    /**
     * Stream of recorded voice data to be sent to the server.
     */
    private PipedInputStream mPipedInputStream;

    /**
     * Create a new instance of VoiceSearchTask.
     * @param callback Callback interface, to send search status/data to upon completion of request.
     * @param mbContext MBContext containing context data for this search session.
     * @param searchController SearchController owning this task.
     * @param audioRecorderThreadPool Thread pool executor for audio recorder task
     * @param source Source of the voice recording in this session.
     * @param audioInputStream the stream containing audio data.
     * @param voiceByteBuffer the byte buffer for voice input data
     * @param outBuffer the byte buffer to send output data.
     * @throws IOException If an IO error occurs.
     */
    public VoiceSearchTask(VoiceSearchCallback callback, MBContext mbContext,
                           SearchController searchController, ThreadPoolExecutor audioRecorderThreadPool,
                           VoiceSearchInputSource source, InputStream audioInputStream,
                           byte[] voiceByteBuffer, byte[] outBuffer) throws IOException {
        // The inner VoiceHttpRequest reads mOutBuffer, mSource and mPipedInputStream only when
        // makeRequest runs, so it can be built before those fields are assigned.
        mCallback = callback;
        mMBContext = mbContext;
        mHttpRequest = new VoiceHttpRequest(mMBContext.getApplicationContext());
        mAudioRecorderThreadPool = audioRecorderThreadPool;
        mSource = source;
        mSearchController = searchController;
        mOutBuffer = outBuffer;
        // The recorder writes into this pipe and sendOutput reads from it. voiceByteBuffer backs
        // the pipe, and outBuffer sets the size of each uploaded chunk.
        mPipedInputStream = new PipedByteArrayInputStream(voiceByteBuffer);
        mVoiceRecorder = new VoiceRecorder(this, mPipedInputStream, audioInputStream);
    }

    @Override
    public void onStart() {
        // Moves the notification to the UI thread through onProgressUpdate. No values are passed,
        // because onProgressUpdate ignores them.
        publishProgress();
    }

    @Override
    public void onStop(long bytesRead) {
        // After cancel() the callback is not told that input completed.
        if (!isCancelled()) {
            mCallback.onInputComplete(bytesRead);
        }
    }

    @Override
    protected void onProgressUpdate(ServiceResult... progress) {
        // Runs on the UI thread. Each publishProgress call is one search-started notification.
        mCallback.onSearchStarted();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Now start recording thread.
            Future<Void> audioRecordingFuture = mAudioRecorderThreadPool.submit(mVoiceRecorder);

            // Execute HTTP request.
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.REQUEST_COUNT);
            final long startNanos = System.nanoTime();
            // Blocks through the whole upload and the response while the recorder streams
            // concurrently.
            final int requestResultCode = mHttpRequest.makeRequest(HttpManager.getVoiceSearchUri(
                    MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl()));
            final long doneNanos = System.nanoTime();

            // Publish sample audio recording time
            long durationInMillis = mVoiceRecorder.getTotalRecordingTime();
            // Read after the request returns, once recording has stopped or the upload ended.
            Metrics.getMetrics().recordDurationMetric(
                    LauncherMetrics.VoiceSearch.RECORDING_TIME, durationInMillis);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Voice sample recording time: " + durationInMillis);
            }

            // Update latency for this sample in metric domain
            Metrics.getMetrics().recordDurationMetric(LauncherMetrics.VoiceSearch.REQUEST_LATENCY,
                    (doneNanos - startNanos) - durationInMillis);

            // Interpret response for failure codes, and store if they occurred
            if (requestResultCode != 0) {
                // If we failed, but still recording, stop the recording thread.
                mVoiceRecorder.stopRecording();

                // Any non-zero result is a failure. It defaults to CODE_FAILED, and only -6 and
                // -3/-2 map to more specific codes. Those specific codes decide whether
                // onPostExecute checks connectivity. The recorder is stopped first so its future
                // can finish.
                mResultCode = MediaBrowseResultCode.CODE_FAILED;
                if (requestResultCode == -6) {
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if ((requestResultCode == -3)
                        || (requestResultCode == -2)) {
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }

                Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.REQUEST_FAILURE_COUNT);
                // Besides the total failure count, each failure is also counted under a metric
                // name chosen per result code.
                Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.REQUEST_FAILURE_BY_TYPE
                        .get(HttpRequest.getFailureMetricNameForCode(requestResultCode)));
            } else {
                Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.REQUEST_SUCCESS_COUNT);
            }

            // Now wait for the audio recording task to complete
            audioRecordingFuture.get();

        } catch (InterruptedException ex) {
            // The recorder future is awaited on both success and failure, so the task never ends
            // while audio is still being written. An interrupt while waiting marks the search
            // failed.
            mResultCode = MediaBrowseResultCode.CODE_FAILED;

            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.INTERRUPT_EXCEPTION_COUNT);
        } catch (ExecutionException ex) {
            // The audio recording task failed; a failure to write to the server counts as a connection error.
            mResultCode = MediaBrowseResultCode.CODE_FAILED;
            // Only a failure to write to the server counts as a connection error, which triggers a
            // connectivity check later. Any other cause stays CODE_FAILED.
            if ((ex.getCause() != null) && (ex.getCause() instanceof VoiceRecorder.VoiceServerOutputException)) {
                mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
            }

            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.EXECUTION_EXCEPTION_COUNT);
        }
        // Results are passed through mResultCode and mResultList, not the return value.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // If nothing above set a code, the search is reported as failed, so the calls below never
        // see null.
        if (mResultCode == null) {
            mResultCode = MediaBrowseResultCode.CODE_FAILED;
        }

        // Now handle populating results
        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.RESULT_COUNT_BY_RETURN_CODE.get(
                mResultCode.getCodeName()));

        if (mCallback != null) {
            if (!mResultCode.isError()) {
                // Passes the list exactly as processResponse stored it.
                mCallback.onSearchCompleted(mResultList);
            } else {
                // Check for possible connection issues
                if ((mResultCode == MediaBrowseResultCode.CODE_TIMEOUT)
                        || (mResultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR)) {
                    if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "Sending connectivity lost intent");
                    }
                    // The connectivity check runs only for timeouts and connection errors, before
                    // the failure is reported.
                    NetMon.checkConnectivity(mMBContext.getApplicationContext(), NetMon.NagBehavior.NORMAL);
                }
                mCallback.onSearchFailed(mResultCode);
            }
            // The controller is told the search ended on both success and failure.
            mSearchController.endVoiceSearch();
        }
    }

    /**
     * Cancel this task and stop the recording.
     */
    public void cancel() {
        // cancel(false) does not interrupt doInBackground. Stopping the recorder ends the pipe, so
        // the upload and the recorder future can finish. AsyncTask then calls onCancelled instead
        // of onPostExecute, so no result is reported and endVoiceSearch is not called.
        cancel(false);
        mVoiceRecorder.stopRecording();
    }

    /**
     * End this search by stopping the recording.
     */
    public void endSearch() {
        // Ends input without cancelling, so the request completes and onPostExecute reports the
        // results.
        mVoiceRecorder.stopRecording();
    }

    /**
     * Extension of HttpRequest overriding configuration of the HttpUrlConnection, sending the audio stream
     * chunk by chunk as it becomes available, and parsing returned output.
     */
    private class VoiceHttpRequest extends HttpRequest {
        /**
         * Create a new instance of VoiceHttpRequest.
         * @param context Android application context to bind to.
         */
        public VoiceHttpRequest(Context context) {
            super(context);
        }

        /**
         * Chunk length equals mOutBuffer.length, matching each read in sendOutput. Timeouts come
         * from the session's MBContext.
         */
        @Override
        protected HttpURLConnection connect(Uri requestUri) throws IOException {
            // Create and configure connection.
            HttpURLConnection connection = HttpManager.openAuthenticatedChunkedPostConnection(
                    requestUri, UserAccountManager.getInstance().getAmazonAccount(), mOutBuffer.length);

            // Set timeouts appropriately, add desired headers, and prepare to make the request.
            connection.setConnectTimeout(mMBContext.getHttpConnectionTimeoutMs());
            connection.setReadTimeout(mMBContext.getHttpReadTimeoutMs());
            MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
            // The id is kept in mCoralRequestId for this request.
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(connection);

            String opproperties = mSource.getVersion();
            // The firmware header is added only when the source reports a version. The remote type
            // is always added.
            if (opproperties != null) {
                connection.addRequestProperty("x-amzn-remote-fw-version", opproperties);
            }
            connection.addRequestProperty("x-amzn-remote-type", mSource.getRemoteType());

            return connection;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            // Read the recorded voice data and send it to the server.
            OutputStream outStream = null;
            try {
                outStream = connection.getOutputStream();
                int bytesRead = 0;
                // Each read returns at most mOutBuffer.length bytes, and the buffer is reused for
                // every chunk. The loop ends only when the pipe reports end of stream.
                while ((bytesRead = mPipedInputStream.read(mOutBuffer)) != -1) {
                    outStream.write(mOutBuffer, 0, bytesRead);
                }
            } finally {
                // Close both streams, also when the upload was interrupted.
                Utils.closeStream(mPipedInputStream);
                Utils.closeStream(outStream);
            }
        }

        @Override
        protected void processResponse(InputStream input) {
            Response<Suggestion> response;
            try {
                ResponseDeserializer dataObjectMapper = new ResponseDeserializer(input, null, null);

                response = dataObjectMapper.getResponseObject();
            } catch (IOException ex) {
                Log.e(TAG, "Error processing JSON: " + ex.getMessage(), ex);
                // On a parse error mResultList stays unset, and the code becomes an error so no
                // results are shown.
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                return;
            }
            // Only a valid response sets CODE_SUCCEEDED and stores the suggestions.
            if (!response.isValid()) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
            } else {
                List<Suggestion> suggestions = response.getResponse();
                mResultCode = MediaBrowseResultCode.CODE_SUCCEEDED;
                mResultList = suggestions;
            }
        }
    }
}
