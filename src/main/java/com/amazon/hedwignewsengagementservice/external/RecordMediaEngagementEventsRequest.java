/*
 * Wraps a list of media engagement events as the payload of a record request, usable as client
 * input and output. equals and hashCode depend only on that list, and the hash is seeded with a
 * class-name constant.
 */
package com.amazon.hedwignewsengagementservice.external;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class RecordMediaEngagementEventsRequest implements ClientOutput, ClientInput {
    private static final int classNameHashCode = Helper.hash("com.amazon.hedwignewsengagementservice.external.RecordMediaEngagementEventsRequest");
    /**
     * Raw List, so its element type is not enforced by the compiler.
     */
    private List mediaEngagementEventList;

    public boolean equals(Object other) {
        if (!(other instanceof RecordMediaEngagementEventsRequest)) {
            return false;
        } else {
            RecordMediaEngagementEventsRequest rhs = (RecordMediaEngagementEventsRequest) other;
            return Helper.equals(this.mediaEngagementEventList, rhs.mediaEngagementEventList);
        }
    }

    public int hashCode() {
        return Helper.hash(classNameHashCode, this.mediaEngagementEventList);
    }

    /**
     * Stores the caller's reference, so later changes to that list show through this request and
     * alter its equals and hashCode results.
     */
    public void setMediaEngagementEventList(List mediaEngagementEventList) {
        this.mediaEngagementEventList = mediaEngagementEventList;
    }
}
