/*
 * Turns Scroll directives into horizontal scrolls through a FarFieldScroller and sends Alexa
 * errors for unsupported directions and failed scrolls. onReceiveDirective checks the direction,
 * then scrolls at once if the view has window focus, or otherwise registers a focus listener that
 * scrolls when focus arrives. Before every scroll attempt the optional FarFieldScrollListener is
 * notified.
 */
package com.amazon.tv.csm.directives;

import android.view.View;
import android.view.ViewTreeObserver;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.FarFieldScroller;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

/**
 * ScrollDirectiveListener handles all LocalVoiceUI Scroll directives.
 * Only horizontal scrolling is supported.
 * Before each scroll the FarFieldScrollListener, if set, is notified.
 */

public class ScrollDirectiveListener implements IDirectiveListener {

    private static final String TAG = Utils.safeTag(ScrollDirectiveListener.class.getSimpleName());

    private final View mView;
    private final int mItemsPerPage;
    private final IMetricsReporter mMetricsReporter;
    private final AlexaClient mAlexaClient;
    private final FarFieldScroller mFarFieldScroller;
    /**
     * Null until setOnFarFieldScrollListener is called; setting null again turns notification off.
     */
    private FarFieldScrollListener mFarFieldScrollListener;

    /**
     * Translates the directive's direction into the scroller's direction; all four entries exist,
     * but only LEFT and RIGHT get past isDirectionSupported.
     */
    private final static ImmutableMap scrollDirection_scrollDirective =
            ImmutableMap.of(
                    ScrollDirective.DirectionType.UP, FarFieldNavScreenHelper.ScrollDirection.UP,
                    ScrollDirective.DirectionType.DOWN, FarFieldNavScreenHelper.ScrollDirection.DOWN,
                    ScrollDirective.DirectionType.LEFT, FarFieldNavScreenHelper.ScrollDirection.LEFT,
                    ScrollDirective.DirectionType.RIGHT, FarFieldNavScreenHelper.ScrollDirection.RIGHT);

    /**
     * @param view the view whose window focus is awaited before scrolling
     * @param itemsPerPage items per page passed to the scroller
     * @param metricsReporter
     * @param alexaClient
     * @param farFieldScroller
     */
public ScrollDirectiveListener(final View view,
                               final int itemsPerPage,
                               final IMetricsReporter metricsReporter,
                               final AlexaClient alexaClient,
                               final FarFieldScroller farFieldScroller) {
        mView = view;
        mItemsPerPage = itemsPerPage;
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mFarFieldScroller = farFieldScroller;

        mFarFieldScrollListener = null;
    }

    /**
     * The listener is notified before scrolling, even when the scroll then fails.
     */
    private void doScroll(ScrollDirective.DirectionType direction) {
        if (mFarFieldScrollListener != null) {
            mFarFieldScrollListener.onFarFieldScroll();
        }
        // Passes true, the mapped direction and mItemsPerPage to the scroller, which returns false
        // when it cannot scroll.
        final boolean isScrollSuccessful = mFarFieldScroller.scrollInDirection(true, (FarFieldNavScreenHelper.ScrollDirection)ScrollDirectiveListener.scrollDirection_scrollDirective.get(direction), mItemsPerPage);
        // A supported direction that still fails to scroll is reported as VALUE_OUT_OF_RANGE
        // rather than INVALID_VALUE.
        if (!isScrollSuccessful) {
            final String message = "Scroll directive with invalid value received";
            handleInvalidDirective(AlexaClient.ErrorType.VALUE_OUT_OF_RANGE, message);
        }
    }

    private void handleInvalidDirective(final AlexaClient.ErrorType errorType,
                                        final String message) {
        mAlexaClient.sendError(errorType, message);
    }

    private boolean isDirectionSupported(final ScrollDirective.DirectionType direction) {
        // The null check comes first because a switch on a null enum throws NullPointerException;
        // null, UP and DOWN all return false.
        if (direction == null) return false;
        switch(direction) {
            case LEFT:
            case RIGHT: return true;
            case UP:
            case DOWN:
            default: return false;
        }
    }

    /**
     * Waits for the provided view to gain window focus
     * and then scrolls.
     */
    private void waitForFocusAndDoScroll(final ScrollDirective.DirectionType direction) {
        // The view has no window focus yet, so the scrolling
        // is left to the onWindowFocusChanged() event
        mView.getViewTreeObserver().
                       addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                           @Override
                           public void onWindowFocusChanged(boolean hasFocus) {
                               // Focus losses leave the listener in place, so it keeps waiting
                               // until focus is gained.
                               if (hasFocus) {
                                   // Removes itself on the first focus gain, so later focus
                                   // changes don't repeat the scroll.
                                   mView.getViewTreeObserver()
                                        .removeOnWindowFocusChangeListener(this);
                                   doScroll(direction);
                               }
                           }
                       });
    }

    /**
     *
     * @param directive The directive to execute.
     * @param callback Callback after directive is executed.
     */
    @Override
    public void onReceiveDirective(final IDirective directive,
                                   final IReceiveDirectiveCallback callback) {
        // The cast throws ClassCastException if a directive of another type is delivered here.
        onReceiveDirective((ScrollDirective)directive, callback);
    }

    public void onReceiveDirective(final ScrollDirective directive,
                                   final IReceiveDirectiveCallback callback) {
        // Example: a DOWN directive is rejected here with INVALID_VALUE and never reaches the
        // scroller or the FarFieldScrollListener.
        if (!isDirectionSupported(directive.getDirection())) {
            final String message = "Scroll direction " + directive.getDirection() + " is not supported.";
            handleInvalidDirective(AlexaClient.ErrorType.INVALID_VALUE, message);
            return;
        }

        final ScrollDirective.DirectionType direction = directive.getDirection();

        // Each directive that arrives before focus adds its own listener, so two such directives
        // give two scrolls once focus is gained.
        if (!mView.hasWindowFocus()) {
            waitForFocusAndDoScroll(direction);
        } else {
            doScroll(direction);
        }

    }

    /**
     * Replaces any earlier listener; only one is notified at a time.
     */
    public void setOnFarFieldScrollListener(FarFieldScrollListener listener) {
        mFarFieldScrollListener = listener;
    }
}
