/*
 * Defines metadata holding a string-to-string map of extra values and an integer data source id.
 */
package com.amazon.tv.leanback.metadata;

import java.util.Map;

public interface IBaseMetadata {
    Map<String, String> getAdditionalMetadata();

    int getDataSourceId();
}
