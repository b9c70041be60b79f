/*
 * Declares the SQL operations on the CardWidget table: reads of every row, reads by ref alone or
 * with time bounds, lookup by id, inserts that return row ids, and updates and deletes by entity
 * or by ref. Each ref test uses SQL equality, so a null ref matches no rows.
 */
package com.amazon.tv.caching.widgets;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CardWidgetDao {

    @Query("SELECT * FROM CardWidget")
    List<CardWidget> loadAll();

    @Query("SELECT * FROM CardWidget WHERE ref = :ref ORDER BY start_time_utc_millis ASC")
    List<CardWidget> loadAllByRef(String ref);

    /**
     * Both bounds are strict. A card must start after currentTime and also end before endTime.
     */
    @Query("SELECT * FROM CardWidget WHERE ref = :ref AND end_time_utc_millis < :endTime AND start_time_utc_millis > :currentTime ORDER BY start_time_utc_millis ASC")
    List<CardWidget> loadAllWithinTime(String ref, long endTime, long currentTime);

    /**
     * Returns cards still running or yet to come at currentTime, nearest end first, with at most
     * limit rows.
     */
    @Query("SELECT * FROM CardWidget WHERE ref = :ref AND :currentTime < end_time_utc_millis ORDER BY end_time_utc_millis ASC LIMIT :limit")
    List<CardWidget> loadAllUpcomingFrom(String ref, long currentTime, long limit);

    @Query("SELECT * FROM CardWidget WHERE id = :id LIMIT 1")
    CardWidget findById(long id);

    @Insert
    long insert(CardWidget card);

    @Insert
    long[] insert(CardWidget... cards);

    @Update
    void update(CardWidget... cards);

    @Delete
    void delete(CardWidget card);

    @Query("DELETE FROM CardWidget WHERE ref = :ref")
    int delete(String ref);
}
