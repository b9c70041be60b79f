/*
 * Room DAO for CdaBackUpItem rows: read them all, insert with replace on a cardId conflict, delete
 * a set of card ids, or delete every row.
 */
package com.amazon.tv.cardflow.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CdaBackupItemDao
{
    @Query("select * from CdaBackUpItem")
    List<CdaBackUpItem> getAllItems();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceItems(List<CdaBackUpItem> cdaBackUpItems);

    @Query("DELETE FROM CdaBackUpItem WHERE cardId in (:cardIds)")
    void deleteItems(List<String> cardIds);

    @Query("DELETE FROM CdaBackUpItem")
    void deleteAll();
}
