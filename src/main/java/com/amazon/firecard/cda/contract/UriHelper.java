package com.amazon.firecard.cda.contract;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * CDA URIs carry filters as five positional path segments, in UriKeys declaration order, plus
 * optional query flags.
 */
public class UriHelper {
    /** Used to indicate that a parameter should not be considered in the query */
    public static final String UNFILTERED = null;

    private final static String TAG = FireLog.getTag(UriHelper.class);

    /**
     * Segments are matched to keys by position. A segment equal to UNSPECIFIED marks the key as
     * present but unfiltered, so its getter returns null. Extra segments are ignored, and keys
     * past the last segment stay absent.
     */
    public static class ParsedUri {
        private final EnumMap<UriKeys, String> uriMap = new EnumMap<>(UriKeys.class);
        private final EnumSet<UriKeys> presentKeys = EnumSet.noneOf(UriKeys.class);
        private final EnumMap<UriOptions, String> options = new EnumMap<>(UriOptions.class);

        public ParsedUri(Uri uri) {
            // A null URI parses as fully unfiltered, except that the actor then reads as "global".
            if (uri == null) {
                return;
            }
            final Iterator<String> parts = uri.getPathSegments().iterator();
            for (UriKeys k : UriKeys.values()) {
                if (!parts.hasNext()) {
                    break;
                }
                final String part = parts.next();
                if (!UriKeys.UNSPECIFIED.equals(part)) {
                    uriMap.put(k, part);
                }
                presentKeys.add(k);
            }
            for (UriOptions option : UriOptions.values()) {
                final String value = uri.getQueryParameter(option.name());
                if (value != null) {
                    options.put(option, value);
                }
            }
        }

        /**
         * Get the actor id of the URI this class represents.
         *
         * The actor id may be {@link UriHelper#UNFILTERED}
         *
         * @return the actor id of the URI this class represents.
         */
        public String getActorId() {
            // An absent actor segment means "global". A present but UNSPECIFIED segment means
            // null, which is unfiltered. For example, a URI with only three segments filters on
            // "global".
            return presentKeys.contains(UriKeys.ACTOR) ? uriMap.get(UriKeys.ACTOR) : "global";
        }

        /**
         * Get the card id of the URI this class represents.
         *
         * The card id may be {@link UriHelper#UNFILTERED}
         *
         * @return the card id of the URI this class represents.
         */
        public String getCardId() {
            return uriMap.get(UriKeys.CARD);
        }

        /**
         * Get the group id of the URI this class represents.
         *
         * The group id may be {@link UriHelper#UNFILTERED}
         *
         * @return the group id of the URI this class represents.
         */
        public String getGroupId() {
            return uriMap.get(UriKeys.GROUP);
        }

        /**
         * Get the producer id of the URI this class represents.
         *
         * The producer id may be {@link UriHelper#UNFILTERED}
         *
         * @return the producer id of the URI this class represents.
         */
        public String getProducerId() {
            return uriMap.get(UriKeys.PRODUCER);
        }

        /**
         * Get the target id of the URI this class represents.
         *
         * The target id may be {@link UriHelper#UNFILTERED}
         *
         * @return the target id of the URI this class represents.
         */
        public String getTargetId() {
            return uriMap.get(UriKeys.TARGET);
        }

        /**
         * Whether or not the URI this class represents suppresses syncing.
         *
         * @return whether syncing is suppressed
         */
        public boolean isSyncSuppressed() {
            // Only the presence of the flag counts. Its value is ignored, and withNoSync writes an
            // empty one.
            return options.containsKey(UriOptions.NO_SYNC);
        }

        /**
         * Passing null makes the producer unfiltered. presentKeys is not touched because
         * getProducerId does not consult it.
         */
        public void setProducerId(String producerId) {
            uriMap.put(UriKeys.PRODUCER, producerId);
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder(getClass().getSimpleName());
            builder.append("(");
            // Only keys with a value are listed, so unfiltered keys never appear.
            final Iterator<UriKeys> keys = uriMap.keySet().iterator();
            while (keys.hasNext()) {
                final UriKeys key = keys.next();
                builder.append(key.name()).append("=").append(UriKeys.CARD.equals(key) ? RuntimeUtils.obscure(uriMap.get(key)) : uriMap.get(key));
                if (keys.hasNext()) {
                    builder.append(", ");
                }
            }
            builder.append(")");
            return builder.toString();
        }
    }

