package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.List;

/**
 * Scene node for a {@see PersonItem}
 */
public class PersonItemNode extends MediaBrowseSceneNode<PersonItem> {

    public static final String PERSON_LANDING_BGIMAGE_ID = "person_landing_backgroundimage";
    public static final String PERSON_LANDING_BGIMAGE_TAG = "backgroundimage";

    /**
     * Children are not auto-expanded, and unknown types are ignored.
     */
    public PersonItemNode() {
        super(false, true);
    }

    /**
     * Adds an appropriate child to this node.
     * <p>
     * <p>If a person has at least one filmography strip containing refs, add a {@see FilmographyNode}.
     * Otherwise add an empty scene node with the person's background image.</p>
     *
     * @param personItem the person item
     */
    private void addAppropriateChild(PersonItem personItem) {
        List<Filmography> filmography = personItem.getFilmography();
        if (filmography != null) {
            for (Filmography category : filmography) {
                // The first category with any refs is enough. Each category's getRefs must be
                // non-null.
                if (!category.getRefs().isEmpty()) {
                    addChild(new FilmographyNode(personItem));
                    return;
                }
            }
        }
        // Fallback child with no ref, carrying only the background image id and tag.
        addChild(new SceneNode(PERSON_LANDING_BGIMAGE_ID,
                getContext().getString(2131821282),
                PERSON_LANDING_BGIMAGE_TAG, null /* ref */));
    }

    @Override
    public void onSuccess(String suggestedTag, PersonItem cacheObj) {
        super.onSuccess(suggestedTag, cacheObj);
        // Runs after super.onSuccess, so tag, ref and label are already set. Each call adds one
        // more child.
        addAppropriateChild(cacheObj);
    }

}
