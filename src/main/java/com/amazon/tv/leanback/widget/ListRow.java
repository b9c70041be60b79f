package com.amazon.tv.leanback.widget;

public class ListRow extends Row {

    /**
     * Content of the row.
     */
    private final ObjectAdapter mAdapter;

    /**
     * Constructor for a ListRow.
     *
     * @param id A unique ID that will be used in methods requiring identification of the
     *           ListRow.
     * @param header The RowHeader that corresponds to the ListRow.
     * @param adapter The ObjectAdapter to be used as content for this row.
     */
    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        mAdapter = adapter;
        // Runs after mAdapter is assigned so the check sees the real value.
        verify();
    }

    /**
     * Constructor for a ListRow.
     *
     * @param header The RowHeader that corresponds to the ListRow.
     * @param adapter The ObjectAdapter to be used as content for this row.
     */
    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        mAdapter = adapter;
        verify();
    }

    /**
     * Constructor for a ListRow, header is not provided at this moment.
     *
     * @param adapter The ObjectAdapter to be used as content for this row.
     */
    public ListRow(ObjectAdapter adapter) {
        // No header is set here; only the adapter is required.
        mAdapter = adapter;
        verify();
    }

    /**
     * Every constructor ends here, so a ListRow never exists with a null adapter; the check throws
     * instead.
     */
    private void verify() {
        if (getAdapter() == null) {
            throw new IllegalArgumentException("ObjectAdapter cannot be null");
        }
    }

    /**
     * Returns the adapter associated with this row.
     */
    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }

}
