/*
 * Turns incoming search results into a launch of the search results activity and sends execution
 * acknowledgements back through the ApplicationAgentClient. onReceiveData acknowledges right after
 * the launch attempt. When onReceiveDirective is asked to acknowledge, it stores the launch
 * outcome and receive time in static maps keyed by the directive's source id, and schedules a
 * timeout on the main thread. Whichever comes first sends the acknowledgement and clears those
 * entries: a LatencyCheckpointAvailableEvent from the EventBus, or the timeout runnable. The
 * object subscribes to the bus while directives are pending and unsubscribes once no timeout
 * runnable is left.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.tracing.Trace;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.alexa.androidapplicationagent.spi.DataReceiver;
import com.amazon.alexa.androidapplicationagent.spi.ExecutionStatus;
import com.amazon.alexa.router.directive.model.Directive;
import com.amazon.alexa.router.directive.model.DirectiveIntent;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.eventbus.LatencyCheckpointAvailableEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.util.LatencyCheckpointUtil;
import com.amazon.tv.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Implementation of the DataReceiver interface. */
public class AlexaApplicationAgentDataReceiver implements DataReceiver {
    private static final String TAG = Utils.safeTag(AlexaApplicationAgentDataReceiver.class.getSimpleName());

    /**
     * Launch outcome per directive source id; an entry here is what marks an acknowledgement as
     * still pending for onCheckpointTimestampAvailable.
     */
    private static Map sBroadcastSuccessMap;
    /**
     * Receive time per source id in SystemClock.elapsedRealtimeNanos units, used to compute the
     * acknowledgement duration metric.
     */
    private static Map sSearchDirectiveReceivedMap;
    private static ObjectMapper sObjectMapper;
    /**
     * Pending timeout runnable per source id, kept so it can be cancelled with removeCallbacks;
     * when this map is empty, tearDownLatencyReporting leaves the event bus.
     */
    private static Map sRunnableMap;
    private final Context mContext;
    private final ApplicationAgentClient mApplicationAgentClient;
    private IMetricsReporter mMetricsReporter;
    private final EventBus mEventBus;
    private LatencyCheckpointUtil mLatencyCheckpointUtil;
    /**
     * Bound to the main looper, so timeout runnables run on the main thread.
     */
    private Handler mHandler;
    private SearchCryptographyHelper mSearchCryptographyHelper;
    /**
     * Delay before the fallback acknowledgement is sent when no checkpoint event arrives; the
     * constructor sets it to 5000 ms.
     */
    private int mSearchTimeoutInMillis;

    @Inject
    public AlexaApplicationAgentDataReceiver(Context context,
                                             ApplicationAgentClient applicationAgentClient,
                                             IMetricsReporter metricsReporter,
                                             EventBus eventBus, SearchCryptographyHelper searchCryptographyHelper) {
        mContext = context;
        mApplicationAgentClient = applicationAgentClient;
        mMetricsReporter = metricsReporter;
        mEventBus = eventBus;
        mHandler = new Handler(Looper.getMainLooper());
        mLatencyCheckpointUtil = new LatencyCheckpointUtil();
        mSearchCryptographyHelper = searchCryptographyHelper;
        mSearchTimeoutInMillis = 5000;

        Dependencies.get().inject(this);
        // These static maps are shared by all instances and replaced on every construction, so
        // entries recorded before the latest construction are dropped.
        sBroadcastSuccessMap = new HashMap<String, Boolean>();
        sSearchDirectiveReceivedMap = new HashMap<String, Long>();
        sRunnableMap = new HashMap<String, Runnable>();
        sObjectMapper = new ObjectMapper();
    }

