/*
 * Holds one blacklist rule from remote config as a producer ID, card ID and target. The rules come
 * from a JSON document whose "blacklist" array has one object per rule, with the keys pid, cid and
 * target. jsonToEntries parses the whole document and maps each array element through fromJson.
 * equals and hashCode compare all three fields, so entries work in sets and as map keys.
 */
package com.amazon.firecard.cda.contract.remote.config;

import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A config entry of cards to be blacklisted with optional additional constraints
 */
public class BlacklistEntry {
    public static final String TAG = FireLog.getTag(BlacklistEntry.class);

    private final String producerId;
    private final String cardId;
    private final String target;

    /**
     * Null arguments become empty strings, so the getters never return null. A rule built with a
     * null field equals one built with an empty string there.
     */
    public BlacklistEntry(final String producerId, final String cardId, final String target){
        this.producerId = producerId == null ? "" : producerId;
        this.cardId = cardId == null ? "" : cardId;
        this.target = target == null ? "" : target;
    }

    /**
     * optString gives an empty string for an absent key, so a rule object with no target still
     * parses instead of throwing.
     */
    public static BlacklistEntry fromJson(final JSONObject json){
        return new BlacklistEntry(
                json.optString("pid"),
                json.optString("cid"),
                json.optString("target")
        );
    }

    /**
     * Throws JSONException if src is not a JSON object, has no "blacklist" array, or has an
     * element that is not an object. In that case no partial list is returned.
     */
    public static List<BlacklistEntry> jsonToEntries(final String src) throws JSONException {
        final List<BlacklistEntry> entries = new ArrayList<>();

        final JSONObject json = new JSONObject(src);
        final JSONArray blacklistData = json.getJSONArray("blacklist");

        for (int i = 0; i < blacklistData.length(); i++) {
            BlacklistEntry e = BlacklistEntry.fromJson(blacklistData.getJSONObject(i));
            entries.add(e);
        }

        return entries;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final BlacklistEntry that = (BlacklistEntry) o;
        return Objects.equals(producerId, that.producerId) && Objects.equals(cardId, that.cardId) && Objects.equals(target, that.target);
    }

    public String getCardID() {
        return cardId;
    }

    public String getProducerId() {
        return producerId;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        return Objects.hash(producerId, cardId, target);
    }
}
