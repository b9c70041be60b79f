package com.amazon.tv.launcher.ui.carousel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.fragment.CarouselFragment2D;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.AdvertisementCarouselAdapter;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;

/**
 * One-dimensional carousel of special offers. The channel to load is set by the parent 2D fragment
 * through onDataReady, or restored from saved state.
 */
public class SpecialOffersFragment extends CarouselFragment1D {

    /**
     * Keys to use for saving the state during the screen rotation.
     */
    private final String SAVE_IDENTIFIER_ID = TAG + "IDENTIFIER";
    /**
     * Instance fields built from TAG; the same names must be used to save and to restore.
     */
    private final String SAVE_CLICKSTREAM_2D_ID = TAG + "CLICKSTREAM_2D";

    /**
     * Callback to get special offers from Media Browse.
     */
    private BaseCallback<SpecialOffersChannel> mItemListsCallback;

    /**
     * Reference to ServiceController.
     */
    private ServiceController mServiceController;

    /**
     * The identifier of the channel which contains the special offers.
     */
    private String mSpecialOffersChannelId;

    /**
     * Indicates if the data is already loaded or not.
     */
    private boolean mIsDataLoaded = false;

    /**
     * The click stream identifier of the parent 2D fragment.
     */
    private String mClickStream2DId;

    /**
     * Layout container to hide or show the whole content of this carousel.
     */
    private View mContentContainer;

    public SpecialOffersFragment() {
        super(R.id.title_ribbon_layout, R.layout.carousel_special_offers_fragment, R.id.carousel_id);
        // Stays null until onDataReady or a restored state gives a channel.
        mSpecialOffersChannelId = null;
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_special_offers_1d);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callback is created here whether or not a channel id is known yet. Without a
        // callback, loadServiceData never sends a request.
        if (mItemListsCallback == null) {
            /* Create the callback. */
            BuellerApplication buellerApp =
                    (BuellerApplication) getActivity().getApplication();
            mServiceController = buellerApp.getServiceController();
            createCallbacks(mServiceController);
        }

        /* Get the layout container. */
        mContentContainer = getView().findViewById(R.id.carousel_id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // onCreate runs before onActivityCreated, so a restored channel id here is known before
        // the callback is created there.
        if (savedInstanceState != null) {
            /* Get the identifer id of the channel to load. */
            mSpecialOffersChannelId = savedInstanceState.getString(SAVE_IDENTIFIER_ID);
            /* Get the click stream identifier. */
            mClickStream2DId = savedInstanceState.getString(SAVE_CLICKSTREAM_2D_ID);
        }
    }

    @Override
    protected void onDataReady(CarouselFragment2D parentFragment, int colIdx) {

        Log.i(TAG, "data for fragment is ready");
        /*
         * Mark that the data isn't loaded so that the loading can be forced when
         * fragment is focused.
         */
        mIsDataLoaded = false;
        /* Get the ref of the channel for special offers. */
        mSpecialOffersChannelId =
                ((MediaFragment2D) parentFragment).getRef(colIdx);
        /* Get the click stream identifier. */
        mClickStream2DId =
                ((MediaFragment2D) parentFragment).getClickStreamId();
    }

    @Override
    protected void onSavedInstanceState(Bundle outState) {
        /* Call super. */
        super.onSavedInstanceState(outState);

        // The channel id is saved only when set; the click stream id is saved even when null.
        if (mSpecialOffersChannelId != null) {
            /* Save the identifer id of the channel to load. */
            outState.putString(SAVE_IDENTIFIER_ID, mSpecialOffersChannelId);
        }

        /* Save the click stream identifier. */
        outState.putString(SAVE_CLICKSTREAM_2D_ID, mClickStream2DId);
    }

    @Override
    protected void loadServiceData() {

        Log.i(TAG, "loading service data...");
        // A request goes out only when nothing is loaded yet and both the callback and the channel
        // id exist.
        if (!mIsDataLoaded) {
            if ((mItemListsCallback != null) && (mSpecialOffersChannelId != null)) {
                Log.i(TAG, "requesting data from the backend.");
                /* Load the child channels. */
                mServiceController.
                        requestCacheableObject(mSpecialOffersChannelId, mItemListsCallback);
            } else {
                Log.i(TAG, "not requesting backend data for " + mSpecialOffersChannelId
                        + ", callback: " + mItemListsCallback);
            }

        } else {
            Log.i(TAG, "data is already loaded!");
        }
    }

    @Override
    protected void onListLoadStarted() {

        Log.i(TAG, "showing content container");
        /* Show the data. */
        mContentContainer.setVisibility(View.VISIBLE);

        super.onListLoadStarted();
    }

    @Override
    protected void onListLoadFailed() {

        Log.i(TAG, "hiding content container");
        /* Hide the data. */
        mContentContainer.setVisibility(View.GONE);

        super.onListLoadFailed();
    }

    @Override
    public void onFragmentEntered() {

        Log.i(TAG, "entering fragment");
        super.onFragmentEntered();

        /* Animate the entrance of the fragment. */
        animateEntrance(null);
    }

    @Override
    public void onFragmentLeave() {

        Log.i(TAG, "leaving fragment");
        /* Animate exit. */
        animateExit().withEndAction(new Runnable() {
            @Override
            public void run() {
                /* Call super after animations. */
                SpecialOffersFragment.super.onFragmentLeave();
            }
        });
    }

    /**
     * Create the callback.
     *
     * @param serviceController service controller
     */
    private void createCallbacks(ServiceController serviceController) {

        mItemListsCallback = new RedirectAwareCallback<SpecialOffersChannel>(serviceController) {
            @Override
            public void onReceiveSuccessResult(String refId, SpecialOffersChannel channel) {
                // Results that arrive after the fragment is no longer active are dropped.
                if (isActive()) {
                    // An empty offer list only hides the container. It does not call
                    // onListLoadFailed, and mIsDataLoaded stays false, so the next load asks
                    // again.
                    if (!channel.getAdvertisements().isEmpty()) {
                        Log.i(TAG, "got " + channel.getAdvertisements().size()
                                + " items for special offers.");

                        /*
                         * Create new instance of list adapter,
                         * because there will be a new list for special offers.
                         */
                        final CarouselAdapter1D<?>
                                advertisementCarouselAdapter =
                                new AdvertisementCarouselAdapter(getActivity(), channel,
                                        getImageManager(), mClickStream2DId);

                        /* Get the title for the carousel. */
                        final String titleText = channel.getText();

                        /* Setup the carousel if we are live, can be null if we are not created yet. */
                        if (getCarousel() != null) {
                            /* Re-setup the carousel with the new format. */
                            setupCarousel(new NestedData(null, advertisementCarouselAdapter, titleText));

                            /*
                             * Marking that the data is loaded.
                             */
                            mIsDataLoaded = true;
                        }
                    } else {
                        Log.w(TAG, "Got an empty response from services");

                        /* Hide the data. */
                        mContentContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode error,
                                                  String refId, String lastSeenRefId) {
                // Failures go through onListLoadFailed, which hides the container and then
                // notifies super.
                Log.w(TAG, "Got a failed response from services");
                /* Error. */
                onListLoadFailed();
            }

            @Override
            public void onFinish() {
                /* Do nothing. */
            }
        };
    }
}
