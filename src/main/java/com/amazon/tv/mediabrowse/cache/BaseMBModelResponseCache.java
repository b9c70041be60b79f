/*
 * Contract for a cache that stores and returns media browse models keyed by request parameters and
 * judges when a stored model has expired.
 */
package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;

public interface BaseMBModelResponseCache {

    void clear();

    BaseMediaBrowseModel getReference(SimpleMBRequestParams params);

    boolean isItemExpired(BaseMediaBrowseModel model);

    void putReference(SimpleMBRequestParams params, BaseMediaBrowseModel model);
}
