/*
 * Cast carousel for a TV details page that attaches `Contributor` data to person wrappers as they
 * load. After the superclass handles a loaded wrapper, its id is looked up in the contributor map
 * given at construction. A match is set on the wrapper.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;

import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.PersonItemWrapper;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.sics.ImageManager;

import java.util.List;
import java.util.Map;

public class TvDetailsCastAdapter extends MediaItemCarouselAdapter {
    /**
     * Used as given; it must be non-null, since `containsKey` is called on it for every loaded
     * wrapper.
     */
    private final Map<String, Contributor> mContributors;

    public TvDetailsCastAdapter(final Context context, final List<String> refs, final Map<String, Contributor> contributors,
            final String csPageType, final ImageManager imageManager) {
        super(context, csPageType, refs, imageManager, null, null, null, null);
        mContributors = contributors;
    }

    @Override
    protected void handleItemWrapperLoaded(final ItemWrapper wrapper) {
        super.handleItemWrapperLoaded(wrapper);
        // Only wrappers whose id is in the map are cast to `PersonItemWrapper`; all others pass
        // through untouched.
        if (mContributors.containsKey(wrapper.getId())) {
            ((PersonItemWrapper) wrapper).setContributor(mContributors.get(wrapper.getId()));
        }
    }
}
