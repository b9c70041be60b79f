/*
 * Extracts from a LandingScreen the values the subscription banner needs: the header and logo
 * image URLs, the header URI used as launch intent, and whether a sign-up banner should show. All
 * values are computed once in the constructor, and the getters only return them.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.mediabrowse.model.QualifiedImage;

/**
 * Contains information needed to populate the subscription banner node
 */
public class SubscriptionBannerItem {
    private static final String TAG = "SubscriptionBannerItem";

    private LandingScreen mLandingScreen;
    private String mBackgroundUri = null;
    private String mLogoUri = null;
    private String mLaunchIntentString;
    private Boolean mHasSignupBanner;

    public SubscriptionBannerItem(LandingScreen landingScreen) {
        mLaunchIntentString = null;
        mHasSignupBanner = false;

        final QualifiedImage headerImage = landingScreen.getHeaderImage();
        final QualifiedImage logoImage = landingScreen.getLogoImage();
        // A header image with a null base URL counts as missing here, which leaves the background
        // URI null and logs a warning.
        if (headerImage != null && headerImage.getBaseUrl() != null) {
            mBackgroundUri = headerImage.getBaseUrl();
        } else {
            Log.w(TAG, "LandingScreen does not have a Header Image. The subscription landing page will be shown with no Hero image.");
        }
        if (logoImage != null && logoImage.getBaseUrl() != null) {
            mLogoUri= logoImage.getBaseUrl();
        }
        mLaunchIntentString = landingScreen.getHeaderUri();
        // Checks only that the header image exists, not its base URL, so a header image without a
        // URL and a header URI of "x" still give true while getBackgroundUri returns null.
        mHasSignupBanner = landingScreen.getHeaderImage() != null &&
                !TextUtils.isEmpty(landingScreen.getHeaderUri());

        mLandingScreen = landingScreen;
    }

    public String getBackgroundUri() {
        return mBackgroundUri;
    }

    public Boolean getHasSignupBanner() {
        return mHasSignupBanner;
    }

    public LandingScreen getLandingScreen() {
        return mLandingScreen;
    }

    public String getLaunchIntentString() {
        return mLaunchIntentString;
    }

    public String getLogoUri() {
        return mLogoUri;
    }
}
