/*
 * Wraps a card as a single item whose presentation data becomes an item template, either
 * deserialized from the card or passed in ready-made. Most queries branch on the template's id,
 * compare it with TemplateIds ordinals, and cast the template to the matching concrete class to
 * read its image URL, its recent-item id or its offline support. The template's primary action is
 * turned into a launch Intent through Intents.fromAction. Equality and hashing add the template to
 * the base card's.
 */
package com.amazon.tv.cardflow.model;

import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvAlexaDestinationTemplate;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvDirectionItemTemplate;
import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvMediaBrowseItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvPrimeVideoItemTemplate;
import com.amazon.firecard.template.TvRecordedProgramItemTemplate;
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;

/**
 * Wrapper around {@link Card} providing a more easily interpreted structure of fields
 * and handling of multiple template types.
 */
public class ItemCard extends LauncherCard {

    private static final String TAG = "ItemCard";

    /**
     * Set once in each constructor; the accessors below dereference it without null checks, so
     * they rely on it being present.
     */
    private final TvItemTemplate mTemplateData;

    /**
     * Deserializes the card's presentation data into the template; a failure throws
     * ProcessingException and no instance is built.
     */
    public ItemCard(Card card, ICdaSerializationHelper serializationHelper) throws ProcessingException {
        super(card);
        mTemplateData = (TvItemTemplate) deserializeTemplate(TvItemTemplate.class, card.getPresentationData(), serializationHelper);
    }

    /**
     * Same as above, but with a tile style handed to the base class.
     */
    public ItemCard(Card card, TileStyle style, ICdaSerializationHelper serializationHelper) throws ProcessingException {
        super(card, style);
        mTemplateData = (TvItemTemplate) deserializeTemplate(TvItemTemplate.class, card.getPresentationData(), serializationHelper);
    }

    /**
     * Uses a template already built by the caller, so no deserialization or ProcessingException
     * happens here.
     */
    public ItemCard(Card card, TileStyle style, TvItemTemplate templateData) {
        super(card, style);
        mTemplateData = templateData;
    }

    /**
     * A copy of other that shares its template, so nothing is deserialized again.
     */
    public ItemCard(ItemCard other) {
        super(other);
        mTemplateData = other.mTemplateData;
    }

    /**
     * Only input and live item templates count as available offline; every other template id gives
     * false.
     */
    @Override
    public boolean availableOffline() {
        Template template = getTemplateData();
        // Template ids are compared as ints against enum ordinals, so the result depends on
        // TemplateIds keeping its constant order.
        return template.getTemplateId() == TemplateIds.TvInputItemTemplate.ordinal()
                || template.getTemplateId() == TemplateIds.TvLiveItemTemplate.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        // The type check comes first so the casts below cannot fail; two null templates compare
        // equal.
        if (o instanceof ItemCard == false) {
            return false;
        }

        return super.equals(o)
                && (mTemplateData != null
                        ? mTemplateData.equals(((ItemCard)o).getTemplateData())
                        : ((ItemCard)o).getTemplateData() == null);
    }

    @Override
    public CardType getCardType() {
        // Always ITEM, whatever the template.
        return CardType.ITEM;
    }

