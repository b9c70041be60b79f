package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class for fallback-based lookup of string resources by name that may be qualified,
 * where the process of qualifier fallback is configurable.
 * <p>
 * Resources are looked up by providing their local name, and optionally...
 * <ul>
 *   <li>A list of qualifiers, each of which is a string fragment with no spaces.</li>
 *   <li>A {@link NotFoundPolicy.Factory} that controls how the qualifiers are consumed.</li>
 *   <li>A String of space-separated qualifier overrides, given as pairs of qualifiers
 *       and value; a qualifier written as "" stands for the empty qualifier.</li>
 * </ul>
 *
 * When the lookup first begins, a qualified resource identifier is constructed
 * by taking the base localName and appending the lower-cased qualifier string, each
 * qualifier separated by an underscore. A lookup is attempted on this name, and if it fails,
 * the next qualifiers are generated using the NotFoundPolicy, and the lookup is retried.
 * If nothing is found, the lookup yields null. Placeholders of the form {{n}} in a found
 * string are replaced with the n-th qualifier.
 *
 * <h3>Strings with qualifier list ( en jp us )</h3>
 *
 * <h4>Default Policy:</h4>
 * <ol>
 *   <li>recipe_en_jp_us</li>
 *   <li>recipe_en_jp</li>
 *   <li>recipe_en_us</li>
 *   <li>recipe_en</li>
 *   <li>recipe_jp_us</li>
 *   <li>recipe_jp</li>
 *   <li>recipe_us</li>
 *   <li>recipe</li>
 *   <li><i>return null</i></li>
 * </ol>
 *
 * <h3>Unqualified</h3>
 *
 * <h4>Any Policy:</h4>
 * <ol>
 *   <li>name</li>
 *   <li><i>return null</i></li>
 * </ol>
 */
public abstract class QualifiedResourceCache {

    /**
     * Returned for array lookups that find nothing; a non-null "empty" result.
     */
    private static final String[] ABSENT_STRING_ARRAY = new String[0];
    private final Object[] ABSENT_ARRAY = new Object[0];
    /**
     * Matches {{n}} where n is decimal and 1-based, e.g. {{2}} refers to the second qualifier.
     */
    private static final Pattern QUALIFIER_SUBSTITUTION_PATTERN = Pattern.compile("\\{\\{(\\d+)\\}\\}");

    public static final NotFoundPolicy.Factory DEFAULT_POLICY_FACTORY =
            ExhaustivePolicy.FACTORY;

    private final Resources mResources;
    private final String mPackage;
    /**
     * Each cache is bounded by entry count, not bytes. mCache is keyed by the lower-cased
     * qualified name together with the policy factory.
     */
    private final LruCache mCache;
    private final LruCache mArrayCache;
    private final LruCache mCacheForResourceId;

    // Note: The ArrayMap is unsynchronized and should not be considered thread-safe.
    private final ArrayMap<String, ArrayMap<String, String>> mOverridesMapCache = new ArrayMap<>(5);

    /**
     * maxCacheSizeNum applies to each cache separately. LruCache rejects values of zero or less.
     */
    public QualifiedResourceCache(Context context, int maxCacheSizeNum) {
        mResources = context.getResources();
        mPackage = context.getPackageName();
        mCache = new LruCache(maxCacheSizeNum);
        mCacheForResourceId = new LruCache(maxCacheSizeNum);
        mArrayCache = new LruCache(maxCacheSizeNum);

    }

    /**
     * Parses "en Hello us Hi" into {en=Hello, us=Hi}. Keys are lower-cased and values are kept as
     * written. A trailing unpaired token is ignored, and values cannot contain spaces. Results are
     * kept per exact input string with no limit.
     */
    private Map<String,String> getOverridesMap(String overridesString) {
        ArrayMap<String, String> map = mOverridesMapCache.get(overridesString);
        if (map != null) {
            return map;
        }

        map = new ArrayMap<>();
        String[] components = overridesString.trim().split("\\s+");
        for (int i = 0, len = components.length; i < len; i++) {
            String qualifier = components[i].toLowerCase();
            if (i + 1 < len) {
                // The two-character token "" becomes the empty-qualifier key. It matches when
                // fallback reaches the bare name.
                if (qualifier.equals("\"\"")) {
                    qualifier = "";
                }
                map.put(qualifier, components[i+1]);
                // Skips the value token that was just consumed.
                i += 1;
            }
        }

        mOverridesMapCache.put(overridesString, map);
        return map;
    }

