/*
 * Resolves a requested media item into the matching detail page and hands off to it, showing the
 * inherited loading screen meanwhile. onCreate reads either a content URI carrying a ref or a
 * provider and providerId pair, or a plain ref extra, and sets up the controllers only when one of
 * these is usable; onStart then sends one request. Ref lookups answer through
 * ActivityFindingCallback, while provider lookups answer through AsinToItemCallback, which
 * forwards into that same callback. On success the result type picks the detail activity, whose
 * intent is stored in mDetailPageIntent and started by launchNextActivity; unknown types and
 * failures show an error dialog that finishes the activity.
 */
package com.amazon.tv.launcher.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.ui.details.movie.MovieDetailsActivity;
import com.amazon.tv.launcher.ui.details.people.PeopleDetailsActivity;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroDetailsActivity;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.sics.ImageManager;

import java.util.Locale;

public class ItemLoadingActivity extends LoadingActivity
{
    private static final String TAG = ItemLoadingActivity.class.getSimpleName();

    /**
     * Parts of the detail-page URI matched in onCreate: scheme, host, and a path that begins with
     * a slash plus this prefix, so both /detail and /detail/42 qualify; the three query parameters
     * then supply provider, providerId and ref.
     */
    static final String DETAIL_PAGE_URI_SCHEME = "content";
    static final String DETAIL_PAGE_URI_HOST = "com.amazon.mediabrowse";
    static final String DETAIL_PAGE_PATH_PREFIX = "detail";
    static final String DETAIL_PAGE_PROVIDER_QUERY_PARAM = "provider";
    static final String DETAIL_PAGE_PROVIDER_ID_QUERY_PARAM = "providerId";
    static final String DETAIL_PAGE_REF_QUERY_PARAM = "ref";

    /**
     * Key read for a plain ref when the intent has no matching URI, and also written by
     * createItemDetailPageIntent, so the detail page receives the resolved item's ref under the
     * same key.
     */
    static final String INTENT_EXTRA_REF = "UUID";

    /**
     * When non-empty this takes precedence in onStart over the provider pair, even if the URI
     * carried provider and providerId as well.
     */
    private String mRequestedRef;

    private String mProvider;
    private String mProviderId;

    /**
     * Stays null unless onCreate found a ref or a complete provider pair; onStop checks for that
     * before unregistering the callback.
     */
    private ServiceController mController;
    private ActivityFindingCallback mActivityFindingCallback;

    /**
     * Used only on the provider and providerId path; like mController it stays null when onCreate
     * rejects the intent.
     */
    private ReferenceItemFetchController mFetchController;

    // This is set by the ActivityFindingCallback
    private Intent mDetailPageIntent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Only a URI matching scheme, host and path prefix is parsed; any other URI, or none,
        // falls back to the ref extra, so provider values are never read from extras.
        if (uri != null
                && DETAIL_PAGE_URI_SCHEME.equals(uri.getScheme())
                && DETAIL_PAGE_URI_HOST.equals(uri.getHost())
                && uri.getPath().startsWith("/" + DETAIL_PAGE_PATH_PREFIX)) {
            mProvider = uri.getQueryParameter(DETAIL_PAGE_PROVIDER_QUERY_PARAM);
            mProviderId = uri.getQueryParameter(DETAIL_PAGE_PROVIDER_ID_QUERY_PARAM);
            mRequestedRef = uri.getQueryParameter(DETAIL_PAGE_REF_QUERY_PARAM);
        } else {
            // This supports when a caller launches LoadingActivity with INTENT_EXTRA_REF.
            mRequestedRef = getIntent().getStringExtra(INTENT_EXTRA_REF);
        }

