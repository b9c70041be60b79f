package com.amazon.tv.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of tab names on the left of a details page.
 */
public class DetailsMenuOptionListView extends ListView {
    public DetailsMenuOptionListView(final Context context) {
        super(context);
    }

    public DetailsMenuOptionListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
