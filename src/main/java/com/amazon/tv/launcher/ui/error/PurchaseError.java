/*
 * Turns the response of a failed purchase call into the title, message and button text that an
 * error dialog shows. The constructor reads the response's error code and matches it exactly
 * against known codes to pick a string resource. For account-setting codes, urlErrorMessage fills
 * the message with an address looked up through ResourceMgr. A null response or a null error code
 * gives the generic title and the generic purchase message. All three values are set once in the
 * constructor, and the getters only return them.
 */
package com.amazon.tv.launcher.ui.error;

import android.content.Context;
import android.util.Log;

import com.amazon.avod.sdk.CallResponse;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.ResourceMgr;

import java.util.Locale;

/**
 * A model for a purchase error.
 */
public class PurchaseError implements ErrorModel {

    /**
     * Log tag used when an error code matches no known constant.
     */
    private static final String TAG = PurchaseError.class.getSimpleName();

    private final String mErrorMessage;

    private final String mButtonText;

    private final String mTitle;

    private static final String ERR_DUPLICATE_ORDER =
        "CDP.Purchase.DuplicateOrder";

    private static final String ERR_OPTIMISTIC_SEASON_UNSUPPORTED =
        "CDP.Purchase.OptimisticFulfillment.OptimisticSeasonUnsupported";

    private static final String ERR_INVALID_GEO_CREDIT_CARD =
        "CDP.Purchase.InvalidAccountSettings.InvalidGeoCreditCard";

    private static final String ERR_NO_DEFAULT_BILLING_ADDRESS =
        "CDP.Purchase.InvalidAccountSettings.NoDefaultBillingAddress";

    private static final String ERR_NO_DEFAULT_CC =
        "CDP.Purchase.InvalidAccountSettings.NoDefaultCC";

    private static final String ERR_INVALID_ACCOUNT_SETTINGS =
        "CDP.Purchase.InvalidAccountSettings";

    private static final String ERR_RESOLUTION_FAILED =
        "com.amazon.avod.purchase.errors.RESOLUTION_FAILED";
    /**
     * Matched exactly against the error code, like the private constants above; it gets the same
     * message and link as NO_PREFS_SET_BODY.
     */
    public static final String NO_PREFS_SET = "CDP.Internal.Dependency.DependencyInvalidRequest";
    public static final String NO_PREFS_SET_BODY = "does not have any preferences";

    /**
     * Failures known without a server response.
     */
    public enum PurchaseErrorType {
        /** The purchase activity returned something other than its success result. */
        ERR_AIV_PURCHASE_UNSUCCESSFUL
    }

    /**
     * A failure with no server response: the generic title and purchase message.
     */
    public PurchaseError(final Context context, final PurchaseErrorType errorType) {
        // A null response makes the other constructor take its no-error-code branch, so the result
        // is the generic title and generic purchase message whatever errorType is.
        this((CallResponse) null, context);
    }

    /**
     * Builds the title, message and button text for a failed purchase.
     *
     * @param response The server's response from purchase.
     * @param context A context for gathering resources
     */
    public PurchaseError(final CallResponse response, final Context context) {

        // Upper-casing with Locale.US keeps the button text independent of the device locale, so a
        // letter such as 'i' does not become a dotted capital under a Turkish locale.
        mButtonText = context.getString(R.string.error_ok).toUpperCase(Locale.US);
        // A missing response and a response without an error code are treated the same way.
        final String errorCode = (response == null) ? null : response.getErrorCode();

        if (null != errorCode) {
            // Every non-null code, known or not, gets the attention title; only the message
            // depends on the code.
            mTitle = context.getString(R.string.attention_title);
            // Both codes get the duplicate-order message.
            if (errorCode.equals(ERR_DUPLICATE_ORDER)
                    || errorCode.equals(ERR_RESOLUTION_FAILED)) {

                mErrorMessage = context.getString(R.string.purchase_failed_dup_order);

            } else if (errorCode.equals(ERR_OPTIMISTIC_SEASON_UNSUPPORTED)) {

                mErrorMessage = context.getString(R.string.purchase_failed_optimistic);

            } else if (errorCode.equals(ERR_INVALID_GEO_CREDIT_CARD)) {
                // The message resource is formatted with the settings address as its only
                // argument.
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.invalid_geo_credit_card,
                    ResourceMgr.Resource.URI_AIV_SETTINGS);

            } else if (errorCode.equals(ERR_NO_DEFAULT_BILLING_ADDRESS)) {
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.no_default_billing_address,
                    ResourceMgr.Resource.URI_AIV_SETTINGS);

            } else if (errorCode.equals(ERR_NO_DEFAULT_CC)) {
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.no_default_cc,
                    ResourceMgr.Resource.URI_AIV_SETTINGS);

            } else if (errorCode.equals(NO_PREFS_SET_BODY)) {
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.no_preferences_set,
                    ResourceMgr.Resource.URI_AIV);
            } else if (errorCode.equals(ERR_INVALID_ACCOUNT_SETTINGS)) {
                // Matching uses equals, not a prefix test, so
                // "CDP.Purchase.InvalidAccountSettings.NoDefaultCC" is caught by its own branch
                // above and never reaches this general one.
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.invalid_account_settings,
                    ResourceMgr.Resource.URI_AIV_SETTINGS);
            } else if (errorCode.equals(NO_PREFS_SET)) {
                mErrorMessage = PurchaseError.urlErrorMessage(context,
                    R.string.no_preferences_set,
                    ResourceMgr.Resource.URI_AIV);
            } else {
                // Some other error code.
                Log.e(PurchaseError.TAG, "Unknown AIV error code: " + errorCode);
                // An unknown code is logged and gets the generic message, but it keeps the
                // attention title set above.
                mErrorMessage = context.getString(R.string.purchase_generic_error);
            }

        } else {
            mTitle = context.getString(R.string.generic_error_title);
            mErrorMessage = context.getString(R.string.purchase_generic_error);

        }
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Looks up the string for urlResource through ResourceMgr and passes it as the single format
     * argument of messageId; a message containing %1$s gets that address put in its place.
     */
    private static String urlErrorMessage(final Context context, final int messageId,
        final ResourceMgr.Resource urlResource) {
        return context.getString(messageId,
            ResourceMgr.getInstance(context).getString(urlResource));
    }
}
