/*
 * Toggle action for a video's membership in a global smartlist, where only the watchlist is
 * accepted. Its label is worked out lazily from the SmartlistManager and a string resource. The
 * membership answer is cached in a field: getPrimaryText and isInList(true) refresh it, while
 * isInList() only reads it. Callers therefore need to request the text or force a refresh before
 * trusting isInList().
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

import java.util.function.Consumer;

public class GlobalSmartlistToggleAction extends Action {
    /**
     * Cached membership. It is false until getPrimaryText or isInList(true) queries the manager.
     */
    private boolean mIsInList;
    private final CacheableObject mVideoItem;
    private com.amazon.tv.mediabrowse.model.presentation.Action mPresentationAction;
    private final SmartlistManager mManager;
    private final SmartlistIdentifier mSmartlistIdentifier;
    private final SmartlistManager.GlobalList mGlobalList;
    private final Resources mResources;
    private final Consumer<Boolean> mSetRefreshLockLambda;

    public GlobalSmartlistToggleAction(CacheableObject item, com.amazon.tv.mediabrowse.model.presentation.Action presentationAction, SmartlistManager manager, SmartlistIdentifier smartlistIdentifier, SmartlistManager.GlobalList globalList, Resources resources) {
        // Supplies a refresh-lock consumer that ignores its argument.
        this(item, presentationAction, manager, smartlistIdentifier, globalList, resources, b -> {});
    }

    /**
     * The implicit no-arg super call leaves the base texts null, so text comes only from the
     * overridden getPrimaryText.
     */
    public GlobalSmartlistToggleAction(CacheableObject item, com.amazon.tv.mediabrowse.model.presentation.Action presentationAction, SmartlistManager manager, SmartlistIdentifier smartlistIdentifier, SmartlistManager.GlobalList globalList, Resources resources, Consumer<Boolean> setRefreshLockLambda) {
        // Calling equals on the constant means a null globalList also ends in
        // IllegalArgumentException rather than NullPointerException.
        if (SmartlistManager.GlobalList.WATCHLIST.equals(globalList)) {
            this.mVideoItem = item;
            this.mPresentationAction = presentationAction;
            this.mManager = manager;
            this.mSmartlistIdentifier = smartlistIdentifier;
            this.mGlobalList = globalList;
            this.mResources = resources;
            this.mSetRefreshLockLambda = setRefreshLockLambda;
            return;
        }
        throw new IllegalArgumentException("Don't have strings to present for lists other than watchlist");
    }

    public SmartlistManager.GlobalList getGlobalList() {
        return this.mGlobalList;
    }

    public SmartlistManager getManager() {
        return this.mManager;
    }

    public com.amazon.tv.mediabrowse.model.presentation.Action getPresentationAction() {
        return this.mPresentationAction;
    }

    @Override
    @SuppressLint({"PrivateResource"})
    public String getPrimaryText() {
        // Each call queries the manager and overwrites the cached flag, so rendering the label
        // also refreshes isInList().
        this.mIsInList = this.mManager.inSmartlist(this.mGlobalList, this.mSmartlistIdentifier).isInList();

        // The fresh membership result selects one of two string resources.
        return this.mResources.getString(
                this.mIsInList ? 2131821267 : 2131821266);
    }

    public Resources getResources() {
        return this.mResources;
    }

    public Consumer<Boolean> getSetRefreshLockLambda() {
        return this.mSetRefreshLockLambda;
    }

    public SmartlistIdentifier getSmartlistIdentifier() {
        return this.mSmartlistIdentifier;
    }

    /**
     * Returns the same manager as getManager.
     */
    public SmartlistManager getSmartlistManager() {
        return this.mManager;
    }

    public CacheableObject getVideoItem() {
        return this.mVideoItem;
    }

    /**
     * Returns the same object as getVideoItem.
     */
    public CacheableObject getVideoItemForMetrics() {
        return this.mVideoItem;
    }

    /**
     * Returns the cached flag without querying the manager.
     */
    public boolean isInList() {
        return isInList(false);
    }

    /**
     * With forceRefresh true it queries the manager and updates the cache first. Otherwise it
     * returns the last cached value.
     */
    public boolean isInList(boolean forceRefresh) {
        if (forceRefresh) {
            this.mIsInList = this.mManager.inSmartlist(this.mGlobalList, this.mSmartlistIdentifier).isInList();
        }
        return this.mIsInList;
    }
}
