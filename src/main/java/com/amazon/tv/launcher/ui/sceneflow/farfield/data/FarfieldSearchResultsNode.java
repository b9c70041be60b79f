/*
 * Scene node for far-field search results, built around a SearchResultsModel. Each constructor
 * injects RemoteSettings through the scene node component, which calls setRemoteSettings, before
 * the model is stored. On access, the node adds mini-details and background-image child nodes,
 * then asks an AlexaNavHintNode to attach a nav hint using the injected settings.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield.data;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.sceneflow.data.BaseMediaBrowseSceneNode;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FarfieldSearchResultsNode extends BaseMediaBrowseSceneNode<SearchResult> {
    public static final String ID = "search_results_screen";
    public static final String LABEL = "Search";
    public static final String SEARCH_RESULTS_EXPERIENCE_MODE = "FarFieldMultiRow";
    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_ID = "search_results_minidetails_bgimage";
    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_LABEL = "Search Results Minidetails BackgroundImage";
    public static final String SEARCH_RESULTS_MINIDETAILS_BGIMAGE_TAG = "backgroundimage";
    public static final String SEARCH_RESULTS_MINI_DETAILS_ID = "search_results_minidetails";
    public static final String SEARCH_RESULTS_MINI_DETAILS_LABEL = "Search Results Minidetails";
    public static final String SEARCH_RESULTS_MINI_DETAILS_TAG = "search_results_minidetails";
    public static final String TAG = "farfield_search_grid";
    private RemoteSettings mRemoteSettings;
    private final SearchResultsModel mSearchResultsModel;

    public FarfieldSearchResultsNode(SearchResultsModel aSearchResultsModel) {
        super(ID, LABEL, TAG, aSearchResultsModel.getRef());
        // Injection runs inside the constructor, so mRemoteSettings is set before onAccess can
        // hand it to AlexaNavHintNode. It runs before mSearchResultsModel is assigned, so the
        // setter must not rely on the model.
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
        this.mSearchResultsModel = aSearchResultsModel;
    }

    public FarfieldSearchResultsNode(SearchResultsModel aSearchResultsModel, SearchResult item) {
        // Here the node's item is the given result rather than the model's ref.
        super(ID, LABEL, TAG, item);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
        this.mSearchResultsModel = aSearchResultsModel;
    }

    public List<String> getChildRefs() {
        // No child refs are reported; children are added in onAccess instead.
        return Collections.emptyList();
    }

    public String getSearchExperienceMode() {
        return SEARCH_RESULTS_EXPERIENCE_MODE;
    }

    public SearchResultsModel getSearchResultsModel() {
        return this.mSearchResultsModel;
    }

    protected void updateNodeAttributes(SearchResult model) {
        super.updateNodeAttributes(model);
        // The label becomes the result's text, replacing the LABEL passed to the constructor.
        setLabel(model.getText());
    }

    public BaseMediaBrowseSceneNode clone() {
        // The clone is built from the model's ref, so a node created with a specific SearchResult
        // does not carry that item into its clone.
        return new FarfieldSearchResultsNode(getSearchResultsModel());
    }

    public void onAccess() {
        super.onAccess();
        addChild(new SceneNode("search_results_minidetails", SEARCH_RESULTS_MINI_DETAILS_LABEL, "search_results_minidetails", null));
        addChild(new SceneNode(SEARCH_RESULTS_MINIDETAILS_BGIMAGE_ID, SEARCH_RESULTS_MINIDETAILS_BGIMAGE_LABEL, SEARCH_RESULTS_MINIDETAILS_BGIMAGE_TAG, null));
        // The nav hint is added last, and AlexaNavHintNode adds it only if no child already
        // carries its tag.
        new AlexaNavHintNode(this.mRemoteSettings).addHintNode(this);
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }
}
