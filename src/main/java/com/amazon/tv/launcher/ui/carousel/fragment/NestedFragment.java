/*
 * Runs a nested 1D carousel whose items are fetched on demand from the media-browse service. A
 * parent 2D screen hands in a reference and a clickstream id through onDataReady.
 * onActivityCreated creates a redirect-aware callback only when a reference is set, and
 * loadServiceData requests the object until a load succeeds. A successful response becomes a
 * carousel adapter, reusing the title, parent and last visible position restored from saved state
 * when present, while empty or failed responses hide the content container. The reference,
 * clickstream id and nested data survive recreation through the saved-state bundle.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.fragment.CarouselFragment2D;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sics.ImageManager;

public abstract class NestedFragment extends MediaFragment1D {
    /**
     * Bundle keys for the nested data fields; the save and restore code uses the same strings as
     * literals.
     */
    private static final String SAVE_NESTED_DATA_LAST_VISIBLE_POSITION = "SAVE_NESTED_DATA_LAST_VISIBLE_POSITION";
    private static final String SAVE_NESTED_DATA_PARENT = "SAVE_NESTED_DATA_PARENT";
    private static final String SAVE_NESTED_DATA_TITLE = "SAVE_NESTED_DATA_TITLE";
    protected String mClickStream2DId;
    private View mContentContainer;
    /**
     * Nested data rebuilt from the bundle without an adapter; held until the first successful
     * response supplies one, then cleared.
     */
    private CarouselFragment1D.NestedData mNestedDataFromSavedInstanceState;
    protected ServiceController mServiceController;
    private BaseCallback<ChannelableObject> mItemListsCallback;
    private final String SAVE_IDENTIFIER_ID = (TAG + "IDENTIFIER");
    private final String SAVE_CLICKSTREAM_2D_ID = (TAG + "CLICKSTREAM_2D");
    private View mMiniDetailsContainer;
    /**
     * Guards loadServiceData against repeat requests; set after a successful load while a carousel
     * exists, and cleared by onDataReady when a new reference arrives.
     */
    private boolean mIsDataLoaded = false;
    /**
     * Media-browse reference to load; while null, no callback is created and nothing is requested.
     */
    protected String mRef = null;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when a bundle exists and no nested data is set yet; the adapter is null
        // and both float fields are -1 here, and the adapter is attached when the response
        // arrives.
        if (!(savedInstanceState == null || getNestedData() != null)) {
            this.mNestedDataFromSavedInstanceState = new CarouselFragment1D.NestedData(savedInstanceState.getString("SAVE_NESTED_DATA_PARENT"), null, savedInstanceState.getString("SAVE_NESTED_DATA_TITLE"), -1.0f, -1.0f, savedInstanceState.getInt("SAVE_NESTED_DATA_LAST_VISIBLE_POSITION"));
        }
        // Without a reference no callback exists, so loadServiceData does nothing for this
        // instance.
        if (this.mRef != null) {
            this.mServiceController = ((BuellerApplication) getActivity().getApplication()).getServiceController();
            createCallbacks(this.mServiceController);
        }
        this.mContentContainer = getView().findViewById(R.id.paging_carousel_id);
        this.mMiniDetailsContainer = getView().findViewById(R.id.mini_details_container);
    }

    protected CarouselAdapter1D<?> createNestedCarouselAdapter(Activity activity, ChannelableObject channel, ImageManager imageManager) {
        // Builds a media item adapter over the channel's item refs, tagged with this fragment's 1D
        // metric location and the clickstream id taken from the parent.
        return new MediaItemCarouselAdapter(activity.getApplicationContext(), channel, channel.getItemRefs(), imageManager, null, null, null, getFragment1DId().get1DLocation(), this.mClickStream2DId);
    }

    private void createCallbacks(ServiceController serviceController) {
        this.mItemListsCallback = new RedirectAwareCallback<ChannelableObject>(serviceController) {
            public void onReceiveSuccessResult(String originalRef, ChannelableObject resultObject) {
                // Responses that arrive after the fragment stops being active are dropped.
                if (NestedFragment.this.isActive()) {
                    // An empty item list hides the content container and leaves mIsDataLoaded
                    // false, so a later loadServiceData asks again.
                    if (resultObject.getItemRefs().isEmpty()) {
                        Log.w(NestedFragment.this.TAG, "Got an empty response from services");
                        NestedFragment.this.mContentContainer.setVisibility(View.GONE);
                        return;
                    }
                    CarouselAdapter1D<?> adapter = NestedFragment.this.createNestedCarouselAdapter(NestedFragment.this.getActivity(), resultObject, ((BuellerApplication) NestedFragment.this.getActivity().getApplicationContext()).getImageManager());
                    String title = resultObject.getText();
                    if (NestedFragment.this.getCarousel() != null) {
                        // On the first load after recreation, the saved parent, title and last
                        // visible position are kept and paired with the fresh adapter; the saved
                        // copy is then cleared, so later loads use the response's title.
                        if (NestedFragment.this.mNestedDataFromSavedInstanceState != null) {
                            if (NestedFragment.this.getNestedData() != null) {
                                Log.w(NestedFragment.this.TAG, "Fragment already has nested data even though nested data available from saved instance state.");
                            }
                            NestedFragment.this.mNestedDataFromSavedInstanceState.adapter = adapter;
                            NestedFragment.this.setNestedData(NestedFragment.this.mNestedDataFromSavedInstanceState);
                            NestedFragment.this.mNestedDataFromSavedInstanceState = null;
                            NestedFragment.this.setupCarousel(NestedFragment.this.getNestedData());
                        } else {
                            NestedFragment.this.setupCarousel(new CarouselFragment1D.NestedData(null, adapter, title));
                        }
                        // Set only when a carousel exists; if getCarousel returned null, the
                        // response is ignored and a later call can request again.
                        NestedFragment.this.mIsDataLoaded = true;
                    }
                }
            }

            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
                // Every failure code hides the content container through onListLoadFailed.
                NestedFragment.this.onListLoadFailed();
            }

            public void onFinish() {
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here, before onActivityCreated uses mRef to decide whether to create the
            // callback.
            this.mRef = savedInstanceState.getString(this.SAVE_IDENTIFIER_ID);
            this.mClickStream2DId = savedInstanceState.getString(this.SAVE_CLICKSTREAM_2D_ID);
        }
    }

    protected void onSavedInstanceState(Bundle savedInstanceState) {
        super.onSavedInstanceState(savedInstanceState);
        // The reference is written only when set, while the clickstream id is written even when
        // null.
        if (this.mRef != null) {
            savedInstanceState.putString(this.SAVE_IDENTIFIER_ID, this.mRef);
        }
        savedInstanceState.putString(this.SAVE_CLICKSTREAM_2D_ID, this.mClickStream2DId);
        CarouselFragment1D.NestedData data = getNestedData();
        if (data != null) {
            savedInstanceState.putString("SAVE_NESTED_DATA_PARENT", data.parent);
            savedInstanceState.putString("SAVE_NESTED_DATA_TITLE", data.title);
            savedInstanceState.putInt("SAVE_NESTED_DATA_LAST_VISIBLE_POSITION", data.lastVisiblePosition);
        }
    }

    /**
     * Takes the reference for the selected child of the parent 2D screen and resets the loaded
     * flag so the next loadServiceData fetches it; the casts require the parent to be a
     * MediaFragment2D.
     */
    protected void onDataReady(CarouselFragment2D parent, int selectedChildPosition) {
        this.mIsDataLoaded = false;
        this.mRef = ((MediaFragment2D) parent).getRef(selectedChildPosition);
        this.mClickStream2DId = ((MediaFragment2D) parent).getClickStreamId();
    }

    public void onFragmentEntered() {
        super.onFragmentEntered();
        animateEntrance(this.mMiniDetailsContainer);
    }

    public void onFragmentLeave() {
        // The superclass leave runs only when the exit animation ends, not at once.
        animateExit().withEndAction(new Runnable() {
            public void run() {
                NestedFragment.super.onFragmentLeave();
            }
        });
    }

    protected void loadServiceData() {
        // Requests only when no load has succeeded yet, a callback was created, and a reference is
        // set.
        if (!this.mIsDataLoaded && this.mItemListsCallback != null && this.mRef != null) {
            this.mServiceController.requestCacheableObject(this.mRef, this.mItemListsCallback);
        }
    }

    protected void onListLoadStarted() {
        this.mContentContainer.setVisibility(View.VISIBLE);
        super.onListLoadStarted();
    }

    protected void onListLoadFailed() {
        this.mContentContainer.setVisibility(View.GONE);
        super.onListLoadFailed();
    }
}
