/*
 * Represents the search results screen as a node in the scene graph. It is built either from a
 * model's reference or from one SearchResult, and both constructors fill the three injectable
 * fields before storing the model and tag. When the node is accessed it adds two fixed children,
 * the mini details node and its background image node. It also attaches an Alexa navigation hint
 * only when both onboarding features are enabled. The label follows the result's text on each
 * attribute update.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SearchResultsNode extends BaseMediaBrowseSceneNode<SearchResult> {

    /**
     * Every instance passes this ID and LABEL to the superclass, so nodes differ only by tag and
     * by the ref or item given.
     */
    public static final String ID = "search_results_screen";

    /**
     * ScreenTagToTypeMapper maps this tag and COMPOSE_TAG to ScreenType.SEARCH_RESULTS, with case
     * ignored.
     */
    public static final String TAG = "search_results";

    /**
     * Search Results Compose
     */
    public static final String COMPOSE_TAG = "search_results_compose";

    public static final String LABEL = "Search";

    public static final String SEARCH_RESULTS_MINI_DETAILS_TAG = "search_results_minidetails";

    public static final String SEARCH_RESULTS_MINI_DETAILS_ID = "search_results_minidetails";

    public static final String SEARCH_RESULTS_MINI_DETAILS_LABEL = "Search Results Minidetails";

    public static final String SEARCH_RESULTS_EXPERIENCE_MODE = "NearFieldMultiRow";

    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_TAG = "backgroundimage";

    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_ID = "search_results_minidetails_bgimage";

    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_LABEL = "Search Results Minidetails BackgroundImage";

    private final SearchResultsModel mSearchResultsModel;
    /**
     * Kept here because getTag is overridden to return this value rather than the superclass's.
     */
    private final String mTag;

    /**
     * These three fields are set in the constructor through the scene node component; the setters
     * below can replace them afterwards.
     */
    @Inject
    protected OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;

    @Inject
    protected OnboardNFUniversalSearchToHintsFeature mOnboardNFUniversalSearchToHintsFeature;

    @Inject
    protected RemoteSettings mRemoteSettings;

    public SearchResultsNode(SearchResultsModel searchResultsModel, String tag) {
        super(ID, LABEL, tag, searchResultsModel.getRef());
        // This fills the @Inject fields that onAccess reads; it runs before mSearchResultsModel
        // and mTag are assigned.
        Dependencies.get().getSceneNodeComponentBuilder()
                .build()
                .inject(this);
        mSearchResultsModel = searchResultsModel;
        mTag = tag;
    }

    public SearchResultsNode(SearchResultsModel searchResultsModel, SearchResult searchResult, String tag) {
        super(ID, LABEL, tag, searchResult);
        Dependencies.get().getSceneNodeComponentBuilder()
                .build()
                .inject(this);
        mSearchResultsModel = searchResultsModel;
        mTag = tag;
    }

    @Override
    protected void updateNodeAttributes(SearchResult item) {
        super.updateNodeAttributes(item);
        // The superclass updates first, then the label is replaced by the result's text.
        setLabel(item.getText());
    }

    @Override
    public BaseMediaBrowseSceneNode clone() {
        // This always uses the model-reference constructor, so the copy is built from the model's
        // ref and the current tag, not from a SearchResult item.
        return new SearchResultsNode(getSearchResultsModel(), getTag());
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public List<String> getChildRefs() {
        // No child refs are resolved from data, so the node's only children are the ones onAccess
        // adds.
        return Collections.emptyList();
    }

    @Override
    public void onAccess() {
        super.onAccess();
        // The mini details and background image children are plain SceneNodes built from fixed ID,
        // label and tag constants, with null as the last argument.
        addChild(new SceneNode(SEARCH_RESULTS_MINI_DETAILS_ID,
                SEARCH_RESULTS_MINI_DETAILS_LABEL,
                SEARCH_RESULTS_MINI_DETAILS_TAG,
                null));
        addChild(new SceneNode(SEARCH_RESULTS_MINIDETAILS_BGIMAGE_ID,
                SEARCH_RESULTS_MINIDETAILS_BGIMAGE_LABEL,
                SEARCH_RESULTS_MINIDETAILS_BGIMAGE_TAG,
                null));
        // The hint is added only when both feature flags report enabled; if either is off, no hint
        // node is created.
        if (mOnboardPagesToHintsViewGatingFeature.isEnabled() && mOnboardNFUniversalSearchToHintsFeature.isEnabled()) {
            AlexaNavHintNode hintNode = new AlexaNavHintNode(mRemoteSettings);
            hintNode.addHintNode(this);
        }
    }

    public String getSearchExperienceMode() {
        // This is the same constant for every instance, whatever the tag.
        return SEARCH_RESULTS_EXPERIENCE_MODE;
    }

    public SearchResultsModel getSearchResultsModel() {
        return mSearchResultsModel;
    }

    public void setOnboardPagesToHintsViewGatingFeature(OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature) {
        mOnboardPagesToHintsViewGatingFeature = onboardPagesToHintsViewGatingFeature;
    }

    public void setOnboardNFUniversalSearchToHintsFeature(OnboardNFUniversalSearchToHintsFeature onboardNFUniversalSearchToHintsFeature) {
        mOnboardNFUniversalSearchToHintsFeature = onboardNFUniversalSearchToHintsFeature;
    }

    public void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }
}
