/*
 * Copies the given list into a new ArrayList at construction, so later changes to the caller's
 * list are not seen; a null list throws NullPointerException. getRefs returns that internal copy
 * itself.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.launcher.deeplink.loaders.model.IVoAwareMbRefList;

import java.util.ArrayList;
import java.util.List;

public class SimpleVoAwareMbRefList implements IVoAwareMbRefList {
    private List mMbList;

    public SimpleVoAwareMbRefList(final List mbList) {
        mMbList = new ArrayList(mbList);
    }

    @Override
    public List getRefs() {
        return mMbList;
    }
}
