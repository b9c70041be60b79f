package com.amazon.firecard.deviceagent.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Models a complete {@link ContentProvider} query.
 */
public class FilteredQuery {

    private final String where;
    private final String[] whereArgs;

    private FilteredQuery(String where, String[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    /**
     * Builder of a {@link FilteredQuery}. Requires a where string and an array of where arguments as the base query,
     * which is then transformed by each filter added through {@link #withFilter(QueryFilter)}, in the order the
     * filters were added.
     */
    public static class FilteredQueryBuilder {

        private String where;
        private String[] whereArgs;

        private final List<QueryFilter> filters;

        /**
         * A null where or whereArgs is accepted; the filters shown treat null like empty.
         */
        public FilteredQueryBuilder(String where, String[] whereArgs) {
            this.where = where;
            this.whereArgs = whereArgs;
            this.filters = new ArrayList<>();
        }

        /**
         * Each filter extends the clause and the args together, in the order the filters were
         * added. Every filter appends its placeholders and args after the earlier ones, so the two
         * stay aligned.
         */
        public FilteredQuery build() {
            for (QueryFilter filter : filters) {
                where = filter.appendWhereClause(where);
                whereArgs = filter.appendWhereArgs(whereArgs);
            }

            return new FilteredQuery(where, whereArgs);
        }

        public void withFilter(QueryFilter filter) { filters.add(filter); }
    }
}
