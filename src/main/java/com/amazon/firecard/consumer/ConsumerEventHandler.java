/*
 * Keeps consumer event listeners registered per target and actor ID, and fans card events out to
 * them. addEventListener and removeEventListener maintain a two-level registry (target to actor ID
 * to listener set). Removal prunes empty levels, so hasListeners shows whether any listener
 * remains. handleCardsAdded routes each card by its target and actor ID, while deletions and
 * refreshes go to every registered listener. With a Looper each callback is posted to it; without
 * one, listeners run synchronously on the reporting thread.
 */
package com.amazon.firecard.consumer;

import android.os.Handler;
import android.os.Looper;

import com.amazon.firecard.Card;
import com.amazon.firecard.ValidationUtils;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ConsumerEventHandler {
    private static final String TAG = FireLog.getTag(ConsumerEventHandler.class);

    /**
     * Map target -> Map actorId -> Set(listeners)
     */
    private final Map<String /*target*/, Map<String /*actorId*/, Set<ConsumerEventListener>>> registry = new ConcurrentHashMap<>();
    /**
     * Null when no Looper was supplied, which makes every handle method call listeners directly.
     */
    private Handler callbackHandler;

    public ConsumerEventHandler() {
        this(null);
    }

    public ConsumerEventHandler(final Looper consumerLooper) {
        if (consumerLooper != null) {
            callbackHandler = new Handler(consumerLooper);
        }
    }

    /**
     * Returns a fresh set, or null when nothing matches. A card whose actor ID is fallback or
     * global reaches the union of all listener sets under its target. Any other actor ID reaches
     * only the listeners registered for that exact actor. For example, with L1 under global and L2
     * under a1 for target home, a global card goes to L1 and L2, but an a1 card goes only to L2.
     */
    private Set<ConsumerEventListener> getListenersFor(final Card card) {
        Set<ConsumerEventListener> listeners = null;

        final Map<String, Set<ConsumerEventListener>> targetMap = registry.get(card.getTarget());
        if (targetMap != null) {
            final String actorId = card.getActorId();
            final Set<ConsumerEventListener> actorMap = targetMap.get(actorId);
            if (actorMap != null) {
                listeners = new HashSet<>(actorMap);
            }

            // fallback and global cards reach every listener of the target
            if ("fallback".equals(actorId) || "global".equals(actorId)) {
                for (Set<ConsumerEventListener> entry : targetMap.values()) {
                    if (listeners == null) {
                        listeners = new HashSet<>(entry);
                    } else if (entry != null) {
                        listeners.addAll(entry);
                    }
                }
            }
        }
        return listeners;
    }

    /**
     * Registers under the actor ID global, the same key that removeEventListener(target, listener)
     * uses.
     */
    public boolean addEventListener(final String target, final ConsumerEventListener listener) {
        return addEventListener("global", target, listener);
    }

    public boolean addEventListener(final String actorId, final String target, final ConsumerEventListener listener) {
        ValidationUtils.checkNotNull(actorId, "actorId");
        ValidationUtils.checkNotNull(target, "target");
        ValidationUtils.checkNotNull(listener, "listener");

        // The lock makes the create-if-absent steps for both map levels atomic across concurrent
        // adds. Without it, two callers could each install a new map and one listener would be
        // lost.
        synchronized (registry) {
            Map<String, Set<ConsumerEventListener>> targetMap = registry.get(target);
            if (targetMap == null) {
                targetMap = new ConcurrentHashMap<>();
                registry.put(target, targetMap);
            }

            Set<ConsumerEventListener> actorMap = targetMap.get(actorId);
            if (actorMap == null) {
                actorMap = new CopyOnWriteArraySet<>();
                targetMap.put(actorId, actorMap);
            }
            // False when the listener is already registered for this target and actor; the
            // registry is then unchanged.
            return actorMap.add(listener);
        }
    }

    public void handleCardsAdded(final List<Card> cards) {
        if (cards == null) {
            return;
        }
        // Cards are grouped by listener, so each listener gets one onAdded call holding its cards
        // in input order. The order across listeners follows HashMap iteration and is not fixed.
        // For cards c1 from a1 and c2 from global, L2 above gets [c1, c2] and L1 gets [c2].
        final Map<ConsumerEventListener, List<Card>> eventMap = new HashMap<>();
        for (final Card card : cards) {
            Set<ConsumerEventListener> listeners = getListenersFor(card);
            if (listeners == null) {
                continue;
            }
            for (final ConsumerEventListener listener : listeners) {
                List<Card> addedCards = eventMap.get(listener);
                if (addedCards == null) {
                    addedCards = new ArrayList<>();
                    eventMap.put(listener, addedCards);
                }
                addedCards.add(card);
            }
        }

        for (final Map.Entry<ConsumerEventListener, List<Card>> entry : eventMap.entrySet()) {
            final ConsumerEventListener listener = entry.getKey();
            final List<Card> cardList = entry.getValue();
            if (callbackHandler != null) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdded(Collections.unmodifiableList(cardList));
                    }
                });
            } else {
                listener.onAdded(Collections.unmodifiableList(cardList));
            }
        }
    }

    public void handleCardsDeleted(final String pid, final String cardId) {
        if (cardId == null) {
            return;
        }

        // Deletions are not filtered by target or actor: every registered listener is told. The
        // LinkedHashSet gives a listener registered under several keys only one call.
        final Set<ConsumerEventListener> listeners = new LinkedHashSet<>();
        for (Map<String, Set<ConsumerEventListener>> targetMap : registry.values()) {
            for (Set<ConsumerEventListener> actorMap : targetMap.values()) {
                listeners.addAll(actorMap);
            }
        }

        for (final ConsumerEventListener listener : listeners) {
            if (callbackHandler != null) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeleted(pid, Collections.singletonList(cardId));
                    }
                });
            } else {
                listener.onDeleted(pid, Collections.singletonList(cardId));
            }
        }
    }

    /**
     * Like deletions, refreshes reach each distinct registered listener once, whatever its target
     * or actor.
     */
    void handleCardsRefreshed() {
        final Set<ConsumerEventListener> listeners = new LinkedHashSet<>();
        for (Map<String, Set<ConsumerEventListener>> targetMap : registry.values()) {
            for (Set<ConsumerEventListener> actorMap : targetMap.values()) {
                listeners.addAll(actorMap);
            }
        }

        for (final ConsumerEventListener listener : listeners) {
            if (callbackHandler != null) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefreshed();
                    }
                });
            } else {
                listener.onRefreshed();
            }
        }
    }

    /**
     * Correct only because removeEventListener drops empty actor sets and empty target maps.
     */
    boolean hasListeners(){
        return !registry.isEmpty();
    }

    public boolean removeEventListener(final String target, final ConsumerEventListener listener) {
        return removeEventListener("global", target, listener);
    }

    public boolean removeEventListener(final String actorId, final String target, final ConsumerEventListener listener) {
        ValidationUtils.checkNotNull(actorId, "actorId");
        ValidationUtils.checkNotNull(target, "target");
        ValidationUtils.checkNotNull(listener, "listener");

        // Message for the case where the target or actor has no listener set. It is replaced below
        // when the set exists but does not hold this listener.
        String ex = "No listeners were set for target ";
        Map<String, Set<ConsumerEventListener>> targetMap = registry.get(target);
        if (targetMap != null) {
            Set<ConsumerEventListener> actorMap = targetMap.get(actorId);
            if (actorMap != null) {
                if (actorMap.contains(listener)) {
                    final boolean result = actorMap.remove(listener);

                    // Removing empty levels keeps the registry free of empty entries, which
                    // hasListeners depends on.
                    if (actorMap.isEmpty()) {
                        targetMap.remove(actorId);
                        if (targetMap.isEmpty()) {
                            registry.remove(target);
                        }
                    }
                    return result;
                } else {
                    ex = "Listener was not registered for target ";
                }
            }
        }
        // Every miss is reported through RuntimeUtils.warnOrDie, with the chosen message naming
        // the target and actor.
        RuntimeUtils.warnOrDie(TAG, ex + Objects.toString(target) + " and actor " + Objects.toString(actorId));
        return false;
    }
}
