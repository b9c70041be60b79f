package com.amazon.firecard.deviceagent.filters;

/**
 * Models a {@link ContentProvider} filter, which modifies the {@code where} clause string and {@code whereArgs} array
 * in order to generate a more precise query. Each {@code ?} placeholder a filter adds to the where clause needs a
 * matching argument appended to the where args.
 */
public interface QueryFilter {

    /**
     * Appends the filter's query arguments to those passed in.
     * @param whereArgs original query arguments
     * @return original query arguments, with any additions needed by the {@link QueryFilter}
     */
    String[] appendWhereArgs(String[] whereArgs);

    /**
     * Appends the filter's condition to a {@code where} clause.
     * @param whereClause original query string
     * @return original query string with an additional sub-string(usually joined with "AND")
     */
    String appendWhereClause(String whereClause);
}
