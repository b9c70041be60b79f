package com.amazon.tv.util;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.config.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the Amazon Benefits service to check if the customer has Prime Video.
 * If the user has no Amazon account, the callback is not called and the result
 * is null.  If the check fails due to a service failure, the callback will be
 * called with null.
 *
 * The callback is called from the background thread that runs the check.
 */
public class PrimeDetectionTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Kept as given; the URL is rebuilt from these on every getUrl() call.
     */
    private final String mUrlBase;
    private final String mMarketPlace;
    private final ObjectCallback<Boolean> mCallback;

    /**
     * At debug level the log includes a stack trace, which records which code created the task.
     */
    public PrimeDetectionTask(String urlBase, String marketPlace, ObjectCallback<Boolean> callback) {
        if (Utils.isSafeLoggable("PrimeDetectionTask", Log.DEBUG)) {
            Log.d("PrimeDetectionTask", "PrimeDetectionTask: " + urlBase, new Throwable());
        }
        mUrlBase = urlBase;
        mMarketPlace = marketPlace;
        mCallback = callback;
    }

    /**
     * Only the FREE_STREAMING_VIDEO benefit type is requested. When debug logging is on, this is
     * built twice per check: once for the log and once for the connection.
     */
    private String getUrl() {
        return mUrlBase + "/benefits/authenticated-customer/benefits" +
                "?benefitTypes=FREE_STREAMING_VIDEO" +
                "&deviceType=" + DeviceInfo.getInstance().getEncryptedDeviceTypeId() +
                "&m=" + mMarketPlace;
    }

    /**
     * Make the asynchronous call to determine Prime status.
     * @return true if the customer is a Prime customer, false if not, and null if the check failed.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        // Stays null when there is no account or when any step below throws. It becomes true or
        // false only after the response has been fully parsed.
        Boolean isUserPrime = null;
        InputStream in = null;
        HttpURLConnection connection = null;

        // No request is made and the callback is never invoked on this path, so callers waiting on
        // the callback get nothing.
        if (!LauncherLibrarySettings.getInstance().hasAmazonAccount()) {
            Log.w("PrimeDetectionTask", "Cannot check prime status user has no account");
        } else {
            try {
                if (Utils.isSafeLoggable("PrimeDetectionTask", Log.DEBUG)) {
                    String url = getUrl();
                    Log.d("PrimeDetectionTask", "Starting prime check: " + url);
                }

                // OAuth credentials come from the shared settings' authentication factory.
                AuthenticationMethod authenticationMethod = LauncherLibrarySettings
                        .getInstance()
                        .getAuthenticationFactory()
                        .newAuthenticationMethod(AuthenticationType.OAuth);
                connection = AuthenticatedURLConnection.openConnection(new URL(getUrl()), authenticationMethod);
                in = connection.getInputStream();
                // The whole response body is read into memory before parsing.
                byte[] bytes = IOUtils.toByteArray(in);
                String responsePayload = new String(
                        bytes,
                        StandardCharsets.UTF_8
                );
                JSONObject json = new JSONObject(responsePayload);

                if (Utils.isSafeLoggable("PrimeDetectionTask", Log.DEBUG)) {
                    Log.d("PrimeDetectionTask", "doInBackground: " + json);
                }

                // Throws JSONException if "benefits" is missing or is not an array, which leaves
                // the result null.
                JSONArray benefitsArray = json.getJSONArray("benefits");
                for (int i = 0; i < benefitsArray.length(); i++) {
                    // getJSONObject and get("type") throw JSONException for a non-object element
                    // or a missing "type". A non-string type never equals the literal.
                    if (benefitsArray.getJSONObject(i).get("type").equals("FREE_STREAMING_VIDEO")) {
                        isUserPrime = true;
                        break;
                    }
                }

                // If no exceptions were thrown, but no FREE_STREAMING_VIDEO benefit was found
                // then this user is not a Prime customer.
                if (isUserPrime == null) {
                    // Reached only if nothing above threw, so an empty "benefits" array means
                    // false, not null.
                    isUserPrime = false;
                }
            } catch (IOException e) {
                // Every catch leaves isUserPrime null, because no statement after it is set can
                // throw.
                Log.e("PrimeDetectionTask", "Failed to make a connection to the prime benefit's service", e);
            } catch (ClassCastException e) {
                Log.e("PrimeDetectionTask", "Prime benefit's service returned in a format we can't handle properly!", e);
            } catch (JSONException e) {
                Log.e("PrimeDetectionTask", "Prime benefit service returned invalid JSON!", e);
            } catch (Throwable e) {
                // Any other failure is reported instead of crashing the background thread. The
                // result is still null.
                UnhandledException.onException("PrimeDetectionTask", e);
            } finally {
                // Close the necessary resources
                IOUtils.closeQuietly(in);

                // Null if the URL or openConnection threw before a connection existed.
                if (connection != null) {
                    connection.disconnect();
                }

                // Called from finally, so it runs on success and failure alike. It runs on the
                // background thread, before doInBackground returns, with the same value that is
                // returned.
                if (mCallback != null) {
                    mCallback.onCallback(isUserPrime);
                }
            }
        }

        // Return the value
        return isUserPrime;
    }
}
