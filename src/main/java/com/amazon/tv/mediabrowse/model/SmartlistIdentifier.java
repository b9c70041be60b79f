/*
 * Immutable value that pairs an item ref with a smartlist item id, with equality, hashing and a
 * string form over both fields, either of which may be null.
 */
package com.amazon.tv.mediabrowse.model;

/**
 * Holder object for smartlist item identification
 * 
 */
public class SmartlistIdentifier {
    
    private final String mSmartlistId;
    private final String mRef;
    
    /**
     * Takes the ref first and the id second, the reverse of the field order, so swapped arguments
     * still compile.
     */
    public SmartlistIdentifier(String ref, String smartlistItemId) {
        mSmartlistId = smartlistItemId;
        mRef = ref;
    }
    
    public String getSmartListId() {
        return mSmartlistId;
    }
    
    public String getRef() {
        return mRef;
    }
    
    @Override
    public int hashCode() {
        // With both fields null the result is 887 * 887 = 786769; it mixes the same two fields
        // that equals compares.
        final int prime = 887;
        int result = 1;
        result = prime * result + ((mSmartlistId == null) ? 0 : mSmartlistId.hashCode());
        result = prime * result + ((mRef == null) ? 0 : mRef.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass is never equal to a
        // SmartlistIdentifier.
        if (getClass() != obj.getClass())
            return false;
        SmartlistIdentifier other = (SmartlistIdentifier) obj;
        if (mSmartlistId == null) {
            if (other.getSmartListId() != null)
                return false;
        } else if (!mSmartlistId.equals(other.getSmartListId()))
            return false;
        if (mRef == null) {
            if (other.getRef() != null)
                return false;
        } else if (!mRef.equals(other.getRef()))
            return false;
        return true;
    }

    @Override
    public String toString() {
        final String mSmartlistIdNonNull = (mSmartlistId == null) ? "" : mSmartlistId;
        final String mRefNonNull = (mRef == null) ? "" : mRef;
        // The second $ is literal: id "a" and ref "b" give "//a$b", and both null give "//$".
        return String.format("//%1$s$%2$s", mSmartlistIdNonNull, mRefNonNull);
    }
}
