package com.amazon.tv.csm.directives;

import android.util.Log;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.util.Utils;

/**
 * This class gives all ActionOnUIElement listeners one shared flow: validate the directive, find
 * the item, then hand off to subclass hooks. Errors go to UIControllerManagerClient when its
 * service is available, otherwise to VizziniClient.
 */
public abstract class ActionOnUIElementDirectiveListener implements IDirectiveListener {
    private final static String TAG = Utils.safeTag(ActionOnUIElementDirectiveListener.class.getSimpleName());
    private final static String AmazonAppEntityTypeNameStr = "AMAZON.SoftwareApplication";

    private final VizziniClient mVizziniClient;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private final UIControllerManagerClient mUiControllerManagerClient;

    protected ActionOnUIElementDirectiveListener(ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                                 VizziniClient vizziniClient,
                                                 UIControllerManagerClient uiControllerManagerClient) {
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
    }

    @Override
    public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
        // This cast is outside the try, so a directive of another type throws to the caller
        // instead of being reported.
        onReceiveDirective((ActionOnUIElementDirective)directive, callback);
    }

    //Function to extract the position of the element in the scene
    private int extractPosition(Element element) {
        // A return of -1 means no usable position. The ordinal, when present, takes precedence
        // over the element id.
        if (element == null){
            return -1;
        }

        if(element.getOrdinal() != null) {
            return element.getOrdinal();
        }
        //Assume that the element id will be an integer
        String elementId = element.getElementId();
        int position = -1;
        try {
            // Assuming the ElementId contains the position in a integer
            position = Integer.parseInt(elementId);
        } catch (NumberFormatException e) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id (for
            // example "abc"), so the position stays -1.
            Log.e(TAG, "Exception occured while parsing element id", e);
        }
        return position;
    }

    public void onReceiveDirective(ActionOnUIElementDirective directive, IReceiveDirectiveCallback callback) {
        try {
            //Extracting the various properties from the incoming directive
            UIAction uiAction = directive.getUIAction();
            Element element = directive.getElement();
            // A null scene throws here. The catch below reports it as INTERNAL_ERROR.
            String sceneId = directive.getScene().getSceneId();

            //Checking for null UIAction object and null element object
            if (element == null || uiAction == null || !isViewValid()) {
                Log.e(TAG, "No element or invalid action received.");
                handleInvalidDirective();
                return;
            }

            //Checking for null scene id
            if (sceneId == null) {
                Log.e(TAG, "Invalid scene id.");
                handleInvalidDirective();
                return;
            }

            // Checking for correct scene
            if (!sceneId.contains(getSceneId())) {
                Log.e(TAG, "Scene ids don't match");
                handleInvalidDirective();
                return;
            }

            switch(uiAction){
                //In case of Select action
                case SELECT:
                    int position = extractPosition(element);
                    Log.i(TAG, "Selecting object at position: " + position);

                    //For a select action, there are two conditions
                    //1. We check if the entity associated with the element is an AmazonApp and no need to validate its range
                    //2. We check if the position is in the range actionable. For example, some of the lists also have additional elements which may not be actionable
                    if (!directive.getElement().getEntity().getType().toString().equals(AmazonAppEntityTypeNameStr) && !isInActionableRange(directive, position)) {
                        Log.e(TAG, "Position not in actionable range");
                        handleInvalidDirective();
                        return;
                    }

                    // Lookup value at this position
                    Object objectAtPosition = getObjectAtPosition(directive, position);
                    if (objectAtPosition == null) {
                        Log.e(TAG, "No object at position.");
                        handleInvalidDirective();
                        return;
                    }

                    // Lookup metadata provider for returned object
                    BaseVoiceMetadataExtractor baseVoiceMetadataExtractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector.getSimClientDataExtractor(objectAtPosition);
                    if (baseVoiceMetadataExtractor == null) {
                        Log.e(TAG, "No ISimClientDataExtractor found for selected object: " + objectAtPosition.getClass());
                        handleInternalError();
                        return;
                    }

                    // Perform action
                    onSelectAction(directive, objectAtPosition, position);
                    break;
                // For directional, for now we have the default functionality that is if the element on which this directive is received, supports this directional action as a uiAction,
                // then we just scroll in the direction in that list item
                case SCROLL_FORWARD:
                case SCROLL_BACKWARD:
                case SCROLL_UP:
                case SCROLL_DOWN:
                case SCROLL_LEFT:
                case SCROLL_RIGHT:
                    if(!isDirectionSupported(uiAction) || !isViewValid()){
                        handleInvalidDirective();
                        return;
                    }
                    onScrollAction(uiAction);
                    break;
                default:
                    Log.e(TAG, "Received invalid uiAction type: " + uiAction);
                    handleInvalidDirective();
                    break;
            }
        }
        catch (Exception e){
            Log.e(TAG, "Error processing ActionOnUIElementDirective." , e);
            handleInternalError();
        }
    }

    // Abstract methods
    // Functions that will be implemented by the concrete implementation of this class
    // Think of the methods as functions that have to be implemented by all the listeners because all of them would have a different flow or
    // different implementation of these functions. What basically this abstract class provides is to have a common flow for all the listeners

    protected abstract String getSceneId();

    protected abstract boolean isDirectionSupported(UIAction direction);

    protected abstract boolean isViewValid();

    protected abstract Object getObjectAtPosition(ActionOnUIElementDirective directive, int position);

    protected abstract boolean isInActionableRange(ActionOnUIElementDirective directive, int position);

    protected abstract void onScrollAction(UIAction uiAction);

    protected abstract void onSelectAction(ActionOnUIElementDirective directive, Object selectedObject , int position);

    /**
     * This only logs. Nothing in this class calls it, so subclasses decide when a directive counts
     * as succeeded.
     */
    protected void handleValidDirective() {
        Log.i(TAG, "Directive execution succeeded.");
    }

    protected void handleInternalError() {
        handleInvalidDirective(VizziniClient.ErrorType.INTERNAL_ERROR, "ActionOnUIElementDirective failed to execute.");
    }

    protected void handleInvalidDirective() {
        handleInvalidDirective(VizziniClient.ErrorType.INVALID_DIRECTIVE, "ActionOnUIElementDirective received " +
                "but listener was misconfigured or directive specifics not supported.");
    }

    /**
     * Exactly one client receives the error: UIControllerManagerClient when its service is
     * available at this moment, otherwise VizziniClient. The message is always logged.
     */
    protected void handleInvalidDirective(VizziniClient.ErrorType errorType, final String errorMessage) {
        if(mUiControllerManagerClient.isServiceAvailable()) {
            mUiControllerManagerClient.reportError(errorType, errorMessage);
        } else {
            mVizziniClient.sendError(errorType, errorMessage);
        }
        Log.e(TAG, errorMessage);
    }

    protected void handleInvalidValueDirective() {
        handleInvalidDirective(VizziniClient.ErrorType.INVALID_VALUE, "ActionOnUIElementDirective is invalid.");
    }

    protected void handleOutOfRangeDirective() {
        handleInvalidDirective(VizziniClient.ErrorType.VALUE_OUT_OF_RANGE, "ActionOnUIElementDirective is out of range.");
    }
}
