/*
 * Adds an entitlement status field to a TextView. It starts as UNDEFINED and changes only through
 * setEntitlementStatus, which stores any value, null included. The setter only stores the value;
 * it requests no layout or redraw itself.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.launcher.ui.viewdataextractor.IEntitlementViewDataExtractor;

public class EntitlementTextView extends TextView {
    private IEntitlementViewDataExtractor.EntitlementResponse mEntitlementStatus;

    public EntitlementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEntitlementStatus = IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED;
    }

    public IEntitlementViewDataExtractor.EntitlementResponse getEntitlementStatus() {
        return mEntitlementStatus;
    }

    public void setEntitlementStatus(IEntitlementViewDataExtractor.EntitlementResponse status) {
        this.mEntitlementStatus = status;
    }
}
