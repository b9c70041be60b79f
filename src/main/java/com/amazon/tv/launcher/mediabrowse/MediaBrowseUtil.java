package com.amazon.tv.launcher.mediabrowse;

import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import android.text.TextUtils;

import com.amazon.tv.launcher.content.UserAccountManager;

public class MediaBrowseUtil {

    /**
     * Indicates whether the current Amazon account or the current media browse URL differ from
     * the given values.
     * @param currentAmazonAccount the previously known Amazon account.
     * @param currentMediaBrowseUrl the previously known media browse URL.
     * @return True if the URL or the account differs from the given value.
     */
    public static boolean hasAccountOrMediaBrowseServerUrlChanged(String currentAmazonAccount, String currentMediaBrowseUrl) {

        String amazonAccount = UserAccountManager.getInstance().getAmazonAccount();

        String mediaBrowseUrl = MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl();

        // TextUtils.equals counts two nulls as equal, so an account or URL that stays null is not
        // a change, while null versus any string is.
        final boolean isAccountUpdated = !TextUtils.equals(amazonAccount, currentAmazonAccount);
        final boolean isUrlUpdated = !TextUtils.equals(mediaBrowseUrl, currentMediaBrowseUrl);

        return (isAccountUpdated || isUrlUpdated);
    }
}
