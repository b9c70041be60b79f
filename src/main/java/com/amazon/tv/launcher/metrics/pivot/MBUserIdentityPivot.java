package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.nonmember.NonMemberMode;

import javax.inject.Inject;

/**
 * Pivot on the media browse user identity
 * <p>
 * For metrics when a user logs in and logs out
 */
public class MBUserIdentityPivot implements IPivot, MBRequestContextManager.IRequestContextChangedListener {
    private final MBRequestContextManager mContextManager;

    private final NonMemberMode mNonMemberMode;

    private final IDataPointFactory mDataPointFactory;

    private boolean mIsNonMemberMode;

    private String mAmazonAccount;

    private MediaBrowseRequestContext mRequestContext;

    private DataPoint mUserIdentity;

    private boolean mIsListenerAdded = false;

    @Inject
    public MBUserIdentityPivot(MBRequestContextManager contextManager, NonMemberMode nonMemberMode, IDataPointFactory dataPointFactory) {
        mContextManager = contextManager;
        // The context is captured once here. Later changes arrive only through
        // onRequestContextChanged, after the listener is added.
        mRequestContext = mContextManager.getRequestContext();
        mNonMemberMode = nonMemberMode;
        mDataPointFactory = dataPointFactory;
    }

    /**
     * Get the value of the pivot
     *
     * @return 'anonymous', 'authenticated', or 'unknown' depending on the state
     */
    private String getUserIdentityVersion() {
        // A null account takes precedence over non-member mode: with no account the value is
        // "unknown" whatever the flag says.
        if (mAmazonAccount == null) {
            return "unknown";
        } else if (mIsNonMemberMode) {
            return "anonymous";
        } else {
            return "authenticated";
        }
    }

    /**
     * Update the pivot according to amazon account and non member mode settings
     *
     * @param amazonAccount The Amazon account, or null if unknown
     * @param isNonMemberMode True if the user is in nonmember mode, otherwise false
     */
    private void updateUserIdentity(String amazonAccount, boolean isNonMemberMode) {
        // The listener is added on the first update, not in the constructor, so context changes
        // before the first getDataPoint call go unseen.
        if (!mIsListenerAdded) {
            mContextManager.addRequestContextChangedListener(this);
            mIsListenerAdded = true;
        }

        mAmazonAccount = amazonAccount;
        mIsNonMemberMode = isNonMemberMode;
        mUserIdentity = mDataPointFactory.createFrom("userIdentity", getUserIdentityVersion(), 1, DataPointType.DV);
    }


    @Override
    public DataPoint getDataPoint() {
        if (mUserIdentity == null) {
            // With no request context, nothing is built and null is returned. Each later call
            // checks again.
            if (mRequestContext == null) {
                return null;
            }
            updateUserIdentity(mRequestContext.getAmazonAccount(), mNonMemberMode.isNonMemberMode());
        }
        return mUserIdentity;
    }

    @Override
    public void onRequestContextChanged(MediaBrowseRequestContext oldRequestContext, MediaBrowseRequestContext newRequestContext) {
        // Reset the pivot when the context is cleared or the account changes
        if (newRequestContext == null
                || (newRequestContext.getAmazonAccount() == null
                        ? mAmazonAccount != null
                        : !newRequestContext.getAmazonAccount().equals(mAmazonAccount))) {
            // Only a cleared context or a different account replaces the stored context and clears
            // the cache. If the account stays the same, nothing refreshes, including a non-member
            // mode change on its own.
            mRequestContext = newRequestContext;
            mUserIdentity = null;
        }
    }
}
