package com.amazon.tv.launcher.cms;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Asks the CMS content provider to run a verb ("open", "play", "browse", ...) on one of its items; the CMS
 * hands the verb to the producer that owns the item.
 */
public class CmsActionService {
    private static final String TAG = "CmsActionService";
    private static final Uri CMS_URI = Uri.parse("content://com.amazon.kindle.cms");
    private static final String METHOD_EXEC_VERB = "execVerb";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_SUCCESS = "success";

    private final Context mContext;

    public CmsActionService(Context context) {
        mContext = context;
    }

    /**
     * Returns false when the CMS is absent, fails, gives no answer or reports that the verb did not run.
     */
    public boolean execVerb(String verb, Long cmsId) {
        try {
            Bundle extras = new Bundle();
            extras.putLong(EXTRA_ID, cmsId);
            Bundle result = mContext.getContentResolver().call(CMS_URI, METHOD_EXEC_VERB, verb, extras);
            return result != null && result.getBoolean(EXTRA_SUCCESS);
        } catch (RuntimeException e) {
            Log.e(TAG, "CMS could not run " + verb + " on item " + cmsId, e);
            return false;
        }
    }
}
