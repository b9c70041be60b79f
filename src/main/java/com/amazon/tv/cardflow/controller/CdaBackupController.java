/*
 * Wraps CdaBackupDatabase reads, inserts and deletes in loops that retry each operation up to
 * SQL_RETRY_ATTEMPTS times when it throws SQLiteException. Cards to back up first pass through
 * CdaController to become launcher cards, and their template data decides which metadata is saved
 * with the card ID, actor ID and create time. Deleting by actor reads every item, keeps the card
 * IDs whose actor matches and deletes those, so it relies on getAll and deleteBackUpItems. After
 * the last failed attempt each operation only logs, and getAll returns an empty list.
 */
package com.amazon.tv.cardflow.controller;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvMediaBrowseItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.db.CdaBackUpItem;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;
import com.amazon.tv.cardflow.model.LauncherCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps backups of CDA cards in the {@link CdaBackupDatabase}, retrying failed database operations.
 */
public class CdaBackupController {

    private static final String TAG = Util.safeTag(CdaBackupController.class.getSimpleName());

    /**
     * A call that fails twice and succeeds on the third try still completes, while three failures
     * end the loop with nothing done.
     */
    private static final int SQL_RETRY_ATTEMPTS = 3;

    private CdaBackupDatabase mCdaBackupDatabase;
    /**
     * Used only to turn raw cards into launcher cards before they are backed up.
     */
    private CdaController mCdaController;

    @Inject
    public CdaBackupController(
            CdaBackupDatabase cdaBackupDatabase,
            CdaController cdaController) {
        mCdaBackupDatabase = cdaBackupDatabase;
        mCdaController = cdaController;
    }

    /**
     * The metadata map holds keys and values based on the template ID:
     * app and skill templates store the package name under the key 'packageName',
     * media browse templates store 'itemRef' and 'seriesRef'.
     */
    private void insertBackUpItemsForLauncherCards(List<LauncherCard> launcherCards) {

        List<CdaBackUpItem> cdaBackUpItems = new ArrayList<>();
        Map<String, Object> metadata;

        for (LauncherCard launcherCard : launcherCards) {
            // Template IDs are compared with enum ordinals, so a match depends on the declaration
            // order of TemplateIds.
            int templateID = launcherCard.getTemplateData().getTemplateId();
            // Each card gets a new map so items never share metadata; cards of any other template
            // keep an empty map and are later rebuilt as recents cards with null refs.
            metadata = new HashMap<>();

            if (templateID == TemplateIds.TvAppItemTemplate.ordinal()) {
                TvAppItemTemplate appItemTemplate = (TvAppItemTemplate) launcherCard.getTemplateData();
                String appPackageName = appItemTemplate.getItemId();
                metadata.put("packageName", appPackageName);
            } else if (templateID == TemplateIds.TvMediaBrowseItemTemplate.ordinal()) {
                TvMediaBrowseItemTemplate mediaBrowseItemTemplate =
                        (TvMediaBrowseItemTemplate) launcherCard.getTemplateData();
                String itemRef = mediaBrowseItemTemplate.getRefId();
                String seriesRef = mediaBrowseItemTemplate.getSeriesRef();

                metadata.put("itemRef", itemRef);
                metadata.put("seriesRef", seriesRef);
            } else if (templateID ==
                    TemplateIds.TvSkillItemTemplate.ordinal()) {
                TvSkillItemTemplate skillItemTemplate = (TvSkillItemTemplate) launcherCard.getTemplateData();
                String skillPackageName = skillItemTemplate.getItemId();
                metadata.put("packageName", skillPackageName);
            }


            // Each item is keyed by card ID and stores the actor ID and the long value of the
            // card's create time, which the restore path passes back when it rebuilds the card.
            CdaBackUpItem cdaBackUpItem = new CdaBackUpItem(launcherCard.getCard().getCardId(),
                    launcherCard.getCard().getActorId(),
                    launcherCard.getCard().getCreateTime().getTime(),
                    metadata);
            Log.d(TAG, "created back up for " + launcherCard.getCard().getCardId());
            cdaBackUpItems.add(cdaBackUpItem);
        }

        //insert into database
        for (int ii = 0; ii < SQL_RETRY_ATTEMPTS; ++ii) {
            try {
                mCdaBackupDatabase.insertItems(cdaBackUpItems);
                break;
            } catch (SQLiteException e) {
                Log.wtf(TAG, "Attempt " + (ii + 1) + ": Failed to insert " +
                        cdaBackUpItems.toString() + "to " + "RecentCdaCardBackupDB ", e);
            }
        }
    }

    public void deleteAll() {
        for (int ii = 0; ii < SQL_RETRY_ATTEMPTS; ++ii) {
            try {
                mCdaBackupDatabase.deleteAll();
                // Returning on the first success stops any further attempts.
                return;
            } catch (SQLiteException e) {
                Log.wtf(TAG, "Attempt " + (ii + 1) + ": Failed to delete all items from " +
                        "RecentCdaCardBackup ", e);
            }
        }
    }

    /**
     * Deletes the backup items of one actor, or every item when actorId is null.
     */
    public void deleteAllForActor(String actorId) {
        if (actorId == null) {
            deleteAll();
            return;
        }
        // Matching on actorId is exact; if getAll fell back to an empty list after failures,
        // nothing is deleted for the actor.
        List<String> cardIds = new ArrayList<>();
        for (CdaBackUpItem item : getAll()) {
            if (actorId.equals(item.actorId)) {
                cardIds.add(item.cardId);
            }
        }
        deleteBackUpItems(cardIds);
    }

    /**
     * Deletes the listed card IDs in one call and retries the whole list on SQLiteException.
     */
    public void deleteBackUpItems(List<String> targetItems) {
        for (int ii = 0; ii < SQL_RETRY_ATTEMPTS; ++ii) {
            try {
                mCdaBackupDatabase.deleteItems(targetItems);
                return;
            } catch (SQLiteException e) {
                Log.wtf(TAG, "Attempt " + (ii + 1) + ": Failed to delete items " + targetItems +
                        " from RecentCdaCardBackup ", e);
            }
        }
    }

    /**
     * @return returns all backup items
     */
    public List<CdaBackUpItem> getAll() {
        for (int ii = 0; ii < SQL_RETRY_ATTEMPTS; ++ii) {
            try {
                return mCdaBackupDatabase.getItems();
            } catch (SQLiteException e) {
                Log.wtf(TAG, "Attempt " + (ii + 1) + ": Failed to get all items from " +
                        "RecentCdaCardBackupDB ", e);
            }
        }
        // After three failures this returns an empty list, not null, so callers can iterate
        // without a null check.
        return new ArrayList<>();
    }

    /**
     * @param cards add cards into backup database
     */
    public void insertBackUpItems(List<Card> cards) {
        // Only the launcher cards that CdaController returns for these cards are backed up.
        insertBackUpItemsForLauncherCards(mCdaController.getLauncherCards(cards));
    }
}
