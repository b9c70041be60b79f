/*
 * Binds one navigation-bar app tile from the ItemCard stored under the node's "tvAppItemCard"
 * property, checking that the card and its TvAppItemTemplate are present before touching the view.
 * It loads a scaled PNG icon through the image loader and ends paired async traces when the load
 * finishes. On success it records load-time and counter metrics, and it advances a shared listener
 * that is told when every nav-bar app item has loaded. Binding also installs a key listener that
 * can swallow down-arrow presses and sets the notification dot and content description. Unbinding
 * cancels the image request and removes the key listener.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.tracing.Trace;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class NavigationAppItemPresenter extends Presenter {
    private static final String TAG = Utils.safeTag(NavigationAppItemPresenter.class.getSimpleName());
    /**
     * May be null; the key listener only forwards non-down keys to it when it is set.
     */
    private final ContextMenuKeyListener mContextMenuKeyListener;
    private ImageLoader mImageLoader;
    private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private MsaInstructionHelper mMsaInstructionHelper;
    private IMetricsReporter mMetrics;
    private RemoteSettings mRemoteSettings;
    /**
     * Shared across all bindings and may be null. It is advanced once for each successful load
     * that carries a start time, and it decides when the whole nav bar counts as loaded.
     */
    private NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener mAppItemsOnNavBarLoadedListener;

    public NavigationAppItemPresenter(ContextMenuKeyListener contextMenuKeyListener, ImageLoader imageLoader, SceneNodeLifecycleObservable lifecycleObservable,
                                       MsaInstructionHelper msaInstructionHelper, IMetricsReporter metrics, NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener,
                                       RemoteSettings remoteSettings) {
        mContextMenuKeyListener = contextMenuKeyListener;
        mImageLoader = imageLoader;
        mSceneNodeLifecycleObservable = lifecycleObservable;
        mMsaInstructionHelper = msaInstructionHelper;
        mMetrics = metrics;
        mAppItemsOnNavBarLoadedListener = appItemsOnNavBarLoadedListener;
        mRemoteSettings = remoteSettings;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // The item must be a SceneNode, or the cast throws. startTime is taken at bind time and is
        // only used for the all-items-loaded duration.
        final SceneNode node = (SceneNode) item;
        final long startTime = System.nanoTime();

        // Each failed check below logs and returns before the image, key listener, notification
        // dot or content description are set. The tile then keeps whatever state it already had.
        LauncherCard launcherCard = (LauncherCard) node.getAdditionalProperty("tvAppItemCard");
        if (launcherCard == null) {
            Log.e(TAG, "Card not set for item: " + node.description());
            return;
        }

        if (!(launcherCard instanceof ItemCard)) {
            Log.e(TAG, "Expected ItemCard. Received " + launcherCard.getClass());
            return;
        }

        ItemCard appItemCard = (ItemCard) launcherCard;
        TvItemTemplate itemTemplate = appItemCard.getTemplateData();

        if (itemTemplate == null) {
            Log.e(TAG, "Received null template for item: " + appItemCard.getTitle());
            return;
        }

        if (!(itemTemplate instanceof TvAppItemTemplate)) {
            Log.e(TAG, "Expected TvAppItemTemplate. Received: " + itemTemplate.getClass());
            return;
        }
        final TvAppItemTemplate appTemplate = (TvAppItemTemplate) itemTemplate;

        // A null URL is logged and replaced by an empty string, so the request still goes through
        // the formatter and loader. The error drawable is what ends up shown if that load fails.
        String imageUrl = "";
        if (appTemplate.getImageUrl() == null) {
            Log.e(TAG, "Received null image url for app: " + appTemplate.getDisplayName());
        }
        else {
            imageUrl = appTemplate.getImageUrl();
        }

        final AppTile imageView = (AppTile) holder.view;

        final ImageView tile = imageView.getImageView();
        final Context context = holder.view.getContext();

        Resources res = context.getResources();
        // The URL is rewritten to scale to the dimension caltrain_app_image_height in pixels and
        // to override the format to PNG.
        String formattedUrl = mMsaInstructionHelper
                .scaleToLongest(res.getDimensionPixelSize(R.dimen.caltrain_app_image_height))
                .formatOverride("PNG")
                .build(imageUrl);

        // Start tracing using latencyID to match start and end events.
        final int latencyID = ThreadLocalRandom.current().nextInt();
        // The random latencyID pairs this begin with the matching end in onImageLoaded or
        // onImageLoadFailed. This keeps traces for tiles that load at the same time apart.
        Trace.beginAsyncSection("Launcher_NavBar_AppImage", latencyID);

        Drawable errorImage = context.getDrawable(R.drawable.caltrain_missing_image);
        // The request is tied to the scene node lifecycle observable and uses the "nav-icons"
        // immediate cache strategy. Success and failure are reported through the listener below.
        mImageLoader
                .with(context)
                .load(formattedUrl)
                .error(errorImage)
                .usingLifecycleObservable(mSceneNodeLifecycleObservable)
                .cacheStrategy(new ImmediateCacheStrategy("nav-icons"))
                .listener(new ImageRequest.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded() {
                        // Metrics, trace ends and the shared counter only run when the node
                        // carries navbarStartLoadingTimeNano. For example, a start of
                        // 1_000_000_000 and a now of 1_250_000_000 give a duration of 250_000_000
                        // ns, which is logged as 250 ms.
                        if (node.getAdditionalProperty("navbarStartLoadingTimeNano") != null) {
                            long startLoadingTime = (Long) node.getAdditionalProperty("navbarStartLoadingTimeNano");
                            long duration = System.nanoTime() - startLoadingTime;

                            mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("app"), duration);
                            Log.i(TAG, "App item on nav bar load time (ms): " + TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS));
                            mMetrics.recordCounterMetric(LauncherMetrics.Launcher.ImageLoadSuccessCount.get("app"));
                            // Stop each card Trace
                            Trace.endAsyncSection("Launcher_NavBar_AppImage", latencyID);
                            // Stop Navbar App Item Trace
                            Trace.endAsyncSection("Launcher_NavBar_AppItem", 0);

                            if (mAppItemsOnNavBarLoadedListener != null) {
                                // counter() runs before getCount() is compared with
                                // getNavbarAppItemsCount(). The check is exact equality, so the
                                // loaded report fires only on the load that makes the two equal.
                                mAppItemsOnNavBarLoadedListener.counter();
                                if (mAppItemsOnNavBarLoadedListener.getCount() == mAppItemsOnNavBarLoadedListener.getNavbarAppItemsCount()) {
                                    long value = System.nanoTime() - startTime;
                                    // The division is done in double, so 12_345_678 ns gives
                                    // 12.345678. The start
                                    // is the bind time, not navbarStartLoadingTimeNano.
                                    double timeToLoad = (double) value / (TimeUnit.MILLISECONDS.toNanos((long) 1)); // Converting to milliseconds
                                    mAppItemsOnNavBarLoadedListener.setAppItemsOnNavBarLoaded(true, timeToLoad);
                                }
                            }
                        }
                    }

                    @Override
                    public void onImageLoadFailed() {
                        // A failure ends only the per-image trace. It does not advance the shared
                        // counter, so the all-items-loaded report is not reached while any app
                        // image has failed.
                        Trace.endAsyncSection("Launcher_NavBar_AppImage", latencyID);
                        Log.e(TAG, "App item thumbnail image failed to load");
                        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.ImageLoadFailureCount.get("app"));
                    }
                })
                .into(tile);
        // CENTER_CROP is set after the load request is issued.
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Consume the down arrow when the nav menu screen of this item is empty.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This matches both the press and the release of DPAD_DOWN. The result comes from
                // the first NavMenuScreenSceneNode child, and it is true only when its
                // "emptyNavMenuScreen" flag is present and true. With no such child, the method
                // falls through to false. Down presses are never forwarded to the context-menu
                // listener.
                if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                    // Determine whether the menu screen of the nav item is empty:
                    for (SceneNode child : node.getChildren()) {
                        if (child != null && (child instanceof NavMenuScreenSceneNode)) {
                            return child.getAdditionalProperty("emptyNavMenuScreen") != null && (Boolean) child.getAdditionalProperty("emptyNavMenuScreen");
                        }
                    }
                } else if (mContextMenuKeyListener != null) {
                    // The context-menu listener's return value is ignored, and false is returned
                    // so normal handling of the key continues.
                    mContextMenuKeyListener.onKey(v, keyCode, event);
                }
                return false;
            }
        };

        ((NavAppItemViewHolder) holder).savedOnKeyListener = onKeyListener;
        holder.view.setOnKeyListener(onKeyListener);

        if (appTemplate.getIsNotificationPresent()) {
            // The display name is cleaned into metric-name form. The appearance counter is
            // recorded whether or not the remote setting lets the dot show.
            String company = MetricsUtil.cleanStringForMetricName(appTemplate.getDisplayName());
            mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NotificationDotAppear.get(company));

            if (mRemoteSettings.getSHOW_NOTIFICATION_DOT().getValue()) {
                imageView.showNotification();
            } else {
                imageView.clearNotification();
            }
        } else {
            // The dot is cleared explicitly because a recycled tile may still show one from an
            // earlier item.
            imageView.clearNotification();
        }

        imageView.setContentDescription(appTemplate.getDisplayName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        AppTile appItemView
                = new AppTile(context);
        // Focusable in both modes so the tile can take D-pad focus and receive the key listener's
        // events.
        appItemView.setFocusable(true);
        appItemView.setFocusableInTouchMode(true);
        return new NavAppItemViewHolder(appItemView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        ImageView imageView = ((AppTile) holder.view).getImageView();
        // This stops a pending load from writing into a recycled view. Only the view's listener is
        // removed; savedOnKeyListener keeps its last value.
        mImageLoader.clear(imageView);
        holder.view.setOnKeyListener(null);
    }

    // Holds on to the on key listener set on the view while binding, so that it can be read by other classes.
    public class NavAppItemViewHolder extends ViewHolder {
        /**
         * Package-private, written by onBindViewHolder, and null until the first bind.
         */
        View.OnKeyListener savedOnKeyListener = null;

        private NavAppItemViewHolder(View view) {
            super(view);
        }

        public View.OnKeyListener getSavedOnKeyListener() {
            return savedOnKeyListener;
        }

    }
}
