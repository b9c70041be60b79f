/*
 * Supplies data for a fixed featured item drawn from app resources: a background image and
 * featured text read from a typed array resource, plus one action button. The public constructor
 * delegates to the package-private one, which parses the resource and builds a
 * FrozenFeaturedItemViewProvider that calls back into this object for the image URL, text, actions
 * adapter and listeners. It then adds the action to the adapter and records its impression. Click
 * and focus listeners report analytics for the last action in the adapter, and clicks are handed
 * to the executor selector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.SingleExecutorSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ResourceImageLoader;

import java.io.File;

public class FrozenFeaturedItemDataProvider extends DataProviderV3 implements FrozenFeaturedItemViewProvider.ViewDataProvider {
    private final Context mActivityContext;
    private final ResourceImageLoader mResourceImageLoader;

    private final FrozenFeaturedItem mFrozenFeaturedItem;
    private final FrozenFeaturedItemViewProvider mFrozenFeaturedItemViewProvider;

    private final ArrayObjectAdapter mPrimaryActionsAdapter;
    private final BaseExecutorSelector mActionExecutorSelector;
    private final ClickStreamContext mClickStreamContext;
    private final OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;

    /**
     * Action subtype used for the single button; the listeners cast the adapter's last entry to
     * this type.
     */
    public static final class FrozenItemAction extends Action {
        public FrozenItemAction(String primaryText, String secondaryText) {
            super(primaryText, secondaryText);
        }
    }

    /**
     * Immutable pair of the registered background image URL and the featured text parsed from
     * resources.
     */
    public static final class FrozenFeaturedItem {
        private final String mBgImgUrl;
        private final String mFeaturedText;

        public FrozenFeaturedItem(String backgroundUrl, String featuredText) {
            this.mBgImgUrl = backgroundUrl;
            this.mFeaturedText = featuredText;
        }

        public String getBackgroundUrl() {
            return this.mBgImgUrl;
        }

        public String getFeaturedText() {
            return this.mFeaturedText;
        }
    }

    public FrozenFeaturedItemDataProvider(Context activityContext, SceneNodeLifecycleObservable lifecycleObservable, int frozenItemData, SingleExecutorSelector actionExecutorSelector, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker, RemoteSettings remoteSettings, FrozenItemAction frozenItemAction) {
        // The adapter and tracker fields are only set once this delegation returns, so the action
        // is added and its impression tracked afterwards, keyed by the action's primary text.
        this(activityContext, ResourceImageLoader.getInstance(activityContext), lifecycleObservable, Dependencies.get().getImageLoader(), new ViewFactory(), actionExecutorSelector, new ArrayObjectAdapter(), new ClickStreamContext(), offlinePageAnalyticsTracker, remoteSettings, frozenItemData);
        this.mPrimaryActionsAdapter.add(frozenItemAction);
        this.mOfflinePageAnalyticsTracker.trackButtonImpression(frozenItemAction.getPrimaryText());
    }

    FrozenFeaturedItemDataProvider(Context activityContext, ResourceImageLoader resourceImageLoader, SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader, ViewFactory viewFactory, BaseExecutorSelector actionExecutorSelector, ArrayObjectAdapter primaryActionsAdapter, ClickStreamContext clickStreamContext, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker, RemoteSettings remoteSettings, int frozenItemData) {
        this.mActivityContext = activityContext;
        this.mResourceImageLoader = resourceImageLoader;
        TypedArray frozenItemArray = activityContext.getResources().obtainTypedArray(frozenItemData);
        // The array is recycled in the finally block, so it is released even if parsing throws.
        try {
            this.mFrozenFeaturedItem = getFrozenFeaturedItem(frozenItemArray);
        } finally {
            frozenItemArray.recycle();
        }
        // The view provider receives this object as its data source, so its controllers later call
        // getImageUrl, getText and the actions methods here.
        this.mFrozenFeaturedItemViewProvider = new FrozenFeaturedItemViewProvider(activityContext, lifecycleObservable, viewFactory, this, imageLoader, remoteSettings);
        this.mPrimaryActionsAdapter = primaryActionsAdapter;
        this.mActionExecutorSelector = actionExecutorSelector;
        this.mClickStreamContext = clickStreamContext;
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    /**
     * Entry 0 gives the background image and entry 1 the featured text. Returns null when the
     * array is empty or entry 0 yields no image; the text stays empty unless entry 1 has type code
     * 3.
     */
    private FrozenFeaturedItem getFrozenFeaturedItem(TypedArray typedArray) {
        if (typedArray.length() > 0) {
            TypedValue bgImageValue = new TypedValue();
            typedArray.getValue(0, bgImageValue);
            String bgImg = loadImage(bgImageValue);
            if (bgImg != null) {
                TypedValue featuredTextValue = new TypedValue();
                typedArray.getValue(1, featuredTextValue);
                String featuredText = "";
                if (featuredTextValue.type == 3) {
                    featuredText = featuredTextValue.string.toString();
                }
                return new FrozenFeaturedItem(bgImg, featuredText);
            }
        }
        return null;
    }

    /**
     * Only values with type code 3 carry a path string; for any other type null is returned, which
     * makes the whole item null.
     */
    private String loadImage(TypedValue typedValue) {
        if (typedValue.type == 3) {
            int resourceId = typedValue.resourceId;
            // Only the file name of the path is kept, so a path such as res/drawable/bg.png
            // becomes bg.png before the loader maps it to a URL.
            String imgPath = new File(typedValue.string.toString()).getName();
            String imageUrl = this.mResourceImageLoader.getPath(imgPath);
            // Ties the returned URL to the resource id in the loader before the URL is stored as
            // the item's background.
            this.mResourceImageLoader.register(imageUrl, resourceId);
            return imageUrl;
        }
        return null;
    }

    @Override
    public View getView(String nodeId, int[] path) {
        return this.mFrozenFeaturedItemViewProvider.getView(nodeId, path);
    }

    @Override
    public ObjectAdapter getActionsAdapter(Context context, String nodeId, int[] path) {
        return this.mPrimaryActionsAdapter;
    }

    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getActionsClickedListener(final Context context, final ObjectAdapter widgetModels) {
        return new ButtonRecyclerViewController.ObjectClickedListener() {
            @Override
            public void onObjectClicked(Object item) {
                // Analytics use the primary text of the adapter's last action, while the clicked
                // item itself is what gets executed, with the activity context rather than the one
                // passed in.
                Action actionItem = (FrozenItemAction) FrozenFeaturedItemDataProvider.this.mPrimaryActionsAdapter.get(FrozenFeaturedItemDataProvider.this.mPrimaryActionsAdapter.size() - 1);
                FrozenFeaturedItemDataProvider.this.mOfflinePageAnalyticsTracker.trackButtonClick(actionItem.getPrimaryText());
                FrozenFeaturedItemDataProvider.this.mActionExecutorSelector.findAndExecute(FrozenFeaturedItemDataProvider.this.mActivityContext, item, null, FrozenFeaturedItemDataProvider.this.mClickStreamContext, null);
            }
        };
    }

    @Override
    public ButtonRecyclerViewController.ObjectFocusChangeListener getActionsFocusChangeListener(Context context, ObjectAdapter objectAdapter) {
        return new ButtonRecyclerViewController.ObjectFocusChangeListener() {
            @Override
            public void onObjectFocusChange(Object item, boolean hasFocus) {
                // Only gaining focus is tracked; losing focus does nothing.
                if (hasFocus) {
                    Action actionItem = (FrozenItemAction) FrozenFeaturedItemDataProvider.this.mPrimaryActionsAdapter.get(FrozenFeaturedItemDataProvider.this.mPrimaryActionsAdapter.size() - 1);
                    FrozenFeaturedItemDataProvider.this.mOfflinePageAnalyticsTracker.trackButtonFocus(actionItem.getPrimaryText());
                }
            }
        };
    }

    @Override
    public CharSequence getText(String nodeId, int[] path) {
        // Only the featuredText node gets text; any other node, or a missing item, yields an empty
        // string.
        if (!nodeId.equals("featuredText")) {
            return "";
        }
        if (this.mFrozenFeaturedItem != null) {
            return this.mFrozenFeaturedItem.getFeaturedText();
        }
        return "";
    }

    @Override
    public String getImageUrl(String nodeId, int[] path) {
        // Null when the resource gave no item, for every node.
        return this.mFrozenFeaturedItem != null ? this.mFrozenFeaturedItem.getBackgroundUrl() : null;
    }

    @Override
    public int getItemCount(String nodeId, int[] path) {
        // No node of this provider has child items, so zero is reported for all of them.
        return 0;
    }

    @Override
    public boolean usePrimaryEntitledStyling() {
        return false;
    }
}
