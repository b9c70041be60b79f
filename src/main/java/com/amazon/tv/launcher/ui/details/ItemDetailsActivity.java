/*
 * A base details screen for one media browse item named by an intent id. onCreate reads the extras
 * and installs a loading fragment with the menu hidden. Each onStart asks the ServiceController
 * for the item, and ItemCallback passes the result to onItemReturned, which loads the cover and
 * background images, forwards the item to the current fragment and marks primary data loaded.
 * Cover images stay pinned only between onStart and onStop, and the pending callback is removed on
 * stop. Click stream events use page types from the subclass's getPageTypeForFragment.
 */
package com.amazon.tv.launcher.ui.details;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.details.DetailsBaseActivity;
import com.amazon.tv.details.DetailsMenuListFragment;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.util.ImageViewSicsObserver;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.sics.ImageManager;

import java.util.List;

/**
 * Subclasses decide the page type for each fragment, and every current fragment is cast to
 * ItemDetailsFragment for key and result handling.
 */
public abstract class ItemDetailsActivity extends DetailsBaseActivity implements ItemLoadingFragment.ItemLoadingCallback {
    /**
     * Intent extra containing an id that can be used to get the item for which to display details.
     */

    public static final String INTENT_EXTRA_ID = "UUID";
    /**
     * Extra holding the search query id, read into mSearchQid; the value is null when the extra is
     * absent.
     */
    public static final String INTENT_SEARCH_QID = "QID";
    /**
     * Extra holding the search result position, read with a default of -1 when absent.
     */
    public static final String INTENT_SEARCH_POS = "POS";

    /**
     * A <code>Bundle</code> that contains data that is passed on to the landing activity.
     */
    public static final String INTENT_EXTRA_CS_ITEM_DATA = "CS_ITEM_DATA";

    private static final String TAG = "ItemDetailsActivity";

    /**
     * The media browse Id of the item who's details are to be displayed in this activity.
     */
    private String mItemId;
    /**
     * This stores the qid of a media browse PCRS when a search results is selected.
     */
    private String mSearchQid;
    /**
     * This stores the position of a media browse PCRS when a search results is selected.
     */
    private int mSearchPos = -1;

    /**
     * True from onStart until onStop; it decides whether a newly created cover image is pinned
     * right away.
     */
    private boolean mVisible;
    /**
     * Set while a request is outstanding so that loadItem does not issue a second one;
     * onItemReturned and onStop both clear it.
     */
    private boolean mLoading = false;

    private Bundle mCsItemDataFromChannel;

    protected ImageManager mImageManager;
    private IFileIdentifier mSicsImage;
    /**
     * Non-null once a downloadable cover has been set up; its presence tells onStart there is an
     * image to pin again.
     */
    private ImageViewSicsObserver mSicsImageObserver;
    /**
     * Drawable shown when the item has no image to download; onCreate sets a default, and
     * subclasses may replace it with setNoImageId.
     */
    private int mNoImage;
    protected ServiceController mController;
    /**
     * The last item received; onItemReturned compares it by identity so that the same instance
     * does not reload images.
     */
    private Item mItem;
    private ItemCallback mItemDetailLoadedCallback;
    private ItemLoadingFragment mLoadingFragment;
    private ImageView mLeftOverlayGradient;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Nothing can be requested without this id, so a null value ends the activity below.
        mItemId = intent.getStringExtra(INTENT_EXTRA_ID);
        mSearchQid = intent.getStringExtra(INTENT_SEARCH_QID);
        mSearchPos = intent.getIntExtra(INTENT_SEARCH_POS, -1);
        mCsItemDataFromChannel = intent.getBundleExtra(INTENT_EXTRA_CS_ITEM_DATA);

