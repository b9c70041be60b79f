/*
 * Outcome of one package action, distinguishing plain failures from no-retry failures.
 */
package com.amazon.storage.rro.client.models;

public enum PackageActionStatus {
    FAILED,
    FAILED_NO_RETRY,
    SUCCESS,
}
