/*
 * Builds Alexa UI controller element lists for the search results screen and reports them to the
 * UI controller service. Callers first build a filter pill row or an LLM screen context element,
 * then pass the list to addUIElementContext. That method wraps the list in a named scene and
 * queues a runnable on a short-lived executor. The runnable logs the payload, reports it when the
 * service is available, and then acknowledges any blocking directive waiting for an ack. For each
 * input, the selector chooses a data extractor, and only the extractor types checked below
 * contribute entities.
 */
package com.amazon.tv.launcher.ui.data;

import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.SearchResultsFilterPillsSimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.SearchResultsLlmScreenContextSimClientDataExtractor;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

public class SearchResultsScreenUIStateBuilder {
    private static final String TAG = Utils.safeTag(SearchResultsScreenUIStateBuilder.class.getSimpleName());

    /**
     * Shared by every addUIElementContext call on this instance, so serialization, reporting and
     * directive acknowledgement run off the caller's thread.
     */
    private ExecutorService mExecutorService = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true);
    /**
     * One static list reused by every filter pill element, so each pill advertises SELECT as its
     * only supported action.
     */
    private static final List ALLOWED_FILTER_PILL_UI_ACTIONS = new ArrayList<>(Arrays.asList(UIAction.SELECT));

    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private final UIControllerManagerClient mUiControllerManagerClient;

    @Inject
    public SearchResultsScreenUIStateBuilder(
            final DirectiveNotificationManager directiveNotificationManager,
            final ISimClientDataExtractorSelector simClientDataExtractorSelector,
            final UIControllerManagerClient uiControllerManagerClient
    ) {
        this.mDirectiveNotificationManager = directiveNotificationManager;
        this.mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        this.mUiControllerManagerClient = uiControllerManagerClient;
    }

    /**
     * The scene is "FTV_LAUNCHER." plus the screen name only when the list is non-empty and the
     * name is non-null; otherwise it is "Empty_Context". For example, screen "Search" with three
     * elements gives "FTV_LAUNCHER.Search", while an empty list gives "Empty_Context" even with a
     * name. The elements are still sent in both cases. uiElements must not be null, because
     * isEmpty is called on it.
     */
    public void addUIElementContext(List uiElements, String screenName) {
        Scene scene = new Scene("Empty_Context");
        boolean shouldReportMessage = (!uiElements.isEmpty() && screenName != null);
        if (shouldReportMessage) {
            scene = new Scene("FTV_LAUNCHER." + screenName);
        }
        UIElements fireTvUIElement = new UIElements(scene, uiElements);
        // The report is only queued here, so this method returns before the UI state update or the
        // directive acknowledgement has happened.
        mExecutorService.execute(new AddUIElementsContextStaticRunnable(
                fireTvUIElement,
                mUiControllerManagerClient,
                mDirectiveNotificationManager));
    }

    /**
     * Returns an empty list for null or empty input, otherwise a list holding exactly one row
     * element whose children are the pills. Every input item is cast to FilterPill, so an item of
     * another type throws ClassCastException.
     */
    public List buildFilterPillsUIElements(final List searchResultsFilterPills) {
        final List mFinalUIElements = new ArrayList<Element>(1);

        if (searchResultsFilterPills == null || searchResultsFilterPills.isEmpty()) {
            Log.i(TAG, "Filter pill list is null, could not build Filter pills as UI elements");
            return mFinalUIElements;
        }

        List filterPills = new ArrayList<Element>(searchResultsFilterPills.size());

        Entity entity;
        // Element ids come from the 1-based input index, so dropped pills leave gaps: if only the
        // pills at index 0 and 2 qualify, their ids are "1" and "3".
        for (int i = 0; i < searchResultsFilterPills.size(); i++) {
            FilterPill filterPill = (FilterPill) searchResultsFilterPills.get(i);
            ISimClientDataExtractor simClientDataExtractor =
                    mSimClientDataExtractorSelector.getSimClientDataExtractor(filterPill);
            // A pill whose extractor is not the filter pill type is left out without any log.
            if (simClientDataExtractor instanceof SearchResultsFilterPillsSimClientDataExtractor) {
                entity = ((SearchResultsFilterPillsSimClientDataExtractor) simClientDataExtractor)
                        .buildFilterPillEntity(filterPill);
                // Add each filter Pill as UI Element
                Element uiElement = new Element.Builder()
                        .setElementId(String.valueOf((i + 1)))
                        .setEntity(entity)
                        .setUISupportedActions(ALLOWED_FILTER_PILL_UI_ACTIONS)
                        .build();
                filterPills.add(uiElement);
            }
        }

        // Do the same for Filter pill container (row)
        ISimClientDataExtractor simClientDataExtractor = mSimClientDataExtractorSelector
                .getSimClientDataExtractor(searchResultsFilterPills.get(0));

        // The row's extractor is chosen from the first pill only. If that extractor is not the
        // filter pill type, the row is still built and returned, but with a null entity.
        entity = null;
        if (simClientDataExtractor instanceof SearchResultsFilterPillsSimClientDataExtractor) {
            entity = ((SearchResultsFilterPillsSimClientDataExtractor) simClientDataExtractor)
                    .buildFilterPillRowEntity();
        }

        ElementWithChildren uiElementRow = new ElementWithChildren.Builder()
                .setElementId("1")
                .setEntity(entity)
                .setUISupportedActions(Collections.emptyList())
                .setElements(filterPills)
                .build();

        mFinalUIElements.add(0, uiElementRow);
        return mFinalUIElements;
    }

    /**
     * A null context gives an empty list, and so does an extractor of any other type. Otherwise
     * the list holds one element with no actions and no children.
     */
    public List buildLlmScreenContextElement(final String llmScreenContext) {
        final List mFinalUIElements = new ArrayList<Element>(1);
        if (llmScreenContext == null) {
            return mFinalUIElements;
        }

        ISimClientDataExtractor simClientDataExtractor =
                mSimClientDataExtractorSelector.getSimClientDataExtractor(llmScreenContext);
        Entity entity = null;
        ElementWithChildren uiElementRow;

        if (simClientDataExtractor instanceof SearchResultsLlmScreenContextSimClientDataExtractor) {
            SearchResultsLlmScreenContextSimClientDataExtractor llmScreenContextSimClientDataExtractor =
                    (SearchResultsLlmScreenContextSimClientDataExtractor) simClientDataExtractor;
            entity = llmScreenContextSimClientDataExtractor
                    .buildScreenContextEntity(llmScreenContext);

            // The element id is whatever the extractor returns for this argument, rather than a
            // fixed id like the filter pill row's "1".
            String elementId = llmScreenContextSimClientDataExtractor.getElementId("");
            uiElementRow = new ElementWithChildren.Builder()
                    .setElementId(elementId)
                    .setEntity(entity)
                    .setUISupportedActions(Collections.emptyList())
                    .setElements(Collections.emptyList())
                    .build();

            mFinalUIElements.add(0, uiElementRow);
        }

        return mFinalUIElements;
    }

    /**
     * Static nested class, so a queued task holds only these three references and not the
     * enclosing builder.
     */
    static class AddUIElementsContextStaticRunnable implements Runnable {
        private static final String TAG = Utils.safeTag(AddUIElementsContextStaticRunnable.class.getSimpleName());

        private final UIElements mUIElement;
        private final UIControllerManagerClient mUiControllerManagerClient;
        private final DirectiveNotificationManager mDirectiveNotificationManager;

        public AddUIElementsContextStaticRunnable(final UIElements uiElement,
                                                  final UIControllerManagerClient uiControllerManagerClient,
                                                  final DirectiveNotificationManager directiveNotificationManager) {
            mUIElement = uiElement;
            mUiControllerManagerClient = uiControllerManagerClient;
            mDirectiveNotificationManager = directiveNotificationManager;
        }

        @Override
        public void run() {
            // Starts as an empty string so the debug log still has a value if serialization throws
            // a RuntimeException, which is caught and logged rather than stopping the report.
            String serializedUIElement = "";
            try {
                serializedUIElement = JsonProcessor.serializeQuietly(mUIElement);
                Log.i(TAG, "Sending UI State update");
            } catch (RuntimeException e) {
                Log.d(TAG, "Could not serialize " + mUIElement);
            }

            String loggedMessage = CsmUtils.obfuscateUIElement(mUIElement);
            // The full serialized JSON is logged only when debug logging is allowed for this tag;
            // otherwise the info log gets the string that CsmUtils produced from the element.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, serializedUIElement);
            } else {
                Log.i(TAG, loggedMessage);
            }

            // When the service is unavailable, this update is dropped after logging; nothing
            // retries it.
            if (mUiControllerManagerClient.isServiceAvailable()) {
                mUiControllerManagerClient.reportUIStateUpdate(mUIElement);
            } else {
                Log.i(TAG, "UiControllerManagerClient service is not available");
            }

            // The blocking directive is acknowledged after the report attempt, and also when the
            // service was unavailable or serialization failed.
            if (mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck()) {
                mDirectiveNotificationManager.acknowledgeBlockingDirective();
            }
        }
    }
}