    /**
     * Send acknowledgement ExecutionStatus for the search result.
     *
     * @param status is the ack type for the search result.
     */
    private void acknowledgeExecutionStatus(String directiveId, boolean status) {
        Log.d(TAG, "Send acknowledgement for showing search result.");

        // Maps the boolean to the success or failed value from ExecutionStatus; only onReceiveData
        // uses this path, and it has no latency tracking.
        ExecutionStatus executionStatus =
                new ExecutionStatus(
                        status
                                ? ExecutionStatus.getSuccessValue()
                                : ExecutionStatus.getFailedValue());
        mApplicationAgentClient.sendAcknowledgementExecutionStatus(mContext, directiveId, executionStatus);
    }

    /**
     * Send acknowledgement ExecutionStatus for the search result.
     *
     * @param status is the ack type for the search result.
     */
    private void acknowledgeExecutionStatusSearchDirective(String directiveId,
                                            String status,
                                            long searchDirectiveReceivedTime) {
        Log.d(TAG, "Send acknowledgement for showing search result.");
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Measures from receipt in onReceiveDirective to now, in nanoseconds; received at
        // 1,000,000,000 and acknowledged at 1,250,000,000 records 250,000,000.
        long elapsedTimeNanos = elapsedRealtimeNanos - searchDirectiveReceivedTime;

        mMetricsReporter.recordDurationMetric(LauncherMetrics.SearchResults.SearchDirectiveAckDuration,
                                                    elapsedTimeNanos);
        Log.i(TAG, "Sending ack execution status with timestamp and search type.");
        ExecutionStatus executionStatus = new ExecutionStatus(status);
        mApplicationAgentClient.sendAcknowledgementExecutionStatus(mContext, directiveId, executionStatus);
        // Both acknowledgement paths end here; this cancels any remaining timeout, removes the
        // directive's entries and may unsubscribe from the bus.
        tearDownLatencyReporting(directiveId);
    }

