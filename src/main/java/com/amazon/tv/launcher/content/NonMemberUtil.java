/*
 * Handles non-member account registration. The static startAccountRegistration opens the
 * registration flow with a view intent and a fixed request code so the calling activity can match
 * the result. After a successful registration, onRegistrationSucceed clears the media browse
 * caches, posts a sticky NonMemberSignupEvent and refreshes viewing options for the new account.
 */
package com.amazon.tv.launcher.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.eventbus.NonMemberSignupEvent;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NonMemberUtil {
    private static final String TAG = "NonMemberUtil";

    /**
     * Returned to the calling activity's onActivityResult, so that activity can tell this result
     * apart from others.
     */
    public static final int NON_MEMBER_SIGNUP_REQUEST_CODE = 21;

    public static final String REGISTRATION_METHOD = "registration_method";

    public static final String SIGN_IN = "SIGN_IN";

    public static final String SIGN_UP = "SIGN_UP";

    public static final String ACCOUNT_REGISTER_SCHEME = "amzn";
    public static final String ACCOUNT_REGISTER_AUTHORITY = "com.amazon.tv.oobe";
    public static final String ACCOUNT_REGISTER_PATH = "account/promote";
    public static final String ACCOUNT_REGISTER_CLICKSTREAM_REF_PARAM = "cs_refmarker";

    private final MediaBrowseCacheContext mMediaBrowseCacheContext;
    private final ItemUpdateManager mItemUpdateManager;
    private final EventBus mEventBus;

    @Inject
    public NonMemberUtil(MediaBrowseCacheContext mediaBrowseCacheContext, ItemUpdateManager itemUpdateManager, EventBus eventBus) {
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
        mItemUpdateManager = itemUpdateManager;
        mEventBus = eventBus;
    }

    /**
     * Static because it needs none of the injected collaborators, only the activity that will
     * receive the result.
     */
    public static void startAccountRegistration(Activity activity, String clickStreamRefMarker) {
        Log.i(TAG, "starting registration wizard in default mode.");
        // The ref marker goes into the cs_refmarker query parameter.
        final Uri uri = new Uri.Builder().scheme(ACCOUNT_REGISTER_SCHEME)
                .authority(ACCOUNT_REGISTER_AUTHORITY).appendPath(ACCOUNT_REGISTER_PATH)
                .appendQueryParameter(ACCOUNT_REGISTER_CLICKSTREAM_REF_PARAM, clickStreamRefMarker).build();

        // Uses startActivityForResult rather than startActivity so that the result comes back with
        // request code 21.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), NON_MEMBER_SIGNUP_REQUEST_CODE);
    }

    public void onRegistrationSucceed() {
        Log.i(TAG, "Successful registered an amazon account.");

        // Clear all current media browse cache
        mMediaBrowseCacheContext.clearCaches();

        // Sticky, so EventBus keeps this event and delivers it to subscribers that register after
        // it was posted.
        mEventBus.postSticky(new NonMemberSignupEvent());

        // Refresh the downloaded item using new authenticated account
        mItemUpdateManager.refreshViewingOptions();
    }
}
