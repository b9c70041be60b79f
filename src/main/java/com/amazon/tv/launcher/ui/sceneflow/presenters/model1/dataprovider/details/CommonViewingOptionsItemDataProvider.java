/*
 * Base for details-page data providers that keeps a list of change observers and derives a
 * feature-name set from viewing options. The feature map is static and held in an AtomicReference,
 * so all instances share the most recent set. Each new ViewingOptions replaces the map as a whole.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details;

import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public abstract class CommonViewingOptionsItemDataProvider extends DataProviderV3 implements ViewProvider.IViewDataProvider, IDataChangeNotifier {
    /**
     * Shared by every instance; it holds only the set from the last populateFeatureMap call.
     */
    private static final AtomicReference<ConcurrentHashMap<String, Boolean>> mViewingOptionFeatureSetReference = new AtomicReference<>(new ConcurrentHashMap());
    /**
     * Plain list: duplicate subscriptions are kept and removal drops only the first match.
     */
    private List<IDataChangeListener> mDataChangeObservers = new ArrayList();

    /**
     * Builds a new map and swaps it in at once, so readers never see a half-filled set; with no
     * feature set the stored map becomes empty.
     */
    private void populateFeatureMap(ViewingOptions viewingOptions) {
        List featureSet = (List) Util.getDeepValueWithDefault(() -> {
            return viewingOptions.getPresentation().getFeatureSet();
        }, new ArrayList());
        ConcurrentHashMap<String, Boolean> tempFeatureSetMap = new ConcurrentHashMap<>();
        if (!Objects.isNull(featureSet) && !featureSet.isEmpty()) {
            featureSet.forEach((Consumer<String>) feature -> {
                tempFeatureSetMap.put(feature, true);
            });
        }
        mViewingOptionFeatureSetReference.set(tempFeatureSetMap);
    }

    public List<IDataChangeListener> getDataChangeObservers() {
        return this.mDataChangeObservers;
    }

    /**
     * With null viewingOptions this returns the last set stored by any instance; the returned key
     * set is a view of that map.
     */
    protected Set<String> getFeatureSetForCustomer(ViewingOptions viewingOptions) {
        if (!Objects.isNull(viewingOptions)) {
            populateFeatureMap(viewingOptions);
        }
        if (!mViewingOptionFeatureSetReference.get().isEmpty()) {
            return mViewingOptionFeatureSetReference.get().keySet();
        }
        return Collections.emptySet();
    }

    protected void onViewingOptionItemClicked(View view, Action action, VideoItemActions videoItemAction, ClickStreamContext clickstreamContext) {
        videoItemAction.executeAction(view.getContext(), action, clickstreamContext);
    }

    public void subscribeToDataChange(IDataChangeListener observer) {
        this.mDataChangeObservers.add(observer);
    }

    public void unsubscribeToDataChange(IDataChangeListener observer) {
        this.mDataChangeObservers.remove(observer);
    }
}
