/*
 * Builds one Badge from the cursor's current row, setting its text fields directly and then adding
 * an optional unlock date, a parsed state and incentives decoded from a JSON column with the Gson
 * passed to the constructor.
 */
package com.amazon.gamecircle.provider.transformer;

import android.content.Context;
import android.database.Cursor;

import com.amazon.gamecircle.provider.model.Badge;
import com.amazon.gamecircle.provider.model.Earnable;
import com.amazon.gamecircle.provider.model.Incentives;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

public class BadgesWithProgressCursorTransformer extends AbstractCursorTransformer<Badge> {
    /**
     * The TypeToken subclass captures the Incentives type once, for use by every fromCursor call.
     */
    private static final Type INCENTIVES_TYPE = new TypeToken<Incentives>(){}.getType();
    public final static String[] COLUMN_PROJECTION = {"_id", "badge_id", "badge_url", "progress_string", "description", "state", "name", "unlocked_at", "incentives"};
    public static int INDEX_ID = 0;
    public static int INDEX_BADGE_ID = 1;
    public static int INDEX_IMAGE_URL = 2;
    public static int INDEX_PROGRESS_STRING = 3;
    public static int INDEX_DESCRIPTION = 4;
    public static int INDEX_STATE = 5;
    public static int INDEX_NAME = 6;
    public static int INDEX_UNLOCKED_AT = 7;
    public static int INDEX_INCENTIVES = 8;

    private final Context context;
    private final String playerId;
    private final Gson gson;
    private final BadgeActionsCursorTransformer actionsTransformer;

    public BadgesWithProgressCursorTransformer(final Context context, final String playerId, final Gson gson) {
        this.context = context;
        this.playerId = playerId;
        this.gson = gson;
        actionsTransformer = new BadgeActionsCursorTransformer();
    }

    @Override
    public Badge fromCursor(final Cursor cursor) {
        Badge toReturn;
        if (cannotReadFromCursor(cursor)) {
            toReturn = null;
        } else {

            // Unlike the single-row transformers that call moveToFirst, this reads the row the
            // cursor is on now, so the caller must position it, as listFromCursor does.
            final String badgeId = cursor.getString(INDEX_BADGE_ID);
            final Badge.Builder builder = new Badge.Builder().id(badgeId)
                    .imageURL(cursor.getString(INDEX_IMAGE_URL))
                    .progressString(cursor.getString(INDEX_PROGRESS_STRING))
                    .description(cursor.getString(INDEX_DESCRIPTION))
                    .title(cursor.getString(INDEX_NAME));

            final long unlockedAt = cursor.getLong(INDEX_UNLOCKED_AT);
            // Only a positive millisecond value sets an unlock date; 0 or a negative value leaves
            // it unset.
            if (unlockedAt > 0) {
                builder.unlockDate(new Date(unlockedAt));
            }

            final String stateString = cursor.getString(INDEX_STATE);
            if (stateString != null) {

                try {
                    // valueOf needs the exact, case-sensitive constant name; an unknown name
                    // throws IllegalArgumentException, which is swallowed so this row sets no
                    // state on the builder.
                    final Earnable.State state = Earnable.State.valueOf(stateString);
                    builder.state(state);
                } catch (IllegalArgumentException e) {
                    //ignore
                }
            }

            final String stringIncentives = cursor.getString(INDEX_INCENTIVES);
            // Gson returns null for a null string, so a row without incentives gives null
            // incentives; malformed JSON throws JsonSyntaxException, which is not caught here.
            final Incentives incentives = gson.fromJson(stringIncentives, INCENTIVES_TYPE);

            toReturn = builder.incentives(incentives).build();
        }

        return toReturn;
    }

}
