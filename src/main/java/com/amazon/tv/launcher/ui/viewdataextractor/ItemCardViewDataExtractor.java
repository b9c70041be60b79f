/*
 * Supplies display data for ItemCard tiles. Every untyped interface method casts to ItemCard and
 * delegates to a typed overload, so a wrong model type throws ClassCastException. The card's
 * template data decides the results. Image layout depends on the template class, while the
 * download id, top-right badge and indeterminate flag are read from a TvAppItemTemplate's state
 * badge. The other badge queries and static progress return nothing.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.firecard.template.AppStateBadgeItem;
import com.amazon.firecard.template.TvAlexaDestinationTemplate;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.util.ObjectCallback;

import org.apache.commons.lang3.Range;

public class ItemCardViewDataExtractor implements IImageInfoViewDataExtractor, ITitleViewDataExtractor,
            IContentDescriptionViewDataExtractor, IBadgeViewDataExtractor, IEntitlementViewDataExtractor {
    private static final String TAG = Util.safeTag(ItemCardViewDataExtractor.class.getSimpleName());

    /**
     * Returns null for every card, and the other bottom-left and top-left badge methods below do
     * the same.
     */
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object listItemModel) {
        return getBottomLeftBadgeTextConfig(context, (ItemCard) listItemModel);
    }

    public String getBottomLeftBadgeUri(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public String getBottomLeftBadgeUri(Context context, Object listItemModel) {
        return getBottomLeftBadgeUri(context, (ItemCard) listItemModel);
    }

    public String getBottomLeftSecondBadgeUri(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public String getBottomLeftSecondBadgeUri(Context context, Object listItemModel) {
        return getBottomLeftSecondBadgeUri(context, (ItemCard) listItemModel);
    }

    public String getBottomRightBadgeUri(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public String getBottomRightBadgeUri(Context context, Object listItemModel) {
        return getBottomRightBadgeUri(context, (ItemCard) listItemModel);
    }

    @Override
    public String getContentDescription(Object listItemModel, Resources resources) {
        // The content description is the card title.
        return getTitle(listItemModel, resources);
    }

    /**
     * Only an app template with a state badge yields a download id; any other template, or a
     * missing badge, gives null.
     */
    public String getDownloadId(ItemCard listItemModel) {
        TvItemTemplate data = listItemModel.getTemplateData();
        if (data instanceof TvAppItemTemplate) {
            AppStateBadgeItem stateBadgeItem = ((TvAppItemTemplate)data).getStateBadge();

            if (stateBadgeItem == null) {
                Log.d(TAG, "Missing StateBadge, treating as default");
                return null;
            }
            return stateBadgeItem.getDownloadId();
        }
        return null;
    }

    @Override
    public String getDownloadId(Object listItemModel) {
        return getDownloadId((ItemCard) listItemModel);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object listItemModel, ObjectCallback<EntitlementResponse> callback) {
    }

    @Override
    public ImageInfo getImageInfo(Object listItemModel) {
        ItemCard itemCard = (ItemCard)listItemModel;
        // Every image lookup also posts a resolved event for this card, so repeated calls post
        // repeated events.
        VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(itemCard));
        String imageUrl = itemCard.getImageUrl();
        // distinguish type for tv apps
        TvItemTemplate tvItemTemplate = itemCard.getTemplateData();
        if (tvItemTemplate instanceof TvAppItemTemplate) {
            if (!((TvAppItemTemplate) tvItemTemplate).getIsIconSixteenByNine()) {
                return new ImageInfo(imageUrl, false);
            }
        }
        if (tvItemTemplate instanceof TvButtonItemTemplate) {
            // Button templates are the only case that requests a background, and they are never
            // widescreen.
            return new ImageInfo(imageUrl, false, true);
        }
        if (tvItemTemplate instanceof TvAlexaDestinationTemplate) {
            return new ImageInfo(imageUrl, false);
        }
        if(tvItemTemplate instanceof TvMiniDetailsAppTemplate) {
            return new ImageInfo(imageUrl, false);
        }
        // Any other template, including null template data, is widescreen.
        return new ImageInfo(imageUrl, true);
    }

    public void getStaticProgress(ItemCard listItemModel, ObjectCallback<Range<Integer>> mObjectCallback) {
        // Cards never have determinate progress; the callback fires synchronously with null.
        mObjectCallback.onCallback(null);
    }

    @Override
    public void getStaticProgress(Object listItemModel, ObjectCallback<Range<Integer>> mObjectCallback) {
        getStaticProgress((ItemCard) listItemModel, mObjectCallback);
    }

    @Override
    public String getTitle(Object listItemModel, Resources res) {
        return ((ItemCard) listItemModel).getTitle();
    }

    public String getTopLeftBadgeUri(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public String getTopLeftBadgeUri(Context context, Object listItemModel) {
        return getTopLeftBadgeUri(context, (ItemCard) listItemModel);
    }

    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, ItemCard listItemModel) {
        return null;
    }

    @Override
    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object listItemModel) {
        return getTopLeftOrRightBadgeTextConfig(context, (ItemCard) listItemModel);
    }

    /**
     * Returns the state badge's URI only for the UNAVAILABLE and CLOUD states. A cloud app gets
     * its badge, while an app in any other state, such as INSTALLING, gets null.
     */
    public String getTopRightBadgeUri(Context context, ItemCard listItemModel) {
        TvItemTemplate data = listItemModel.getTemplateData();
        if (data instanceof TvAppItemTemplate) {
            AppStateBadgeItem stateBadgeItem = ((TvAppItemTemplate)data).getStateBadge();
            // A badge with no state is handled like a missing badge, which also keeps the switch
            // below from throwing on null.
            if (stateBadgeItem == null || stateBadgeItem.getState() == null) {
                Log.d(TAG, "Missing StateBadge, treating as default");
                return null;
            }

            switch (stateBadgeItem.getState()) {
                case UNAVAILABLE:
                case CLOUD:
                    return stateBadgeItem.getUri();
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public String getTopRightBadgeUri(Context context, Object listItemModel) {
        return getTopRightBadgeUri(context, (ItemCard) listItemModel);
    }

    public boolean isProgressIndeterminate(ItemCard listItemModel) {
        TvItemTemplate data = listItemModel.getTemplateData();
        if (data instanceof TvAppItemTemplate) {
            AppStateBadgeItem stateBadgeItem = ((TvAppItemTemplate)data).getStateBadge();
            if (stateBadgeItem == null) {
                Log.d(TAG, "Missing StateBadge, treating as default");
                return false;
            }
            // Only INSTALLING counts as indeterminate; all other states and non-app templates
            // report false.
            return stateBadgeItem.getState() == AppStateBadgeItem.AppState.INSTALLING;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean isProgressIndeterminate(Object listItemModel) {
        return isProgressIndeterminate((ItemCard) listItemModel);
    }
}
