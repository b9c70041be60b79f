package com.amazon.tv.util;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.config.DeviceInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Asks the same Amazon Benefits service as PrimeDetectionTask whether the customer may start a
 * Prime free trial, and stores the answer in LauncherLibrarySettings, where
 * UserAccountManager.isPrimeFreeTrialEligible reads it. With no account no request is made; a
 * failed check keeps the stored value.
 */
public class PrimeEligibleForFreeTrialTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "PrimeEligibleForFreeTrialTask";

    private final String mUrlBase;
    private final String mMarketPlace;

    public PrimeEligibleForFreeTrialTask(String urlBase, String marketPlace) {
        mUrlBase = urlBase;
        mMarketPlace = marketPlace;
    }

    private String getUrl() {
        return mUrlBase + "/benefits/authenticated-customer/free-trial-eligibility" +
                "?benefitTypes=FREE_STREAMING_VIDEO" +
                "&deviceType=" + DeviceInfo.getInstance().getEncryptedDeviceTypeId() +
                "&m=" + mMarketPlace;
    }

    /**
     * @return true if the customer may start a free trial, false if not, null if the check failed.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        if (!LauncherLibrarySettings.getInstance().hasAmazonAccount()) {
            Log.w(TAG, "Cannot check free trial eligibility, user has no account");
            return null;
        }
        Boolean isEligible = null;
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            AuthenticationMethod authenticationMethod = LauncherLibrarySettings.getInstance()
                    .getAuthenticationFactory()
                    .newAuthenticationMethod(AuthenticationType.OAuth);
            connection = AuthenticatedURLConnection.openConnection(new URL(getUrl()), authenticationMethod);
            in = connection.getInputStream();
            JSONObject json = new JSONObject(new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8));
            isEligible = json.getBoolean("eligible");
            LauncherLibrarySettings.getInstance().setPrimeFreeTrialEligibility(isEligible);
        } catch (Exception e) {
            Log.e(TAG, "Free trial eligibility check failed", e);
        } finally {
            IOUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return isEligible;
    }
}
