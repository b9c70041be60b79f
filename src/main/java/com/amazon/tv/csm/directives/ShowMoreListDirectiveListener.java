/*
 * Handles a show-more voice directive by scrolling a horizontal grid one page to the right, and
 * reports an error to the Alexa client when there is no grid or adapter, or when the scroller
 * refuses the move. If the grid's window lacks focus when the directive arrives, the scroll is
 * deferred until the window next gains focus. An optional far-field scroll listener, set through
 * the setter, is told about each scroll attempt before the scroller runs. The generic entry point
 * casts the directive and hands it to the typed overload.
 */
package com.amazon.tv.csm.directives;

import android.view.ViewTreeObserver;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.FarFieldScroller;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

public class ShowMoreListDirectiveListener implements IDirectiveListener {

    private static final String TAG = Utils.safeTag(ShowMoreListDirectiveListener.class.getSimpleName());
    private static final String ERR_INVALID_REQUEST = "ShowMore directive received when its not possible to scroll right.";
    private static final String ERR_SCROLLABLE_VIEW = "ShowMore directive received with no scrollable view.";

    private final AlexaClient mAlexaClient;
    private final HorizontalGridView mGridView;
    private final int mItemsPerPage;
    private final IMetricsReporter mMetricsReporter;
    private final FarFieldScroller mFarFieldScroller;

    private FarFieldScrollListener mFarFieldScrollListener;
    /**
     * Maps directive direction types to the scroller's direction values; this class only looks up
     * RIGHT.
     */
    private static final ImmutableMap<ScrollDirective.DirectionType, FarFieldNavScreenHelper.ScrollDirection> scrollDirection_scrollDirective =
        ImmutableMap.of(ScrollDirective.DirectionType.UP, FarFieldNavScreenHelper.ScrollDirection.UP,
                        ScrollDirective.DirectionType.DOWN, FarFieldNavScreenHelper.ScrollDirection.DOWN,
                        ScrollDirective.DirectionType.RIGHT, FarFieldNavScreenHelper.ScrollDirection.RIGHT,
                        ScrollDirective.DirectionType.LEFT, FarFieldNavScreenHelper.ScrollDirection.LEFT   
        );

    public ShowMoreListDirectiveListener(final HorizontalGridView gridView,
            final int itemsPerPage,
            final IMetricsReporter metricsReporter,
            AlexaClient alexaClient,
            FarFieldScroller farFieldScroller) {
        mGridView = gridView;
        mItemsPerPage = itemsPerPage;
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mFarFieldScroller = farFieldScroller;
        mFarFieldScrollListener = null;
    }

    /**
     * Notifies the far-field listener first, then asks the scroller to move mItemsPerPage items to
     * the right; a false result is reported as VALUE_OUT_OF_RANGE, so the listener is notified
     * even when the scroll fails.
     */
    private void doScroll() {
        if (mFarFieldScrollListener != null) {
            mFarFieldScrollListener.onFarFieldScroll();
        }
        if (!mFarFieldScroller.scrollInDirection(true, scrollDirection_scrollDirective.get(ScrollDirective.DirectionType.RIGHT), mItemsPerPage)) {
            handleInvalidDirective(AlexaClient.ErrorType.VALUE_OUT_OF_RANGE, ERR_INVALID_REQUEST);
        }
    }

    private void handleInvalidDirective(AlexaClient.ErrorType type, String message) {
        mAlexaClient.sendError(type, message);
    }

    /**
     * Registers a one-shot focus listener that ignores focus loss and removes itself on the first
     * focus gain, so the scroll runs once. Each call adds a separate listener, so two directives
     * received while unfocused give two scrolls when focus returns.
     */
    private void waitForFocusAndDoScroll() {
        mGridView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    mGridView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);

                    doScroll();
                }
            }
        });
    }

  @Override
  public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
    // The cast throws ClassCastException if anything other than a ShowMoreDirective is passed.
    onReceiveDirective((ShowMoreDirective) directive, callback);

  }

    public void onReceiveDirective(ShowMoreDirective directive, IReceiveDirectiveCallback callback) {
        // A null grid or a grid without an adapter gives INVALID_DIRECTIVE to Alexa plus a
        // reported exception, and no scroll is attempted.
        if (mGridView != null && mGridView.getAdapter() != null) {
            if (mGridView.hasWindowFocus()) {
                doScroll();
            } else {
                waitForFocusAndDoScroll();
            }
        } else {
            handleInvalidDirective(AlexaClient.ErrorType.INVALID_DIRECTIVE, ERR_SCROLLABLE_VIEW);

            UnhandledException.onException(
                    TAG,
                    new Throwable(ERR_SCROLLABLE_VIEW));
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications in doScroll.
     */
    public void setOnFarFieldScrollListener(FarFieldScrollListener farFieldScrollListener) {
        mFarFieldScrollListener = farFieldScrollListener;
    }
}
