/*
 * Routes directive broadcasts to registered listeners. onReceive resolves the Directive from an
 * intent, looks up its payload class by a namespace_name key, deserializes the payload and hands
 * the parsed object to each listener registered for that class. When a stage fails, it reports
 * INVALID_DIRECTIVE through the UI controller client if that service is available, otherwise
 * through the Vizzini client, and returns false. For a blocking directive it keeps a callback
 * pending until acknowledgeBlockingDirective, cancelBlockingDirective or dropBlockingDirective
 * resolves or discards it, and every access to that field is synchronized on this. Listener
 * registration is checked against the same key map and must run on the main thread.
 */
package com.amazon.tv.csm.directives;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.util.DeviceEventEmitter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.farfield.AddToWatchlistDirective;
import com.amazon.tv.launcher.ui.sceneflow.farfield.RemoveFromWatchlistDirective;
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirective;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.utils.Utils;
import com.amazon.voice.dismissal.DismissalResult;
import com.amazon.voice.dismissal.client.VoiceUiDismissalClient;

import dagger.Lazy;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DirectiveNotificationManager {
    private static final String TAG = Utils.safeTag(DirectiveNotificationManager.class.getSimpleName());

    /**
     * Maps a namespace_name key to the payload class to deserialize into; its values also form the
     * only classes listeners may register for.
     */
    private static final Map DIRECTIVE_MAP = new HashMap();

    static {
        DIRECTIVE_MAP.put(toKey("Alexa.Video.LocalVoiceUI", "ShowMore"), ShowMoreDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.Video.LocalVoiceUI", "Scroll"), ScrollDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.Video.LocalVoiceUI", "DisplayDetails"), DisplayDetailsDirective.class);
        DIRECTIVE_MAP.put(toKey("LocalVoiceUI", "ShowMoreWaysToWatchVideo"), ShowMoreWaysToWatchDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.VideoWatchlist", "AddToWatchlist"), AddToWatchlistDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.VideoWatchlist", "RemoveFromWatchlist"), RemoveFromWatchlistDirective.class);
        DIRECTIVE_MAP.put(toKey("LocalVoiceUI", "ActionOnView"), ActionOnViewDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.MediaDetailDisplay", "ShowDetails"), ShowDetailsDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.RemoteVideoPlayer", "SearchAndDisplayResults"), ShowSearchResultsDirective.class);
        DIRECTIVE_MAP.put(toKey("Alexa.UIController", "ActionOnUIElement"), ActionOnUIElementDirective.class);
    }

    /**
     * The three Lazy clients are resolved through get() only when a directive needs them and are
     * cast to their concrete client types at each use.
     */
    private final Lazy mAlexaClient;
    private final IMetricsReporter mMetricsReporter;
    private final VoiceUiDismissalClient mVoiceUiDismissalClient;
    private final Lazy mVizziniClient;
    private final Lazy mUiControllerManagerClient;

    /**
     * Callback of the latest blocking directive, or null when nothing awaits acknowledgement; read
     * and written only under the lock on this.
     */
    private IReceiveDirectiveCallback mReceiveDirectiveCallback = null;

    /**
     * Maps a directive payload class to its set of listeners; register and unregister change it on
     * the main thread, and onReceive reads it.
     */
    private final Map mIDirectives = new HashMap();

    public DirectiveNotificationManager(final IMetricsReporter metricsReporter,
                                        final Lazy alexaClient,
                                        final Context appContext,
                                        final VoiceUiDismissalClient voiceUiDismissalClient,
                                        final Lazy vizziniClient,
                                        final Lazy uiControllerManagerClient) {
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mVoiceUiDismissalClient = voiceUiDismissalClient;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
    }

    public static String toKey(final Directive directive) {
        return toKey(directive.getNamespace(), directive.getName());
    }

    /**
     * Example: namespace Alexa.Video.LocalVoiceUI and name Scroll give the key
     * Alexa.Video.LocalVoiceUI_Scroll, which must match a DIRECTIVE_MAP entry exactly.
     */
    public static String toKey(final String namespace, final String name) {
        return namespace + "_" + name;
    }

    /**
     * Resolves the pending blocking directive as a success and then clears it, so a second call
     * finds null and only logs an error.
     */
    public synchronized void acknowledgeBlockingDirective() {
        if (mReceiveDirectiveCallback == null) {
            if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Acking a directive that doesn't exist!");
            }

            return;
        }

        if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Acknowledging directive " + this.mReceiveDirectiveCallback.toString());
        }

        mReceiveDirectiveCallback.onSuccess();
        mReceiveDirectiveCallback = null;
    }

    /**
     * Same as acknowledgement, but resolves the pending callback through onFailure before clearing
     * it.
     */
    public synchronized void cancelBlockingDirective() {
        if (mReceiveDirectiveCallback == null) {
            if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Canceling a directive that doesn't exist!");
            }

            return;
        }

        if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Canceling a directive: " + this.mReceiveDirectiveCallback.toString());
        }

        mReceiveDirectiveCallback.onFailure();
        mReceiveDirectiveCallback = null;
    }

    /**
     * Discards the pending callback without calling onSuccess or onFailure; unlike the other two
     * it logs even when nothing is pending.
     */
    public void dropBlockingDirective() {
        if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Dropping a directive.");
        }

        synchronized(this) {
            mReceiveDirectiveCallback = null;
        }
    }

    /**
     * Requires a pending blocking directive, so callers check isBlockingDirectiveWaitingForAck
     * first.
     */
    public synchronized Directive getBlockingDirective() {
        return this.mReceiveDirectiveCallback.getDirective();
    }

    public synchronized boolean isBlockingDirectiveWaitingForAck() {
        return mReceiveDirectiveCallback != null;
    }

    /**
     * Returns true only when the directive was parsed and passed to at least one listener; every
     * earlier exit returns false.
     */
    boolean onReceive(final Intent intent) {

        // Asks the voice UI to dismiss before handling the directive; a result other than SUCCESS
        // is only logged and processing continues.
        final DismissalResult dismissalResult = mVoiceUiDismissalClient.dismissVoiceUi(3000);
        if (dismissalResult != DismissalResult.SUCCESS) {
            Log.e(TAG, "Dismissal result is not successful.");
        }

        final Directive directive = ((VizziniClient)(mVizziniClient.get())).getDirectiveFor(intent);
        // An intent that yields no Directive is reported as invalid and also raised through
        // UnhandledException before returning.
        if (directive == null) {

            if (((UIControllerManagerClient)(mUiControllerManagerClient.get())).isServiceAvailable()) {
                ((UIControllerManagerClient) (mUiControllerManagerClient.get())).reportError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Null directive received.");
            } else {
                ((VizziniClient) (mVizziniClient.get())).sendError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Null directive received.");
            }
            final String errormsg = "Unable to retrieve Directive from intent, action: " + intent.getAction();
            UnhandledException.onException(TAG, new IllegalStateException(errormsg));
            return false;
        }

        // Because the key is namespace plus underscore plus name, this matches only namespace
        // CANCEL with name DIRECTIVE; such a directive is dropped with no error report.
        if (toKey(directive).equals("CANCEL_DIRECTIVE")) {
            Log.i(TAG, "CANCEL_DIRECTIVE found. Taking no action.");
            return false;
        }

        // A key absent from DIRECTIVE_MAP means the directive is not handled here, so it is
        // reported and raised rather than passed on.
        final Class clazz = (Class)DIRECTIVE_MAP.get(toKey(directive));
        if (clazz == null) {
            if (((UIControllerManagerClient)(mUiControllerManagerClient.get())).isServiceAvailable()) {
                ((UIControllerManagerClient) (mUiControllerManagerClient.get())).reportError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Launcher does not recognize this directive");
            } else {
                ((VizziniClient) (mVizziniClient.get())).sendError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Launcher does not recognize this directive");
            }
            final String errormsg = "Missing IDirective mapping! missing: " + toKey(directive);
            UnhandledException.onException(TAG, new IllegalStateException(errormsg));
            return false;
        }

        final IDirective parsedDirective;
        try {
            // Any RuntimeException thrown while mapping the payload onto the looked-up class is
            // turned into an INVALID_DIRECTIVE report.
            parsedDirective = (IDirective)JsonProcessor.deserializeQuietly(directive.getPayload(),
                                                                                 clazz);
        } catch (RuntimeException e) {
            if (((UIControllerManagerClient)(mUiControllerManagerClient.get())).isServiceAvailable()) {
                ((UIControllerManagerClient) (mUiControllerManagerClient.get())).reportError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Directive payload not deserializable into an IDirective for directive");
            } else {
                ((VizziniClient) (mVizziniClient.get())).sendError(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Directive payload not deserializable into an IDirective for directive");
            }
            final String errormsg = "Failed to deserialize directive payload into an IDirective for directive: " + toKey(directive);
            UnhandledException.onException(TAG, new IllegalStateException(errormsg));
            return false;
        }

        Log.i(TAG, "Successfully parsed directive: " + parsedDirective.getClass());

        // The event is emitted once parsing succeeds and before listeners are checked, so a
        // directive with no listeners is still recorded.
        DeviceEventEmitter.get().emitEvent("launcher_directive_received",
                                          0,
                                          directive.getNamespace(),
                                          directive.getName(),
                                          directive.getDirectiveId());

        // Copies the registered listeners into a new set, so register or unregister calls made by
        // a listener during dispatch don't change this iteration.
        Set listeners = new HashSet();
        if (mIDirectives.containsKey(clazz)) {
            listeners.addAll((Collection)mIDirectives.get(clazz));
        }

        // An empty set left behind by unregistering counts as no listeners; this path logs and
        // reports but does not raise through UnhandledException.
        if (listeners.isEmpty()) {
            final String errormsg = "No registered listeners of directive: " + toKey(directive);
            if (((UIControllerManagerClient)(mUiControllerManagerClient.get())).isServiceAvailable()) {
                ((UIControllerManagerClient) (mUiControllerManagerClient.get())).reportError(VizziniClient.ErrorType.INVALID_DIRECTIVE, errormsg);
            } else {
                ((VizziniClient) (mVizziniClient.get())).sendError(VizziniClient.ErrorType.INVALID_DIRECTIVE, errormsg);
            }
            Log.e(TAG, errormsg);
            return false;
        }

        // The blocking flag decides whether a pending callback is stored for later
        // acknowledgement.
        final boolean isBlockingDirective = directive.getKeys().isBlocking();
        final IReceiveDirectiveCallback receiveDirectiveCallback;
        synchronized(this) {
            if (isBlockingDirective) {

                // A new blocking directive replaces any callback still pending, without calling
                // onSuccess or onFailure on the old one.
                mReceiveDirectiveCallback = new DirectiveNotificationCallback(directive,
                                                                             (AlexaClient) mAlexaClient.get(),
                                                                             (VizziniClient) mVizziniClient.get(),
                                                                             (UIControllerManagerClient) mUiControllerManagerClient.get());
            } else {
                // A non-blocking directive also clears any pending callback, and its listeners
                // receive null as their callback.
                mReceiveDirectiveCallback = null;
            }
            // The local copy, taken under the lock, makes each listener get the callback created
            // for this directive even if another thread changes the field during dispatch.
            receiveDirectiveCallback = mReceiveDirectiveCallback;
        }

        final Iterator i = listeners.iterator();
        while (i.hasNext()) {
            final IDirectiveListener l = (IDirectiveListener)i.next();
            l.onReceiveDirective(parsedDirective, receiveDirectiveCallback);
        }

        return true;
    }

    /**
     * Rejects classes that are not values in DIRECTIVE_MAP, because onReceive could never produce
     * them; a listener already in the set is not added twice.
     */
    public boolean registerDirectiveListener(IDirectiveListener directiveListener, Class directiveClass) {
        Util.assertMainThread();

        if (!DIRECTIVE_MAP.containsValue(directiveClass)) {
            final String errormsg = "directive type: " + directiveClass.getName() + " is unmapped. We can't register for an IDirective that isn't mapped!"
                    + " Add this new IDirective to the AndroidManifest for Receiver intent-filter of: "
                    + DirectiveReceiver.class.getSimpleName() + " and to " + DirectiveNotificationManager.class.getSimpleName();
            UnhandledException.onException(TAG, new InvalidParameterException(errormsg));
            return false;
        }

        if (!mIDirectives.containsKey(directiveClass)) {
            mIDirectives.put(directiveClass, new HashSet());
        }

        ((Set)mIDirectives.get(directiveClass)).add(directiveListener);
        return true;
    }

    /**
     * Returns true whenever a set exists for the class, even if the listener was not in it; the
     * emptied set stays in the map.
     */
    public boolean unregisterDirectiveListener(IDirectiveListener directiveListener, Class directiveClass) {
        Util.assertMainThread();

        final Set listenerSet = (Set) mIDirectives.get(directiveClass);
        if (listenerSet != null) {
            listenerSet.remove(directiveListener);
            return true;
        }

        return false;
    }

}
