/*
 * Reports a tile's entitlement state through a callback, as one of three enum values.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;

import com.amazon.tv.util.ObjectCallback;

public interface IEntitlementViewDataExtractor {

    enum EntitlementResponse {
        ENTITLED,
        NON_ENTITLED,
        UNDEFINED
    }
    
    void getEntitlementBadgeText(Context context, Object listItemModel, ObjectCallback<EntitlementResponse> callback);
}
