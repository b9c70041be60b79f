package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

/**
 * Class representing url format for live-tv.
 */

public class LiveTvURLProvider {
    /**
     * split() treats this as a regular expression. '#' and the letters have no special meaning, so
     * it matches literally.
     */
    private final String DELIMITER = "#####URLSEPERATOR####";

    /**
     * Base constructor.
     */
    public LiveTvURLProvider() {
    }

    /**
     * Method to create a deep link from provider and channel id.
     * @param providerId providerId for the url.
     * @param channelId Channel id for the url.
     * @return formatted deeplink with the given parameters.
     */
    public String toURL(final String providerId, final String channelId) {
        // Example: toURL("p", "c") gives "p#####URLSEPERATOR####c". Ids are not checked, so one
        // that contains the delimiter gives a URL that isValidUrl rejects.
        return providerId + DELIMITER + channelId;
    }

    /**
     * Method to get providerId from the deeplink passed in the parameter.
     * @param url Deeplink that needs to be parsed.
     * @return providerId parsed from the passed in url.
     */
    public String getProviderIdFromUrl(final String url) {
        if (isValidUrl(url)) {
            return url.split(DELIMITER)[0];
        }
        // Invalid input throws rather than returning null.
        throw new IllegalArgumentException("Url : " + url + " passed is not valid");
    }

    /**
     * Method to get channel id from the deeplink passed in the parameter.
     * @param url Deeplink that needs to be parsed.
     * @return Channel id parsed from the passed in url.
     */
    public String getChannelIdFromUrl(final String url) {
        if (isValidUrl(url)) {
            return url.split(DELIMITER)[1];
        }
        throw new IllegalArgumentException("Url : " + url + " passed is not valid");
    }

    /**
     * Method to identify if the given url is of appropriate format.
     * @param url Url that needs to be evaluated.
     * @return true if the given url is of appropriate format.
     */
    public boolean isValidUrl(final String url) {
        // split() drops trailing empty strings, so "p" plus the delimiter gives length 1 and is
        // invalid. A leading empty string is kept, so the delimiter plus "c" is valid with an
        // empty provider id.
        return url.contains(DELIMITER) && (url.split(DELIMITER).length == 2);
    }
}