    public String getImageUrl() {
        // Each id is matched against a TemplateIds ordinal and the template is cast to that class,
        // because each template class declares its own image URL getter. For example, an id equal
        // to the TvLiveItemTemplate ordinal reads the live template's URL.
        int templateId = mTemplateData.getTemplateId();
        String imageUrl = null;
        // switch over the template id to get the correct image uri
        if (templateId == TemplateIds.TvAppItemTemplate.ordinal()) {
            final TvAppItemTemplate template = (TvAppItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvLiveItemTemplate.ordinal()) {
            final TvLiveItemTemplate template = (TvLiveItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvButtonItemTemplate.ordinal()) {
            final TvButtonItemTemplate template = (TvButtonItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvRecordedProgramItemTemplate.ordinal()) {
            final TvRecordedProgramItemTemplate template = (TvRecordedProgramItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvRecordingInstructionItemTemplate.ordinal()) {
            final TvRecordingInstructionItemTemplate template = (TvRecordingInstructionItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvMyRecordingsItemTemplate.ordinal()) {
            final TvMyRecordingsItemTemplate template = (TvMyRecordingsItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvLiveProgramItemTemplate.ordinal()) {
            final TvLiveProgramItemTemplate template = (TvLiveProgramItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvMockOnNowItemTemplate.ordinal()) {
            final TvMockOnNowItemTemplate template = (TvMockOnNowItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvDirectionItemTemplate.ordinal()) {
            final TvDirectionItemTemplate template = (TvDirectionItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvInputItemTemplate.ordinal()) {
            final TvInputItemTemplate template = (TvInputItemTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvAlexaDestinationTemplate.ordinal()) {
            final TvAlexaDestinationTemplate template = (TvAlexaDestinationTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else if (templateId == TemplateIds.TvMiniDetailsAppTemplate.ordinal()) {
            final TvMiniDetailsAppTemplate template = (TvMiniDetailsAppTemplate) mTemplateData;
            imageUrl = template.getImageUrl();
        } else {
            // Template ids without a branch, such as media browse or prime video, log a warning
            // and return null.
            Log.w(TAG, "Image URL not available for an ItemCard having a template with TemplateId " + templateId);
        }
        return imageUrl;
    }

    public Intent getPrimaryActionIntent() {
        // The primary action is expected to be an AndroidIntentAction; a null action logs at debug
        // level and gives null rather than an Intent.
        AndroidIntentAction primaryAction = (AndroidIntentAction) mTemplateData.getPrimaryAction();
        if (primaryAction == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                // The message is built only when debug logging is enabled for this tag.
                Log.d(TAG, "No Primary Action for card ID = " + mCard.getCardId() + "; name = " + mTemplateData.getDisplayName());
            }
            return null;
        }

        return Intents.fromAction(primaryAction);
    }

    @Override
    public RecentItemId getRecentItemId() {

        // Maps each supported template to an id and a source: app items by item id, inputs by
        // input id, live items by live item id, recordings by program id and prime video by its
        // id.
        int templateId = mTemplateData.getTemplateId();
        if(templateId == TemplateIds.TvAppItemTemplate.ordinal()) {
            TvAppItemTemplate appItemTemplate = (TvAppItemTemplate) mTemplateData;
            return new RecentItemId(appItemTemplate.getItemId(), RecentItemId.Source.APPSTORE);
        } else if(templateId == TemplateIds.TvInputItemTemplate.ordinal()) {
            TvInputItemTemplate tvInputItemTemplate = (TvInputItemTemplate) mTemplateData;
            return new RecentItemId(tvInputItemTemplate.getInputId(), RecentItemId.Source.INPUT);
        } else if(templateId == TemplateIds.TvLiveItemTemplate.ordinal()) {
            TvLiveItemTemplate tvLiveItemTemplate = (TvLiveItemTemplate) mTemplateData;
            return new RecentItemId(tvLiveItemTemplate.getLiveItemId(), RecentItemId.Source.LIVE);
        } else if(templateId == TemplateIds.TvMyRecordingsItemTemplate.ordinal()) {
            TvMyRecordingsItemTemplate tvMyRecordingsItemTemplate = (TvMyRecordingsItemTemplate) mTemplateData;
            return new RecentItemId(tvMyRecordingsItemTemplate.getProgramId(), RecentItemId.Source.DVR);
        } else if(templateId == TemplateIds.TvMediaBrowseItemTemplate.ordinal()) {
            TvMediaBrowseItemTemplate mediaBrowseItemTemplate = (TvMediaBrowseItemTemplate) mTemplateData;
            // Media browse items use the series reference when it is set and fall back to the ref
            // id otherwise.
            if(mediaBrowseItemTemplate.getSeriesRef() != null) {
                return new RecentItemId(mediaBrowseItemTemplate.getSeriesRef(), RecentItemId.Source.MEDIABROWSE);
            } else {
                return new RecentItemId(mediaBrowseItemTemplate.getRefId(), RecentItemId.Source.MEDIABROWSE);
            }
        } else if(templateId == TemplateIds.TvPrimeVideoItemTemplate.ordinal()) {
            TvPrimeVideoItemTemplate primeVideoItemTemplate = (TvPrimeVideoItemTemplate) mTemplateData;
            return new RecentItemId(primeVideoItemTemplate.getId(), RecentItemId.Source.PV);
        }

        // Any other template id has no recent-item identity.
        return null;
    }

    /**
     * The return type is narrowed to TvItemTemplate so callers need not cast.
     */
    @Override
    public TvItemTemplate getTemplateData() {
        return mTemplateData;
    }

    public String getTitle() {
        return mTemplateData.getDisplayName();
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal cards give equal hashes.
        int result = super.hashCode();
        result = 31 * result + (mTemplateData != null ? mTemplateData.hashCode() : 0);
        return result;
    }
}
