/*
 * Contract for looking up the stored InstallationInfo of a named RRO package, empty when none is
 * found.
 */
package com.amazon.storage.rro.commons.status;

import com.amazon.storage.rro.client.models.InstallationInfo;

import java.util.Optional;

public interface PersistentStatusReader {
    Optional<InstallationInfo> getInstallationInfoForRROPackage(String rroPackageName);
}
