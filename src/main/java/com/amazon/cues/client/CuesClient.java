package com.amazon.cues.client;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;
import com.amazon.cues.client.config.HintDelayConfig;
import com.amazon.cues.client.hintcontext.HintContextClient;
import com.amazon.cues.client.hintcontext.HintsConfigProvider;
import com.amazon.cues.commons.CuesRequest;
import com.amazon.cues.commons.CuesResponse;
import com.amazon.cues.commons.HintsProviderUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class provides API's that clients can use to retrieve hints from the Cues hints provider.
 * It emits ceviche events with the click stream data whenever hints are marked as shown and,
 * if Cues is enabled, also records the hint through {@link HintContextClient}.
 */
public final class CuesClient {

    private static final String TAG = CuesClient.class.getName();

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile CuesClient sInstance = null;
    /**
     * Shared by all calls and starting at 1, so each getHints call in the process gets a distinct
     * request id.
     */
    private static final AtomicInteger REQUEST_ID_GENERATOR = new AtomicInteger(1);
    private static final Gson GSON = new Gson();

    private static final Uri URI_CUES_SERVICE = Uri.parse(HintsProviderUtils.CUES_SERVICE_HINTS_URI);

    private CuesClient() {
    }

    /**
     * The third argument is stored under the key "hintText"; the map goes out as "clickstreamData"
     * of a "hintInfo" event.
     */
    private void emitCevicheMetric(Context context, final String hintId, final String responseId) {
        Ceviche ceviche = Ceviche.with(context);
        Map<String, String> cevicheEventMap = new HashMap<>();
        cevicheEventMap.put("hintId", hintId);
        cevicheEventMap.put("hintText", responseId);

        EventProps eventProps = EventPropsFactory.createEventProps();
        eventProps.putStringMap("clickstreamData", cevicheEventMap);
        ceviche.track("hintInfo", eventProps);
    }

    /**
     * Returns the singleton instance of CuesClient <br>
     * <br>
     * Prerequisites: CuesClient must be initialised by calling {@code CuesClientLibrary.init(Context)}
     *
     * @return singleton instance of CuesClient
     */
    public static CuesClient getInstance() {
        // Checked on every call, so after CuesClientLibrary.shutdown this throws even though an
        // instance already exists.
        if (!CuesClientLibrary.isInitialised()) {
            throw new IllegalStateException("CuesClientLibrary is not initialised. "
                + "Call CuesClientLibrary.init() first.");
        }

        // The unsynchronised read keeps later calls lock-free; the second check inside the lock
        // stops two threads from both creating an instance.
        if (sInstance == null) {
            synchronized (CuesClient.class) {
                if (sInstance == null) {
                    sInstance = new CuesClient();
                }
            }
        }

        return sInstance;
    }

    /**
     * Indicates whether cues are supported on the device or not.
     *
     * @return true if on a Cues supported device false otherwise
     */
    public static boolean isCuesSupported(final Context context) {
        // Without an authority no provider can be resolved, so false is returned before the
        // package manager is asked.
        final String authority = URI_CUES_SERVICE.getAuthority();
        return (authority != null) && (context.getPackageManager().resolveContentProvider(authority, 0) != null);
    }

    /**
     * Three outcomes: a null cursor gives only the request id with no success flag, an empty
     * cursor gives success with no hint list, and otherwise success with the parsed hints. Any
     * exception gives the same result as a null cursor.
     */
    private CuesResponse queryHintsProvider(ContentResolver contentResolver, int requestID,
                                            String[] requestArray, String[] projection) {
        // The request array is passed as selection arguments with a null selection;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = contentResolver.query(URI_CUES_SERVICE, projection, null, requestArray, null)) {
            if (cursor == null) {
                Log.e(TAG, "Cursor is null, returning error response for requestId : " + requestID);
                return CuesResponse.builder().requestId(requestID).build();
            } else if (!cursor.moveToFirst()) {
                Log.i(TAG, "Received empty cursor for requestId : " + requestID);
                return CuesResponse.builder().requestId(requestID).isSuccess(true).build();
            } else {
                List hintInfoList = HintsProviderUtils.getResponseFromCursor(cursor);
                Log.i(TAG, "Successfully fetched Hints for requestId : " + requestID);
                return CuesResponse.builder().requestId(requestID).isSuccess(true)
                    .hintInfoList(hintInfoList).build();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception caught while retrieving hints from HintsProvider", ex);
            return CuesResponse.builder().requestId(requestID).build();
        }
    }