        if (mItemId == null) {
            Log.e(TAG, "No item was passed in to the details activity, finishing activity...");
            finish();
        } else {
            final BuellerApplication app = (BuellerApplication) this.getApplication();
            mController = app.getServiceController();
            mImageManager = app.getImageManager();
            mItemDetailLoadedCallback = new ItemCallback(mController);
            mNoImage = R.drawable.missing_image_unknown;
            mLeftOverlayGradient = (ImageView) findViewById(R.id.details_activity_gradient);
            mLeftOverlayGradient.setImageResource(R.drawable.movie_details_left_gradient);
            // The dimension is truncated to whole pixels before it sets the gradient's width, and
            // the gradient spans the full height.
            final int DETAILS_OVERLAY_WIDTH = (int) getResources().getDimension(R.dimen.movie_details_overlay_width);
            mLeftOverlayGradient.setLayoutParams(new FrameLayout.LayoutParams(DETAILS_OVERLAY_WIDTH, FrameLayout.LayoutParams.MATCH_PARENT));

            // Hide the menu while we load data for the current item.
            mMenuFragment.getView().setVisibility(View.GONE);

            mLoadingFragment = new ItemLoadingFragment();
            mLoadingFragment.setData(mItemId);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Keeps the loading fragment off the back stack, so pressing back never returns to it.
            ft.disallowAddToBackStack();
            ft.replace(R.id.details_fragment_content, mLoadingFragment, mLoadingFragment.getFragmentName());
            // Commits even after state has been saved, which means the change may be lost if the
            // activity is restored.
            ft.commitAllowingStateLoss();

            // Runs the transaction now so that the loading fragment is in place before onStart
            // requests the item.
            getFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mVisible = true;

        // A non-null observer means an image was already set up before a stop, and onStop unpinned
        // it. Pinning it here holds it again.
        if (mSicsImageObserver != null) {
            mImageManager.pinImage(mSicsImage);
        }

        // Requests the item each time the activity becomes visible; the mLoading flag stops an
        // outstanding request from being repeated.
        loadItem();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVisible = false;
        // A result that arrives after stop is not delivered here, and the next onStart requests it
        // again.
        mController.removeCallback(mItemDetailLoadedCallback);
        // The outstanding request can no longer report back, so onStart may request again.
        mLoading = false;
        if (mSicsImage != null) {
            // Balances the pin made in onStart, or in loadItemImage while visible.
            mImageManager.unPinImage(mSicsImage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The current fragment gets the key first; super is called only when there is no fragment
        // or the fragment does not consume the key.
        return (getCurrentFragment() != null) && ((ItemDetailsFragment) getCurrentFragment()).handleKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (getCurrentFragment() != null) {
            // Only the first back event is handled here; repeats from a held back key fall through
            // to the fragment's handleKeyDown.
            if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
                final LauncherAudioManager audioManager = getAudioManager();
                // Back is tried in three steps: the current fragment may consume it; if not, the
                // screen switches to the default fragment and passes that fragment a back event;
                // if that fails too, the activity goes back.
                if (((ItemDetailsFragment) getCurrentFragment()).onHandleBackButton()) {
                    if (audioManager != null) {
                        audioManager.playBackNavigationSound();
                    }
                    return true;
                } else {
                    if (switchToDefaultFragment()) {
                        if (audioManager != null) {
                            audioManager.playBackNavigationSound();
                        }
                        // Checks the index first so that an empty or short menu list does not
                        // throw.
                        if (getMenuOptions().size() > getDefaultMenuItemIndex()) {
                            ((ItemDetailsFragment) ((DetailsTabInfo) getMenuOptions().get(getDefaultMenuItemIndex())).getFragment()).onHandleBackButton();
                        }
                        return true;
                    } else {
                        // Allow superclass to handle back button.
                        onBackPressed();
                        return true;
                    }
                }
            } else if (((ItemDetailsFragment) getCurrentFragment()).handleKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void setNoImageId(final int noImageId) {
        mNoImage = noImageId;
    }

    public void refreshProgressBar(final ViewingOptionViewModel data) {
        if (data != null) {
            final DetailsMenuListFragment listFragment = (DetailsMenuListFragment) getFragmentManager().findFragmentById(R.id.list_fragment);
            if (listFragment != null) {
                // Stays -1 when the option is neither being watched nor finished. For example, if
                // currentlyWatching holds and getProgressPercent returns 40, the bar gets 40; a
                // finished option gets 100.
                int percentCompleted = -1;
                if (data.mHighestEntitled != null) {
                    if (ViewingOptionsController.currentlyWatching(data.mHighestEntitled.mViewingOption, false, UserAccountManager.getInstance())) {
                        percentCompleted = data.mHighestEntitled.mViewingOption.getProgressPercent();
                    } else if (ViewingOptionsController.watchCompleted(data.mHighestEntitled.mViewingOption)) {
                        percentCompleted = 100;
                    }
                }

                listFragment.setProgressBar(percentCompleted);
            }
        }
    }

    /**
     * Focuses the menu list and selects the default entry; the list fragment must already exist.
     */
    public void setFocusListMenu() {
        final DetailsMenuListFragment listFragment = (DetailsMenuListFragment) getFragmentManager().findFragmentById(R.id.list_fragment);
        listFragment.getListView().requestFocus();
        listFragment.getListView().setSelection(getDefaultMenuItemIndex());
    }

    /**
     * Replaces the cover image. The old image is unpinned only while visible, because otherwise
     * onStop has already unpinned it. Then either a new image is pinned (when visible) and
     * observed, or the placeholder drawable is shown.
     */
    private void loadItemImage() {
        if (mSicsImageObserver != null) {
            if (mVisible) {
                mImageManager.unPinImage(mSicsImageObserver.getObservingImageId());
            }
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }

        final ImageView image = getCoverImageView();

        // ItemImageUtil decides whether this item's image should be downloaded; if not, the fixed
        // mNoImage drawable is decoded and shown directly.
        if (ItemImageUtil.shouldDownloadImageForItem(mItem)) {
            mSicsImage = mImageManager.getImageId(mItem.getImageUrl());
            mSicsImageObserver = new ImageViewSicsObserver(image, mSicsImage, mImageManager);
            if (mVisible) {
                mImageManager.pinImage(mSicsImage);
            }
        } else {
            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), mNoImage));
        }
    }

    private void loadItemBackgroundImage() {
        final String backgroundImageUrl = mItem.getBackgroundImageUrl();
        // The background is requested with the FOR_BACKGROUND URL parameters and handed to the
        // window background manager.
        final IFileIdentifier backgroundImage = mImageManager.getImageId(backgroundImageUrl, ImageManager.UrlParams.FOR_BACKGROUND);
        mWindowBackgroundManager.setPageBackground(backgroundImage, null, true, true, true);
    }

    /**
     * Redirect aware callback that hands the loaded item data to this activity.
     */
    private class ItemCallback extends RedirectAwareCallback<Item> {
        public ItemCallback(final ServiceController controller) {
            super(controller);
        }

        /**
         * Both result paths end in onItemReturned, which clears mLoading.
         */
        @Override
        protected void onReceiveSuccessResult(final String originalId, final Item resultObject) {
            onItemReturned(resultObject);
        }

        @Override
        protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String originalId, final String finalId) {
            // Logs the original id and the result code name, then reports a null item so that the
            // fragment and the primary-data state still move forward.
            Log.e(TAG, "The item data with id: " + originalId.toString() + " failed to download: " + resultCode.getCodeName());
            onItemReturned(null);
        }
    }