    public static class UriBuilder {
        /**
         * The scheme and authority must match what validateCdaUri accepts.
         */
        private final Uri.Builder uriBuilder = new Uri.Builder().scheme("content").authority("com.amazon.firecard.deviceagent.provider");
        private final EnumMap<UriKeys, String> pathParts = new EnumMap<>(UriKeys.class);
        private final EnumMap<UriOptions, String> options = new EnumMap<>(UriOptions.class);

        /**
         * This default is what keeps an actor filter on unless withActorId(UNFILTERED) is called.
         */
        public UriBuilder() {
            // The actor defaults to global when not present
            pathParts.put(UriKeys.ACTOR, "global");
        }

        /**
         * All five segments are always written in enum order, with null written as UNSPECIFIED, so
         * ParsedUri reads back exactly the filters that were set.
         */
        public Uri build() {
            for (UriKeys key : UriKeys.values()) {
                String value = pathParts.get(key);
                if (Objects.equals(value, UNFILTERED)) {
                    value = UriKeys.UNSPECIFIED;
                }
                uriBuilder.appendPath(value);
            }
            for (EnumMap.Entry<UriOptions, String> option : options.entrySet()) {
                uriBuilder.appendQueryParameter(option.getKey().name(), option.getValue());
            }
            return uriBuilder.build();
        }

        /**
         * Specify the {@link String} that identifies an actor
         *
         * Note this value may be UNFILTERED
         *
         * @param actorId Specify the {@link String} that identifies an actor.
         * @return A {@link UriBuilder} for method chaining.
         */
        public UriBuilder withActorId(String actorId) {
            return withPathPart(UriKeys.ACTOR, actorId);
        }

        /**
         * Specify the {@link String} that identifies a card
         *
         * Note this value may be UNFILTERED
         *
         * @param cardId the {@link String} that identifies a card
         * @return a {@link UriBuilder} for method chaining
         */
        public UriBuilder withCardId(String cardId) {
            return withPathPart(UriKeys.CARD, cardId);
        }

        /**
         * Specify the {@link String} that identifies a group
         *
         * Note this value may be UNFILTERED
         *
         * @param groupId the {@link String} that identifies a group
         * @return a {@link UriBuilder} for method chaining
         */
        public UriBuilder withGroup(String groupId) {
            return withPathPart(UriKeys.GROUP, groupId);
        }

        /**
         * Mark this request as suppressed from sync
         *
         * @return a {@link UriBuilder} for method chaining
         */
        public UriBuilder withNoSync() {
            // Only the key matters. ParsedUri checks presence, not the value.
            options.put(UriOptions.NO_SYNC, "");
            return this;
        }

        /**
         * Specify the {@link String} that identifies a producer
         *
         * Note this value may be UNFILTERED
         *
         * @param producerId the {@link String} that identifies a producer
         * @return a {@link UriBuilder} for method chaining
         */
        public UriBuilder withProducerId(String producerId) {
            return withPathPart(UriKeys.PRODUCER, producerId);
        }

        /**
         * Specify the {@link String} that identifies the target of the request
         *
         * Note this value may be UNFILTERED
         *
         * @param targetId the {@link String} that identifies the target of the request
         * @return a {@link UriBuilder} for method chaining
         */
        public UriBuilder withTarget(String targetId) {
            return withPathPart(UriKeys.TARGET, targetId);
        }

        private UriBuilder withPathPart(UriKeys key, String value) {
            pathParts.put(key, value);
            return this;
        }
    }

    /**
     * Each "?" in selection is bound, in order, to the element of selectionArgs at the same
     * position.
     */
    public static class Query {
        public final String selection;
        public final String[] selectionArgs;

        public Query(String selection, String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }

        public static Query fromUri(Uri uri) {
            return fromUri(new ParsedUri(uri));
        }

