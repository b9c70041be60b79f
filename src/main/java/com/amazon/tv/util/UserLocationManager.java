/*
 * Keeps the user's country of residence and preferred marketplace as a process-wide instance
 * created by init, seeded from the helper's persisted copy when constructed. Two copies are held:
 * the raw location and one with defaults filled in, both replaced together by updateUserLocation,
 * which ignores any location without a marketplace. New values come from a location-changed
 * broadcast or from background tasks that read the COR and PFM customer attributes for the
 * helper's current account, retrying some failures. Each finished task applies, persists and
 * reports its result, then calls its callback. init must run before the static getters, since they
 * dereference sInstance.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class UserLocationManager {

    private static final String TAG = "UserLocationManager";

    /**
     * Fallback country for mUserLocationWithDefaults when the known location has none; Locale.US
     * gives "US".
     */
    private static final String DEFAULT_COUNTRY_OF_RESIDENCE = Locale.US.getCountry();
    /**
     * Fallback marketplace id used when no marketplace is known.
     */
    private static final String DEFAULT_PREFERRED_MARKETPLACE = "ATVPDKIKX0DER";

    /**
     * Set by init and null until then; each init call replaces the previous instance.
     */
    private static UserLocationManager sInstance;

    // An otherwise not-null UserLocation with a null country or marketplace
    // should be considered empty.
    private UserLocation mUserLocation = new UserLocation(null, null);
    /**
     * Starts with both defaults, so getUserLocationOrDefaults has values before any location is
     * known.
     */
    private UserLocation mUserLocationWithDefaults = new UserLocation(DEFAULT_COUNTRY_OF_RESIDENCE,
            DEFAULT_PREFERRED_MARKETPLACE);
    /**
     * Tasks started by fetchFromMAP that have not reached onPostExecute; cancelFetchFromMAP scans
     * it, and each task removes itself when it finishes.
     */
    private final ArrayList mInProgressFetchFromMAPTasks = new ArrayList();

    private final Helper mHelper;
    private final Context mContext;
    private final ExecutorService mExecutorService;

    /**
     * Outcome of one attempt; a null errorDescription means success, and isNetworkError is set
     * only together with isRetryableError.
     */
    private static class FetchFromMAPResult {
        public UserLocation userLocation;
        public String errorDescription;
        public boolean isRetryableError = false;
        public boolean isNetworkError = false;
    }

    /**
     * Called from the task's onPostExecute, and only if the task was not cancelled.
     */
    public interface FetchFromMAPFinishedCallback {
        void onFetchFromMAPFinished(UserLocation userLocation, String errorDescription, boolean isNetworkError);
    }

    /**
     * Supplies persistence, the current account, change notification and metrics, so the manager
     * itself stores nothing beyond memory.
     */
    public interface Helper {
        UserLocation getPersistedUserLocation();

        void persistUserLocation(UserLocation userLocation);

        void onUserLocationChanged(UserLocation userLocation);

        String getCurrentAccount();

        void reportUserLocationRetrievalMetric(UserLocation userLocation, String errorDescription);
    }

    /**
     * Gets the user's country of residence.
     */
    public static String getCountryOfResidence() {
        return sInstance.getUserLocation().getCountryOfResidence();
    }

    public static UserLocationManager getInstance() {
        return sInstance;
    }

    /**
     * Gets the user's preferred marketplace.
     */
    public static String getPreferredMarketplace() {
        return sInstance.getUserLocation().getPreferredMarketplace();
    }

    /**
     * Gets the user's preferred marketplace, or the default preferred marketplace if unknown.
     */
    public static String getPreferredMarketplaceOrDefault() {
        return sInstance.getUserLocationOrDefaults().getPreferredMarketplace();
    }

    /**
     * Initialize the UserLocationManager.
     */
    public static void init(Helper helper, Context context) {
        sInstance = new UserLocationManager(helper, context);
    }

    /**
     * Creates a new UserLocationManager.
     */
    public UserLocationManager(Helper helper, Context context) {
        // Background fetches run on the shared long-lived executor.
        this(helper, context, AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    /**
     * Creates a new UserLocationManager with an explicit executor service.
     */
    public UserLocationManager(Helper helper, Context context, ExecutorService executorService) {
        mHelper = helper;
        mContext = context.getApplicationContext();
        // Loads the persisted location without persisting it again; a stored location lacking a
        // marketplace is ignored and the empty and default locations stay.
        updateUserLocation(mHelper.getPersistedUserLocation(), false);
        mExecutorService = executorService;
    }

    /**
     * Rejects null or marketplace-less input, so a country-only location is dropped. After that
     * guard only the country can be defaulted: for example, (null, "X") is stored as is and yields
     * ("US", "X") with defaults.
     */
    private void updateUserLocation(UserLocation userLocation, boolean persistNewLocation) {
        if (userLocation == null || userLocation.getPreferredMarketplace() == null) {
            Log.i(TAG, "User location is null, return");
            return;
        }

        Log.i(TAG, String.format("Setting user location with PFM value %s", userLocation.getPreferredMarketplace()));

        mUserLocation = userLocation;
        String countryOfResidence = userLocation.getCountryOfResidence();
        String preferredMarketplace = userLocation.getPreferredMarketplace();
        mUserLocationWithDefaults = new UserLocation(
                countryOfResidence != null ? countryOfResidence : DEFAULT_COUNTRY_OF_RESIDENCE,
                preferredMarketplace != null ? preferredMarketplace : DEFAULT_PREFERRED_MARKETPLACE);

        // True for broadcast and MAP results, false at construction, where the value was just read
        // from storage.
        if (persistNewLocation) {
            mHelper.persistUserLocation(mUserLocation);
            mHelper.onUserLocationChanged(mUserLocation);
        }
    }

    /**
     * Attempts to cancel tasks waiting on a fetchFromMAP callback.
     */
    public void cancelFetchFromMAP(FetchFromMAPFinishedCallback callback) {
        // Matches by identity of the callback. cancel only sets a flag, so the background fetch
        // still runs; its result is discarded and the task still leaves the list.
        for (int i = 0; i < mInProgressFetchFromMAPTasks.size(); i++) {
            FetchUserLocationFromMAPTask task = (FetchUserLocationFromMAPTask) mInProgressFetchFromMAPTasks.get(i);
            if (task.getFinishedCallback() == callback) {
                task.cancel();
            }
        }
    }

    /**
     * Fetches user location from MAP, which will persist the new user location.
     */
    public void fetchFromMAP(FetchFromMAPFinishedCallback callback) {
        AsyncTask task =
                new FetchUserLocationFromMAPTask(callback);
        // Added before execution so a cancel issued right after this call can find it.
        mInProgressFetchFromMAPTasks.add(task);
        task.executeOnExecutor(mExecutorService, new Void[0]);
    }

    /**
     * Gets the user's location, if known.
     *
     * This might be lacking a Country of Residence or Preferred Marketplace.
     */
    public UserLocation getUserLocation() {
        return mUserLocation;
    }

    /**
     * Gets the user's location, substituting default values if needed.
     *
     * This will always return both a country of residence and a preferred marketplace.
     */
    public UserLocation getUserLocationOrDefaults() {
        return mUserLocationWithDefaults;
    }

    /**
     * Persists and announces the broadcast location; returns true only when it carried a
     * marketplace, which is also the case where updateUserLocation applied it.
     */
    public boolean handleUserLocationChangedBroadcast(Intent intent) {
        UserLocation location = UserLocation.createFromUserLocationChangedIntent(intent);
        updateUserLocation(location, true);
        return location.getPreferredMarketplace() != null;
    }

    private class FetchUserLocationFromMAPTask extends AsyncTask<Void, Void, FetchFromMAPResult> {

        private final FetchFromMAPFinishedCallback mFetchFromMAPFinishedCallback;
        /**
         * Read only in onPostExecute; doInBackground does not check it.
         */
        private boolean mCancelled;

        public FetchUserLocationFromMAPTask(FetchFromMAPFinishedCallback fetchFromMAPFinishedCallback) {
            mFetchFromMAPFinishedCallback = fetchFromMAPFinishedCallback;
        }

        public void cancel() {
            mCancelled = true;
        }

        public FetchFromMAPFinishedCallback getFinishedCallback() {
            return mFetchFromMAPFinishedCallback;
        }

        /**
         * Turns MAP error codes into names for error descriptions and metrics; any other code
         * becomes "Unknown error".
         */
        private String getErrorDescriptionForMAPError(int errorCode) {
            switch (errorCode) {
                case 1:
                    return "ERROR_CODE_GENERIC_INTERNAL_ERROR";
                case 3:
                    return "ERROR_CODE_ACCOUNT_NOT_REGISTERED";
                case 2:
                    return "ERROR_CODE_KEY_NOT_FOUND";
                case 5:
                    return "ERROR_CODE_UNABLE_TO_SET_ATTRIBUTE_ERROR";
                case 4:
                    return "ERROR_CODE_UNABLE_TO_GET_ATTRIBUTE_ERROR";
                default:
                    return "Unknown error";
            }
        }

        /**
         * Reads COR and PFM one after the other, blocking on each future's get on the background
         * thread. With no account the result carries an error and, after the checks below, an
         * empty location.
         */
        private FetchFromMAPResult fetchFromMAP() {
            FetchFromMAPResult result = new FetchFromMAPResult();
            try {
                String account = mHelper.getCurrentAccount();
                if (account != null) {
                    CustomerAttributeStore customerAttributeStore =
                            CustomerAttributeStore.getInstance(mContext);
                    String countryOfResidence = CustomerAttributeStore.getValueOrAttributeDefault(
                            customerAttributeStore.getAttribute(account, "COR", null,
                                    EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class)).get());
                    String preferredMarketplace = CustomerAttributeStore.getValueOrAttributeDefault(
                            customerAttributeStore.getAttribute(account, "PFM", null,
                                    EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class)).get());

                    result.userLocation = new UserLocation(countryOfResidence, preferredMarketplace);
                } else {
                    result.errorDescription = "Missing account";
                }
            } catch (MAPCallbackErrorException exception) {
                Bundle errorBundle = exception.getErrorBundle();
                // Bundle.getInt gives 0 when the key is absent, which maps to "Unknown error" and
                // is not retryable.
                int errorCode = errorBundle.getInt("error_code_key");
                result.errorDescription = "MAPCallbackErrorException - " + getErrorDescriptionForMAPError(errorCode);
                // 4: unable to get attribute, 1: generic internal error
                result.isNetworkError = (errorCode == 4);
                result.isRetryableError = (result.isNetworkError ||
                        errorCode == 1);
            } catch (InterruptedException exception) {
                // Interruption and execution failures leave both flags false, so they are not
                // retried.
                result.errorDescription = "InterruptedException";
            } catch (ExecutionException exception) {
                result.errorDescription = "ExecutionException";
            }

            // A missing location becomes an empty one so callers never get null. Only the first
            // missing field is reported, and empty strings count as missing.
            if (result.userLocation == null) {
                result.userLocation = new UserLocation(null, null);
            } else if (result.userLocation.getCountryOfResidence() == null ||
                    result.userLocation.getCountryOfResidence().isEmpty()) {
                result.errorDescription = "Missing country";
            } else if (result.userLocation.getPreferredMarketplace() == null ||
                    result.userLocation.getPreferredMarketplace().isEmpty()) {
                result.errorDescription = "Missing marketplace";
            }
            return result;
        }

        protected FetchFromMAPResult doInBackground(Void... params) {
            FetchFromMAPResult result = null;
            // Up to three attempts with no delay, stopping at success or a non-retryable error:
            // codes 4, 4, 4 give three attempts and return the last result, while code 3 stops
            // after one.
            for (int i = 0; i < 3; i++) {
                result = fetchFromMAP();
                if (result.errorDescription == null || !result.isRetryableError) {
                    break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(FetchFromMAPResult fetchResult) {
            // A cancelled task skips the update, the metric and the callback but is still removed
            // from the list below.
            if (!mCancelled) {
                // An empty result has a null marketplace, so it leaves the current location
                // unchanged.
                updateUserLocation(fetchResult.userLocation, true);
                // Reported for failures as well as successes.
                mHelper.reportUserLocationRetrievalMetric(fetchResult.userLocation, fetchResult.errorDescription);
                if (mFetchFromMAPFinishedCallback != null) {
                    mFetchFromMAPFinishedCallback.onFetchFromMAPFinished(
                            fetchResult.userLocation, fetchResult.errorDescription, fetchResult.isNetworkError);
                }
            }
            mInProgressFetchFromMAPTasks.remove(this);
        }
    }
}