    /**
     * Helper to join non-empty strings using underscore and return the result.
     */
    private String joinQualifiers(String... qualifiers) {
        // ("en", "", "us") gives "en_us". All empty or no arguments gives "". Case is kept here;
        // lookup() lower-cases later.
        StringBuilder result = new StringBuilder(20);
        for (String qualifier : qualifiers) {

            // Only append non-empty qualifiers
            if (!TextUtils.isEmpty(qualifier)) {
                if (result.length() != 0) result.append('_');
                result.append(qualifier);
            }
        }

        return result.toString();
    }

    /**
     * Look up the specified resource, failing over using the settings.
     * @param resType       the type of resource ("string", otherwise a string array)
     * @param localName     The local localName of the string, e.g. 'recipe'
     * @param qualifierArg  A qualifier list to use when looking up
     *                      qualified localName strings.
     * @return The resource specified, or the empty string or array.
     */
    private Object lookupInternal(NotFoundPolicy.Factory policyFactory,
                                  String resType, String localName, String qualifierArg) {
        // No policy exists yet; one is created only on the first miss.
        return lookupRecursive(policyFactory, null, null, resType, localName, qualifierArg);
    }

    /**
     * Recursively look up the specified resource, failing over using the settings.
     * @param policyFactory The failover policy factory
     * @param resType       The kind of resource ("string", otherwise a string array) to use
     * @param localName     The local localName of the string, e.g. 'recipe'
     * @param qualifierArg  The qualifiers of the resource, joined with _'s
     * @return The resource specified, or the empty string or array.
     */
    private Object lookupRecursive(NotFoundPolicy.Factory policyFactory,
                                           NotFoundPolicy policy, Object state,
                                           String resType, String localName,
                                           String qualifierArg) {
        // Any resType other than "string" is read as a string array.
        final boolean isStringType = "string".equals(resType);
        final Object empty = isStringType ? "" : ABSENT_STRING_ARRAY;
        final String qualifiedName = qualifiedName(localName, qualifierArg);
        // getIdentifier returns 0 when no resource has this name.
        int resId = mResources.getIdentifier(qualifiedName, resType, mPackage);
        if (resId == 0) {
            // Resource was not found
            if (policyFactory == null) {
                // Without a policy factory there is no fallback
                return empty;
            }
            // The policy and its state are created once per lookup, then passed down each
            // recursive step.
            if (policy == null) {
                policy = policyFactory.policyFor(qualifierArg);
                state = policy.initialState();
            }
            // Start the failover for this name
            state = policy.nextState(state);
            String nextQualifier = policy.onFailed(state, qualifierArg);
            if (nextQualifier != null && nextQualifier.equals(qualifierArg)) {
                // Repeated qualifiers can give the same subset twice in a row; skip it once.
                state = policy.nextState(state);
                nextQualifier = policy.onFailed(state, qualifierArg);
            }
            // Stops on null, or when the policy still repeats the qualifiers just tried, which
            // prevents endless recursion. With ExhaustivePolicy and n qualifiers, at most 2^n
            // names are tried.
            return nextQualifier == null || qualifierArg.equals(nextQualifier) ? empty : lookupRecursive(policyFactory,
                    policy, state, resType, localName, nextQualifier);
        } else {
            // Remember the identifier found for this local name
            mCacheForResourceId.put(localName, resId);
            return isStringType ? mResources.getString(resId) : mResources.getStringArray(resId);
        }
    }

    /**
     * ("recipe", "en_us") gives "recipe_en_us". A null or empty qualifier gives "recipe".
     */
    private static String qualifiedName(String localName, String qualifier) {
        return TextUtils.isEmpty(qualifier) ? localName : localName + "_" + qualifier;
    }

