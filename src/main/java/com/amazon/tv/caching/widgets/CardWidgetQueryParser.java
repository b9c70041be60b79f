/*
 * Turns a content query URI into a list of CardWidget results. The URI path, minus its leading
 * character, names a ref. With all=true, every widget for that ref is loaded through
 * CardWidgetDao. Otherwise, one widget positioned by time and offset is looked up through
 * CardWidgetFinder. An empty list is returned for a missing ref, unparsable parameters or no
 * match.
 */
package com.amazon.tv.caching.widgets;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.utils.Utils;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CardWidgetQueryParser {
    private static final String TAG = Utils.safeTag(CardWidgetQueryParser.class.getSimpleName());

    private static final String TIME_QUERY_PARAM = "time";
    private static final String OFFSET_QUERY_PARAM = "offset";
    private static final String ALL_QUERY_PARAM = "all";

    private final CardWidgetFinder mCardWidgetFinder;
    private final CardWidgetDao mCardWidgetDao;

    @Inject
    public CardWidgetQueryParser(CardWidgetFinder cardWidgetFinder, CardWidgetDao cardWidgetDao) {
        mCardWidgetFinder = cardWidgetFinder;
        mCardWidgetDao = cardWidgetDao;
    }


    public String parseRef(Uri contentUri) {
        String path = contentUri.getPath();
        // Only the first character, the leading slash, is dropped: a path of "/home/row" gives
        // "home/row", and a null or empty path gives null.
        return (path != null && !path.isEmpty()) ? path.substring(1) : null;
    }

    public List<CardWidget> parseWidgets(Uri uri) {
        String ref = parseRef(uri);

        if (ref == null) {
            Log.e(TAG, "Received query with no ref!");
            return Collections.emptyList();
        }

        Long time;
        Integer offset;

        String timeParam = uri.getQueryParameter(TIME_QUERY_PARAM);
        if (timeParam != null) {
            // tryParse returns null for text such as "abc" instead of throwing; that null later
            // sends the call to the invalid-parameters branch.
            time = Longs.tryParse(timeParam);
        } else {
            time = System.currentTimeMillis();
        }

        String offsetParam = uri.getQueryParameter(OFFSET_QUERY_PARAM);
        if (offsetParam != null) {
            offset = Ints.tryParse(offsetParam);
        } else {
            // Default to getting the card exactly on time
            offset = 0;
        }

        // The all flag is checked before time and offset are validated, so with all=true a
        // malformed time still returns every widget for the ref.
        boolean queryAll = uri.getBooleanQueryParameter(ALL_QUERY_PARAM, false);
        if (queryAll) {
            return mCardWidgetDao.loadAllByRef(ref);
        }

        boolean isValidLookup = time != null && offset != null;
        if (isValidLookup) {
            CardWidget cardWidget = mCardWidgetFinder.getCardOnPosition(ref, time, offset);
            if (cardWidget != null) {
                return Collections.singletonList(cardWidget);
            }
            return Collections.emptyList();
        } else {
            Log.e(TAG, "Inavlid parameters passed!");
            return Collections.emptyList();
        }
    }
}
