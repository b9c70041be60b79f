/*
 * Deep-link activity for the details page: it builds its loader from an injected factory, tagged
 * with the calling package, and keeps an injected ISanctionedActivityLauncher told which intent is
 * on screen while resumed. With DetailsPageLauncher, that lets a launch whose data string matches
 * the shown one be skipped while this activity is in front.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.deeplink.loaders.DetailsDeepLinkLoaderFactory;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.utils.Utils;

import javax.inject.Inject;

/**
 * Activity used for deep linking to details page.
 */
public class DetailsPageDeepLinkActivityDI extends BaseDeepLinkActivityDI {
    private static final String TAG = Utils.safeTag(DetailsPageDeepLinkActivityDI.class.getSimpleName());

    private DetailsDeepLinkLoaderFactory mDetailsDeepLinkLoaderFactory;
    private ISanctionedActivityLauncher mDetailsPageLauncher;

    /**
     * Builds the URI from scheme, authority and path only, with no query part.
     */
    public static Uri getUri(){
        return new Uri.Builder().
                scheme("amzn").
                authority("com.amazon.tv.launcher").
                path("detail").
                build();
    }

    @Override
    public IDeepLinkLoader createLoader() {
        String caller = getCallingPackage();
        // getCallingPackage is null unless the activity was started for a result, so the
        // launcher's own package name stands in for the caller.
        if (caller == null) {
            caller = "com.amazon.tv.launcher";
        }

        Log.i(TAG, "Details Page launched by : " + caller);
        return mDetailsDeepLinkLoaderFactory.createDetailsDeepLinkLoader(caller);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the intent on pause means a launch made while this activity is not in front is
        // never treated as a duplicate.
        mDetailsPageLauncher.setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDetailsPageLauncher.setCurrentActivity(getIntent());
    }

    @Inject
    protected void setDetailsDeepLinkLoaderFactory(DetailsDeepLinkLoaderFactory mDetailsDeepLinkLoaderFactory) {
        this.mDetailsDeepLinkLoaderFactory = mDetailsDeepLinkLoaderFactory;
    }

    @Inject
    protected void setDetailsPageLauncher(ISanctionedActivityLauncher mDetailsPageLauncher) {
        this.mDetailsPageLauncher = mDetailsPageLauncher;
    }

}
