/*
 * Kind of action recorded in a PackageActionResult: install or uninstall.
 */
package com.amazon.storage.rro.client.models;

public enum PackageActionType {
    INSTALL,
    UNINSTALL,
}
