package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.PersonItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Data model used for retrieving contributor data and enable sorting. {@see Comparable}
 */
public class PersonData implements Comparable<PersonData> {

    private final Contributor mContributor;

    private final PersonItem mPersonItem;

    /**
     * Position in the source list, and the only sort key.
     */
    private final int mIndex;

    /**
     * Creates a PersonData object with the given contributor object
     *
     * @param contributor the contributor
     */
    public PersonData(Contributor contributor, PersonItem personItem, int index) {
        mContributor = contributor;
        mPersonItem = personItem;
        mIndex = index;
    }

    @Override
    public int compareTo(PersonData otherPerson) {
        // A null argument returns -1, so this object orders before null.
        if (otherPerson == null) {
            return -1;
        }
        // Ascending by index, e.g. index 2 against 5 gives -3.
        return getIndex() - otherPerson.getIndex();
    }

    /**
     * Gets the name of the character
     *
     * @return a {@link String} representing the person's character
     */
    public String getCharacterName() {
        // Falls back to the role's text when there is no character name.
        return StringUtils.isEmpty(mContributor.getCharacterName()) ? mContributor.getRole().toString()
                : mContributor.getCharacterName();
    }

    /**
     * Gets the cacheable object ref of this contributor.
     */
    public String getContributorRef() {
        return mContributor.getRef();
    }

    public List<String> getFilmographyRefs() {
        List<String> retVal = new ArrayList<>();
        // Never returns null. The result is an empty list when there is no person item or no
        // filmography.
        if (mPersonItem == null) {
            return retVal;
        }
        List<Filmography> filmography = mPersonItem.getFilmography();
        if (filmography == null || filmography.isEmpty()) {
            return retVal;
        }
        for (Filmography category : filmography) {
            // Filter out filmography strips created for UI purpose only
            if (Util.isValidFilmographyCategory(category)) {
                retVal.addAll(category.getRefs());
            }
        }
        return retVal;
    }

    /**
     * Gets the URL of the image used to represent this person
     * @return a <code>String</code> representing the URL of the person's image
     */
    public String getImageUrl() {
        Item personItem = mPersonItem;
        // Returns null when there is no person item.
        return personItem != null ? personItem.getImage() : null;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mContributor.getName();
    }

    public PersonItem getPersonItem() {
        return mPersonItem;
    }

}