        // With no ref and an incomplete provider pair, the controllers stay null and onStart makes
        // no request. Empty strings count as missing here, as they do in onStart.
        if (TextUtils.isEmpty(mRequestedRef)
                && (TextUtils.isEmpty(mProvider) || TextUtils.isEmpty(mProviderId)))
        {
            Log.e(TAG, "Loading activity called with no ID, exiting");
            showErrorMessage(false);
        }
        else
        {
            // One ActivityFindingCallback serves both request paths, because AsinToItemCallback
            // forwards its results into it.
            mController = ((BuellerApplication) getApplicationContext()).getServiceController();
            mActivityFindingCallback = new ActivityFindingCallback(mController);
            mFetchController = ((BuellerApplication) getApplicationContext())
                    .getReferenceItemFetchController();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // At most one request per start: with an empty ref, provider P and providerId I, the item
        // is fetched by provider, while a non-empty ref ignores the pair. When onCreate already
        // showed the error, both tests fail and nothing is sent.
        if (!TextUtils.isEmpty(mRequestedRef))
        {
            mController.requestCacheableObject(mRequestedRef, mActivityFindingCallback, false);
        }
        else if (!TextUtils.isEmpty(mProvider) && !TextUtils.isEmpty(mProviderId))
        {
           mFetchController.fetchItemFromMb(mProvider, mProviderId, new AsinToItemCallback());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Finishing on stop keeps this activity from being returned to later; the callback is then
        // unregistered from the controller that requestCacheableObject handed it to.
        finish();
        if (mController != null)
        {
            mController.removeCallback(mActivityFindingCallback);
        }
    }

    private void launchNextActivity()
    {
        // The caching manager is told before the detail activity starts, and finishing afterwards
        // removes the loading screen from the back stack.
        AivContentCachingManager.getInstance().passControlToNextActivity();
        startActivity(mDetailPageIntent);
        finish();
    }

    private void preloadBackgroundImage(Item resultObject)
    {
        // The image load is only started here, ahead of the detail activity, and is not awaited;
        // it runs only when the library settings enable detail-page background images.
        if (LauncherLibrarySettings.getInstance().shouldUseItemDetailsBackgroundImage())
        {
            final ImageManager imageManager = BuellerApplication.getApplication().getImageManager();
            final String backgroundImageUrl = resultObject.getBackgroundImageUrl();
            final IFileIdentifier imageId = imageManager.getImageId(backgroundImageUrl);
            imageManager.loadImage(imageId);
        }
    }

    private void showErrorMessage(boolean isRetryBtnDisplayed)
    {
        // Hiding first also clears the flag, so a pending delayed fade-in cannot show the loading
        // text behind the dialog.
        hideLoadingText();
        int errorStringId;
        // true selects the text used for failed lookups, false the no-retry text used for missing
        // IDs and unknown types; both variants share the OK label, uppercased with Locale.US so it
        // does not vary with the device locale, and the same click handler that cancels the dialog
        // and finishes.
        if (isRetryBtnDisplayed)
        {
            errorStringId = R.string.loading_activity_error;
        }
        else
        {
            errorStringId = R.string.loading_activity_error_no_retry;

        }
        GenericError error = new GenericError(getResources().getString(errorStringId),
                getResources().getString(R.string.error_ok).toUpperCase(Locale.US),
                getResources().getString(R.string.generic_error_title));
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                finish();
            }
        };
        ((BuellerApplication) getApplicationContext()).getDialogCreator().showNewErrorDialog(
                this, error, onClickListener);
    }

    private Intent createItemDetailPageIntent(Class<?> dpClass, String itemId)
    {
        // The explicit intent carries the item ref under INTENT_EXTRA_REF, and the refMarker is
        // copied only when one is present.
        Intent dpIntent = new Intent(this, dpClass);
        dpIntent.putExtra(INTENT_EXTRA_REF, itemId);

        // if we launched from a catalog page, send the current catalog page as a refMarker so we
        // can bubble it up when going back to previous activities (Movie DP > Carousel >  Content
        // Detail Page)
        if (getRefMarker() != null)
        {
            dpIntent.putExtra("refMarker", getRefMarker());
        }

        return dpIntent;
    }

    private class ActivityFindingCallback extends RedirectAwareCallback<CacheableObject>
    {
        public ActivityFindingCallback(ServiceController controller)
        {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalId, CacheableObject resultObject)
        {
            // A result that arrives once the activity is finishing, for example after onStop, is
            // dropped and no detail page is launched.
            if (!isFinishing())
            {
                // The type string decides the target: episode, season and series open
                // TvZeroDetailsActivity, movies open MovieDetailsActivity, person items open
                // PeopleDetailsActivity; only series, movies and people preload a background
                // image. Each branch casts to the class matching the type string and passes the
                // result's own ref, not the requested one.
                String type = resultObject.getType();
                if ("com.amazon.mediabrowse.tvepisode@1".equals(type))
                {
                    TvEpisode tvEpisode = (TvEpisode) resultObject;
                    mDetailPageIntent =
                            createItemDetailPageIntent(TvZeroDetailsActivity.class,
                                    tvEpisode.getRef());
                    launchNextActivity();
                }
                else if ("com.amazon.mediabrowse.tvseason@1".equals(type))
                {
                    TvSeason tvSeason = (TvSeason) resultObject;
                    mDetailPageIntent =
                            createItemDetailPageIntent(TvZeroDetailsActivity.class,
                                    tvSeason.getRef());
                    launchNextActivity();
                }

                else if ("com.amazon.mediabrowse.tvseries@1".equals(type))
                {
                    TvSeries tv = (TvSeries) resultObject;
                    preloadBackgroundImage(tv);
                    mDetailPageIntent =
                            createItemDetailPageIntent(TvZeroDetailsActivity.class, tv.getRef());
                    launchNextActivity();
                }
                else if ("com.amazon.mediabrowse.movie@1".equals(type))
                {
                    Movie movie = (Movie) resultObject;
                    preloadBackgroundImage(movie);
                    mDetailPageIntent =
                            createItemDetailPageIntent(MovieDetailsActivity.class, movie.getRef());
                    launchNextActivity();
                }
                else if ("com.amazon.mediabrowse.personitem@2".equals(type))
                {
                    PersonItem personItem = (PersonItem) resultObject;
                    preloadBackgroundImage(personItem);
                    mDetailPageIntent =
                            createItemDetailPageIntent(PeopleDetailsActivity.class,
                                    personItem.getRef());
                    launchNextActivity();
                }
                else
                {
                    // Any other type, including a different version suffix such as tvepisode@2,
                    // counts as unloadable and is shown without the retry text.
                    Log.e(TAG, "Loading Activity trying to load Invalid Type: " + type);
                    showErrorMessage(false);
                }
            }
        }

        @Override
        protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                String originalRef, String finalRef)
        {
            // Failures use the retry variant of the error text; originalRef names the ref that was
            // requested.
            Log.e(TAG, "Failed to load Id: " + originalRef + " result code: " + resultCode);
            showErrorMessage(true);
        }

    }

    /**
     * Adapts the provider fetch to ActivityFindingCallback: the providerId is passed where the ref
     * callback expects the original id, on success and on failure alike.
     */
    private class AsinToItemCallback implements ItemReturnedCallback
    {
        @Override
        public void onSuccess(String requestProvider, String requestProviderId, Item resultItem)
        {
            // Calling onReceiveSuccessResult directly means an Item from the provider fetch goes
            // through the same type checks as a ref lookup, including the isFinishing guard.
            mActivityFindingCallback.onReceiveSuccessResult(requestProviderId, resultItem);
        }

        @Override
        public void onFailure(String requestProvider, String requestProviderId,
                MediaBrowseResultCode resultCode)
        {
            mActivityFindingCallback.onFailure(resultCode, requestProviderId);
        }

    }

}
