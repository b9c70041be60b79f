/*
 * Wraps WeblabClientBase and screens weblab names before they reach it. Names longer than 100
 * characters or not matching the pattern are left out of the wrapped client's attributes and
 * recorded in a map. In a debuggable app such names throw IllegalArgumentException instead of
 * being recorded. getWeblab answers recorded names locally with their default treatment and a
 * failed trigger future and forwards all other names; the session, marketplace, customer and
 * update calls pass straight through.
 */
package com.amazon.weblab.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

final class WeblabClientWithNameValidation implements IMobileWeblabClient {
    
    /**
     * One or more groups of uppercase letters or digits, each followed by an underscore, then
     * digits: "ABC_DEF_12" matches, while "abc_12" and "ABC_" do not.
     */
    private static final Pattern WEBLAB_NAME_PATTERN = Pattern.compile("^([A-Z0-9]+_)+[0-9]+$");
    
    /**
     * Each invalid name maps to the empty string stored by putIfAbsent at registration; an empty
     * value makes getInvalidWeblabTreatment use the initial default.
     */
    private ConcurrentHashMap mInvalidWeblabsAndTheirLock = new ConcurrentHashMap();

    /**
     * Holds every added weblab, invalid ones included, so defaults for invalid names can still be
     * looked up.
     */
    private final MobileWeblabClientAttributes mInitialAttributes;
    private final boolean mIsDebuggable;

    protected final IMobileWeblabClient mClient;

    WeblabClientWithNameValidation(final MobileWeblabClientAttributes clientAttr,
                                   final IMobileWeblabRuntimeConfiguration config,
                                   final String sessionId,
                                   final String marketplace,
                                   final String subjectId,
                                   final Context context) {
        if (clientAttr == null) {
            throw new IllegalArgumentException("Client attributes is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }

        mInitialAttributes = clientAttr;
        // Read once; it decides whether a bad name throws or is only recorded.
        mIsDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // Depends on mInitialAttributes and mIsDebuggable being set just above.
        final Map filteredWeblabs = filterInvalidFormatWeblabsAndAddInInvalidList();
        final MobileWeblabClientAttributes newAttr = createFilteredAttributes(filteredWeblabs, clientAttr);

        // The wrapped client only ever sees names that passed validation.
        mClient = new WeblabClientBase(newAttr, config, sessionId, marketplace, subjectId, context);
    }

    private MobileWeblabClientAttributes createFilteredAttributes(final Map filteredWeblabs,
                                                                  final MobileWeblabClientAttributes attrs) {
        return new MobileWeblabClientAttributes(attrs.getIdentifier(),
                                                attrs.getApplicationName(),
                                                attrs.getApplicationVersion(),
                                                attrs.getOSName(),
                                                attrs.getOSVersion(),
                                                attrs.getClientAttributes(),
                                                attrs.getDomain(),
                                                filteredWeblabs);
    }
    private Map filterInvalidFormatWeblabsAndAddInInvalidList() {
        final Set set = mInitialAttributes.getWeblabs().entrySet();
        final Map map = new HashMap();
        for (final Map.Entry entry : (Set<Map.Entry>) set) {
            if (isWeblabNameValidAndSetupInvalidWeblabIfNecessary((String) entry.getKey())) {
                map.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }

    private String getInvalidWeblabTreatment(final String weblabName) {
        String treatment = (String) mInvalidWeblabsAndTheirLock.get(weblabName);
        // A non-empty stored value takes precedence over the registered default.
        if (treatment.equals("")) {
            treatment = (String) mInitialAttributes.getWeblabs().get(weblabName);
        }
        return treatment;
    }

    private boolean isDebuggable() {
        return mIsDebuggable;
    }

    private boolean isWeblabNameValid(final String weblabName) {
        // The length check runs first, so a name over 100 characters fails without running the
        // pattern.
        boolean isValid = weblabName.length() <= 100;
        isValid = isValid && WEBLAB_NAME_PATTERN.matcher(weblabName).matches();

        if (!isValid && isDebuggable()) {
            throw new IllegalArgumentException(weblabName + " is not valid");
        }
        return isValid;
    }

    /**
     * Does the weblab name validation and initialize the 
     * invalid map if the name is not valid i.e., 
     * {@link #mInvalidWeblabsAndTheirLock}
     * 
     * @param weblabName weblab name
     * @return true if the name is valid
     */
    private boolean isWeblabNameValidAndSetupInvalidWeblabIfNecessary(final String weblabName) {
        boolean valid = isWeblabNameValid(weblabName);
        if (!valid) {
            mInvalidWeblabsAndTheirLock.putIfAbsent(weblabName, "");
        }
        return valid;
    }
    
    @Override
    public void addWeblab(final String weblabName, final String defaultTreatment) {
        // The name is recorded here even when invalid, so getInvalidWeblabTreatment can find its
        // default.
        mInitialAttributes.addWeblab(weblabName, defaultTreatment);
        // add the weblab in the new updated mapping
        if (isWeblabNameValidAndSetupInvalidWeblabIfNecessary(weblabName)) {
            mClient.addWeblab(weblabName, defaultTreatment);
        }
    }

    @Override
    public IMobileWeblab getWeblab(final String weblabName) {
        // Invalid names never reach the wrapped client, which would throw IllegalStateException
        // because they are not registered there.
        if (mInvalidWeblabsAndTheirLock.containsKey(weblabName)) {
            return new IMobileWeblab() {
                
                // One failed future per returned object, shared by both trigger methods.
                private Future resultFuture =
                        new MobileWeblabFailedImmediateFuture(
                                new MobileWeblabException("Weblab " + weblabName + " does not have a valid name"));
                @Override
                public String getTreatmentAssignment() {
                    return getInvalidWeblabTreatment(weblabName);
                }
                
                @Override
                public Future recordTrigger() {
                    return resultFuture;
                }
                
                @Override
                public IMobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger() {
                    return new MobileWeblabTreatmentAndTriggerResult(getInvalidWeblabTreatment(weblabName), resultFuture);
                }
            };
        } else {
            return mClient.getWeblab(weblabName);
        }
    }

    @Override
    public void setDirectedId(String directedId) {
        this.mClient.setDirectedId(directedId);
    }

    @Override
    public void setMarketplaceId(String marketplaceId) {
        this.mClient.setMarketplaceId(marketplaceId);
    }

    @Override
    public void setSessionId(String sessionId) {
        this.mClient.setSessionId(sessionId);
    }

    @Override
    public boolean update() throws MobileWeblabException {
        return this.mClient.update();
    }

    @Override
    public Future updateAsync() {
        return this.mClient.updateAsync();
    }
}
