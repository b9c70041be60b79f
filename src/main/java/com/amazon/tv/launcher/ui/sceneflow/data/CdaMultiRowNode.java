/*
 * Turns fetched group cards into child row nodes. Incoming cards are merged into a cached list
 * ordered by card rank. After onChildrenCleared marks the cache dirty, the next merge first
 * discards it. Each row-template card becomes either a recommendation row carrying a SaleRow or a
 * plain row whose tag comes from its card id. Featured and preview cards are skipped, and other
 * template types are reported. The children are replaced only when at least one row is built.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;

import com.amazon.firecard.template.TvGroupFeaturedTemplate;
import com.amazon.firecard.template.TvGroupPreviewTemplate;
import com.amazon.firecard.template.TvGroupRowTemplate;
import com.amazon.firecard.template.TvGroupTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.CdaChannelCardID;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.cardflow.model.GroupCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CdaMultiRowNode extends StaticCdaSceneNode {
    private static final String TAG = Utils.safeTag(CdaMultiRowNode.class.getSimpleName());
    /**
     * Cards kept across fetches, in ascending card rank.
     */
    private final List<LauncherCard> mLauncherCards = new ArrayList<>();
    private boolean mIsDataDirty = false;

    public CdaMultiRowNode() {
        super();
    }

    public CdaMultiRowNode(String id, String label, String tag,
                           String channelRef, SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(id, label, tag, channelRef, new CdaDataSource(Dependencies.get().getCdaController()),
                sceneNodeLifecycleObservable);
    }

    /**
     * Maps card ids to row tags; an id missing from the map gets the default channel tag.
     */
    private static final Map<String, String> sChannelTagMap = ImmutableMap.<String, String>builder()
            .put(CdaChannelCardID.APPS_FEATURED_AD_CARD_ID.toString(), CdaChannelType.AD_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.APPS_GAMES_AD_CARD_ID.toString(), CdaChannelType.AD_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.APPS_BADGED_CARD_ID.toString(), CdaChannelType.BADGED_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.RECOMMENDATION_CARD_ID.toString(), CdaChannelType.RECOMMENDATION_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.ON_NOW_CARD_ID.toString(), CdaChannelType.ON_NOW_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.SCHEDULED_RECORDING_CARD_ID.toString(), CdaChannelType.SCHEDULED_RECORDING_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.RECORDED_PROGRAM_CARD_ID.toString(), CdaChannelType.RECORDED_PROGRAM_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.MY_RECORDINGS_CARD_ID.toString(), CdaChannelType.MY_RECORDINGS_CHANNEL_TAG.toString())
            .put(CdaChannelCardID.UTILITY_CARD_ID.toString(), CdaChannelType.UTILITY_CHANNEL_TAG.toString())
                .put(CdaChannelCardID.LIVE_AD_CARD_ID.toString(), CdaChannelType.AD_CHANNEL_TAG.toString())
                .put(CdaChannelCardID.MOCK_ON_NOW_CARD_ID.toString(), CdaChannelType.MOCK_ON_NOW_CHANNEL_TAG.toString())
                .put(CdaChannelCardID.MOCK_MY_RECORDINGS_CARD_ID.toString(), CdaChannelType.MOCK_MY_RECORDINGS_CHANNEL_TAG.toString())
                .put(CdaChannelCardID.MOCK_SCHEDULED_RECORDING_CARD_ID.toString(), CdaChannelType.MOCK_SCHEDULED_RECORDING_CHANNEL_TAG.toString())
            .build();


    // Inserts cards ordered by card rank; stale cards are dropped once the children were cleared.
    private void addToLauncherCards(List<LauncherCard> launcherCards) {
        // Once onChildrenCleared has set mIsDataDirty, the cached cards are dropped and this batch
        // starts a fresh list.
        if (mLauncherCards.size() > 0 && mIsDataDirty) {
            mLauncherCards.clear();
            mIsDataDirty = false;
        }

        if (mLauncherCards.size() <= 0) {
            mLauncherCards.addAll(launcherCards);
            return;
        }

        // Each card goes before the first cached card of strictly higher rank. With cached ranks
        // [1,3,5] and incoming [4,0,9], the result is [0,1,3,4,5,9]. A card whose rank equals an
        // existing one goes after it. Every card is cast to GroupCard.
        for (Object launcherCard : launcherCards) {
            boolean insertSuccess = false;
            for (int index = 0; index < mLauncherCards.size(); index++) {
                if (((GroupCard) mLauncherCards.get(index)).getCard().getCardRank() > ((GroupCard) launcherCard).getCard().getCardRank()) {
                    mLauncherCards.add(index, (LauncherCard) launcherCard);
                    insertSuccess = true;
                    break;
                }
            }
            if (!insertSuccess) {
                mLauncherCards.add(mLauncherCards.size(), (LauncherCard) launcherCard);
            }
        }
    }

    private static String getChannelTag(String channelCardId) {
        if (sChannelTagMap.containsKey(channelCardId)) {
            return sChannelTagMap.get(channelCardId);
        }
        return CdaChannelType.DEFAULT_CHANNEL_TAG.toString();
    }

    @Override
    protected void onCardsFetched(List cards) {
        // The log counts only the incoming cards, but rows are built from the whole merged list.
        int cardCount = cards.size();
        CdaLog.i(TAG, "Populating " + cardCount + " rows in " + getLabel());

        List<SceneNode> rows = new ArrayList<>(cardCount);
        addToLauncherCards(cards);

        for (int i = 0; i < mLauncherCards.size(); i++) {
            GroupCard card = (GroupCard) mLauncherCards.get(i);
            TvGroupTemplate template = card.getTemplateData();
            // Featured and preview group cards produce no row.
            if (template instanceof TvGroupFeaturedTemplate || template instanceof TvGroupPreviewTemplate) {
                continue;
            }

            if (template instanceof TvGroupRowTemplate) {
                TvGroupRowTemplate rowTemplate = (TvGroupRowTemplate) template;
                String cardId = card.getCard().getCardId();

                Map<String, Object> extras = card.getCard().getExtras();
                Object csId = null;
                Map<String, Object> configParams = null;
                if (extras != null) {
                    // The debug dump of card extras runs only when debug logging is allowed for
                    // this tag.
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "==============================================================");
                        Log.d(TAG, rowTemplate.getDisplayName() + " (id: " + cardId +  ")");
                        Log.d(TAG, "--------------------------------------------------------------");
                        for (String key : extras.keySet()) {
                            Log.d(TAG, key + ": " + extras.get(key).toString());
                        }
                    }

                    csId = extras.get("csId");
                    configParams = (Map<String, Object>) extras.get("configParams");
                }

                SceneNode row;
                // A recommendation row needs an id starting with the recommendation card id and
                // both csId and configParams in the extras. Otherwise the card becomes a plain
                // node that uses the card id as both id and ref.
                if (cardId != null &&
                        cardId.startsWith(CdaChannelCardID.RECOMMENDATION_CARD_ID.toString())
                        && csId != null && configParams != null) {
                    SaleRow.Builder builder = new SaleRow.Builder();
                    builder.withCsId((String) csId)
                            .withParams(configParams);
                    SaleRow saleRow = builder.build();

                    row = new CdaRecommendationRowNode(cardId, rowTemplate.getDisplayName(),
                            CdaChannelType.RECOMMENDATION_CHANNEL_TAG.toString(),
                            saleRow);
                } else {
                    row = new SceneNode(
                            cardId,
                            rowTemplate.getDisplayName(),
                            getChannelTag(card.getCard().getCardId()),
                            cardId
                    );
                }

                rows.add(row);
                continue;
            }

            // A template of any other type is reported and produces no row.
            UnhandledException.onException(TAG, new Throwable("Encountered group card of unknown template type"));
        }

        // An empty result leaves the current children untouched.
        if (rows.size() > 0) {
            clearChildren();
            addChildren(rows);
        }
    }

    /**
     * Only sets the flag; the cached cards are discarded on the next call to addToLauncherCards.
     */
    protected void onChildrenCleared() {
        mIsDataDirty = true;
    }
}
