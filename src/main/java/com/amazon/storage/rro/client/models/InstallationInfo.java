/*
 * Lombok-generated data holder for one RRO install or uninstall attempt: target locale, state,
 * reason and update time, built through the builder.
 */
package com.amazon.storage.rro.client.models;

import java.util.Locale;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Represents Installation info for RRO installation/uninstallation.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class InstallationInfo {

    private Locale targetLocale;
    private InstallationState installationState;
    /** Reason for the installation */
    private InstallReason installReason;
    private long updateTimeMs;

    public enum InstallationState {
        IN_PROGRESS,
        NOT_STARTED,
        SUCCESS,
        FAILED,
    }

    /**
     * Only locale and state are required; a null reason or a zero update time still counts as
     * valid.
     */
    public boolean isValid() {
        return targetLocale != null && installationState != null;
    }
}