    /**
     * "{{2}} only" with "en_us" gives "us only". {{0}} or an index past the list is replaced by
     * "".
     */
    private String substituteQualifiers(String qualifiedName, String qualifiers) {
        if (TextUtils.isEmpty(qualifiers))
            return qualifiedName;

        final Matcher m = QUALIFIER_SUBSTITUTION_PATTERN.matcher(qualifiedName);
        StringBuffer sb = null;
        String [] qualifierList = null;

        while (m.find()) {
            // The buffer and split are created only on the first match, so strings without
            // placeholders are returned unchanged.
            if (sb == null) {
                sb = new StringBuffer(qualifiedName.length());
                qualifierList = qualifiers.split("_");
            }

            int index = Integer.parseInt(m.group(1)) - 1;
            m.appendReplacement(sb, index >= 0 && index < qualifierList.length
                    ? qualifierList[index] : "");
        }

        if (sb != null) {
            m.appendTail(sb);
            qualifiedName = sb.toString();
        }

        return qualifiedName;
    }

    /**
     * String resource lookup and failover. An override matching the qualifiers is used
     * directly; otherwise the resource is looked up and the result is cached.
     *
     * @param overridesString Space-separated pairs of qualifiers and override value.
     * @param policyFactory   The failover policy factory, or null for no failover.
     * @param localName       The local name of the string, e.g. 'recipe'
     * @param qualifiersArg   The qualifiers, joined with _'s
     * @return The processed resource, or the processed null if nothing was found.
     */
    public Object lookup(String overridesString, NotFoundPolicy.Factory policyFactory,
                          String localName, String qualifiersArg) {
        Object state = null;
        NotFoundPolicy policy = null;
        String overriddenQualifers = null;

        // Lower-cased for resource names, override keys and the cache key. Substitution below uses
        // the original-case qualifiersArg.
        String qualifiers = qualifiersArg == null ? null : qualifiersArg.toLowerCase();

        // Try to look up the overridden string
        if (!TextUtils.isEmpty(overridesString)) {
            Map<String,String> map = getOverridesMap(overridesString); // lower case set on populate.
            String nextQualifiers = qualifiers;
            while (nextQualifiers != null &&
                    (overriddenQualifers = map.get(nextQualifiers)) == null &&
                    policyFactory != null) {
                // Failed to get overriddenQualifiers
                if (policy == null) {
                    policy = policyFactory.policyFor(qualifiers);
                    state = policy.initialState();
                }
                state = policy.nextState(state);
                nextQualifiers = policy.onFailed(state, nextQualifiers);
            }
        }

        Object result;

        // Override values skip the cache and {{n}} substitution.
        if (overriddenQualifers != null) {
            result = processResString(overriddenQualifers);
        } else {
            // There is no entry in the override map to override it, caching is OK
            final Object cacheKey = Pair.create(qualifiedName(localName, qualifiers), policyFactory);
            result = mCache.get(cacheKey);
            if (result != null) {
                return result;
            }

            final String resourceString = (String) lookupInternal(policyFactory, "string",
                    localName, qualifiers);

            // An empty string means no resource was found
            result = (resourceString == "") ? null : substituteQualifiers(resourceString, qualifiersArg);
            // processResString receives null when nothing was found. A null result is not cached,
            // so misses are looked up again on every call.
            result = processResString((String) result);

            // Put the entry back in the cache
            if (result != null) {
                mCache.put(cacheKey, result);
            }
        }
        return result;
    }

    /**
     * String-array lookup and failover, cached by qualified name like strings. Nothing found gives
     * an empty array, which is not cached.
     * @param localName  The local name of the array, e.g. 'search_hint_app_names'
     * @param qualifiers The qualifiers; empty ones are skipped.
     */
    public String[] lookupStringArray(NotFoundPolicy.Factory policyFactory, String localName,
                                      String... qualifiers) {
        final String qualifier = joinQualifiers(qualifiers).toLowerCase();
        final Object cacheKey = Pair.create(qualifiedName(localName, qualifier), policyFactory);
        String[] result = (String[]) mArrayCache.get(cacheKey);
        if (result == null) {
            result = (String[]) lookupInternal(policyFactory, "array", localName, qualifier);
            if (result.length > 0) {
                mArrayCache.put(cacheKey, result);
            }
        }
        return result;
    }

    /**
     * Converts the looked-up string (or null) into the returned value.
     * @param qualifiedStr The string after qualification has been attempted.
     */
    protected abstract Object processResString(String qualifiedStr);

