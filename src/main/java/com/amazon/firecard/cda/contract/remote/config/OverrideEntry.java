/*
 * Holds one card override rule from remote config: a producer ID and a card ID that select a card,
 * plus a ContentValues of field overrides. jsonToEntries walks the "override" array of a JSON
 * document and builds each entry through fromJson. fromJson puts every key other than pid and cid
 * into the overrides. equals and hashCode cover all three fields, including the override values.
 */
package com.amazon.firecard.cda.contract.remote.config;

import android.content.ContentValues;

import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A config entry of card overrides
 */
public class OverrideEntry {
    public static final String TAG = FireLog.getTag(OverrideEntry.class);

    private final String producerId;
    private final String cardId;
    private final ContentValues overrides;

    /**
     * When disableTranscoding is false, every value is rewritten in its string form through
     * contentValuesAsStrings. fromJson passes true, because getString already yields strings.
     */
    private OverrideEntry(final String producerId, final String cardId, final ContentValues overrides, boolean disableTranscoding) {
        this.producerId = producerId;
        this.cardId = cardId;
        this.overrides = disableTranscoding ? overrides : contentValuesAsStrings(overrides);
    }

    private static ContentValues contentValuesAsStrings(final ContentValues in) {
        final ContentValues out = new ContentValues();
        for(final String k : in.keySet()) {
            out.put(k, in.getAsString(k));
        }
        return out;
    }

    /**
     * For {"pid":"p1","cid":"c1","title":"T"}, the overrides hold only title=T. A missing pid or
     * cid makes getString throw JSONException, which also aborts jsonToEntries.
     */
    public static OverrideEntry fromJson(final JSONObject json) throws JSONException {
        final ContentValues overrides = new ContentValues();
        final Iterator<String> it = json.keys();
        String key;
        while(it.hasNext()){
            key = it.next();
            if(!"pid".equals(key) && !"cid".equals(key)){
                overrides.put(key, json.getString(key));
            }
        }

        final String pid = json.getString("pid");
        final String cid = json.getString("cid");

        return new OverrideEntry(pid, cid, overrides, true);
    }

    /**
     * An exception on any element throws away the entries already parsed, so the caller gets
     * either every entry or none.
     */
    public static List<OverrideEntry> jsonToEntries(final String src) throws JSONException {
        final List<OverrideEntry> entries = new ArrayList<>();

        final JSONObject json = new JSONObject(src);
        final JSONArray overrideData = json.getJSONArray("override");

        for (int i = 0; i < overrideData.length(); i++) {
            OverrideEntry e = OverrideEntry.fromJson(overrideData.getJSONObject(i));
            entries.add(e);
        }

        return entries;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final OverrideEntry that = (OverrideEntry) o;
        return Objects.equals(producerId, that.producerId) && Objects.equals(cardId, that.cardId) && Objects.equals(overrides, that.overrides);
    }

    public String getCardID() {
        return cardId;
    }

    /**
     * Returns the stored instance itself, so changes made through it also change what equals and
     * hashCode see.
     */
    public ContentValues getOverrides() {
        return overrides;
    }

    public String getProducerId() {
        return producerId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(producerId, cardId, overrides);
    }
}