        /**
         * Clauses and their arguments are appended in the same order, so placeholders and
         * arguments stay aligned. With nothing filtered, the result is an empty selection with no
         * arguments.
         */
        public static Query fromUri(ParsedUri cdaUri) {
            final List<String> selection = new ArrayList<>(2);
            final List<String> selectionArgs = new ArrayList<>(2);

            final String producerId = cdaUri.getProducerId();
            if (!Objects.equals(producerId, UNFILTERED)) {
                selection.add("producer_id=?");
                selectionArgs.add(cdaUri.getProducerId());
            }

            final String cardId = cdaUri.getCardId();
            if (!Objects.equals(cardId, UNFILTERED)) {
                selection.add("card_id=?");
                selectionArgs.add(cdaUri.getCardId());
            }

            // The actor filter widens. "fallback" matches only fallback. "global" matches global
            // and fallback. Any other actor, such as "a1", matches global, fallback and a1, which
            // gives "actor_id IN (?, ?, ?)" with [global, fallback, a1].
            final String actorId = cdaUri.getActorId();
            if (!Objects.equals(actorId, UNFILTERED)) {
                if ("fallback".equals(actorId)) {
                    selection.add("actor_id=?");
                    selectionArgs.add(actorId);
                } else if ("global".equals(actorId)) {
                    selection.add("actor_id IN (?, ?)");
                    selectionArgs.add("global");
                    selectionArgs.add("fallback");
                } else {
                    selection.add("actor_id IN (?, ?, ?)");
                    selectionArgs.add("global");
                    selectionArgs.add("fallback");
                    selectionArgs.add(actorId);
                }
            }

            final String groupId = cdaUri.getGroupId();
            if (!Objects.equals(groupId, UNFILTERED)) {
                selection.add("group_id=?");
                selectionArgs.add(cdaUri.getGroupId());
            }

            final String targetId = cdaUri.getTargetId();
            if (!Objects.equals(targetId, UNFILTERED)) {
                selection.add("target=?");
                selectionArgs.add(cdaUri.getTargetId());
            }

            return new Query(TextUtils.join(" AND ", selection), selectionArgs.toArray(new String[selectionArgs.size()]));
        }

        public Query and(Query that) {
            return combine(" AND ", that);
        }

        public Query or(Query that) {
            return combine(" OR ", that);
        }

        /**
         * If either side is empty, the other is returned as is, with no parentheses added.
         * Otherwise each side is wrapped in parentheses so an inner OR cannot bind across the
         * operator. Arguments go this side first, then the other, matching the placeholder order.
         * For example, "a=?" [x] AND "b=? OR c=?" [y, z] gives "(a=?) AND (b=? OR c=?)" with [x,
         * y, z].
         */
        private Query combine(String operator, Query that) {
            if (TextUtils.isEmpty(selection)) {
                return that;
            }
            if (TextUtils.isEmpty(that.selection)) {
                return this;
            }
            final String newSelection = "(" + selection + ")" + operator + "(" + that.selection + ")";
            final String[] newSelectionArgs = new String[selectionArgs.length + that.selectionArgs.length];
            System.arraycopy(selectionArgs, 0, newSelectionArgs, 0, selectionArgs.length);
            System.arraycopy(that.selectionArgs, 0, newSelectionArgs, selectionArgs.length, that.selectionArgs.length);
            return new Query(newSelection, newSelectionArgs);
        }

    }

    public static UriBuilder createCdaBuilder() {
        return new UriBuilder();
    }

    /**
     * Build a {@link Uri} that identifies cards related to an actor
     * @param actorId the actor to which we want the cards to relate
     * @return the {@link Uri} that identifies cards related to an actor
     */
    public static Uri createUriForActor(String actorId) {
        return UriHelper.createCdaBuilder().withActorId(actorId).build();
    }

    /**
     * Build a {@link Uri} that identifies cards related to an actor and target
     * @param actorId the actor to which we want the cards to relate
     * @param targetId the target to which we want the cards to relate
     * @return the {@link Uri} that identifies cards related to an actor and target
     */
    public static Uri createUriForActorTarget(String actorId, String targetId) {
        return UriHelper.createCdaBuilder().withActorId(actorId).withTarget(targetId).build();
    }

