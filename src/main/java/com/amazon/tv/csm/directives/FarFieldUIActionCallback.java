/*
 * Reports whether a far-field UI action succeeded or failed.
 */
package com.amazon.tv.csm.directives;

public interface FarFieldUIActionCallback {
    void onSuccess();
    void onFailure();
}
