/*
 * Answers every browse mini details query with an empty value or null and ignores every view
 * event. It passes all dependencies to BrowseMiniDetailsDataProvider and overrides its data and
 * interaction methods, so the UI built by the base class gets no actions, badges, text or list
 * data. Callers must handle the null returns, which differ from the empty string, empty list and
 * empty adapter other methods here give.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.controllers.SpannableTextController;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.BrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Mini details data provider that supplies no actions, badges or text.
 */
public class EmptyBrowseMiniDetailsDataProvider extends BrowseMiniDetailsDataProvider {

    /**
     * Hands all arguments to the superclass unchanged; no field is kept in this class.
     */
    public EmptyBrowseMiniDetailsDataProvider(final Context context,
            final ImageLoader imageLoader,
            final ViewFactory viewFactory,
            final SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            final IHintFetcherFactory hintFetcherFactory,
            final IMetricsReporter metricsReporter,
            final RemoteSettings remoteSettings,
            final PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        super(context, imageLoader, viewFactory, sceneNodeLifecycleObservable, hintFetcherFactory, metricsReporter,
                remoteSettings, primaryViewingOptionActionControllerFactory);
    }

    @Override
    public boolean usePrimaryEntitledStyling() {
        // Fixed at false, so this provider never asks for primary entitled styling.
        return false;
    }

    @Override
    public Set<String> getFeatureSetForCustomer() {
        // Returns null rather than an empty set, so callers must check for null before reading
        // feature names.
        return null;
    }

    /**
     * Leaves the horizontal scroll list unfilled, which matches the null data source returned just
     * below.
     */
    @Override
    public void populateHorizontalScrollListDataSource() {
    }

    @Override
    public Object getHorizontalScrollListDataSource() {
        return null;
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String action, int[] modelServiceIds) {
        return Collections.emptyList();
    }

    @Override
    public String getText(String action, int[] modelServiceIds) {
        return "";
    }

    @Override
    public String getReadMoreText(String action, int[] modelServiceIds, Node node) {
        // Unlike getText, which gives an empty string, the read more text and the read more title
        // are both null.
        return null;
    }

    @Override
    public String getReadMoreTitle() {
        return null;
    }

    @Override
    public void onViewItemClicked(View o, Action action) {
        // does nothing
    }

    @Override
    public void onViewItemPressed(View view) {
        // does nothing
    }

    /**
     * Both action listeners are null. With the empty adapter from getActionsAdapter there are no
     * buttons to click or focus.
     */
    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getActionsClickedListener(final Context context, ObjectAdapter actionsAdapter) {
        return null;
    }

    @Override
    public ButtonRecyclerViewController.ObjectFocusChangeListener getActionsFocusChangeListener(Context context, ObjectAdapter objectAdapter) {
        return null;
    }

    @Override
    public CharSequence getStyledSpannableText(String action, int[] modelServiceIds, final Node element) {
        // The controller is attached to the given node on every call even though the returned text
        // is empty, so the node still gets its spannable layer controller.
        SceneViewUtils.AddLayerController(element, new SpannableTextController());
        return "";
    }

    @Override
    public ObjectAdapter getActionsAdapter(Context context, String action, int[] modelServiceIds) {
        // A new ArrayObjectAdapter is made on each call, so adapters are never shared between
        // callers and each one starts with no items.
        ArrayObjectAdapter actionsAdapter = new ArrayObjectAdapter();
        return actionsAdapter;
    }
}
