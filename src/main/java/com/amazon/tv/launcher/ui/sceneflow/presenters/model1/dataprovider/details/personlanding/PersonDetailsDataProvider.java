/*
 * Supplies text, image URLs and views for a person details page to the scene framework through
 * DataProviderV3. Text keys resolve either to localized section labels or to a styled spannable
 * built from the node. View creation and updates are delegated to a PersonDetailsViewProvider,
 * which receives this object back as its ViewDataProvider, so subclasses only need to supply image
 * URLs and may override the label getters. updateView is final so the superclass update always
 * runs before the view provider's.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.personlanding;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Preconditions;

/**
 * Data provider that is responsible for providing data to Cloverleaf for the Person Details Page
 */
public abstract class PersonDetailsDataProvider extends DataProviderV3 implements PersonDetailsViewProvider.ViewDataProvider {
    /**
     * Used only to resolve label strings from resources.
     */
    private final Context mContext;
    private final PersonDetailsViewProvider mViewProvider;

    /**
     * Builds its own view provider and passes this object as the view provider's data source, so
     * image URLs and text requested by views come back through this class and its subclasses.
     */
    public PersonDetailsDataProvider(Context context, CloverleafPersonDetailsNodePresenterDI.OnPersonTabChangedListener onPersonTabChangedListener, SceneNodeLifecycleObservable lifecycleObservable, IHintFetcherFactory hintFetcherFactory, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory primaryViewingOptionFactory) {
        Preconditions.checkNotNull(context, "Cannot create a data provider with a null context");
        mContext = context;
        mViewProvider = new PersonDetailsViewProvider(context, this, onPersonTabChangedListener, lifecycleObservable, hintFetcherFactory, metricsReporter, remoteSettings, primaryViewingOptionFactory);
    }

    /**
     * Uses the given view provider as is; only the context is checked for null.
     */
    public PersonDetailsDataProvider(Context context, PersonDetailsViewProvider viewProvider) {
        Preconditions.checkNotNull(context, "Cannot create a data provider with a null context");
        mContext = context;
        mViewProvider = viewProvider;
    }

    /**
     * Subclasses override this to return an empty label when the matching section has no content.
     */
    protected String getBioLabel() {
        return mContext.getResources().getString(2131820776);
    }

    @Override
    public abstract String getImageUrl(String key, int[] indexes);

    /**
     * Reports zero items for every key and index.
     */
    @Override
    public int getItemCount(String key, int[] indexes) {
        return 0;
    }

    protected String getKnownForLabel() {
        return mContext.getResources().getString(2131820778);
    }

    /**
     * Ignores key and indexes; the spannable is built from the node's styling, with this object as
     * the source of its text.
     */
    @Override
    public CharSequence getStyledSpannableText(String key, int[] indexes, Node node) {
        return DataProviderUtils.GetStyledSpannable(node, this);
    }

    /**
     * Only three keys are mapped here; any other key gives an empty string rather than null, so an
     * unknown key renders blank.
     */
    @Override
    public CharSequence getTextSpan(String key, int[] indexes, Node node) {
        switch (key) {
            case "spannable": {
                return getStyledSpannableText(key, indexes, node);
            }
            case "bioIdentifier": {
                return getBioLabel();
            }
            case "knownForIdentifier": {
                return getKnownForLabel();
            }
        }
        return "";
    }

    @Override
    public View getView(String key, int[] indexes, Node node) {
        return mViewProvider.getView(key, indexes, node);
    }

    @Override
    public final void updateView(View view, String className, int[] indexes, Node node) {
        super.updateView(view, className, indexes, node);
        mViewProvider.updateView(view, className, indexes);
    }
}