    /**
     * Look up a qualified string whose qualifiers are joined with underscores.
     * @param overridesString Space-separated pairs of qualifiers and override value.
     * @param localName       The local name of the string, e.g. 'recipe'
     * @param qualifiers      The qualifiers; empty ones are skipped.
     */
    public Object lookup(String overridesString, NotFoundPolicy.Factory policyFactory,
                         String localName, String... qualifiers) {
        // ("en", null, "us") is joined to "en_us" before the lookup.
        String qualifier = joinQualifiers(qualifiers);
        return lookup(overridesString, policyFactory, localName, qualifier);
    }

    /**
     * The NotFoundPolicy governs the internal state of a particular lookup cycle.  The
     * initialState will be asked for the initial lookup.  Then for each iteration of the loop,
     * the nextState will be generated, then onFailed will be called with the state and a
     * non-null return value indicates the next set of qualifiers for which the name should be
     * looked up.  Lookups will continue in this manner until the onFailed call returns null.
     *
     * onFailed must return a qualifier that is different from the set of the qualifiers passed
     * in to avoid the possibility of an infinite loop.
     */
    public interface NotFoundPolicy {
        public Object initialState();
        public Object nextState(Object state);

        /**
         * @param state
         * @param originalQualifiers The set of qualifiers that was just tried.
         * @return The next set of qualifiers to attempt, or null if the request
         *         should be considered failed.
         */
        public String onFailed(Object state, String originalQualifiers);

        public interface Factory {
            NotFoundPolicy policyFor(String qualifierString);
        }
    }

    /**
     * Tries every subset of the qualifiers, keeping their order, from larger bit masks to smaller.
     */
    private static class ExhaustivePolicy implements NotFoundPolicy {

        public static final NotFoundPolicy.Factory FACTORY =
                new NotFoundPolicy.Factory() {
                    // One policy per qualifier string, shared by every cache through the static
                    // FACTORY and never evicted. A policy holds only its qualifiers; each lookup
                    // keeps its own state.
                    final HashMap<String, ExhaustivePolicy> mMap = new HashMap<>();
                    @Override
                    public NotFoundPolicy policyFor(String qualifierString) {
                        ExhaustivePolicy instance = mMap.get(qualifierString);
                        if (instance == null) {
                            instance = new ExhaustivePolicy(qualifierString);
                            mMap.put(qualifierString, instance);
                        }

                        return instance;
                    }
                };

        private final String[] mInitialQualifiers;
        private final int mMaxQualifiersLen;

        private ExhaustivePolicy(String initialQualifiersString) {
            if (initialQualifiersString == null) {
                mInitialQualifiers = null;
                mMaxQualifiersLen = 0;
            } else {
                // "en_jp_us" gives three qualifiers. The string length only sizes the builder.
                mInitialQualifiers = initialQualifiersString.split("_");
                mMaxQualifiersLen = initialQualifiersString.length();
            }
        }

        // The state is a bit mask over the initial qualifiers, counting down to 0.
        @Override
        public Integer initialState() {
            // "en_jp_us" gives 7 (binary 111), the full set already tried. null qualifiers give a
            // null state, which ends fallback at once.
            return mInitialQualifiers == null ? null : (1 << mInitialQualifiers.length) - 1;
        }

        @Override
        public Integer nextState(Object state) {
            return nextState((Integer) state);
        }

        public Integer nextState(Integer state) {
            // Counts down by one; after 0 the state becomes null and the sequence ends.
            return state == null || state == 0 ? null : state - 1;
        }

        @Override
        public String onFailed(Object state, String originalQualifiers) {
            return onFailed((Integer) state, originalQualifiers);
        }

        public String onFailed(Integer state, String originalQualifiers) {
            if (state == null) return null;
            // 0 selects no qualifiers, meaning the bare local name.
            if (state == 0) return "";
            StringBuilder sb = new StringBuilder(mMaxQualifiersLen);

            // The highest bit maps to the first qualifier. For en_jp_us: 6 gives "en_jp", 5 gives
            // "en_us", 4 gives "en", 3 gives "jp_us".
            for (int i = mInitialQualifiers.length; --i >= 0; ) {
                if ((state & (1 << i)) != 0) {
                    if (sb.length() > 0) sb.append('_');
                    sb.append(mInitialQualifiers[mInitialQualifiers.length - 1 - i]);
                }
            }

            return sb.toString();
        }
    }
}
