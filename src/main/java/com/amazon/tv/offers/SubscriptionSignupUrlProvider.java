/*
 * Builds the subscription signup URL once, at construction, by appending query parameters to a
 * base URL, and hands out predicates for the return and cancel URLs. Builder collects the base
 * URL, ref marker and device profile id. Its build passes them to the private constructor, which
 * adds the encrypted device type id from DeviceInfo. That constructor calls the package
 * constructor, which stores the result of buildUrl. The close paths of the two predicates are the
 * same words that buildUrl Base64-encodes into return_url and cancel_url.
 */
package com.amazon.tv.offers;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.amazon.tv.config.DeviceInfo;
import com.google.common.base.Predicate;

import java.util.Locale;

/**
 * Provides a Subscription Signup URL appended with a common set of appropriate query parameters
 * for an Offers client.
 *
 */
public class SubscriptionSignupUrlProvider {

    public static class Builder {

        /**
         * Optional. May be null.
         */
        private String mBenefitId;

        /**
         * Optional. May be null.
         */
        private String mDeviceProfileId;

        private String mRefMarker;

        private String mUrl;

        /**
         * Each call creates a new provider, which reads the DeviceInfo singleton and the device
         * serial at that time.
         */
        public SubscriptionSignupUrlProvider build() {
            return new SubscriptionSignupUrlProvider(mUrl, mRefMarker, mBenefitId, mDeviceProfileId);
        }

        public Builder withDeviceProfileId(final String val) {
            mDeviceProfileId = val;
            return this;
        }

        public Builder withRefMarker(final String val) {
            mRefMarker = val;
            return this;
        }

        public Builder withUrl(final String val) {
            mUrl = val;
            return this;
        }
    }

    /**
     * The final URL to provide to browse to.
     */
    private final String mUrl;

    private SubscriptionSignupUrlProvider(final String url, final String refMarker,
                                          final String benefitId, final String deviceProfileId) {
        this(url, DeviceInfo.getInstance().getEncryptedDeviceTypeId(), refMarker, benefitId, deviceProfileId);
    }

    /**
     * Package-private so that the device type id can be given directly instead of being read from
     * DeviceInfo.
     */
    SubscriptionSignupUrlProvider(final String url, final String deviceTypeId,
                                  final String refMarker, final String benefitId,
                                  final String deviceProfileId) {
        mUrl = buildUrl(url, deviceTypeId, refMarker, benefitId, deviceProfileId);
    }

    private String buildUrl(final String url, final String deviceTypeId, final String refMarker,
                            final String benefitId, final String deviceProfileId) {
        // The parameters are appended after any query already present in url.
        final Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        // These values are Base64 forms of "signupComplete" and "webViewCancel", the close paths
        // used by getCompletedPredicate and getCancelledPredicate.
        uriBuilder.appendQueryParameter("return_url", Base64.encodeToString("signupComplete".getBytes(), Base64.DEFAULT));
        uriBuilder.appendQueryParameter("cancel_url", Base64.encodeToString("webViewCancel".getBytes(), Base64.DEFAULT));
        uriBuilder.appendQueryParameter("deviceTypeId", deviceTypeId);
        uriBuilder.appendQueryParameter("ref", refMarker);

        // benefitID, dsn and deviceProfileId are added only when non-null and non-empty, while
        // deviceTypeId and ref are always appended.
        if ((benefitId != null) && !benefitId.isEmpty()) {
            uriBuilder.appendQueryParameter("benefitID", benefitId);
        }

        final String serial = getSerial();
        if ((serial != null) && !serial.isEmpty()) {
            uriBuilder.appendQueryParameter("dsn", serial);
        }

        if ((deviceProfileId != null) && !deviceProfileId.isEmpty()) {
            uriBuilder.appendQueryParameter("deviceProfileId", deviceProfileId);
        }

        // The locale's toString form, for example "en_US" for English as used in the United
        // States.
        uriBuilder.appendQueryParameter("language", Locale.getDefault().toString());

        return uriBuilder.build().toString();
    }

    // Returns null when the serial may not be read
    @SuppressWarnings("MissingPermission")
    @TargetApi(Build.VERSION_CODES.O)
    private String getSerialAPI26() {
        try {
            // Build.getSerial throws SecurityException when the app lacks permission to read the
            // serial. Returning null then makes buildUrl leave out dsn.
            return Build.getSerial();
        } catch (SecurityException e) {
            return null;
        }
    }
    public Predicate getCancelledPredicate() {
        // Each call creates a new predicate with no host prefix, so any http or https host
        // matches.
        return new ClosePathUrlPredicate("webViewCancel");
    }

    public Predicate getCompletedPredicate() {
        return new ClosePathUrlPredicate("signupComplete");
    }

    public String getSerial() {
        String serial = null;
        // Level 26 is Android O, where Build.getSerial became available.
        if (Build.VERSION.SDK_INT >= 26) {
            serial = getSerialAPI26();
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    public String getUrl() {
        return mUrl;
    }
}
