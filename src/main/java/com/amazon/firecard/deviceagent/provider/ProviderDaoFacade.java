package com.amazon.firecard.deviceagent.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.deviceagent.data.CardsDao;
import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.data.GroupsDao;
import com.amazon.firecard.deviceagent.filters.CardExpiryFilter;
import com.amazon.firecard.deviceagent.filters.FilteredQuery;
import com.amazon.firecard.deviceagent.filters.OverrideManager;
import com.amazon.firecard.deviceagent.filters.QueryFilter;
import com.amazon.firecard.deviceagent.utils.LogUtils;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.metrics.MetricsManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * This is the main logic that manages inserting/clearing/updating/deleting data from the Cards.
 * We put this logic in its own class to make the logic more concise and readable.
 */
public class ProviderDaoFacade {
    /**
     * Milliseconds since the epoch. deleteExpiredCards compares this value with the expiry column.
     */
    private static final Callable DEFAULT_CLOCK = new Callable() { @Override public Long call() { return System.currentTimeMillis(); } };
    private final String TAG = FireLog.getTag(ProviderDaoFacade.class);
    private final QueryFilter expiryFilter = new CardExpiryFilter();
    private final CardsDao cardsDao;
    private final GroupsDao groupsDao;
    private final MetricsManager metricsManager;
    /**
     * Decides only whether an accepted update is reported in changedCardsOut. A result of 0 means
     * the card is still written and counted but not reported.
     */
    private final Comparator suppressUpdateComparator;
    private final CardsDatabaseHelper dbHelper;
    private final Callable clock;
    /**
     * While null, queryCards applies only the expiry filter.
     */
    private QueryFilter blacklistFilter = null;
    /**
     * While null, inserts and updates skip override fields. overrideAllCards dereferences it, so
     * it must be set first.
     */
    private OverrideManager overrideManager;

    @Inject
    public ProviderDaoFacade(CardsDao cardsDao, GroupsDao groupsDao, MetricsManager metricsManager,
                             Comparator<ContentValues> suppressUpdateComparator, CardsDatabaseHelper dbHelper) {
        this(cardsDao, groupsDao, metricsManager, suppressUpdateComparator, dbHelper, DEFAULT_CLOCK);
    }

    /**
     * This constructor lets the caller supply the time source used for expiry.
     *
     * @param cardsDao    the dao we use to interact with the underlying cards database
     * @param groupsDao   the dao we use to interact with the underlying groups database
     * @param clock       the time source used to say whether a card has expired or not
     */
    ProviderDaoFacade(CardsDao cardsDao, GroupsDao groupsDao, MetricsManager metricsManager,
                      Comparator<ContentValues> suppressUpdateComparator, CardsDatabaseHelper dbHelper, Callable clock) {
        this.cardsDao = cardsDao;
        this.groupsDao = groupsDao;
        this.metricsManager = metricsManager;
        this.suppressUpdateComparator = suppressUpdateComparator;
        this.dbHelper = dbHelper;
        this.clock = clock;
    }

    /**
     * The provider wants to add some new card, and it's a card that has a group.  That group must be managed here.
     *
     * @param   db              the database of cards updated
     * @param   cardValues      the values of the card to add
     * @param   changedGroupIds the set that this function adds groupIds that have been changed to
     * @return  true, if the group was inserted or updated in the table
     */
    private boolean addGroup(SQLiteDatabase db, ContentValues cardValues, Set<String> changedGroupIds) {
        // A null or empty group id writes nothing, leaves changedGroupIds untouched and returns
        // false.
        final String groupId = cardValues.getAsString("group_id");
        if (groupId == null || groupId.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) { FireLog.e(TAG, "groupId cannot be null or empty for a group being added"); }
            return false;
        }

