package com.amazon.tv.launcher.deeplink.loaders;

import android.os.Parcelable;

import java.util.List;

/**
 * Interface to fetch list Reference keys.
 */
public interface IRefListConverter
{
    /**
     * Get called by IDeepLinkLoader when it needs to start fetching Reference keys
     * for provided list of ASIN ids.
     *
     * @param items    List of ids to be used to fetch corresponding Reference keys.
     * @param listener Listener to be called when fetching is done.
     */
    void startConversion(Parcelable[] items, IConversionListener listener);

    /**
     * Get called by IDeepLinkLoader when conversion process was stopped by user and it needs
     * to stop as well.
     */
    void stopConversion();

    /**
     * Conversion Listener to get notified about conversion result.
     */
    public interface IConversionListener
    {
        /**
         * Gets called when provided list of ids was converted successfully into list of refs.
         *
         * @param refs list of converted references.
         */
        void onSuccess(List<String> refs);

        /**
         * Gets called when provide list of ids couldn't be converted into list of refs successfully.
         *
         * @param error error code
         */
        void onFailure(ConversionFailure error);
    }

    /**
     * Failures that can happen during IRefListConverter operation.
     */
    enum ConversionFailure
    {
        // Failure caused because conversion process was interrupted by user.
        USER_INTERRUPTED,
        // Failure caused because of issues fetching data.
        FETCH_FAILURE
    }
}
