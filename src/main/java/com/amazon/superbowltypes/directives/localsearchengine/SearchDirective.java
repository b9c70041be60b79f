package com.amazon.superbowltypes.directives.localsearchengine;

import com.amazon.superbowltypes.directives.DisplayMode;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A Alexa directive to have the device perform search query.
 */
public class SearchDirective implements IDirective {
    // Local Search Directive
    public static final String NAMESPACE = "LocalSearchEngine";
    public static final String NAME = "Search";

    private static final String PROP_CATEGORY = "category";
    private static final String PROP_ENTITIES = "entities";
    private static final String PROP_KEY_DISPLAY_MODE = "displayMode";
    private static final String PROP_SEARCH_STRINGS = "searchStrings";
    private static final String PROP_REMOTE_INITIATED = "remoteInitiated";

    /**
     * Boxed so that "not set" (null) can be told apart from false. This class keeps Object's
     * identity-based equals and hashCode.
     */
    private final Boolean mRemoteInitiated;
    private final String mCategory;
    private final String[] mSearchStrings;
    private final Map<String, String> mEntities;
    private final DisplayMode mDisplayMode;

    /**
     * Creates a new {@link SearchDirective} with the provided parameters.
     *
     * @param remoteInitiated
     *        Whether this search is initiated from a remote control. Optional.
     * @param category
     *        Category of the titles to look for.
     * @param searchStrings
     *        List of search strings to perform.
     * @param entities
     *        Entities of interest.
     */
    public SearchDirective(Boolean remoteInitiated, String category, String[] searchStrings, Map<String,
                           String> entities) {
        // Leaves the display mode null.
        this(remoteInitiated, category, searchStrings, entities, null);
    }

    /**
     * Create a new {@link SearchDirective} with the provided parameters.
     *
     * @param remoteInitiated
     *        Whether this search is initiated from a remote control. Optional.
     * @param category
     *        Category of the titles to look for.
     * @param searchStrings
     *        List of search strings to perform.
     * @param entities
     *        Entities of interest.
     * @param displayMode
     *        The directed display mode for the search results.
     */
    public SearchDirective(@JsonProperty(PROP_REMOTE_INITIATED) Boolean remoteInitiated,
                           @JsonProperty(PROP_CATEGORY) String category,
                           @JsonProperty(PROP_SEARCH_STRINGS) String[] searchStrings,
                           @JsonProperty(PROP_ENTITIES) Map<String, String> entities,
                           @JsonProperty(PROP_KEY_DISPLAY_MODE) DisplayMode displayMode) {
        // Only this constructor carries @JsonProperty names, so Jackson uses it when reading the
        // directive. Every argument may be null. The array and map are stored without copying, so
        // the caller keeps a shared reference to them.
        mRemoteInitiated = remoteInitiated;
        mCategory = category;
        mSearchStrings = searchStrings;
        mEntities = entities;
        mDisplayMode = displayMode;
    }

    /**
     * Create a new SearchDirective with the provided parameters.
     *
     * @param category
     *        Category of the titles to look for.
     * @param searchStrings
     *        List of search strings to perform.
     * @param entities
     *        Entities of interest.
     * @param displayMode
     *        The directed display mode for the search results.
     */
    public SearchDirective(String category, String[] searchStrings, Map<String, String> entities, DisplayMode displayMode) {
        // Leaves remoteInitiated null. Overload resolution keeps this apart from the first
        // four-argument form, which starts with a Boolean; this one ends with a DisplayMode.
        this(null, category, searchStrings, entities, displayMode);
    }

    @JsonProperty(PROP_CATEGORY)
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty(PROP_KEY_DISPLAY_MODE)
    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    @JsonProperty(PROP_ENTITIES)
    public Map<String, String> getEntities() {
        return mEntities;
    }

    /**
     * Although deprecated, the value is still written under "remoteInitiated" when the directive
     * is serialized.
     */
    @Deprecated
    @JsonProperty(PROP_REMOTE_INITIATED)
    public Boolean getRemoteInitiated() { return mRemoteInitiated; }

    /**
     * Returns the stored array itself, so changes made through it alter this directive.
     */
    @JsonProperty(PROP_SEARCH_STRINGS)
    public String[] getSearchString() {
        return mSearchStrings;
    }

    @Override
    public String provideName() {
        return null;
    }

    @Override
    public String provideNamespace() {
        return null;
    }
}