        boolean groupAdded = false;
        // Whether a row exists for the id decides between insert and update.
        try (Cursor existingGroup = groupsDao.query(db, groupId)) {
            if (!existingGroup.moveToFirst()) {
                // The id is recorded before the write, so it is reported even if the insert
                // returns false.
                changedGroupIds.add(groupId);
                groupAdded = groupsDao.insert(db, cardValues);
            } else {
                ContentValues existingGroupCv = CardContentValueUtils.toGroupContentValues(existingGroup);
                // The row is only replaced when the incoming group values rank strictly ahead.
                // Ties and lower ranks leave it alone and return false.
                if (CardContentValueUtils.compareGroups(cardValues, existingGroupCv) < 0) {
                    changedGroupIds.add(groupId);
                    groupAdded = groupsDao.update(db, cardValues);
                }
            }
        }
        return groupAdded;
    }

    private boolean insertCard(SQLiteDatabase db, ContentValues cv, Set<String> changedGroupIds) {
        // Milliseconds since the epoch, so first_seen values order against each other across
        // process runs.
        CardContentValueUtils.setFirstSeenTime(cv, System.currentTimeMillis());
        // Overrides go in before the write so the stored row carries them.
        if (overrideManager != null) {
            overrideManager.addOverrideFields(cv);
        }
        // The result reflects only the card write. The outcome of the group step below is not
        // returned.
        boolean insertResult = cardsDao.insert(db, cv);

        // A card that belongs to a group may change that group.
        String groupId = CardContentValueUtils.getGroupId(cv);
        if (groupId != null && !groupId.isEmpty()) {
            ContentValues groupCv = CardContentValueUtils.toGroupContentValues(cv);
            // This path can create or promote a group row, never demote one.
            addGroup(db, groupCv, changedGroupIds);
        }
        return insertResult;
    }

    /**
     * Finds the front of the group (out of the remaining cards) and change the group to match the front card.
     * If there are no more cards in the group, delete the group instead.
     */
    private void reevaluateGroup(SQLiteDatabase db, String groupId) {
        ContentValues bestGroupCvs = null;
        // Keeps the card that compareGroups ranks first. Only a strictly smaller result replaces
        // it, so on a tie the earlier cursor row wins.
        try (Cursor groupCards = cardsDao.queryCardsForGroup(db, groupId)) {
            while (groupCards.moveToNext()) {
                ContentValues cardValues = CardContentValueUtils.toCardContentValues(groupCards);
                ContentValues groupValues = CardContentValueUtils.toGroupContentValues(cardValues);
                // if I have no card for comparison yet, then just go with the current card
                // OR if the current card is better than the one I previously recorded, record the current card.
                if (bestGroupCvs == null || CardContentValueUtils.compareGroups(groupValues, bestGroupCvs) < 0) {
                    bestGroupCvs = groupValues;
                }
            }
            // With no cards left in the group, its row is deleted instead of updated.
            if (bestGroupCvs != null) {
                groupsDao.update(db, bestGroupCvs);
            } else {
                groupsDao.delete(db, groupId);
            }
        }
    }

    /**
     * Check whether a group should be removed because the front card was deleted.
     *
     * @param db                database to find groups and manage them
     * @param cv                the card that was just deleted.
     * @param changedGroupId    the group to update if necessary.
     * @return                  true if the existing group was updated, false otherwise.
     */
    private boolean removeGroup(SQLiteDatabase db, ContentValues cv, String changedGroupId) {
        try (Cursor existingGroup = groupsDao.query(db, changedGroupId)) {
            if (existingGroup.moveToFirst()) {
                ContentValues groupCv = CardContentValueUtils.toGroupContentValues(existingGroup);
                // if the card we're deleting is the FRONT FACING CARD (based on different comparators)
                if (CardContentValueUtils.compareGroups(cv, groupCv) <= 0) {
                    // The deleted card ranked level with or ahead of the stored group row, so it
                    // may have been the front card. The group is rebuilt from the remaining cards.
                    // Lower-ranked cards leave the group row as it is.
                    reevaluateGroup(db, changedGroupId);
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Remember we might have to mess with groups here. Modifying the group fields to AND out of a group
     * must be captured here.
     */
    private boolean updateCard(SQLiteDatabase db, ContentValues existingCardCv, ContentValues newCardCv, Set<String> changedGroupIds) {
        // An update keeps the original first seen time, even if the contents are completely
        // different.
        CardContentValueUtils.setFirstSeenTime(newCardCv, CardContentValueUtils.getFirstSeenTime(existingCardCv));
        if (overrideManager != null) {
            overrideManager.addOverrideFields(newCardCv);
        }
        boolean updateResult = cardsDao.update(db, newCardCv);

        // existing card in that group has been updated, so the group must be updated.
        ContentValues groupOldCv = CardContentValueUtils.toGroupContentValues(existingCardCv);
        ContentValues groupNewCv = CardContentValueUtils.toGroupContentValues(newCardCv);
        // Runs after the card write, so reevaluateGroup sees the card already in its new group and
        // leaves it out of the old one.
        updateGroup(db, groupOldCv, groupNewCv, changedGroupIds);

        return updateResult;
    }

    /**
     * Brings the groups table in line with a card that moves into, out of, between or within groups.
     */
    private void updateGroup(SQLiteDatabase db, ContentValues oldCv, ContentValues newCv, Set<String> changedGroupIds) {
        String oldGroupId = CardContentValueUtils.getGroupIdFromGroup(oldCv);
        String newGroupId = CardContentValueUtils.getGroupIdFromGroup(newCv);

        // With no group on either side there is no group work.
        if ((oldGroupId != null && !oldGroupId.isEmpty())
                || (newGroupId != null && !newGroupId.isEmpty())) {
            // Each branch treats a null group id and an empty one alike.
            if ((oldGroupId == null || oldGroupId.isEmpty())
                    && (newGroupId != null && !newGroupId.isEmpty())) {
                // card is being added to a group, so it's an "add"
                if (addGroup(db, newCv, changedGroupIds)) {
                    changedGroupIds.add(newGroupId);
                }
            } else if ((oldGroupId != null && !oldGroupId.isEmpty())
                    && (newGroupId == null || newGroupId.isEmpty())) {
                // card is being pulled out of a group, so it's a "remove"
                if (removeGroup(db, oldCv, oldGroupId)) {
                    changedGroupIds.add(oldGroupId);
                }
            } else if ((oldGroupId != null && !oldGroupId.isEmpty())
                    && (newGroupId != null && !newGroupId.isEmpty())) {
                // card stays in its group, or changes group and must be "removed" from the old one and "added" to the new one.
                if (oldGroupId.equals(newGroupId)) {
                    // Within the same group only addGroup runs, so the group row changes only when
                    // the new values rank ahead of it.
                    if (addGroup(db, newCv, changedGroupIds)) {
                        changedGroupIds.add(newGroupId);
                    }
                } else {
                    // The old group is handled first, while the card already sits in its new
                    // group, so it is not counted toward the old one.
                    if (removeGroup(db, oldCv, oldGroupId)) {
                        changedGroupIds.add(oldGroupId);
                    }
                    if (addGroup(db, newCv, changedGroupIds)) {
                        changedGroupIds.add(newGroupId);
                    }
                }
            }
        }
    }

    /**
     * Inserts or updates the passed in cards. Only the most recent version of a card will be kept
     * in the cards table, so if a card has been updated, the state of the existing card will also
     * be updated, but only if the update card is more recent then the exiting one (according to
     * the comparator).
     *
     * If the card is inserted its first seen time will be set. If it is updated, the first seen time
     * of the existing card is kept, even if the contents are completely different than the card it updates.
     *
     * @param db               The writable database.
     * @param contentValues    The card contents to add.
     * @param changedCardsOut  Receives the filtered contents of the cards that were added or changed.
     * @param changedGroupCardIds     Receives the ids of the groups that changed.
     * @param force            If true, card is inserted even if there is an older version in the
     *                         database.
     * @param uri              The source of the addition, used when reporting out-of-order updates.
     * @return number of inserted or updated cards
     */
    public synchronized int addCards(SQLiteDatabase db, ContentValues[] contentValues, List<ContentValues> changedCardsOut,
                                     Set<String> changedGroupCardIds, boolean force, String uri) {
        int numAdded = 0;
        for (ContentValues contentValue : contentValues) {
            try {
                // The filtered values replace the input for the rest of this iteration. They are
                // what gets stored and reported. Rejected values are skipped and not counted.
                contentValue = CardContentValueUtils.filterCardContentValues(contentValue);
            } catch (InvalidParameterException e) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) { FireLog.e(TAG, "invalid content values when trying to add message", e); }
                continue;
            }
            // Looks the card up by its key. A match takes the update path; no match takes the
            // insert path.
            Cursor existingCardCursor = cardsDao.query(db,
                    CardContentValueUtils.getCardKeySelection(), CardContentValueUtils.getCardKeyArgs(contentValue));
            try (Cursor original = existingCardCursor) {
                if (original.moveToFirst()) {
                    ContentValues oldValues = CardContentValueUtils.toCardContentValues(original);
                    // Without force, an incoming instance that compareCardInstances does not rank
                    // newer is dropped and not counted.
                    if (!force && CardContentValueUtils.compareCardInstances(contentValue, oldValues) <= 0) {
                        if (FireLog.isLoggable(TAG, Log.WARN)) {
                            FireLog.w(TAG, "Received out-of-order update to the card (old=" + LogUtils.getLogForCardContentValues(oldValues)
                                    + ",new=" + LogUtils.getLogForCardContentValues(contentValue) + "). Ignoring!!!");
                        }
                        // The metric name is "<uri>:OUT_OF_ORDER:<producerId>". The
                        // ":<producerId>" part is left out when the stored producer id is null or
                        // empty.
                        String producerId = oldValues.getAsString("producer_id");
                        StringBuilder sb = new StringBuilder();
                        sb.append(uri).append(":").append("OUT_OF_ORDER")
                                .append(TextUtils.isEmpty(producerId) ? "" : ":" + producerId);
                        metricsManager.report("COMPONENT_CDA", sb.toString());
                    }
                    else {
                        if (updateCard(db, oldValues, contentValue, changedGroupCardIds)) {
                            numAdded++;
                        }
                        // numAdded counts the write either way. The card is reported as changed
                        // only when the comparator sees a difference.
                        if (suppressUpdateComparator.compare(contentValue, oldValues) != 0) {
                            changedCardsOut.add(contentValue);
                        }
                    }
                } else {
                    if (insertCard(db, contentValue, changedGroupCardIds)) {
                        numAdded++;
                    }
                    // An inserted card is always reported, even when the insert returned false.
                    changedCardsOut.add(contentValue);
                }
            }
        }
        // This counts successful DAO writes, which can differ from the number of reported cards.
        return numAdded;
    }

    /**
     * Deletes cards from the cards table that match the passed in selection and SQL.
     *
     * @param db               The writable database.
     * @param selection        The where clause for specifying which rows to delete
     * @param selectionArgs    The selection args for the selection.
     * @param cardsDeleted     The list of cards that were deleted.
     * @param changedGroupCardIds     Ids of the groups that changed as a result of this operation
     * @return                 The number of cards that were deleted.
     */
    public synchronized int deleteCards(SQLiteDatabase db, String selection, String[] selectionArgs, List<ContentValues> cardsDeleted,
                                        Set<String> changedGroupCardIds) {
        // The rows are read before deleting because group cleanup and cardsDeleted both need their
        // old values.
        List<ContentValues> cardContentValues = new ArrayList<>();
        // Get an iterator of all of the cards to delete
        try (Cursor deleteCursor = cardsDao.query(db, selection, selectionArgs)) {
            while (deleteCursor.moveToNext()) {
                ContentValues currentCardCV = CardContentValueUtils.toCardContentValues(deleteCursor);
                cardContentValues.add(currentCardCV);
            }
        }

        if (cardContentValues.isEmpty()) {
            // When nothing matches, no delete runs and both outputs stay untouched.
            return 0;
        }

        // remove cards
        int numDeleted = cardsDao.delete(db, selection, selectionArgs);

        // once the cards are removed, we've got groups to clean up.
        // Iterate over the card ContentValues which groups that may have changed.
        for (ContentValues cardCv : cardContentValues) {
            // The cards are already deleted here, so reevaluateGroup only sees the cards that
            // survive.
            ContentValues groupCv = CardContentValueUtils.toGroupContentValues(cardCv);
            // Empty new values send every deleted card through the "remove" branch of updateGroup.
            ContentValues emptyGroupCv = new ContentValues();
            updateGroup(db, groupCv, emptyGroupCv, changedGroupCardIds);
        }
        // cardsDeleted holds the rows as read before the delete, while the return value is the
        // DAO's own count.
        cardsDeleted.addAll(cardContentValues);
        return numDeleted;
    }

    /**
     * All card providers expire messages based on the expire at times. This method deletes the
     * cards that are currently past their expiration date.
     *
     * @param db               The writable database.
     * @param cardsDeleted      The list of cards to add the deleted content values to.
     * @param changedGroupCardIds     Ids of the groups that changed as a result of this operation
     * @return The number of expired cards that were deleted.
     */
    public synchronized int deleteExpiredCards(SQLiteDatabase db, List<ContentValues> cardsDeleted, Set<String> changedGroupCardIds) {
        String[] selectionArgs;
        try {
            // The clock must return a Long. Any other result type, or a thrown exception, goes to
            // warnOrDie and deletes nothing.
            long referenceTime = (Long) clock.call();
            selectionArgs = new String[] {Long.toString(referenceTime)};
        } catch (Exception e) {
            RuntimeUtils.warnOrDie(TAG, "Error calling clock", e);
            return 0;
        }
        // A null or non-positive expiry never expires. The comparison is strict: with a time of
        // 1000, expiry 999 is deleted while 1000 and 0 are kept.
        return deleteCards(db, "expiry IS NOT NULL AND expiry>0 AND expiry<?", selectionArgs, cardsDeleted,
                changedGroupCardIds);
    }

    /**
     * Enforces locally-active overrides on cards in the DB. Each card in the
     * DB has overrides cleared and then re-added by re-adding the card the DB.
     */
    public void overrideAllCards(SQLiteDatabase db) {
        // Each row is re-added with force=true, so the stored instance never blocks the rewrite.
        // The changed-card and changed-group outputs stay local and are discarded.
        try (Cursor deleteCursor = cardsDao.query(db, null, null)) {
            ArrayList<ContentValues> cardsChanged = new ArrayList<>();
            Set<String> groupsChanged = new HashSet<>();
            while (deleteCursor.moveToNext()) {
                ContentValues currentCardCV = CardContentValueUtils.toCardContentValues(deleteCursor);
                // Overrides are cleared first, so the override fields added on update reflect only
                // the overrides active now.
                overrideManager.clearOverrides(currentCardCV);
                addCards(db, new ContentValues[]{currentCardCV}, cardsChanged, groupsChanged, true, "Override");
            }
        }
    }

    /**
     * Get a cursor to all the cards which are recent enough and not blacklisted.
     *
     * @param columns The columns corresponding to the returned cursor
     * @param selection The selection predicate without any parameter replacements
     * @param selectionArgs The selection args to be used to replace parameters in the selection predicate
     * @param sortOrder The SQL sort ordering to apply to the cursor
     */
    public Cursor queryCards(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // The blacklist filter, when set, comes before the expiry filter. The expiry filter always
        // applies.
        FilteredQuery.FilteredQueryBuilder query =
                new FilteredQuery.FilteredQueryBuilder(selection, selectionArgs);
        if (blacklistFilter != null) {
            query.withFilter(blacklistFilter);
        }
        query.withFilter(expiryFilter);
        FilteredQuery filteredQuery = query.build();
        return cardsDao.query(db, columns, filteredQuery.getWhere(), filteredQuery.getWhereArgs(), sortOrder);
    }

    /**
     * The format expands to "SELECT ... FROM CARDS LEFT JOIN GROUPS ON
     * CARDS.group_id=GROUPS.group_id". The LEFT join keeps cards without a group, with null group
     * columns. card_id must stay the first column because readCardsForDiagnosis obscures column 0.
     */
    private static final String DIAG_QUERY = String.format(
        "%s FROM %s %s JOIN %s ON %2$s.%s=%4$s.%s",
        "SELECT card_id, producer_id, actor_id, target, rank, instance_id, " +
                "CARDS" + ".group_id AS group_id, " +
                "expiry, create_time, first_seen, group_rank, group_producer_rank, group_first_seen",
        "CARDS", "LEFT", "GROUPS", "group_id", "group_id");

    /**
     * Joins the Cards table with the Groups table and obscures the card ids.
     *
     * @return  a cursor holding a copy of the joined rows, or null if the query gave no cursor.
     */
    public Cursor readCardsForDiagnosis() {
        Cursor cardJoinGroupCursor = dbHelper.getReadableDatabase().rawQuery(DIAG_QUERY, null);
        if (cardJoinGroupCursor == null) {
            if (cardJoinGroupCursor != null) {
                cardJoinGroupCursor.close();
            }
            return null;
        }
        try (Cursor cursor = cardJoinGroupCursor) {
            int numColumns = cursor.getColumnCount();
            // One array is reused for every row.
            Object[] columnArray = new Object[numColumns];
            // The result is an in-memory copy, sized from the row count. The source cursor is
            // closed when this method returns.
            MatrixCursor matrixCursor = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            while (cursor.moveToNext()) {
                for (int col = 0; col < numColumns; col++) {
                    // Resetting each cell keeps a null or unknown-typed cell from carrying the
                    // previous row's value.
                    columnArray[col] = null;
                    int fieldType;
                    // Column 0 is read as a string and obscured whatever its stored type.
                    if (col == 0) {
                        String cardId = cursor.getString(col);
                        String myCardId = RuntimeUtils.obscure(cardId);
                        columnArray[col] = myCardId;
                    } else {
                        fieldType = cursor.getType(col);
                        switch (fieldType) {
                            case 0: // FIELD_TYPE_NULL
                                break;
                            case 1: // FIELD_TYPE_INTEGER
                                columnArray[col] = cursor.getLong(col);
                                break;
                            case 2: // FIELD_TYPE_FLOAT
                                columnArray[col] = cursor.getFloat(col);
                                break;
                            case 3: // FIELD_TYPE_STRING
                                columnArray[col] = cursor.getString(col);
                                break;
                            case 4: // FIELD_TYPE_BLOB
                                columnArray[col] = cursor.getBlob(col);
                                break;
                            // An unknown type leaves the cell null.
                            default:
                                if (FireLog.isLoggable(TAG, Log.WARN)) {
                                    FireLog.w(TAG, "Unknown Field Type: " + fieldType);
                                }
                        }
                    }
                }
                matrixCursor.addRow(columnArray);
            }
            return matrixCursor;
        }
    }

    /**
     * Passing null removes the blacklist from later queryCards calls.
     */
    public void setBlacklistFilter(QueryFilter filter) {
        blacklistFilter = filter;
    }

    /**
     * Passing null stops override fields being added on insert and update.
     */
    public void setOverrideManager(OverrideManager overrideManager) {
        this.overrideManager = overrideManager;
    }
}
