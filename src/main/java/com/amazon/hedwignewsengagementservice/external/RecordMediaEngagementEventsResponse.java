/*
 * Carries the result of a record request: a set of failed event ids and an int status code. equals
 * and hashCode cover both fields, and the hash is seeded with a constant taken from the class
 * name.
 */
package com.amazon.hedwignewsengagementservice.external;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Set;

public class RecordMediaEngagementEventsResponse implements ClientOutput, ClientInput {
    private static final int classNameHashCode = Helper.hash("com.amazon.hedwignewsengagementservice.external.RecordMediaEngagementEventsResponse");
    private Set failedEventIds;
    /**
     * Primitive, so it reads as 0 until assigned; equals boxes it to compare it through
     * Helper.equals like the set.
     */
    private int statusCode;

    public boolean equals(Object other) {
        if (!(other instanceof RecordMediaEngagementEventsResponse)) {
            return false;
        } else {
            RecordMediaEngagementEventsResponse rhs = (RecordMediaEngagementEventsResponse) other;
            return Helper.equals(this.failedEventIds, rhs.failedEventIds) && Helper.equals(Integer.valueOf(this.statusCode), Integer.valueOf(rhs.statusCode));
        }
    }

    public int hashCode() {
        return Helper.hash(classNameHashCode, this.failedEventIds, this.statusCode);
    }
}
