/*
 * Makes the accessibility node of a cover view point at the mini details container, so
 * accessibility services can read that container as the cover's description.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.keyboardlibrary.R;

public class CoverAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        Context context = host.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                String miniDetailsName = resources.getResourceName(R.id.mini_details_container);
                // The full resource name of the container id, in Android's package:type/entry
                // form, is stored under a custom extras key.
                info.getExtras().putString("com.amazon.accessibility.describedBy", miniDetailsName);
            }
        }
    }

}
