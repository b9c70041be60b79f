/*
 * Immutable record of one action on a package: its type, outcome status and a message, set once in
 * the constructor.
 */
package com.amazon.storage.rro.client.models;

public class PackageActionResult {

    private final String packageName;
    private final PackageActionType actionType;
    private final PackageActionStatus actionStatus;
    private final String message;

    /**
     * No argument is checked, so any field, including the message, may be null.
     */
    public PackageActionResult(
        String packageName,
        PackageActionType actionType,
        PackageActionStatus actionStatus,
        String message
    ) {
        this.packageName = packageName;
        this.actionType = actionType;
        this.actionStatus = actionStatus;
        this.message = message;
    }

    public PackageActionStatus getActionStatus() {
        return actionStatus;
    }

    public PackageActionType getActionType() {
        return actionType;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }
}
