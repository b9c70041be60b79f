/*
 * Observes a leanback ObjectAdapter and relays every data change, visible-range change and start
 * or stop signal to a list of content advertisers. Before each relay it recomputes
 * FarFieldListMetadata through the subclass's calculateFarFieldListMetadata and stores the result
 * in one field. It then hands that same object to each advertiser in the order they were added.
 * Events reach only the advertisers already in the list, so addContentAdvertisers must run before
 * events arrive. Starting goes through a Debouncer only when the off-screen launch feature is
 * enabled.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.ui.view.IRecyclerViewContentAdvertiser;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataObserver that notifies its content advertisers about changes to the underlying
 * {@link com.amazon.tv.leanback.widget.ObjectAdapter}
 */
public abstract class BaseRecyclerViewContentDispatcher extends ObjectAdapter.DataObserver {
    /**
     * This value is passed to the default Debouncer as its delay, in whatever unit the Debouncer
     * uses.
     */
    private static final int MIN_DURATION_FOR_VISIBILITY = 500;
    private static final String TAG = Utils.safeTag(BaseRecyclerViewContentDispatcher.class.getSimpleName());

    /**
     * Advertisers are notified in insertion order. Nothing filters out duplicates, so an
     * advertiser added twice is called twice for every event.
     */
    private final List<IRecyclerViewContentAdvertiser> mIRecyclerViewContentAdvertisers = new ArrayList<>();
    /**
     * This field is null until the first event or start or stop call. It is overwritten before
     * every notification, so advertisers always receive the latest calculation.
     */
    private FarFieldListMetadata mFarFieldListMetadata;

    //Control sending FarFieldListMetadata object with less frequency
    private Debouncer mDebouncer = new Debouncer(MIN_DURATION_FOR_VISIBILITY);

    /**
     * The constructor is package-private, so only subclasses in this package can be created.
     */
    BaseRecyclerViewContentDispatcher() {
    }

    /**
     * New advertisers are appended to any already present. This class never clears the list.
     */
    void addContentAdvertisers(List<IRecyclerViewContentAdvertiser> recyclerViewContentAdvertisers) {
        mIRecyclerViewContentAdvertisers.addAll(recyclerViewContentAdvertisers);
    }

    /**
     * This runs once per notification, synchronously on the thread delivering the event. Its
     * result, even null, is passed to advertisers as it is.
     */
    protected abstract FarFieldListMetadata calculateFarFieldListMetadata();

    @Override
    public void onChanged() {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.onChanged(mFarFieldListMetadata);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.onItemRangeChanged(positionStart, itemCount, mFarFieldListMetadata);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.onItemRangeInserted(positionStart, itemCount, mFarFieldListMetadata);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.onItemRangeRemoved(positionStart, itemCount, mFarFieldListMetadata);
        }
    }

    /**
     * This is not an ObjectAdapter callback. The caller supplies the first and last visible
     * positions, and they are forwarded unchanged.
     */
    public void onVisibleItemsChanged(int first, int last) {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.onVisibleItemsChanged(first, last, mFarFieldListMetadata);
        }
    }

    /**
     * Replaces the default debouncer. Only startAdvertisingContentChanges uses it.
     */
    void setDebouncer(Debouncer debouncer) {
        mDebouncer = debouncer;
    }

    /**
     * A null or disabled feature starts at once. With the feature enabled, rapid repeated starts
     * are collapsed according to the Debouncer's rules, and the metadata is computed when the
     * debounced call runs, not when this method is called.
     */
    public void startAdvertisingContentChanges(final SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
        if (sisiOffScreenLaunchFeature != null && sisiOffScreenLaunchFeature.isEnabled()) {
            mDebouncer.call(new Runnable() {
                @Override
                public void run() {
                    startAdvertisingContentChangesInternal();
                }
            });
        } else {
            startAdvertisingContentChangesInternal();
        }
    }

    private void startAdvertisingContentChangesInternal() {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.startAdvertisingContentChanges(mFarFieldListMetadata);
        }
    }

    private void updateFarFieldListMetadata() {
        mFarFieldListMetadata = calculateFarFieldListMetadata();
    }

    /**
     * Unlike a start, a stop runs at once and never goes through mDebouncer. Advertisers receive
     * no metadata argument here.
     */
    public void stopAdvertisingContentChanges() {
        updateFarFieldListMetadata();
        for (IRecyclerViewContentAdvertiser iRecyclerViewContentAdvertiser : mIRecyclerViewContentAdvertisers) {
            iRecyclerViewContentAdvertiser.stopAdvertisingContentChanges();
        }
    }
}
