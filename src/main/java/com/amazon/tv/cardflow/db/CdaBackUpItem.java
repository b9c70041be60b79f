/*
 * Room entity for one backed-up card row, keyed by cardId, holding an actor id, a creation time
 * and an optional metadata map that is stored as text.
 */
package com.amazon.tv.cardflow.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Map;

@Entity
public class CdaBackUpItem
{
    @PrimaryKey
    @NonNull
    public String cardId;
    /**
     * Stored as NOT NULL; rows carried over from schema version 1 receive 'global'.
     */
    public String actorId;
    public long createTime;
    @Nullable
    public Map metadata;

    public CdaBackUpItem(@NonNull String cardId,
                         String actorId, long createTime, @Nullable Map metaData)
    {
        this.cardId = cardId;
        this.actorId = actorId;
        this.createTime = createTime;
        this.metadata = metaData;
    }

    @NonNull
    @Override
    public String toString() {
        return "CdaBackUpItem(cardId=" + this.cardId + ", actorId=" + this.actorId + ", createTime=" + this.createTime + ", metadata=" + this.metadata + ")";
    }
}
