/*
 * Presents billboard channel models as focusable cards in a leanback row. onCreateViewHolder
 * inflates and sizes the card. onBindViewHolder fills the header, subheader, description and cover
 * image, then wires the card's three action button slots. onUnbindViewHolder clears all of that
 * again. A button press can record opt-in in the media browse caches, post a write payload through
 * the action button controller, start an activity from a launch URI, and pass the click to a
 * listener that is held weakly. The card width and height are cached when the size is computed at
 * view creation and reused on each bind, so creation must come before binding.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.tracing.Trace;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.model.ActionButton;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class BillboardItemPresenter extends MbModelPresenter {
    private static final String TAG = Utils.safeTag(BillboardItemPresenter.class.getSimpleName());
    /**
     * Fetched lazily from Dependencies on the first payload request and reused after that.
     */
    private ActionButtonController mActionButtonController;
    /**
     * Filled in by getCardHeight and getCardWidth and zero until one of them has run;
     * onBindViewHolder copies these values into the item's layout params.
     */
    private int mItemHeight;
    private int mItemWidth;
    private IMetricsReporter mMetricsReporter;
    /**
     * Held weakly so this presenter does not keep the click listener alive; the click handler
     * checks both the reference and its referent for null before casting and calling it.
     */
    private WeakReference mButtonClickListener;

    /**
     * Sets no screen tab, click listener or metrics reporter. Every metrics call checks for a null
     * reporter, so none is recorded, and button clicks only log that no listener is present.
     */
    public BillboardItemPresenter(
            SceneNodeLifecycleObservable lifecycleObservable,
            RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
    }

    public BillboardItemPresenter(
            SceneNodeLifecycleObservable lifecycleObservable,
            GridNodePresenterDI.ButtonClickListener buttonClickListener,
            String screenTab,
            RemoteSettings remoteSettings,
            IMetricsReporter metricsReporter) {
        super(lifecycleObservable, remoteSettings);
        mScreenTab = screenTab;
        this.mButtonClickListener = new WeakReference(buttonClickListener);
        mMetricsReporter = metricsReporter;
    }

    /**
     * Inflated without a parent, so the LinearLayout params set here (weight 1) are the only
     * layout params the card carries. Calling getCardWidth and getCardHeight here also caches
     * mItemWidth and mItemHeight for later binds.
     */
    private View createBillboardView(ViewGroup parent) {

        FrameLayout billboardCardView = (FrameLayout) ((LayoutInflater) parent
                .getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.billboard_card, null);
        billboardCardView.setFocusable(true);
        billboardCardView.setFocusableInTouchMode(true);
        Context context = parent.getContext();
        billboardCardView.setLayoutParams(new LinearLayout.LayoutParams(
                this.getCardWidth(context), this.getCardHeight(context), 1.0F));
        return billboardCardView;
    }

    private void executeActionButtonRequest(String mbWritePayload){
        if (mActionButtonController == null) {
            mActionButtonController = Dependencies.get().getActionButtonController();
        }
        mActionButtonController.makeActionButtonRequest(mbWritePayload);
    }

    /**
     * Parses launchUrl as an intent URI with flags 0 and starts it with the new-task flag, which
     * lets the start work when the view's context is not an Activity. The success counter is
     * recorded only after startActivity returns. A malformed URI or a missing target activity is
     * caught, logged and counted as a failure rather than thrown.
     */
    private void executeLaunchUrl(String launchUrl, Context context) {
        try {
            context.startActivity(Intent.parseUri(launchUrl, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (mMetricsReporter != null) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Billboard.BillboardDeeplinkLaunchCount);
            }
            Log.i(TAG, "Launched Url: " + launchUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to start activity, syntax Error on launchUrl: " + launchUrl);
            if (mMetricsReporter != null) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Billboard.BillboardDeeplinkLaunchFailureCount);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to start activity, can't find Activity to launch the url.");
            if (mMetricsReporter != null) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Billboard.BillboardDeeplinkLaunchFailureCount);
            }
        }
    }

    /**
     * Resets all three button slots so a recycled card shows no stale actions: listeners are
     * dropped and the buttons are hidden until configCTAButton shows the ones in use.
     */
    private void unBindActionButtons(View itemView) {
        Button actionButton1 = (Button) itemView.findViewById(R.id.action_button_1);
        actionButton1.setOnClickListener(null);
        actionButton1.setOnFocusChangeListener(null);
        actionButton1.setVisibility(View.GONE);

        Button actionButton2 = (Button) itemView.findViewById(R.id.action_button_2);
        actionButton2.setOnClickListener(null);
        actionButton2.setOnFocusChangeListener(null);
        actionButton2.setVisibility(View.GONE);

        Button actionButton3 = (Button) itemView.findViewById(R.id.action_button_3);
        actionButton3.setOnClickListener(null);
        actionButton3.setOnFocusChangeListener(null);
        actionButton3.setVisibility(View.GONE);
    }

    /**
     * Pairs the action button at index i with the i-th button view in layout order. A null list
     * returns early and leaves every slot as it was. A button without a write payload always shows
     * initText. A button with a payload shows clickedText, or initText when clickedText is empty,
     * and is made unclickable once the channel has opted in. Example: payload set, opt-in true,
     * clickedText empty gives the label initText and a button that cannot be clicked.
     */
    void configCTAButton(View itemView, List<ActionButton> actionButtonList, final BillboardChannel item, final ItemViewHolder viewHolder) {
        if (actionButtonList == null) {
            return;
        }

        List<Button> buttonList = new ArrayList<>();
        buttonList.add((Button) itemView.findViewById(R.id.action_button_1));
        buttonList.add((Button) itemView.findViewById(R.id.action_button_2));
        buttonList.add((Button) itemView.findViewById(R.id.action_button_3));

        for (int index = 0; index < actionButtonList.size(); index++) {
            String buttonText;
            final Button actionBtn = buttonList.get(index);
            final ActionButton actionButton = actionButtonList.get(index);
            final String initText = actionButton.getInitText();
            final String clickedText = actionButton.getClickedText();
            final String mbWritePayload = actionButton.getMbWritePayload();
            final String launchUrl = actionButton.getLaunchUrl();
            if (mbWritePayload == null || mbWritePayload.isEmpty()) {
                Log.i(TAG, "This button is not a CTA button, enable click");
                buttonText = initText;
            } else if (item.hasOptIn()) {
                if (clickedText != null && !clickedText.isEmpty()) {
                    buttonText = clickedText;
                } else {
                    buttonText = initText;
                }
                actionBtn.setClickable(false);
                Log.i(TAG, "The Billboard has already been opt-in, disable click.");
            } else {
                Log.i(TAG, "Billboard hasn't been opt-in yet, enable click.");
                buttonText = initText;
            }
            actionBtn.setText(buttonText);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setContentDescription(buttonText);
            // Swaps the text color between the hover and normal resources as the button gains or
            // loses focus.
            actionBtn.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    actionBtn.setTextColor(hasFocus ? actionBtn.getResources().getColor(R.color.lb_generic_primary_button_text_color_hover) :
                            actionBtn.getResources().getColor(R.color.lb_generic_primary_button_text_color));
                }
            });
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any press switches the label to clickedText, falling back to initText,
                    // whether or not the button carries a payload.
                    String buttonText = (clickedText != null && !clickedText.isEmpty()) ? clickedText : initText;
                    actionBtn.setText(buttonText);
                    actionBtn.setContentDescription(buttonText);
                    if (mbWritePayload != null && !mbWritePayload.isEmpty()) {
                        // Update bb opt-in state to cache first
                        updateChannelState(item, MediaBrowseCacheContext.getInstance());
                        // then post contract execute
                        executeActionButtonRequest(mbWritePayload);
                        // Disabling the button after the request keeps a second press from sending
                        // the same payload again.
                        actionBtn.setClickable(false);
                    }

                    // A button may carry both a payload and a launch URL; both actions then run,
                    // the payload first.
                    if (launchUrl != null && !launchUrl.isEmpty()) {
                        executeLaunchUrl(launchUrl, view.getContext());
                    }

                    // The listener is notified on every press, after the payload and launch steps,
                    // with this card's view holder and the pressed ActionButton.
                    if (mButtonClickListener != null && mButtonClickListener.get() != null) {
                        ((GridNodePresenterDI.ButtonClickListener) mButtonClickListener.get())
                                .onItemClicked(viewHolder, actionButton);
                    } else {
                        Log.d(TAG, "Billboard Button Click Listener is null. ");
                    }
                }
            });
            // Repeats the opt-in disable because setOnClickListener above makes the view clickable
            // again; without this step an opted-in button would accept clicks again.
            if (item.hasOptIn() && mbWritePayload != null && !mbWritePayload.isEmpty()) {
                actionBtn.setClickable(false);
            }
        }
    }

    /**
     * Builds the callback for one image load. The cookie must equal the one given to
     * Trace.beginAsyncSection so that either outcome closes the same async section. Per-tab
     * counters are recorded only when mScreenTab is set, while the billboard counters depend only
     * on the reporter. Lifecycle tracking starts only after a successful load, and only when LTS
     * was enabled at bind time.
     */
    ImageRequest.OnImageLoadedListener createImageLoadListener(final ItemViewHolder viewHolder, final int cookie, final boolean isLTSEnable) {
        return new ImageRequest.OnImageLoadedListener() {
            @Override
            public void onImageLoadFailed() {
                Trace.endAsyncSection("Launcher_videoItem_image_load", cookie);
                if (mMetricsReporter != null) {
                    if (mScreenTab != null) {
                        mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageLoadFailureCount.get(mScreenTab));
                    }
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Billboard.BillboardImageLoadFailureCount);
                }
                Log.i(TAG, "Billboard Image Loading failed");
            }

            @Override
            public void onImageLoaded() {
                Trace.endAsyncSection("Launcher_videoItem_image_load", cookie);
                if (mMetricsReporter != null) {
                    if (mScreenTab != null) {
                        mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageLoadSuccessCount.get(mScreenTab));
                    }
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Billboard.BillboardImageLoadSuccessCount);
                }
                Log.i(TAG, "Billboard Image Loaded ");
                if (isLTSEnable) {
                    viewHolder.startTrackingLifecycle();
                }
            }
        };
    }

    @Override
    protected int getCardHeight(Context context) {
        // Reads the dimension on every call and caches it in mItemHeight as a side effect; the
        // cast truncates the float toward zero.
        mItemHeight = (int) context.getResources().getDimension(R.dimen.billboard_card_height);
        return mItemHeight;
    }

    @Override
    protected int getCardWidth(Context context) {
        // Works like getCardHeight, caching the width in mItemWidth.
        mItemWidth = (int) context.getResources().getDimension(R.dimen.billboard_card_width);
        return mItemWidth;
    }

    @Override
    protected Class getModelClass() {
        return BillboardChannel.class;
    }

    @Override
    protected void onBindViewHolder(com.amazon.tv.leanback.widget.Presenter.ViewHolder holder, BaseMediaBrowseModel item) {
        // Casts to BillboardChannel and delegates; a model of any other type throws
        // ClassCastException here.
        onBindViewHolder(holder, (BillboardChannel) item);
    }

    protected void onBindViewHolder(
            com.amazon.tv.leanback.widget.Presenter.ViewHolder holder, BillboardChannel item) {

        final View itemView = holder.view;
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // A null item returns before any text, image or button is bound, leaving the view as it
        // was.
        if (item == null) {
            Log.e(TAG, "The item is null");
            return;
        }

        // Reapplies the cached size on each bind. These values are nonzero only because
        // onCreateViewHolder computed them first.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = mItemHeight;
            itemView.getLayoutParams().width = mItemWidth;
            itemView.requestLayout();
        }

        // Passes the card's focus changes to the holder's dwelling state.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewHolder.getDwellingState().onFocusChange(hasFocus);
            }
        });

        ImageView coverImageView = (ImageView) itemView.findViewById(R.id.billboard_image_view);
        TextView headerTextView = (TextView) itemView.findViewById(R.id.header);
        TextView subHeaderTextView = (TextView) itemView.findViewById(R.id.sub_header);
        TextView descriptionTextView = (TextView) itemView.findViewById(R.id.description);

        final String tileImageUrl = item.getQualifiedImage().getQualifiedImageUrl();
        final String tileHeader = item.getTitle();
        final String tileSubHeader = item.getSubtitle();
        final String tileDescription = item.getDescription();
        headerTextView.setText(tileHeader);
        subHeaderTextView.setText(tileSubHeader);
        descriptionTextView.setText(tileDescription);
        headerTextView.setContentDescription(tileHeader);
        subHeaderTextView.setContentDescription(tileSubHeader);
        descriptionTextView.setContentDescription(tileDescription);

        ImageLoader imageLoader = Dependencies.get().getImageLoader();
        // A random cookie per bind keeps overlapping image loads on different cards in separate
        // trace sections; the listener ends the section with the same value.
        int cookie = new SecureRandom().nextInt();
        Trace.beginAsyncSection("Launcher_videoItem_image_load", cookie);
        // Loads with no fade and no error drawable, tied to the scene lifecycle. The listener
        // records metrics and may start lifecycle tracking.
        imageLoader
                .with(itemView.getContext())
                .load(tileImageUrl)
                .fadeIn(0)
                .error(null)
                .usingLifecycleObservable(mLifecycleObservable)
                .listener(createImageLoadListener(viewHolder, cookie, LTSUtil.isLTSEnabled()))
                .into(coverImageView);
        // Buttons are configured last, with the same view holder that the click listener will
        // report.
        configCTAButton(itemView, item.getActionButtons(), item, viewHolder);
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View billboardCardView = createBillboardView(parent);
        // Each holder gets its own dwelling state from the factory, together with the shared
        // lifecycle observable.
        return new ItemViewHolder(billboardCardView, mDwellStateFactory.createMbDwellingState(getSourceForDwellEvent()), mLifecycleObservable);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Undoes what onBindViewHolder set: the button listeners and visibility, the cover
        // background, all three texts and the card's focus listener. It then stops the lifecycle
        // tracking that a successful image load may have started.
        super.onUnbindViewHolder(viewHolder);

        ItemViewHolder mbVH = (ItemViewHolder) viewHolder;
        View itemView = mbVH.view;
        ImageView coverImageView = (ImageView) itemView.findViewById(R.id.billboard_image_view);
        TextView headerTextView = (TextView) itemView.findViewById(R.id.header);
        TextView subHeaderTextView = (TextView) itemView.findViewById(R.id.sub_header);
        TextView descriptionTextView = (TextView) itemView.findViewById(R.id.description);
        unBindActionButtons(itemView);
        coverImageView.setBackground(null);
        headerTextView.setText(null);
        subHeaderTextView.setText(null);
        descriptionTextView.setText(null);
        itemView.setOnFocusChangeListener(null);
        mbVH.stopTrackingLifecycle();
    }

    /**
     * Marks the channel as opted in and reinserts it into each cache level under its ref, so later
     * reads see the new state. The first-level cache is used without a null check, while a null
     * second-level cache is skipped. On a click this runs before the payload request is handed to
     * the controller.
     */
    void updateChannelState(BillboardChannel channel, MediaBrowseCacheContext context) {
        MediaBrowseCache firstLevelCache = context.getFirstLevelCache();
        MediaBrowseCache secondLevelCache = context.getSecondLevelCache();
        channel.setOptIn(true);
        firstLevelCache.remove(channel.getRef());
        firstLevelCache.put(channel);
        Log.i(TAG, "Update Billboard Opt-in State to True in In-Memory Cache");

        if (secondLevelCache != null) {
            secondLevelCache.remove(channel.getRef());
            secondLevelCache.put(channel);
            Log.i(TAG, "Update Billboard Opt-in State to True in Disk Cache");
        }
    }
}
