/*
 * Presents a person details page built from a Cloverleaf scene: onCreateView loads the scene view,
 * wraps it as a PersonDetailsPageScene, and binds a data provider built from the node's cached
 * PersonItem. If the person is not cached yet, mListener is registered on the node, builds and
 * binds the provider on a later invalidation, and is removed in onDestroyView. The provider gets
 * an OnPersonTabChangedListener that runs the scene's per-tab play calls and moves focus between
 * the tabs and their text content. The injected factories, reporter and settings are read only
 * when a provider is built, so injection must finish before onCreateView or they reach the
 * provider as null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.detailsview.PersonDetailsPageScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.data.PersonItemNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.personlanding.PersonDetailsPersonItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.UserNavigationTracker;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class CloverleafPersonDetailsNodePresenterDI extends CloverleafNodePresenter {
    private static final String TAG = Utils.safeTag(CloverleafPersonDetailsNodePresenterDI.class.getSimpleName());
    /**
     * Null until the node's PersonItem is cached; getDataProvider and bindDataProviderToView both
     * allow for that null state.
     */
    private PersonDetailsPersonItemDataProvider mDataProvider;
    private PersonDetailsPageScene mPersonDetailsPageScene;
    private IHintFetcherFactory mHintFetcherFactory;
    private IMetricsReporter mMetricsReporter;
    private PrimaryViewingOptionActionControllerFactory mPrimaryViewingOptionActionControllerFactory;
    private RemoteSettings mRemoteSettings;
    /**
     * Set true when focus moves into a tab's content and cleared by the next tab switch; while
     * true, that switch refocuses the last selected tab instead of playing a section.
     */
    private boolean mPendingTabFocusRestore;
    /**
     * View id of the last tab whose section was played, or -1 before any tab was chosen; -1 turns
     * off the focus restore.
     */
    private int mLastSelected;

    /**
     * Callback the data provider uses on tab navigation; onSwitchedToTabContent returns whether a
     * content view took focus.
     */
    public interface OnPersonTabChangedListener {
        void onSwitchedToTab(View tab, ViewGroup appView);

        boolean onSwitchedToTabContent(int i);
    }

    public CloverleafPersonDetailsNodePresenterDI() {
        super("DetailsView", "PersonDetailsPage");
        this.mPendingTabFocusRestore = false;
        this.mLastSelected = -1;
    }

    @Inject
    void setHintFetcherFactory(IHintFetcherFactory hintFetcherFactory) {
        this.mHintFetcherFactory = hintFetcherFactory;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    @Inject
    void setPrimaryViewingOptionActionControllerFactory(PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        this.mPrimaryViewingOptionActionControllerFactory = primaryViewingOptionActionControllerFactory;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    /**
     * Returns null until a provider exists, built either in onCreateView or later by mListener.
     */
    protected DataProviderV3 getDataProvider() {
        return this.mDataProvider;
    }

    /**
     * No child node is ever filtered out.
     */
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SceneView view = loadSceneView(getActivity());
        this.mPersonDetailsPageScene = PersonDetailsPageScene.FromExisting(view);
        View root = this.mPersonDetailsPageScene.getView();
        SceneNode node = getNode();
        // Only a PersonItemNode can supply person data; for any other node no provider is built
        // and the page stays unbound.
        if (node instanceof PersonItemNode) {
            this.mDataProvider = createDataProvider((PersonItemNode) node);
            if (this.mDataProvider == null) {
                // Person data not cached yet; wait for the node to be invalidated.
                node.addOnInvalidateListener(this.mListener);
            }
        }
        // Does nothing while the provider is still null; mListener binds it once the data arrives.
        bindDataProviderToView();
        applyViewStyles(root);
        // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility services see the root.
        root.setImportantForAccessibility(1);
        AccessibilityUtils.setAmazonAccessibilityDelegate(root, new AmazonAccessibilityDelegate().withOrientationText(getString(2131820653)));
        return root;
    }

    public void onResume() {
        super.onResume();
        // Each resume is reported as a major user navigation.
        UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
    }

    public void onDestroyView() {
        SceneNode node = getNode();
        // Detaches mListener so a later invalidation no longer builds or binds a provider for this
        // presenter's destroyed view.
        if (node != null) {
            node.removeOnInvalidateListener(this.mListener);
        }
        super.onDestroyView();
    }

    /**
     * The PersonInfoViews sub-scene gets its own setDataSource call in addition to the page scene.
     */
    private void bindDataProviderToView() {
        if (this.mDataProvider != null) {
            this.mPersonDetailsPageScene.setDataSource(this.mDataProvider);
            this.mPersonDetailsPageScene.PersonInfoViews.setDataSource(this.mDataProvider);
        }
    }

    private final SceneNode.OnInvalidateListener mListener = new SceneNode.OnInvalidateListener() {
        public void onInvalidate(SceneNode node) {
            // Acts only while no provider exists, so invalidations after a successful build never
            // replace it; if the person is still uncached, createDataProvider returns null and the
            // next invalidation tries again.
            if ((node instanceof PersonItemNode) && CloverleafPersonDetailsNodePresenterDI.this.mDataProvider == null) {
                CloverleafPersonDetailsNodePresenterDI.this.mDataProvider = CloverleafPersonDetailsNodePresenterDI.this.createDataProvider((PersonItemNode) node);
                CloverleafPersonDetailsNodePresenterDI.this.bindDataProviderToView();
            }
        }

        // Child invalidations are ignored.
        public void onInvalidateChildren(SceneNode node) {
        }
    };

    /**
     * Returns null when the node has no cached object, which the callers take as a cue to wait for
     * an invalidation.
     */
    private PersonDetailsPersonItemDataProvider createDataProvider(PersonItemNode node) {
        PersonItem person = (PersonItem) node.getCacheableObject().orNull();
        if (person != null) {
            return new PersonDetailsPersonItemDataProvider(getActivity(), person, new OnPersonTabChangedListener() {
                public void onSwitchedToTab(View tab, ViewGroup appView) {
                    // Example: the user picks the quotes tab (mLastSelected becomes its id) and
                    // moves into the quotes text (pending becomes true); the next tab switch
                    // refocuses the quotes tab and does not call playQuotes.
                    if (CloverleafPersonDetailsNodePresenterDI.this.mPendingTabFocusRestore && CloverleafPersonDetailsNodePresenterDI.this.mLastSelected != -1) {
                        appView.findViewById(CloverleafPersonDetailsNodePresenterDI.this.mLastSelected).requestFocus();
                    } else {
                        // On a real tab change, plays the matching info section and records the
                        // tab id; an unknown id is recorded without playing anything.
                        int id = tab.getId();
                        switch (id) {
                            case R.id.person_details_info_overview_tab:
                                CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.playOverview();
                                break;
                            case R.id.person_details_info_quotes_tab:
                                CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.playQuotes();
                                break;
                            case R.id.person_details_info_trivia_tab:
                                CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.playTrivia();
                                break;
                            default:
                                break;
                        }
                        CloverleafPersonDetailsNodePresenterDI.this.mLastSelected = id;
                    }
                    // Cleared on both paths, so only the first tab switch after entering content
                    // counts as a restore.
                    CloverleafPersonDetailsNodePresenterDI.this.mPendingTabFocusRestore = false;
                }

                public boolean onSwitchedToTabContent(int tabId) {
                    // Set before the switch, so it stays true even when no content takes focus and
                    // false is returned.
                    CloverleafPersonDetailsNodePresenterDI.this.mPendingTabFocusRestore = true;
                    switch (tabId) {
                        case R.id.person_details_info_overview_tab:
                            View overview = CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.OverviewTextHolderLayer.getView();
                            // Focus moves only when the text holder contains something focusable;
                            // otherwise the case breaks and false is returned.
                            if (overview.hasFocusable()) {
                                overview.requestFocus();
                                return true;
                            }
                            break;
                        case R.id.person_details_info_quotes_tab:
                            View quotes = CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.QuotesTextHolderLayer.getView();
                            if (quotes.hasFocusable()) {
                                quotes.requestFocus();
                                return true;
                            }
                            break;
                        case R.id.person_details_info_trivia_tab:
                            View trivia = CloverleafPersonDetailsNodePresenterDI.this.mPersonDetailsPageScene.PersonInfoViews.TriviaTextHolderLayer.getView();
                            if (trivia.hasFocusable()) {
                                trivia.requestFocus();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }

                    // False means no content view took focus, either for an unknown tab id or for
                    // text with nothing focusable.
                    return false;
                }
            }, this.mLifecycleObservable, this.mHintFetcherFactory, this.mMetricsReporter, this.mRemoteSettings, this.mPrimaryViewingOptionActionControllerFactory);
        }
        return null;
    }
}
