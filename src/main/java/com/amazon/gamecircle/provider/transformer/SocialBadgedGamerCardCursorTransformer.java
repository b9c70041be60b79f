package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.SocialBadgedGamerCard;

/**
 * Transforms a cursor into a Social Badged Gamer Card entry, stored locally.
 * 
 */
public class SocialBadgedGamerCardCursorTransformer extends AbstractCursorTransformer<SocialBadgedGamerCard> {

    /**
     * The extension column projection (in addition to the Badged Gamer Card).
     */
    private static final String[] COLUMN_PROJECTION_EXTENSION = { "reason1", "reason2" };

    /**
     * Index of the start of the extension columns.
     */
    private static final int INDEX_START_POSITION = BadgedGamerCardCursorTransformer.COLUMN_PROJECTION.length;

    /**
     * Index value of the Reason 1 column.
     */
    private static final int INDEX_REASON_1 = INDEX_START_POSITION;

    /**
     * Index value of the Reason 2 column.
     */
    private static final int INDEX_REASON_2 = INDEX_START_POSITION + 1;

    /**
     * The entire column projection.
     */
    public static final String[] COLUMN_PROJECTION = new String[BadgedGamerCardCursorTransformer.COLUMN_PROJECTION.length + COLUMN_PROJECTION_EXTENSION.length];

    static {
        // The base columns come first and the two reason columns are appended after them. For
        // example, a 10-column base projection puts reason1 at 10 and reason2 at 11, matching
        // INDEX_REASON_1 and INDEX_REASON_2.
        System.arraycopy(BadgedGamerCardCursorTransformer.COLUMN_PROJECTION, 0, COLUMN_PROJECTION, 0, BadgedGamerCardCursorTransformer.COLUMN_PROJECTION.length);
        System.arraycopy(COLUMN_PROJECTION_EXTENSION, 0, COLUMN_PROJECTION, BadgedGamerCardCursorTransformer.COLUMN_PROJECTION.length, COLUMN_PROJECTION_EXTENSION.length);
    }

    /**
     * Instance of the Badged Gamer Card transformer.
     */
    private final BadgedGamerCardCursorTransformer gamerCardTransformer;

    /**
     * Create an instance of this transformer.
     */
    public SocialBadgedGamerCardCursorTransformer() {
        gamerCardTransformer = new BadgedGamerCardCursorTransformer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SocialBadgedGamerCard fromCursor(final Cursor cursor) {
        // This method does not call cannotReadFromCursor or move a before-first cursor itself. The
        // reason columns are read at whatever row the cursor is on after
        // gamerCardTransformer.fromCursor returns, so that call must stay first.
        SocialBadgedGamerCard data = new SocialBadgedGamerCard();
        data.gamerCardData = gamerCardTransformer.fromCursor(cursor);
        if (data.gamerCardData == null) {
            return null;
        }
        data.reason1 = cursor.getString(INDEX_REASON_1);
        data.reason2 = cursor.getString(INDEX_REASON_2);
        return data;
    }

}
