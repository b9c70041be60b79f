/*
 * Builds analytics elements and props for search result carousel rows. Props come either from a
 * SearchListRow's CategoryResult or from the first category of a SearchResult. Both paths record
 * the media-browse type and category id. They add the result count when the category is a server
 * category, and copy clickstream data when present.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRow;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;

public class SearchListRowAnalyticsFactory implements RowAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(
            AnalyticElement parentAnalyticElement, int position) {

        // Each row becomes a "SearchResultCarousel" child of the parent element at the row's
        // position. The parent must be non-null.
        return parentAnalyticElement.createChild("SearchResultCarousel", position);
    }

    @Override
    public Props createProps(ListRow row) {

        // The row must be a SearchListRow; any other ListRow throws ClassCastException here.
        SearchListRow searchListRow = (SearchListRow) row;
        CategoryResult categoryResult = searchListRow.getData();
        Props props = createProps();

        props.put("mbType", categoryResult.getType());
        props.put("category", categoryResult.getCategoryId());

        // The type string decides the cast. Only categories reporting this server category type
        // are cast to ServerCategory to count their refs; for example, three refs give
        // numberOfResults 3.
        if ("com.amazon.mediabrowse.servercategory@1".equals(categoryResult.getType())) {
            props.put("numberOfResults", ((ServerCategory) categoryResult).getRefs().size());
        }

        if (categoryResult.getClickstreamData() != null) {
            props.putStringMap("clickstreamData", categoryResult.getClickstreamData());
        }

        return props;
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createPropsBasedOnData(Object data) {

        Props props = createProps();

        // Data that is not a SearchResult, including null, yields empty props rather than failing.
        if (!(data instanceof SearchResult)) {
            return props;
        }

        SearchResult searchResult = (SearchResult) data;

        if (searchResult.getSearchResultCategories() != null
                && searchResult.getSearchResultCategories().size() > 0) {

            // Only the first category is described. A null or empty category list leaves the props
            // empty.
            CategoryResult categoryResult = (CategoryResult) searchResult.getSearchResultCategories().get(0);
            props.put("mbType", categoryResult.getType());
            props.put("category", categoryResult.getCategoryId());

            if ("com.amazon.mediabrowse.servercategory@1".equals(categoryResult.getType())) {
                props.put("numberOfResults", ((ServerCategory) categoryResult).getRefs().size());
            }

            if (categoryResult.getClickstreamData() != null) {
                props.putStringMap("clickstreamData", categoryResult.getClickstreamData());
            }
        }

        return props;
    }
}
