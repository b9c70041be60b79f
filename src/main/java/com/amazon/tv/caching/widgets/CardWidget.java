/*
 * Room entity for one cached card. Lombok generates getters and setters without the m prefix
 * (getId, setRef and so on), and Room maps each field to the named column. An id of 0 lets the
 * database assign a key on insert, and data is stored as JSON text.
 */
package com.amazon.tv.caching.widgets;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
@Entity
public class CardWidget {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int mId;
    @ColumnInfo(name = "ref") @Nullable private String mRef;
    @ColumnInfo(name = "producer") @Nullable private String mProducer;
    @ColumnInfo(name = "start_time_utc_millis") private long mStartTime;
    @ColumnInfo(name = "end_time_utc_millis") private long mEndTime;
    @ColumnInfo(name = "data") @TypeConverters(CardWidgetDataConverter.class) @Nullable private LiveCardWidgetData mData;
}
