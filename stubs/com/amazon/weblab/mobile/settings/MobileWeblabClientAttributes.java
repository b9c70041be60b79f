// Stand-in for the mobile weblab (A/B test) client library: who a client is and the weblabs (with default treatments) it reads.
package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.experimental.PlatformWeblabs;
import com.amazon.weblab.mobile.service.MobileWeblabDomain;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("rawtypes")
public class MobileWeblabClientAttributes implements IMobileWeblabClientAttributes {
    private final String mIdentifier;
    private final String mApplicationName;
    private final String mApplicationVersion;
    private final MobileWeblabOS mOSName;
    private final String mOSVersion;
    private final Map mClientAttributes;
    private final MobileWeblabDomain mDomain;
    private final Map mWeblabs = new ConcurrentHashMap();

    public MobileWeblabClientAttributes(String identifier, String applicationName, String applicationVersion,
            MobileWeblabOS osName, String osVersion) {
        this(identifier, applicationName, applicationVersion, osName, osVersion, MobileWeblabDomain.PROD);
    }

    public MobileWeblabClientAttributes(String identifier, String applicationName, String applicationVersion,
            MobileWeblabOS osName, String osVersion, MobileWeblabDomain domain) {
        this(identifier, applicationName, applicationVersion, osName, osVersion, new HashMap(), domain,
                Collections.emptyMap());
    }

    public MobileWeblabClientAttributes(String identifier, String applicationName, String applicationVersion,
            MobileWeblabOS osName, String osVersion, Map clientAttributes, MobileWeblabDomain domain, Map weblabs) {
        if (identifier == null || identifier.isEmpty()) {
            throw new IllegalArgumentException("identifier can't be null nor empty");
        }
        mIdentifier = identifier;
        mApplicationName = applicationName;
        mApplicationVersion = applicationVersion;
        mOSName = osName;
        mOSVersion = osVersion;
        mClientAttributes = clientAttributes;
        mDomain = domain;
        mWeblabs.putAll(weblabs);
    }

    @SuppressWarnings("unchecked")
    public MobileWeblabClientAttributes(MobileWeblabClientAttributes other, PlatformWeblabs[] platformWeblabs) {
        this(other.mIdentifier, other.mApplicationName, other.mApplicationVersion, other.mOSName, other.mOSVersion,
                new HashMap(other.mClientAttributes), other.mDomain, other.mWeblabs);
        for (PlatformWeblabs weblab : platformWeblabs) {
            mWeblabs.putIfAbsent(weblab.getWeblabName(), weblab.getDefaultTreatment());
        }
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getApplicationName() {
        return mApplicationName;
    }

    @Override
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    @Override
    public MobileWeblabDomain getDomain() {
        return mDomain;
    }

    @Override
    public MobileWeblabOS getOSName() {
        return mOSName;
    }

    @Override
    public String getOSVersion() {
        return mOSVersion;
    }

    @Override
    public Map getClientAttributes() {
        return mClientAttributes;
    }

    @Override
    public Map getWeblabs() {
        return mWeblabs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addWeblab(String weblabName, String treatment) {
        if (weblabName == null || treatment == null) {
            throw new IllegalArgumentException("weblab name and treatment can't be null");
        }
        mWeblabs.put(weblabName, treatment);
    }
}
