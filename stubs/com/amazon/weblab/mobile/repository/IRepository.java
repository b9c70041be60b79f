// Stand-in for the mobile weblab (A/B test) client library: the stored treatments of one client.
package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Map;

public interface IRepository {
    void pushAll(Map treatments, CustomerInfo customerInfo);

    boolean containsValidatedWeblab(String weblab);

    TreatmentAssignment getTreatmentAssignment(String weblab);

    void updateKeepInCacheDateInMillis(String weblab);

    void clear();

    void setSessionInfo(SessionInfo sessionInfo);

    SessionInfo getSessionInfo();

    void setApplicationVersion(String applicationVersion);

    boolean hasBackup();

    void restore() throws MobileWeblabException;

    void save();

    IRepository getFailsafeRepository();
}