    /**
     * Build a {@link Uri} that identifies a specific card
     *
     * This card may be shared among multiple actors.
     *
     * @param cardContentValues the content values of the card to identify
     * @return the {@link Uri} that identifies a specific card
     */
    public static Uri createUriForCard(ContentValues cardContentValues) {
        return createUriForCard(CardContentValueUtils.getProducerId(cardContentValues), CardContentValueUtils.getCardId(cardContentValues));
    }

    /**
     * Build a {@link Uri} that identifies a specific card
     *
     * This card may be shared among multiple actors.
     *
     * @param cardId the id of the card to identify
     * @param producerId the id of the producer of the card
     * @return the {@link Uri} that identifies a specific card
     */
    public static Uri createUriForCard(String producerId, String cardId) {
        // The actor is unfiltered so the card matches for every actor. Left at the builder
        // default, it would match only global and fallback rows.
        return UriHelper.createCdaBuilder().withProducerId(producerId).withCardId(cardId).withActorId(UriHelper.UNFILTERED).build();
    }

    /**
     * Build a {@link Uri} that identifies cards in a group, regardless of actor
     * @param groupId the id of the group to identify
     * @return the {@link Uri} that identifies cards in the group
     */
    public static Uri createUriForGroup(String groupId) {
        // The actor is unfiltered for the same reason as in createUriForCard.
        return UriHelper.createCdaBuilder().withGroup(groupId).withActorId(UriHelper.UNFILTERED).build();
    }

    /**
     * Build a {@link Uri} that identifies cards of a producer, regardless of actor
     * @param producerId the id of the producer that produced the cards to identify
     * @return the {@link Uri} that identifies cards of the producer
     */
    public static Uri createUriForProducer(String producerId) {
        return UriHelper.createCdaBuilder().withProducerId(producerId).withActorId(UriHelper.UNFILTERED).build();
    }

    /**
     * Used only to enrich the log message. A pid with no running process reports "unknown".
     */
    private static String findProcessName(Context context, int pid) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "unknown";
    }

    public static boolean validateCdaUri(Context callerContext, Uri queryUri) {
        return validateCdaUri(callerContext, queryUri, null);
    }

    public static boolean validateCdaUri(Context callerContext, final Uri queryUri, String extra) {

        // The scheme and authority must equal the lowercase constants exactly. The path and query
        // are not checked here.
        if (queryUri == null || !ContentResolver.SCHEME_CONTENT.toLowerCase().equals(queryUri.getScheme()) ||
                !"com.amazon.firecard.deviceagent.provider".toLowerCase().equals(queryUri.getAuthority())) {
            final Thread thread = Thread.currentThread();

            final StringBuilder msg = new StringBuilder();
            msg.append("Got an invalid CDA URI: ").append(queryUri);
            msg.append(", currentThread=").append(thread.getName());
            msg.append(", callingProcess=").append(UriHelper.findProcessName(callerContext, Binder.getCallingPid()));
            if (extra != null) {
                msg.append(", msg=").append(extra);
            }

            // Debuggable builds fail loudly. Other builds log and return false so the caller can
            // reject the request.
            if (RuntimeUtils.isDebuggable()) {
                throw new RuntimeException(msg.toString());
            } else {
                Log.wtf(TAG, msg.toString(), new IllegalArgumentException());
            }
            return false;
        }
        return true;
    }

    /**
     * The declaration order is the path segment order shared by UriBuilder and ParsedUri.
     * Reordering or inserting a value changes how existing URIs parse.
     */
    enum UriKeys {
        TARGET,
        GROUP,
        PRODUCER,
        CARD,
        ACTOR;
        /**
         * Path segment written in place of a null value. It is distinct from an absent segment,
         * which matters for the actor.
         */
        final static String UNSPECIFIED = "com.amazon.firecarddeviceagent.UNSPECIFIED";
    }

    enum UriOptions {
        NO_SYNC;
    }
}
