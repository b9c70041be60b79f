// Stand-in for the mobile weblab (A/B test) client library: the runtime configuration a client is created with.
package com.amazon.weblab.mobile.settings;

import java.util.concurrent.TimeUnit;

public class MobileWeblabRuntimeConfiguration implements IMobileWeblabRuntimeConfiguration {
    private final String mDirectory;
    private Interval mTtl = new Interval(1, TimeUnit.DAYS);
    private MobileWeblabServiceEndpoint mEndpoint = MobileWeblabServiceEndpoint.PROD;
    private boolean mUpdateAtInitEnabled = true;
    private boolean mCleanUpAtInitEnabled;

    public MobileWeblabRuntimeConfiguration(String directory) {
        if (directory == null || directory.isEmpty()) {
            throw new IllegalArgumentException("directory can't be null nor empty");
        }
        mDirectory = directory;
    }

    public MobileWeblabRuntimeConfiguration(MobileWeblabRuntimeConfiguration other) {
        this(other.mDirectory);
        mTtl = other.mTtl;
        mEndpoint = other.mEndpoint;
        mUpdateAtInitEnabled = other.mUpdateAtInitEnabled;
        mCleanUpAtInitEnabled = other.mCleanUpAtInitEnabled;
    }

    @Override
    public String getDirectory() {
        return mDirectory;
    }

    @Override
    public Interval getTtl() {
        return mTtl;
    }

    public void setTtl(Interval ttl) {
        mTtl = ttl;
    }

    @Override
    public Object getCachePolicy() {
        return null;
    }

    @Override
    public int getMaxDegreeOfParallelism() {
        return 1;
    }

    @Override
    public MobileWeblabServiceEndpoint getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(MobileWeblabServiceEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    @Override
    public boolean isUpdateAtInitEnabled() {
        return mUpdateAtInitEnabled;
    }

    public void setUpdateAtInitEnabled(boolean enabled) {
        mUpdateAtInitEnabled = enabled;
    }

    @Override
    public boolean isCleanUpAtInitEnabled() {
        return mCleanUpAtInitEnabled;
    }

    public void setCleanUpAtInitEnabled(boolean enabled) {
        mCleanUpAtInitEnabled = enabled;
    }
}
