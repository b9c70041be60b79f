/*
 * Requests a contact listing in the KnightContacts namespace and carries which list to use as the
 * listType property. Jackson builds it through the annotated constructor.
 */
package com.amazon.superbowltypes.events.knightcontacts;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ListContactsEvent implements IEvent {
    public static final String NAME = "ListContactsEvent";
    public static final String NAMESPACE = "KnightContacts";

    private static final String PROP_LIST_TYPE = "listType";

    /**
     * The JSON uses ActiveList and DefaultList rather than the constant names ACTIVE and DEFAULT.
     */
    public enum ListType {
        @JsonProperty("ActiveList") ACTIVE,
        @JsonProperty("DefaultList") DEFAULT
    }

    private ListType mListType;

    /**
     * A null listType is stored unchanged, because no default is chosen here.
     */
    public ListContactsEvent(@JsonProperty(PROP_LIST_TYPE) ListType listType) {
        mListType = listType;
    }

    @JsonProperty(PROP_LIST_TYPE)
    public ListType getListType() {
        return mListType;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
