/*
 * Wraps a nav_item card whose presentation bytes decode into a TvNavTemplate holding a tree of
 * sub-nav templates. equals and hashCode extend the parent's card identity with the template.
 * toString appends the template tree, walked depth-first, with a nesting level on each entry.
 */
package com.amazon.tv.cardflow.model;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvNavTemplate;
import com.amazon.firecard.template.TvSubNavTemplate;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.cardflow.ICdaSerializationHelper;

import java.util.List;

/**
 * Wraps a {@link Card} of nav_item CardType.
 *
 */
public class NavCard extends LauncherCard {
    private final TvNavTemplate mTemplateData;

    public NavCard(final Card card, final ICdaSerializationHelper cdaSerializationHelper) throws ProcessingException {
        // The parent constructor first rejects null or non nav_item cards, so deserialization runs
        // only for a valid card.
        super(card);
        mTemplateData = (TvNavTemplate) deserializeTemplate(TvNavTemplate.class, card.getPresentationData(),
                cdaSerializationHelper);
    }

    private void getNavItemStrings(final TvNavTemplate tvNavTemplate, final StringBuilder topNavItemString) {
        topNavItemString.append("\n Screen Fragment Class Name: " + tvNavTemplate.getScreenFragmentClassName());
        // The raw sub-nav list is printed through its own toString; getSubNavItemListStrings then
        // walks the same list entry by entry.
        topNavItemString.append("\n SubNavTemplates list: " + tvNavTemplate.getSubNavTemplates());
    }

    private void getSubNavIetmStrings(final TvSubNavTemplate tvSubNavTemplate, final int level, final StringBuilder subNavItemList) {
        subNavItemList.append("\n---Sub Nav Template (nesting level " + level + ")---");
        subNavItemList.append("\n display name: " + tvSubNavTemplate.getDisplayName());
        subNavItemList.append("\n target id: " + tvSubNavTemplate.getTargetId());
        // A TvSubNavTemplate can be passed here because it is a TvNavTemplate, so each sub entry
        // also prints its own fragment class and list.
        getNavItemStrings(tvSubNavTemplate, subNavItemList);
    }

    /**
     * Depth-first: each entry prints, then its children at level + 1. Example: top subs A and B,
     * with A holding A1, print A at 1, A1 at 2, B at 1. A null list ends that branch.
     */
    private void getSubNavItemListStrings(final List<TvSubNavTemplate> subNavTemplateList, final int level, final StringBuilder tempTemplateData) {
        if (subNavTemplateList == null) {
            return;
        }
        for (TvSubNavTemplate subNavTemplate : subNavTemplateList) {
            getSubNavIetmStrings(subNavTemplate, level, tempTemplateData);
            getSubNavItemListStrings(subNavTemplate.getSubNavTemplates(), level + 1, tempTemplateData);
        }
    }

    private String getTopNavItemString() {
        StringBuilder tempTemplateData = new StringBuilder();

        tempTemplateData.append("\n---Top Nav Template---");
        getNavItemStrings(mTemplateData, tempTemplateData);
        getSubNavItemListStrings(mTemplateData.getSubNavTemplates(), 1, tempTemplateData);

        return tempTemplateData.toString();
    }

    @Override
    public boolean equals(final Object o) {
        // super.equals has already required the same runtime class, so the NavCard casts below
        // cannot fail; the templates must then match, with two nulls counting as equal.
        if (super.equals(o)) {
             if (mTemplateData != null) {
                 return mTemplateData.equals(((NavCard) o).getTemplateData());
             }
             return ((NavCard) o).getTemplateData() == null;
        }
        return false;
    }

    @Override
    public CardType getCardType() {
        return CardType.NAV_ITEM;
    }

    @Override
    public TvNavTemplate getTemplateData() {
        return mTemplateData;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the template hash with the usual 31 multiplier, keeping hashCode consistent
        // with equals.
        result = 31 * result + (mTemplateData != null ? mTemplateData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + getTopNavItemString();
    }
}