    private void postDelayedRunnableForSearch(final String directiveId,
                                              final String status,
                                              final long searchDirectiveReceivedTime) {
        // Fallback path: if no checkpoint event cancelled this runnable first, it clears the
        // entries itself and acknowledges with the bare status, without the checkpoint JSON.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sBroadcastSuccessMap.remove(directiveId);
                sSearchDirectiveReceivedMap.remove(directiveId);
                sRunnableMap.remove(directiveId);
                Log.i(TAG, "No event has been posted for rendering the search results. " +
                        "Sending acknowledgement anyway.");
                acknowledgeExecutionStatusSearchDirective(directiveId,
                        status,
                        searchDirectiveReceivedTime);
            }
        };
        // Stored before posting so the checkpoint handler or tearDownLatencyReporting can find and
        // cancel it; a second directive with the same source id overwrites the earlier reference.
        sRunnableMap.put(directiveId, runnable);
        mHandler.postDelayed(runnable, mSearchTimeoutInMillis);
    }

    @Subscribe
    public void onCheckpointTimestampAvailable(LatencyCheckpointAvailableEvent latencyCheckpointAvailableEvent) {
        Log.i(TAG, "Checkpoint timestamp is available.");
        String directiveId = latencyCheckpointAvailableEvent.getDirectiveId();
        // Events for directives that were never tracked, or were already acknowledged by the
        // timeout, find no entry here and are ignored.
        if (sBroadcastSuccessMap.get(directiveId) == null) {
            Log.i(TAG, "No pending acknowledgement for directiveId " + directiveId);
            return;
        }
        // Cancelling the timeout first keeps the fallback runnable from sending a second
        // acknowledgement for the same directive.
        if (sRunnableMap.get(directiveId) != null) {
            mHandler.removeCallbacks((Runnable) sRunnableMap.get(directiveId));
        }
        sRunnableMap.remove(directiveId);
        String status = (Boolean) sBroadcastSuccessMap.get(directiveId) ? ExecutionStatus.getSuccessValue()
                                                                            : ExecutionStatus.getFailedValue();
        // The unboxing needs a stored receive time; onReceiveDirective stores it under the same
        // acknowledgement flag that stores the outcome.
        long searchDirectiveReceivedTime = (Long) sSearchDirectiveReceivedMap.get(directiveId);
        // Checkpoint details are serialized to JSON and appended to the status after
        // ExecutionStatus's delimiter, giving status, delimiter, then an object with the keys
        // searchTimestamp, searchType, directiveId and checkpointType.
        Map<String, String> ackToAlexa = new HashMap<>();
        ackToAlexa.put("searchTimestamp", String.valueOf(latencyCheckpointAvailableEvent.getTimeStampInMillis()));
        ackToAlexa.put("searchType", latencyCheckpointAvailableEvent.getSearchType().toString());
        ackToAlexa.put("directiveId", directiveId);
        ackToAlexa.put("checkpointType", latencyCheckpointAvailableEvent.getCheckpointType().toString());
        Log.i(TAG, "Timestamp received: " + ackToAlexa.get("searchTimestamp"));
        Log.i(TAG, "Search type received: " + ackToAlexa.get("searchType"));
        try {
            String ackMapAsString = sObjectMapper.writeValueAsString(ackToAlexa);
            status = status.concat(ExecutionStatus.getDelimiter()).concat(ackMapAsString);
        } catch(JsonProcessingException e) {
            Log.i(TAG, "Error encountered when writing acknowledge map to string: ", e);
        }

        Log.i(TAG, "ExecutionStatus being sent to routing agent: " + status);
        acknowledgeExecutionStatusSearchDirective(directiveId, status, searchDirectiveReceivedTime);
        sBroadcastSuccessMap.remove(directiveId);
        sSearchDirectiveReceivedMap.remove(directiveId);
    }

    @Override
    public void onReceiveData(String sessionId, String data, Boolean shouldSendExecutionAcknowledgement) {
        Log.d(TAG, "Received search result data.");
        // Starts as success; only a JSON parsing failure turns it false, and finally sends the
        // acknowledgement whatever the outcome.
        boolean broadcastSuccess = true;

        try {
            // The received information is an encrypted text and a ref.
            JSONObject response = new JSONObject(data);
            JSONArray responseArray = response.getJSONArray("response");
            // Only the first element is read; an empty array throws JSONException and is reported
            // as a failure.
            JSONObject object = responseArray.getJSONObject(0);
            // The text field goes through the helper's doRSADecryption, and the result is passed
            // to the activity under both the text and term extras.
            String term = mSearchCryptographyHelper.doRSADecryption(object.getString("text"));
            String ref = object.getString("ref");
            String searchSource = object.has("experienceMode")
                    ? object.getString("experienceMode")
                    : "DEFAULT";

            // Create the intent to start the activity.
            Intent intent = new Intent(mContext, DirectiveSearchResultsActivityDI.class);
            intent.putExtra("text", term);
            intent.putExtra("term", term);
            intent.putExtra("ref", ref);
            intent.putExtra("source", searchSource);
            intent.putExtra("data", data);
            // Android requires NEW_TASK when starting an activity from a Context that is not an
            // Activity; combined with MULTIPLE_TASK, a new task is created even if one already
            // holds this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (JSONException jsonException) {
            Log.e(TAG, "Failed to parse json object.", jsonException);
            broadcastSuccess = false;
        } finally {
            // The acknowledgement here uses the session id and is sent at once rather than waiting
            // for a checkpoint.
            if (shouldSendExecutionAcknowledgement) {
                acknowledgeExecutionStatus(sessionId, broadcastSuccess);
            }
        }
    }

    @Override
    public void onReceiveDirective(String namespace,
                                   String name,
                                   String messageId,
                                   String dialogId,
                                   String payload,
                                   String source,
                                   Boolean shouldSendExecutionAcknowledgementForSource,
                                   String hintId) {
        Trace.beginSection("Launcher_VoiceSearchResult_onReceiveDirective");
        boolean broadcastSuccess = false;

        Log.d(TAG, "Received search result directive with id " + source);
        // Taken before any validation so the duration metric covers the whole handling of the
        // directive.
        long searchDirectiveReceivedTime = SystemClock.elapsedRealtimeNanos();

        try {
        // Registration and the receive time come before the namespace and name checks, so a
        // rejected directive still gets a pending entry and, through finally, a delayed failed
        // acknowledgement.
        if (shouldSendExecutionAcknowledgementForSource) {
            setUpLatencyReporting();
            sSearchDirectiveReceivedMap.put(source, searchDirectiveReceivedTime);
        }
        // The received payload has encrypted unstructured text, and a ref.
        if (!"Alexa.RemoteVideoPlayer".equals(namespace)) {
            Log.e(TAG, "The namespace or name does not match.");
            return;
        }
        if (!"DisplayStructuredSearchWithMetadataResult".equals(name)) {
            Log.e(TAG, "The namespace or name does not match.");
            return;
        }
        JSONObject response = new JSONObject(payload);
        JSONArray responseArray = response.getJSONArray("response");
        JSONObject object = responseArray.getJSONObject(0);
        String term = mSearchCryptographyHelper.doRSADecryption(object.getString("text"));
        String ref = object.getString("ref");
        String searchSource = object.has("experienceMode")
                    ? object.getString("experienceMode")
                    : "DEFAULT";

        // Create the intent to start the activity.
        Log.d(TAG, "Creating intent with Search Results");
        // setClass only retargets the intent built by DirectiveIntent.toIntent, so its contents
        // are kept and the search extras are added on top.
        Directive directive = new Directive(source, "source", payload);
        Intent intent = DirectiveIntent.toIntent(directive);
        intent.setClass(mContext, DirectiveSearchResultsActivityDI.class);
        intent.putExtra("text", term);
        intent.putExtra("term", term);
        intent.putExtra("ref", ref);
        intent.putExtra("source", searchSource);
        // ackId carries the source id that keys the pending maps.
        intent.putExtra("ackId", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (hintId != null) {
            intent.putExtra("hintId", hintId);
        }
        mContext.startActivity(intent);
        // Set only after startActivity returns; a JSONException anywhere above leaves it false.
        broadcastSuccess = true;
        } catch (JSONException jsonException) {
            Log.e(TAG, "Failed to parse json object.", jsonException);
        } finally {
            // This status is used only by the timeout runnable; the checkpoint path rebuilds its
            // status from sBroadcastSuccessMap.
            String status = broadcastSuccess ? ExecutionStatus.getSuccessValue() : ExecutionStatus.getFailedValue();
            if (shouldSendExecutionAcknowledgementForSource) {
                sBroadcastSuccessMap.put(source, broadcastSuccess);
                postDelayedRunnableForSearch(source, status, searchDirectiveReceivedTime);
            }
            // Closes the trace section opened at entry on every exit path, including the early
            // returns.
            Trace.endSection();
        }
    }

    /**
     * Registers only when not yet registered, because EventBus rejects registering the same
     * subscriber twice.
     */
    void setUpLatencyReporting() {
        Log.i(TAG, "Setting up latency reporting.");
        if (!mEventBus.isRegistered(this)) {
            Log.d(TAG, "Registering to event bus.");
            mEventBus.register(this);
        }
    }

    /**
     * Cancels and forgets one directive's timeout and entries; the bus subscription is dropped
     * only when no other directive still has a pending runnable.
     */
    void tearDownLatencyReporting(String source) {
        Log.i(TAG, "Tearing down latency reporting for directiveId " + source);
        if (sRunnableMap.get(source) != null) {
            mHandler.removeCallbacks((Runnable) sRunnableMap.get(source));
        }
        sRunnableMap.remove(source);
        sBroadcastSuccessMap.remove(source);
        sSearchDirectiveReceivedMap.remove(source);
        if (sRunnableMap.isEmpty() && mEventBus.isRegistered(this)) {
            Log.d(TAG, "Unregistering from event bus.");
            mEventBus.unregister(this);
        }
    }
}