    public void onItemReturned(final Item item) {
        // A null result (failure) or the same instance already held skips the image and background
        // reload. The fragment is still told, and primary data is still marked loaded.
        // Cleared on every result, so a failed request can be made again by loadItem.
        mLoading = false;
        if (item != null && mItem != item) {
            mItem = item;
            loadItemImage();
            if (LauncherLibrarySettings.getInstance().shouldUseItemDetailsBackgroundImage()) {
                loadItemBackgroundImage();
            }
            displayLeftGradient();
        }

        if (getCurrentFragment() != null) {
            ((ItemDetailsFragment) getCurrentFragment()).onItemReturned(item);
        }

        primaryDataLoaded();
    }

    /**
     * Uses the controller's cacheable request; while a request is outstanding, further calls do
     * nothing. onCreate must have set mController and mItemDetailLoadedCallback first.
     */
    public void loadItem() {
        if (!mLoading) {
            mLoading = true;
            mController.requestCacheableObject(mItemId, mItemDetailLoadedCallback);
        }
    }

    @Override
    public void onLoadingFinished() {
        // Show details menu.
        mMenuFragment.getView().setVisibility(View.VISIBLE);

        // The gradient needs both a finished loading fragment and a loaded item, so this call and
        // the one in onItemReturned together cover either order of arrival.
        displayLeftGradient();
    }

