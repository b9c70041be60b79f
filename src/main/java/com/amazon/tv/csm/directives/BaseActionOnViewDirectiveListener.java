/*
 * Runs one fixed validation flow for ActionOnView directives and leaves the view-specific steps to
 * subclasses. The view's list position is parsed, and the subclass checks that position's range
 * and returns the object there. An extractor chosen for that object then confirms it matches the
 * entity the view names, and only after that is onSelectAction called. Each failure is reported to
 * the AlexaClient with an error type matching the step that failed, and any exception becomes an
 * internal error.
 */
package com.amazon.tv.csm.directives;

import android.util.Log;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.events.localvoiceui.items.CurrentView;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.action.Action;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.util.Utils;

public abstract class BaseActionOnViewDirectiveListener implements IDirectiveListener
{
    private final static String TAG = Utils.safeTag(BaseActionOnViewDirectiveListener.class.getSimpleName());

    private final IMetricsReporter mMetricsReporter;
    private final AlexaClient mAlexaClient;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;

    protected BaseActionOnViewDirectiveListener(ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                                IMetricsReporter metricsReporter,
                                                AlexaClient alexaClient)
    {
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
    }

    @Override
    public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
        // The cast fails for any directive that is not an ActionOnViewDirective, so this listener
        // must only receive that type.
        onReceiveDirective((ActionOnViewDirective)directive, callback);
    }

    /**
     * Returns -1 for a null view or for a list position that is not a decimal int. For example,
     * "3" gives 3, while "3a" or a null position gives -1 after logging.
     */
    private int extractPosition(CurrentView currentView) {
        if (currentView == null){
            return -1;
        }

        int position = -1;
        try {
            position = Integer.parseInt(currentView.getListPosition());
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing position.", e);
        }
        return position;
    }

    public void onReceiveDirective(ActionOnViewDirective directive, IReceiveDirectiveCallback callback) {
        try {
            Action action = directive.getAction();
            CurrentView currentView = directive.getCurrentView();

            // A null action type covers any type string unknown to ActionType, so the switch below
            // never receives null.
            if (currentView == null || action == null || action.getActionType() == null || !isViewValid()) {
                Log.e(TAG, "No view or invalid action received.");
                handleInvalidDirective();
                return;
            }
            int position = extractPosition(currentView);

            // getObjectAtPosition is only reached with a position this method accepted, so it must
            // reject the -1 that extractPosition returns on bad input.
            if (!isInActionableRange(directive, position)){
                Log.e(TAG, "Position not in actionable range.");
                handleOutOfRangeDirective();
                return;
            }

            // Lookup value at this position
            Object objectAtPosition = getObjectAtPosition(directive, position);
            if (objectAtPosition == null) {
                Log.e(TAG, "No object at position.");
                handleInvalidValueDirective();
               return;
            }

            // Lookup metadata provider for returned object
            ISimClientDataExtractor simClientDataExtractor = mSimClientDataExtractorSelector.getSimClientDataExtractor(objectAtPosition);
            // A missing extractor means the selector does not support the object's class, which is
            // reported as an internal error rather than a bad value.
            if (simClientDataExtractor == null) {
                Log.e(TAG, "No ISimClientDataExtractor found for selected object: " + objectAtPosition.getClass());
                handleInternalError();
                return;
            }

            // Compare returned object with current view using the metadata provider
            if (!simClientDataExtractor.areEntitiesEqual(objectAtPosition, currentView.getEntity())) {
                // The object at the position is not the entity the view names, so the directive is
                // rejected as an invalid value instead of selecting a different item.
                Log.e(TAG, "Entities do not match.");
                handleInvalidValueDirective();
                return;
            }

            // Switch on and perform action
            Action.ActionType actionType = action.getActionType();
            // SELECT is the only ActionType constant, so the default branch runs only if the enum
            // gains more constants.
            switch (actionType)
            {
                case SELECT:
                    // No success is reported here; handleValidDirective is left for subclasses and
                    // only logs.
                    onSelectAction(directive, objectAtPosition, position);
                    break;
                default:
                    Log.e(TAG, "Received invalid action type: " + action.getType());
                    handleInvalidDirective();
                    break;
            }
        }
        catch (Exception e){
            // Any exception, including one thrown from a subclass hook, is turned into an internal
            // error instead of reaching the caller.
            Log.e(TAG, "Error processing ActionOnViewDirective." , e);
            handleInternalError();
        }

    }

    protected abstract boolean isViewValid();

    /**
     * A null return is reported as INVALID_VALUE.
     */
    protected abstract Object getObjectAtPosition(ActionOnViewDirective directive, int position);

    protected abstract boolean isInActionableRange(ActionOnViewDirective directive, int position);

    protected abstract void onSelectAction(ActionOnViewDirective directive, Object selectedObject, int position);

    protected void handleValidDirective(){
        Log.i(TAG, "Directive execution succeeded.");
    }

    protected void handleInternalError(){
        handleInvalidDirective(AlexaClient.ErrorType.INTERNAL_ERROR, "ActionOnViewDirective failed to execute.");
    }

    protected void handleInvalidDirective(){
        handleInvalidDirective(AlexaClient.ErrorType.INVALID_DIRECTIVE, "ActionOnViewDirective received " +
                "but listener was misconfigured or directive specifics not supported.");
    }

    /**
     * Every error path ends here: the error is sent to Alexa and then logged, so the other handle
     * methods differ only in the type and message they pass.
     */
    protected void handleInvalidDirective(AlexaClient.ErrorType errorType, final String errorMessage){
        mAlexaClient.sendError(errorType, errorMessage);
        Log.e(TAG, errorMessage);
    }

    protected void handleInvalidValueDirective(){
        handleInvalidDirective(AlexaClient.ErrorType.INVALID_VALUE, "ActionOnViewDirective is invalid.");
    }

    protected void handleOutOfRangeDirective(){
        handleInvalidDirective(AlexaClient.ErrorType.VALUE_OUT_OF_RANGE, "ActionOnViewDirective is out of range.");
    }
}
