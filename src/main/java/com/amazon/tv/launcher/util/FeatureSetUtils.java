package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Util class for processing the feature set sent by MediaBrowse.
 */
public class FeatureSetUtils {
    private static final String TAG = Logger.getTag(FeatureSetUtils.class.getSimpleName());

    /**
     * Checks if any feature set entry is present or not that enables the BuyBox
     * Experience V2
     *
     * @param featureSet Set of the feature set that enables buybox exp V2
     * @return status of BuyBox Experience V2
     */
    public static boolean isBuyBoxExperienceV2Enabled(final Set featureSet)  {
        // A null or empty set returns false before any lookup. Otherwise matching is an exact
        // equals on the string BUYBOX_EXP_V2.
        if (Objects.isNull(featureSet) || featureSet.isEmpty()) {
            return false;
        }

        final boolean isBuyBoxExperienceV2Enabled =
                featureSet.contains("BUYBOX_EXP_V2");

        Logger.i(TAG, () -> "BuyBox exp feature status: " + isBuyBoxExperienceV2Enabled);

        return isBuyBoxExperienceV2Enabled;
    }

    /**
     * Checks if any feature set entry is present or not within passed in viewing
     * options that enables the BuyBox Experience V2
     *
     * @param viewingOptions for which feature set entry is checked
     * @return status of BuyBox Experience V2
     */
    public static boolean isBuyBoxExperienceV2EnabledForViewingOptions(
            final ViewingOptions viewingOptions) {
        // The empty list is the fallback for the getter chain. The null check below still guards
        // the result.
        final List featureSetList = (List) Util.getDeepValueWithDefault(
                () -> viewingOptions.getPresentation().getFeatureSet(),
                new ArrayList<>());

        if (Objects.isNull(featureSetList) || featureSetList.isEmpty()) {
            return false;
        }

        // Copied into a HashSet so duplicate entries collapse and the lookup is by hash.
        return isBuyBoxExperienceV2Enabled(new HashSet<>(featureSetList));
    }
}
