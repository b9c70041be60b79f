/*
 * Scene node for a person's filmography grid. It carries the given PersonItem and, at
 * construction, attaches two fixed child nodes: a mini-details node and its background-image node.
 * Each child is identified by the constants declared here and has a null ref.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class FilmographyNode extends SceneNode {
    public static final String FILMOGRAPHY_MINIDETAILS_BGIMAGE_ID = "filmography_mini_details_backgroundimage";
    public static final String FILMOGRAPHY_MINIDETAILS_BGIMAGE_LABEL = "Filmography Mini Details BackgroundImage";
    public static final String FILMOGRAPHY_MINI_DETAILS_ID = "filmography_mini_details";
    public static final String FILMOGRAPHY_MINI_DETAILS_LABEL = "Filmography Mini Details";
    public static final String MINIDETAILS_BGIMAGE_TAG = "backgroundimage";
    public static final String MINIDETAILS_TAG = "minidetails";
    public static final String NODE_TAG = "filmography_grid";
    private final PersonItem mPersonItem;

    public FilmographyNode(PersonItem personItem) {
        // The literal matches NODE_TAG, so code that looks nodes up by that constant finds this
        // one.
        setTag("filmography_grid");
        this.mPersonItem = personItem;
        // The mini details are added before the background image, so the details come first in the
        // child order.
        addChild(new SceneNode(FILMOGRAPHY_MINI_DETAILS_ID, FILMOGRAPHY_MINI_DETAILS_LABEL, MINIDETAILS_TAG, null));
        addChild(new SceneNode(FILMOGRAPHY_MINIDETAILS_BGIMAGE_ID, FILMOGRAPHY_MINIDETAILS_BGIMAGE_LABEL, MINIDETAILS_BGIMAGE_TAG, null));
    }

    public PersonItem getPersonItem() {
        return this.mPersonItem;
    }
}