    /**
     * Returns a hint delay config map.
     * Hint delay config map is a map containing configuration for each
     * HintDelayConfig.
     *
     * @return a map containing hint delay configuration
     */
    public Map<HintDelayConfig, Long> getHintDelayConfigMap() {
        return HintsConfigProvider.getInstance().getHintDelayConfigMap();
    }

    /**
     * Queries the Cues hints provider with the given request and returns the result
     * as a {@code CuesResponse}. If the query fails, a response without the success flag is returned.
     *
     * @return an instance of CuesResponse holding the fetched hints
     */
    public CuesResponse getHints(Context context, CuesRequest cuesRequest, int minTimeBetweenSameHintInHours) {

        Log.i(TAG, "Received getHints api request");
        // Checked outside the try, so a null argument throws instead of returning an error
        // response.
        Preconditions.checkArgument(context != null, "Context must not be null");
        Preconditions.checkArgument(cuesRequest != null, "CuesRequest must not be null");
        Log.i(TAG, "UI Elements are " + cuesRequest.getUiElements());
        Log.i(TAG, "Recovery hint ID is " + cuesRequest.getHintId());
        try {
            int requestID = REQUEST_ID_GENERATOR.getAndIncrement();
            String jsonString = GSON.toJson(cuesRequest);
            String[] requestArray = HintsProviderUtils.getRequestArray(jsonString, requestID,
                minTimeBetweenSameHintInHours);
            String[] projection = HintsProviderUtils.getProjection();

            return queryHintsProvider(context.getContentResolver(), requestID, requestArray, projection);

        } catch (Exception e) {
            // A failure here, for example in JSON serialisation, gives a response with neither a
            // request id nor a success flag.
            Log.e(TAG, "Exception caught while fetching hints", e);
            return CuesResponse.builder().build();
        }
    }

    /**
     * Records the hints which were shown to a customer.<br>
     * <br>
     * Caution: This method should be called ONLY after showing one or more
     * recovery hints to the customer
     *
     * @param context Current Android Context.
     * @param contentId Unique Identifier for a particular instance of a screen the Hint is shown on.
     *                  Examples: VOD click stream. Live TV - live channel number
     */
    public void markHintsShown(Context context, String contentId) {
        // The metric is always emitted with the fixed id "defaultHintId"; recording through
        // HintContextClient happens only while Cues is enabled.
        Preconditions.checkArgument(context != null, "Context must not be null");
        //Send metrics if either Hints Refresh is enabled or disabled.
        emitCevicheMetric(context, "defaultHintId", contentId);

        if (HintsConfigProvider.getInstance().isCuesEnabled()) {
            HintContextClient hintContextClient = new HintContextClient(context);
            hintContextClient.emitRecentCuesHint("defaultHintId", contentId);
        }
    }

    /**
     * This method should be called ONLY after showing one or more
     * recovery hints to the customer. It records the number of hints shown on the
     * previous screen and then records the hints which were shown to a customer.
     *
     * @param context Current Android Context.
     * @param contentId Unique Identifier for a particular instance of a screen the Hint is shown on.
     *                  Content Id is nullable. <br>
     *                  Examples: VOD click stream. Live TV - live channel number
     * @param hintCount Number of hints shown to the user.
     */
    public void markHintsShown(Context context, String contentId, int hintCount) {
        // Checked first so a null context leaves the tracked hint count unchanged.
        Preconditions.checkArgument(context != null, "Context must not be null");
        // The count is stored against whichever screen was last passed to
        // ScreenToHintsTracker.setPreviousScreenInfo, which may be null.
        ScreenToHintsTracker.setHintsShown(hintCount);
        markHintsShown(context, contentId);
    }
}
