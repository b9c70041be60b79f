/*
 * Carries a received directive and reports whether handling it succeeded or failed.
 */
package com.amazon.tv.csm.directives;

import amazon.speech.simclient.directive.Directive;

public interface IReceiveDirectiveCallback {

    public Directive getDirective();

    public void onSuccess();

    public void onFailure();
}
