package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.util.OnAmazonAccountChangeListener;

import javax.inject.Inject;

/**
 * A pivot that returns a {@link DataPoint} with the value of the current user's identity.
 */
public class UserIdentityPivot implements IPivot, OnAmazonAccountChangeListener {

    private final UserAccountManager mAccountManager;
    private final IDataPointFactory mDataPointFactory;

    private DataPoint mUserIdentity;
    private String mAmazonAccount;
    private boolean mIsNonMemberMode;
    /**
     * Keeps this pivot from registering itself with the account manager more than once.
     */
    private boolean mIsListenerAdded = false;

    /**
     * Injectable constructor for this pivot.
     */
    @Inject
    public UserIdentityPivot(UserAccountManager accountManager, IDataPointFactory dataPointFactory){
        mAccountManager = accountManager;
        mDataPointFactory = dataPointFactory;
    }

    /**
     * The user identity has one of the following values:
     * <ul>
     *     <li>unknown - there is no Amazon account.</li>
     *     <li>anonymous - the account is in non-member mode.</li>
     *     <li>authenticated - otherwise.</li>
     * </ul>
     * @return the user identity version for the current user.
     */
    private String getUserIdentityVersion() {
        String userIdentityVersion;
        // A null account gives "unknown" even when non-member mode is set.
        if(null == mAmazonAccount) {
            userIdentityVersion = "unknown";
        } else if (mIsNonMemberMode) {
            userIdentityVersion = "anonymous";
        } else {
            userIdentityVersion = "authenticated";
        }
        return userIdentityVersion;
    }

    /**
     * Registration happens on first use, so after that every account change rebuilds the cached
     * data point.
     */
    private void updateUserIdentity(String amazonAccount, boolean isNonMemberMode) {
        if(!mIsListenerAdded) {
            mAccountManager.addOnAmazonAccountChangeListener(this);
            mIsListenerAdded = true;
        }
        mAmazonAccount = amazonAccount;
        mIsNonMemberMode = isNonMemberMode;
        // The fields must be set before this call because getUserIdentityVersion reads them.
        mUserIdentity = mDataPointFactory
                .createFrom("userIdentity", getUserIdentityVersion(), 1, DataPointType.DV);
    }

    /**
     * @return {@link DataPoint} that corresponds to the user identity for the current user.
     */
    @Override
    public DataPoint getDataPoint() {
        // Computed lazily on first read; later reads return the cached value until
        // onAmazonAccountChanged replaces it.
        if (null == mUserIdentity) {
            updateUserIdentity(mAccountManager.getAmazonAccount(),
                    mAccountManager.isNonMemberMode());
        }
        return mUserIdentity;
    }

    @Override
    public void onAmazonAccountChanged(String oldAmazonAccount, String newAmazonAccount) {
        updateUserIdentity(mAccountManager.getAmazonAccount(), mAccountManager.isNonMemberMode());
    }
}
