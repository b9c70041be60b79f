/*
 * Scene node backed by one media-browse cacheable object. onAccess fetches the object for the
 * active ref. onSuccess stores the object, fills in the tag, ref and label, invalidates the node
 * and, when auto-expansion is set, calls expandRefs. expandRefs turns the refs from getChildRefs
 * into child nodes through MediaBrowsePagedRequest in pages of 40. It builds each child with
 * MediaBrowseSceneNodeFactory and hands the child its object directly through onSuccess.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.google.common.base.Optional;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base MediaBrowseSceneNode.
 *
 * Override <code>getChildRefs</code> if you want this node to return non-empty refs;
 * By calling <code>expandRefs</code>, all of the child-refs will be resolved into their cacheable objects
 * and <code>MediaBrowseSceneNodeFactory</code> will be invoked to create the underlying scene object.
 *
 * If you invoke <code>expandRefs</code> without overriding <code>getChildRefs</code> nothing will happen.
 *
 * @param <T> The type of the data model
 */
public class MediaBrowseSceneNode<T extends CacheableObject> extends SceneNode {
    private static final boolean DEBUG = true;
    private static final String TAG = "MediaBrowseSceneNode";

    /**
     * Absent until onSuccess runs, and onAccess uses its presence to skip the fetch.
     */
    private Optional mCacheableObject = Optional.absent();
    /**
     * Created lazily and reused for every onAccess fetch of this node.
     */
    private BaseCallback mCallback;
    private ServiceController mServiceController;

    private final int mRequestPageSize = 40;
    private MediaBrowsePagedRequest mPendingRequest;

    protected final boolean mAutoExpandChildRefs;
    protected final boolean mIgnoreUnknownTypes;

    public MediaBrowseSceneNode() {
        this(false, false);
    }

    /**
     * The given controller is kept because getServiceController only looks one up from
     * Dependencies while the field is null.
     */
    MediaBrowseSceneNode(ServiceController controller) {
        this(false, false);
        mServiceController = controller;
    }

    public MediaBrowseSceneNode(String id, String label, String tag, String ref,
                                boolean autoExpandChildRefs,
                                boolean ignoreUnknownObject) {
        super(id, label, tag, ref);

        mAutoExpandChildRefs = autoExpandChildRefs;
        mIgnoreUnknownTypes = ignoreUnknownObject;
    }

    public MediaBrowseSceneNode(boolean autoExpandChildRefs, boolean ignoreUnknownObject) {
        mAutoExpandChildRefs = autoExpandChildRefs;
        mIgnoreUnknownTypes = ignoreUnknownObject;
    }

    private BaseCallback getCallback() {
        if(mCallback == null) {
            mCallback = new RedirectAwareCallback(getServiceController()) {
                @Override
                protected void onReceiveSuccessResult(String requestedRefId, CacheableObject result) {
                    MediaBrowseSceneNode.this.onSuccess(null, (T)result);
                }

                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestedRefId, String result) {
                    MediaBrowseSceneNode.this.onFailure(resultCode, requestedRefId);
                }
            };
        }
        return mCallback;
    }

    /**
     * Converts the child refs into a list of scenenodes
     */
    public void expandRefs() {

        // A previous expansion is cancelled before a new one starts. mPendingRequest stays set
        // after all pages arrive, so a later call also clears all children, including those of a
        // finished expansion.
        if(mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
            clearChildren();
        }

        List<String> refs = getChildRefs();
        // With the default getChildRefs returning null, no request is made.
        if(refs == null || refs.size() <= 0) {
            return;
        }

        mPendingRequest = new MediaBrowsePagedRequest(refs, mRequestPageSize);
        mPendingRequest.run(new MediaBrowsePagedRequest.OnPageResponse() {
            @Override
            public void onError(String ref) {
                Log.e(TAG, "received error for ref:" + ref);
            }

            @Override
            public void onReady(List<CacheableObject> response) {
                for(CacheableObject object : response) {
                    // The factory returns null only when mIgnoreUnknownTypes is set and no node
                    // class was created for the object, and such objects are skipped.
                    final MediaBrowseSceneNode node = MediaBrowseSceneNodeFactory.getInstance().create(object,
                            mIgnoreUnknownTypes);
                    if(node != null) {
                        // Passing this node's tag makes an untagged child's tag become this tag
                        // plus "+" plus the child's type.
                        node.onSuccess(getTag(), object);
                        addChild(node);
                    }
                }
            }
        });
    }

    public Optional getCacheableObject() {
        return mCacheableObject;
    }

    protected List<String> getChildRefs() {
        return null;
    }

    public ServiceController getServiceController() {
        if(mServiceController == null) {
            mServiceController = Dependencies.get().getMediaBrowse();
        }
        return mServiceController;
    }

    @Override
    public void onAccess() {
        super.onAccess();

        // The request is skipped once an object is stored, or when there is no active ref.
        if(getCacheableObject().isPresent() || getActiveRef() == null) {
            return;
        }

        getServiceController().requestCacheableObject(getActiveRef(),
                0L,
                getCallback(),
                true);
    }

    public void onFailure(MediaBrowseResultCode result, String requestedRefId) {
        if(DEBUG) Log.d(TAG, "onFailure:" + result + ", ref:" + requestedRefId);
    }

    public void onSuccess(String suggestedTag, T cacheObj) {
        mCacheableObject = Optional.of(cacheObj);
        // A tag is derived only when none was set. A null suggestion, as in the node's own fetch,
        // gives the bare type, and suggestion "home" with type "X" gives "home+X".
        if(StringUtils.isEmpty(getTag())) {
            /*
             Note: This may not fit with your tagging needs, if so, make sure you set the tag to something logical when creating
             the MediaBrowseSceneNode.
             */
            setTag(StringUtils.isEmpty(suggestedTag) ? cacheObj.getType() : (suggestedTag + "+" +cacheObj.getType()));
        }
        setRef(cacheObj.getRef());
        setLabel(cacheObj.getText());

        // The label becomes the object's text followed by its class simple name in parentheses:
        // text "Movies" on a NavMenuScreen gives "Movies(NavMenuScreen)".
        setLabel(getLabel() + "(" + cacheObj.getClass().getSimpleName() + ")");

        invalidate(this);
        // Auto-expansion runs expandRefs on every success, replacing the children from an earlier
        // expansion.
        if(mAutoExpandChildRefs) {
            expandRefs();
        }
    }
}
