/*
 * Reports the outcome of one directive back to the service that delivered it. The
 * Alexa.UIController ActionOnUIElement directive is acknowledged or cancelled by id through the UI
 * controller manager when that service is available. Every other directive, and that one when the
 * service is unavailable, is passed whole to the Vizzini client.
 */
package com.amazon.tv.csm.directives;

import amazon.speech.simclient.directive.Directive;

import android.util.Log;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.utils.Utils;

import javax.inject.Inject;

public class DirectiveNotificationCallback implements IReceiveDirectiveCallback {

    private static final String TAG = Utils.safeTag(DirectiveNotificationCallback.class.getSimpleName());

    /**
     * Built with the same toKey helper that is applied to the incoming directive, so the equals
     * tests below compare keys of the same form.
     */
    public static final String ALEXA_UICONTROLLER_ACTION_ON_UIELEMENT_DIRECTIVE =
            DirectiveNotificationManager.toKey("Alexa.UIController", "ActionOnUIElement");

    private final Directive mDirective;
    private final AlexaClient mAlexaClient;
    private final VizziniClient mVizziniClient;
    private final UIControllerManagerClient mUiControllerManagerClient;

    @Inject
    public DirectiveNotificationCallback(Directive directive,
                                         AlexaClient alexaClient,
                                         VizziniClient vizziniClient,
                                         UIControllerManagerClient uiControllerManagerClient) {
        mDirective = directive;
        mAlexaClient = alexaClient;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
    }

    @Override
    public Directive getDirective() {
        return mDirective;
    }

    @Override
    public void onFailure() {
        // Availability is checked on each call, so the same callback can take either route
        // depending on the service state at that moment.
        if(mUiControllerManagerClient.isServiceAvailable() && ALEXA_UICONTROLLER_ACTION_ON_UIELEMENT_DIRECTIVE.
                equals(DirectiveNotificationManager.toKey(mDirective))) {
            mUiControllerManagerClient.cancelDirectiveSequence(mDirective.getDirectiveId());
            Log.i(TAG, "UIControllerManagerClient is used to cancel the directive: "
                    + DirectiveNotificationManager.toKey(mDirective));
        } else {
            mVizziniClient.cancelDirectiveSequence(mDirective);
            Log.i(TAG, "VizziniClient is used to cancel the directive: " + DirectiveNotificationManager.toKey(mDirective));
        }
    }

    @Override
    public void onSuccess() {
        // Uses the same routing test as onFailure, so a directive is acknowledged through the same
        // client that would have cancelled it.
        if(mUiControllerManagerClient.isServiceAvailable() && ALEXA_UICONTROLLER_ACTION_ON_UIELEMENT_DIRECTIVE.
                equals(DirectiveNotificationManager.toKey(mDirective))) {
            mUiControllerManagerClient.acknowledgeDirective(mDirective.getDirectiveId());
            Log.i(TAG, "UIControllerManagerClient is used to acknowledge the directive: "
                    + DirectiveNotificationManager.toKey(mDirective));
        } else {
            mVizziniClient.acknowledgeDirective(mDirective);
            Log.i(TAG, "VizziniClient is used to acknowledge the directive: " + DirectiveNotificationManager.toKey(mDirective));
        }
    }
}
