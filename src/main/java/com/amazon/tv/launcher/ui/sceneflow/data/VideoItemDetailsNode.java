package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Represents the details page's sub-data model representation.
 * Currently, this only holds the mini-details and background media.
 *
 */
public class VideoItemDetailsNode extends BaseMediaBrowseSceneNode<VideoItem> {
    // sub-nodes
    private static final String VITEM_DETAILS_MINIDETAILS_ID = "details_mini_details";
    private static final String VITEM_DETAILS_MINIDETAILS_LABEL = "Details Mini Details";
    private static final String VITEM_DETAILS_MINIDETAILS_TAG = "minidetails";

    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_ID = "details_mini_details_bgImage";
    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_LABEL = "Details Mini Details Background Image";
    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_TAG = "backgroundimage";

    private static final String NODE_TAG = "details_grid";

    /**
     * Kept only so clone can rebuild the node; it stays null when the no-argument constructor is
     * used.
     */
    private String mTagPrefix;
    private VideoDetailsGridLoader mVideoDetailsGridLoader = null;
    private VideoItem mResultObject = null;

    /**
     * Details page
     *
     * @param tagPrefix - prefix to identify this element
     */
    public VideoItemDetailsNode(String tagPrefix, VideoItem resultObject) {
        super(tagPrefix, resultObject);

        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);

        mTagPrefix = tagPrefix;
        mResultObject = resultObject;
        configureNode();
    }

    /**
     * Leaves the prefix and the item null, so a clone of a node built this way is also built from
     * nulls.
     */
    public VideoItemDetailsNode() {
        super();

        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);

        configureNode();
    }

    /**
     * Runs from both constructors. Every instance gets the fixed grid tag and the same two
     * children, mini details first and then the background image, whatever prefix was passed.
     */
    private void configureNode() {
        setTag(NODE_TAG);

        SceneNode miniDetailsSubNode = new SceneNode(VITEM_DETAILS_MINIDETAILS_ID, VITEM_DETAILS_MINIDETAILS_LABEL,
                VITEM_DETAILS_MINIDETAILS_TAG, null);

        SceneNode miniDetailsBgImageSubNode = new SceneNode(VITEM_DETAILS_MINIDETAILS_BGIMAGE_ID,
                VITEM_DETAILS_MINIDETAILS_BGIMAGE_LABEL, VITEM_DETAILS_MINIDETAILS_BGIMAGE_TAG, null);

        addChild(miniDetailsSubNode);
        addChild(miniDetailsBgImageSubNode);
    }

    @Override
    public List<String> getChildRefs() {
        // With no cached item there is nothing to depend on, so an empty list is returned rather
        // than null.
        final VideoItem targetVideoItem = getCacheableObject();
        final List<String> videoDetailsDependencies = new ArrayList<>();
        if (targetVideoItem == null) {
            return videoDetailsDependencies;
        }

        //Add sim ref to dependencies for similarities row
        if (!StringUtils.isEmpty(targetVideoItem.getSimRef())) {
            videoDetailsDependencies.add(targetVideoItem.getSimRef());
        }

        //Add either contributors ref or series ref
        if (!StringUtils.isEmpty(targetVideoItem.getContributors())) {
            // Contributors take precedence: a series ref is added only when contributors are null
            // or empty, and only for episodes and seasons. At most two refs result, with the sim
            // ref first. For example, an episode without contributors gives [simRef, seriesRef].
            videoDetailsDependencies.add(targetVideoItem.getContributors());
        } else if (targetVideoItem instanceof TvEpisode) {
            final TvEpisode episode = (TvEpisode) targetVideoItem;
            if (!StringUtils.isEmpty(episode.getSeriesRef())) {
                videoDetailsDependencies.add(episode.getSeriesRef());
            }
        } else if (targetVideoItem instanceof TvSeason) {
            final TvSeason season = (TvSeason) targetVideoItem;
            if (!StringUtils.isEmpty(season.getSeriesRef())) {
                videoDetailsDependencies.add(season.getSeriesRef());
            }
        }

        return videoDetailsDependencies;
    }

    public VideoDetailsGridLoader getVideoDetailsGridLoader() {
        return mVideoDetailsGridLoader;
    }


    /**
     * set the data model
     * @param videoDetailsGridLoader - data model to set.
     */
    public void setVideoDetailsGridLoader(VideoDetailsGridLoader videoDetailsGridLoader) {
        mVideoDetailsGridLoader = videoDetailsGridLoader;
    }


    /**
     * Builds a fresh node from the constructor arguments, so the grid loader set on this node is
     * not carried over to the clone.
     */
    @Override
    public BaseMediaBrowseSceneNode clone() {
        // calling the constructor will properly set values so we don't have error for fields not getting set.
        return new VideoItemDetailsNode(mTagPrefix, mResultObject);
    }


    /**
     * update node attributes with pertinent data from the selected video off the grid.
     *
     * @param videoItem
     */
    @Override
    protected void updateNodeAttributes(VideoItem videoItem) {
        // The superclass update runs first, and the label set below is then taken from the item
        // text.
        super.updateNodeAttributes(videoItem);

        // Set the label to the item's text
        setLabel(videoItem.getText());
    }
}
