/*
 * Serves a single BrowseMiniDetailsItem to the mini details views by turning each property-name
 * request into a call on that item. The item always receives an empty array map. Text,
 * description, read-more, badge and action requests read from the item. Asynchronous results
 * return through callbacks that call notifyDataChanged so the matching view refreshes. Replacing
 * the item notifies every data set and observer and then repopulates the horizontal action groups.
 * Most text getters tolerate a null item, but the click, horizontal-list and feature-set paths
 * dereference it directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.animate.details.AnimationNamespace;
import com.amazon.tv.launcher.animate.details.DetailPageAnimationFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.IDataChangeListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ObjectCallback;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BrowseMiniDetailsItemDataProvider extends BrowseMiniDetailsDataProvider {
    private static final String PROP_SELECTION_LABEL = "selectionLabel";
    private static final String PROP_DESCRIPTION_HEADER = "descriptionHeader";
    private static final String PROP_SERIAL_SHIFTED_DOWN = "shouldShiftSerialPrimaryActionsDown";

    /**
     * Not final: setBrowseDetailsItem replaces it after construction. It may be null, and most
     * getters then return null, an empty string or an empty list.
     */
    private BrowseMiniDetailsItem mBrowseMiniDetailsItem;
    /**
     * Created on the first getActionsAdapter call and reused after that, so views bound to it keep
     * seeing the same instance.
     */
    private ArrayObjectAdapter mPrimaryActionsAdapter;
    private final StyledTextProcessor mStyledTextProcessor;

    /**
     * @param context Activity used when creating views to look up view resources.
     */
    public BrowseMiniDetailsItemDataProvider(Context context,
                                             BrowseMiniDetailsItem browseDetailsItem,
                                             ImageLoader imageLoader,
                                             ViewFactory viewFactory,
                                             SceneNodeLifecycleObservable lifecycleObservable,
                                             IHintFetcherFactory uiCacheProviderFactory,
                                             StyledTextProcessor styledTextProcessor,
                                             IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        super(context, imageLoader, viewFactory, lifecycleObservable, uiCacheProviderFactory, metricsReporter, remoteSettings, primaryViewingOptionActionControllerFactory);
        mBrowseMiniDetailsItem = browseDetailsItem;
        mStyledTextProcessor = styledTextProcessor;
    }

    /**
     * Passes a null data set id to every listener as the signal that all data changed, then asks
     * the new item for its action groups. The item must be non-null here, because
     * populateHorizontalScrollListDataSource calls it without a check.
     */
    public void setBrowseDetailsItem(BrowseMiniDetailsItem browseMiniDetailsItem) {
        mBrowseMiniDetailsItem = browseMiniDetailsItem;
        notifyDataChangedForAll(null);
        populateHorizontalScrollListDataSource();
    }

    /**
     * Only release, runtime and release-date-identifier are answered from the item. Runtime uses
     * the item's content-description form rather than its display text. Any other property, or a
     * null item, falls back to the inherited description.
     */
    @Override
    public CharSequence getDescription(String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        if (mBrowseMiniDetailsItem != null) {
            switch (propertyName) {
                case PROP_RELEASE:
                    return mBrowseMiniDetailsItem.getReleaseDate("");
                case PROP_RUNTIME:
                    return mBrowseMiniDetailsItem.getRuntimeContentDescription(getContext(), "");
                case PROP_RELEASE_DATE_IDENTIFIER:
                    return mBrowseMiniDetailsItem.getReleaseDateIdentifier(getContext(), "");
            }
        }
        return super.getDescription(propertyName, dynamicScopes, dynamicReferenceNode);
    }

    /**
     * Builds the styled spannable from the reference node, with this object as the data source.
     */
    @Override
    public CharSequence getStyledSpannableText(String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        return DataProviderUtils.GetStyledSpannable(dynamicReferenceNode,this);
    }

    @Override
    public void   onViewItemPressed(View view) {
        DetailPageAnimationFactory.getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_CLICK_PRESSED).applyAnimation(view, null);
    }

    /**
     * Plays the release animation first, then runs the inherited viewing-option click handling
     * with the item's actions and click-stream context, and finally records the click on the item.
     * A null item throws at the first item call.
     */
    @Override
    public void onViewItemClicked(View view, Action action) {
        DetailPageAnimationFactory.getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_CLICK_RELEASED)
                .applyAnimation(view, null);

        onViewingOptionItemClicked(view, action, mBrowseMiniDetailsItem.getVideoItemActions(), mBrowseMiniDetailsItem.getClickStreamContext());
        mBrowseMiniDetailsItem.trackActionItemClick(action);
    }

    /**
     * Null when no item is set; otherwise the item's description header, which is also what
     * getTextSpan returns for descriptionHeader.
     */
    @Override
    public String getReadMoreTitle() {
        return mBrowseMiniDetailsItem == null ? null :
                mBrowseMiniDetailsItem.getDescriptionHeader(getContext(), "");
    }

    @Override
    public String getReadMoreText(String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        return mBrowseMiniDetailsItem == null ? null :
                mBrowseMiniDetailsItem.getDescription("");

    }

    /**
     * Starts from an empty string, so unknown properties or a null item yield "" and never null.
     * The switch on propertyName requires a non-null name. For example, runtime returns
     * item.getRuntime(context, "").
     */
    @Override
    public CharSequence getTextSpan(String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        CharSequence textSpan = "";
        if (mBrowseMiniDetailsItem != null) {
            // This property always reads as the text true whenever an item is set.
            if(PROP_SERIAL_SHIFTED_DOWN.equals(propertyName)){
                textSpan = Boolean.toString(true);
            }else if(PROP_SELECTION_LABEL.equals(propertyName)){
                // A null label leaves the empty default in place.
                CharSequence label= mBrowseMiniDetailsItem.getSelectionPrimaryLabel(mStyledTextProcessor);
                if(label!=null) {
                    textSpan = label;
                }
            }else{
                switch (propertyName) {
                    case PROP_RELEASE:
                        textSpan = mBrowseMiniDetailsItem.getReleaseDate("");
                        break;
                    case PROP_TYPE:
                        textSpan = mBrowseMiniDetailsItem.getType("");
                        break;
                    case PROP_RUNTIME:
                        textSpan = mBrowseMiniDetailsItem.getRuntime(getContext(), "");
                        break;
                    case PROP_RELEASE_DATE_IDENTIFIER:
                        textSpan = mBrowseMiniDetailsItem.getReleaseDateIdentifier(getContext(), "");
                        break;
                    case PROP_DESCRIPTION_HEADER:
                        textSpan = mBrowseMiniDetailsItem.getDescriptionHeader(getContext(), "");
                        break;
                    case PROP_DESCRIPTION:
                        textSpan = mBrowseMiniDetailsItem.getDescription("");
                        break;
                    default:
                        break;
                }
            }
        }
        return textSpan;
    }

    /**
     * Each call clears the shared adapter and asks the item to refill it. The same adapter is
     * returned at once, possibly still empty, and the item later fills it.
     */
    @Override
    public ObjectAdapter getActionsAdapter(Context context, String dataSetId, int[] dynamicScopes) {
        if(mPrimaryActionsAdapter == null){
            mPrimaryActionsAdapter = new ArrayObjectAdapter();
        }
        mPrimaryActionsAdapter.clear();
        if (mBrowseMiniDetailsItem != null) {
            // When the item reports completion, both the requested data set and the selection
            // label are refreshed.
            mBrowseMiniDetailsItem.populatePrimaryActionsAdapter(mPrimaryActionsAdapter, context.getResources(), new ObjectCallback<Void>() {
                @Override
                public void onCallback(Void aVoid) {
                    notifyDataChanged(dataSetId);
                    notifyDataChanged(PROP_SELECTION_LABEL);
                }
            });
        }
        return mPrimaryActionsAdapter;
    }

    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getActionsClickedListener(Context context, ObjectAdapter adapter) {
        return mBrowseMiniDetailsItem == null ? null : mBrowseMiniDetailsItem.getPrimaryActionsClickedListener(context, adapter);
    }

    /**
     * No focus-change handling is provided for the action buttons.
     */
    @Override
    public ButtonRecyclerViewController.ObjectFocusChangeListener getActionsFocusChangeListener(Context context, ObjectAdapter adapter) {
        return null;
    }

    /**
     * Requires a non-null item. It returns the item's current groups, which
     * populateHorizontalScrollListDataSource asks the item to refresh.
     */
    @Override
    public Object getHorizontalScrollListDataSource() {
        return mBrowseMiniDetailsItem.getPrimaryActionGroups(getContext().getResources());
    }

    @Override
    public void populateHorizontalScrollListDataSource() {
        // The callback's result is cast to a String and used as the data set id to notify, so the
        // item must report a String or null.
        mBrowseMiniDetailsItem.populatePrimaryActionGroups(getContext().getResources(), result -> notifyDataChangedForAll((String) result));
    }

    /**
     * Notifies through the inherited notifyDataChanged and then each registered observer directly,
     * all with the same id. A null id is used for a full refresh.
     */
    private void notifyDataChangedForAll(String dataSetId){
        notifyDataChanged(dataSetId);
        for (IDataChangeListener observer : getDataChangeObservers()) {
            observer.onDataChange(dataSetId);
        }
    }

    /**
     * Mini details never use the entitled styling.
     */
    @Override
    public boolean usePrimaryEntitledStyling() {
        return false;
    }

    /**
     * Derives the feature set from the item's viewing options through the inherited overload. The
     * item must be non-null.
     */
    @Override
    public Set<String> getFeatureSetForCustomer() {
        return getFeatureSetForCustomer(mBrowseMiniDetailsItem.getViewingOptions());
    }

    /**
     * Returns an empty list without an item. Otherwise the item may return badges now and call
     * back later, which refreshes the views bound to this array map.
     */
    @Override
    public List<BadgeController.IBadge> getBadges(String arrayMap, int[] dynamicScopes) {
        if (mBrowseMiniDetailsItem == null) {
            return Collections.emptyList();
        } else {
            return mBrowseMiniDetailsItem.getBadges(arrayMap, getContext(), new ObjectCallback<Void>() {
                @Override
                public void onCallback(Void result) {
                    notifyDataChanged(arrayMap);
                }
            });
        }
    }
}
