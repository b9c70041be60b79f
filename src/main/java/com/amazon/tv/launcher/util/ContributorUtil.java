/*
 * Picks contributor refs to show, in list order, keeping at most a set number per role and
 * skipping contributors with no ref.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.ContributorList;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public final class ContributorUtil {
    /**
     * Uses a cap of 50 refs per role.
     */
    public static List getContributorsToShow(ContributorList contributorList) {
        return getContributorsToShow(contributorList, 50);
    }

    /**
     * Example with a cap of 2 and roles A, A, A, B: refs 1, 2 and 4 are kept, and the third A is
     * dropped.
     */
    static List getContributorsToShow(ContributorList contributorList, int maxContributorTypeToShow) {
        List refs = new ArrayList<>();
        List<Contributor> contributors = contributorList.getItems();
        EnumMap<Contributor.Role, Integer> roleCount = new EnumMap<>(Contributor.Role.class);
        for (int i = 0; i < contributors.size(); i++) {
            Contributor entity = contributors.get(i);
            // Contributors without a ref are skipped and do not count toward their role's limit.
            if (entity.getRef() != null) {
                Contributor.Role role = entity.getRole();
                Integer currentCount = roleCount.get(role);
                if (currentCount == null) {
                    currentCount = 0;
                }
                // The count grows even past the cap, but only the value before the increment is
                // compared.
                roleCount.put(role, Integer.valueOf(currentCount.intValue() + 1));
                if (currentCount.intValue() < maxContributorTypeToShow) {
                    refs.add(entity.getRef());
                }
            }
        }
        return refs;
    }
}
