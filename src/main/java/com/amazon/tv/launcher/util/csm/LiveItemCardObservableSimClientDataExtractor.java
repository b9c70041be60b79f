/*
 * Builds voice metadata for a LiveItemCardObservable by unwrapping its getItemCard() result and
 * passing it to an injected LauncherCardSimClientDataExtractor. Element id, entity types, external
 * ids and title therefore follow that class's rules for the wrapped card. The only logic of its
 * own is getEntityNameVariants, which always yields an empty array. The injected constructor
 * supplies a fresh LiveItemCardCache, and a package-private constructor accepts one from the
 * caller.
 */
package com.amazon.tv.launcher.util.csm;

import android.content.Context;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper.LiveItemCardObservable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Extractor for {@link LiveItemCardObservable} that delegates to the wrapped item card's
 * {@link LauncherCardSimClientDataExtractor}.
 */
public class LiveItemCardObservableSimClientDataExtractor extends BaseVoiceMetadataExtractor {
    private final Context mContext;
    /**
     * Does the actual extraction; being in the same package lets this class call the delegate's
     * protected typed overloads.
     */
    private final LauncherCardSimClientDataExtractor mLauncherCardSimClientDataExtractorDelegate;
    private final LiveItemCardCache mLiveItemCardCache;

    @Inject
    public LiveItemCardObservableSimClientDataExtractor(Context context, LauncherCardSimClientDataExtractor launcherCardExtractor) {
        // Each instance built through injection gets its own new LiveItemCardCache.
        this(context, launcherCardExtractor, new LiveItemCardCache());
    }

    /**
     * Package-private so that code in this package can pass in its own cache instead of a new one.
     */
    LiveItemCardObservableSimClientDataExtractor(Context context,
                                                 LauncherCardSimClientDataExtractor launcherCardExtractor,
                                                 LiveItemCardCache liveItemCardCache) {
        mContext = context;
        mLauncherCardSimClientDataExtractorDelegate = launcherCardExtractor;
        mLiveItemCardCache = liveItemCardCache;
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((LiveItemCardObservable) object);
    }

    protected String getEntityType(LiveItemCardObservable liveItemCardObservable) {
        // If getItemCard returns null, the delegate's null check makes this return UNKNOWN.
        return mLauncherCardSimClientDataExtractorDelegate.getEntityType(liveItemCardObservable.getItemCard());
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((LiveItemCardObservable) object);
    }

    protected Map getExternalIds(LiveItemCardObservable liveItemCardObservable) {
        // The delegate falls back to a CUSTOM id built from the card id when the template carries
        // no usable external ids.
        return mLauncherCardSimClientDataExtractorDelegate.getExternalIds(liveItemCardObservable.getItemCard());
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((LiveItemCardObservable) object);
    }

    public String getVoiceFriendlyTitle(LiveItemCardObservable liveItemCardObservable) {
        return mLauncherCardSimClientDataExtractorDelegate.getVoiceFriendlyTitle(liveItemCardObservable.getItemCard());
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((LiveItemCardObservable) object);
    }

    protected Entity.EntityType getUIElementEntityType(LiveItemCardObservable liveItemCardObservable) {
        // A null item card makes the delegate return THING.
        return mLauncherCardSimClientDataExtractorDelegate.getUIElementEntityType(liveItemCardObservable.getItemCard());
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((LiveItemCardObservable) object);
    }

    public String getElementId(LiveItemCardObservable liveItemCardObservable) {
        // The delegate returns its placeholder id when the wrapped card has no card id.
        return mLauncherCardSimClientDataExtractorDelegate.getElementId(liveItemCardObservable.getItemCard());
    }

    @Override
    public String[] getEntityNameVariants(Object object) {
        return getEntityNameVariants((LiveItemCardObservable) object);
    }

    /**
     * Always returns a new zero-length array and ignores the observable.
     */
    public String[] getEntityNameVariants(LiveItemCardObservable liveItemCardObservable) {
        return new String[0];
    }
}