    /**
     * Reports the page type of the default menu fragment once the primary data has loaded.
     */
    private final IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator() {
        // Reported when primary data loads, using the page type of the default menu fragment.
        @Override
        public ReportMode getMode() {
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            return createClickStreamEvent(getDefaultPageType());
        }

        private String getDefaultPageType() {
            final int defaultFragmentIndex = getDefaultMenuItemIndex();

            final List<DetailsTabInfo> menuOptions = getMenuOptions();

            String pageType = null;
            // When the default index is past the end of the menu list, the page type stays null
            // and createClickStreamEvent returns null.
            if (defaultFragmentIndex < menuOptions.size()) {
                final Fragment defaultFragment = menuOptions.get(defaultFragmentIndex).getFragment();
                pageType = getPageTypeForFragment(defaultFragment);
            }

            return pageType;
        }
    };

    @Override
    public IClickStreamGenerator getClickStreamGenerator() {
        return mClickStreamGenerator;
    }

    /**
     * A generator reported on demand for a fixed page; onSelectedMenuItemChanged uses it when the
     * selected menu item changes.
     */
    public class OnDemandClickStreamGenerator implements IClickStreamGenerator {
        private final String mEventPage;

        public OnDemandClickStreamGenerator(final String eventPage) {
            mEventPage = eventPage;
        }

        @Override
        public ReportMode getMode() {
            return ReportMode.ON_DEMAND;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            return createClickStreamEvent(mEventPage);
        }

    }

    private void displayLeftGradient() {
        // All four conditions must hold, and nothing here hides the gradient again once it is
        // shown.
        if (LauncherLibrarySettings.getInstance().shouldUseMovieDetailsOverlayGradient() &&
                mLoadingFragment.isFinishedLoading() && mItem != null && mItem.getBackgroundImageUrl() != null) {
            mLeftOverlayGradient.setVisibility(View.VISIBLE);
        }
    }

    public void dimBackground(final float dimmedAmount) {
        mWindowBackgroundManager.dimBackground(dimmedAmount);
    }

    protected String getSearchQid() {
        return mSearchQid;
    }

    protected int getSearchPos() {
        return mSearchPos;
    }

    /**
     * Derived classes must provide the expected page type for a given fragment type.
     */
    protected abstract String getPageTypeForFragment(final Fragment fragment);

    /**
     * Page type of the fragment shown now, taken from the subclass mapping.
     */
    protected final String getCurrentPageType() {
        return getPageTypeForFragment(getCurrentFragment());
    }

    /**
     * @return A bundle of data that was passed from the landing activity.
     */
    protected Bundle getCsItemDataFromChannel() {
        return mCsItemDataFromChannel;
    }

    @Override
    protected void onSelectedMenuItemChanged() {
        final Fragment prevFragment = getPreviouslySelectedFragment();
        // don't record the intermediate loading fragment
        if (prevFragment != null && prevFragment != mLoadingFragment) {
            // Records the move as an on-demand event for the new page, with the previous page's
            // type as the referral marker.
            final String refMarker = getPageTypeForFragment(prevFragment);
            recordClickStreamEvent(new OnDemandClickStreamGenerator(getCurrentPageType()), refMarker);
        }
    }

    /**
     * Create a click stream event for this item, excluding the refTag
     *
     * @return the event without the referral tag set, or null if none could be created
     */
    private ClickStreamMetricsEvent createClickStreamEvent(final String pageType) {
        // Stays null unless a page type, an item and the item's click stream id are all present.
        ClickStreamMetricsEvent event = null;

        if (pageType != null && mItem != null) {
            if (mItem.getClickStreamId() != null) {
                event = ClickStreamReporter.getInstance().createUsageInfo(
                        pageType, ClickStreamReporter.HitType.PAGE, mItem.getClickStreamId(), UserAccountManager.getInstance().getAmazonAccount());
            }

            // The warning is logged both when no event was made for a loaded item and when an
            // event exists but the item has no id source.
            if (event != null && mItem.getClickStreamIdSource() != null) {
                ClickStreamReporter.getInstance().addPageTypeIdSourceDataPoint(mItem.getClickStreamIdSource(), event);
            } else {
                Log.w(TAG, "Failed to create UsageInfo for Item - " + mItem);
            }
        }

        return event;
    }
}
