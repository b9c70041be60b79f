// Stand-in for the platform trace logger (outside code, no registry serves it). Trace names get
// stable ids; each trace point is written to the Android log under the logger's name.
package com.amazon.android.trapz;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TLogger {
    private static final Map<String, Integer> sTraceIds = new HashMap<>();

    private final String mName;

    TLogger(String name) {
        mName = name;
    }

    public int getTraceId(String traceName) {
        synchronized (sTraceIds) {
            Integer id = sTraceIds.get(traceName);
            if (id == null) {
                id = sTraceIds.size() + 1;
                sTraceIds.put(traceName, id);
            }
            return id;
        }
    }

    public void h(int traceId) {
        h(traceId, 0, 0, 0, 0);
    }

    public void h(int traceId, int extra1, int extra2, int extra3, int extra4) {
        Log.v(mName, "trace " + traceId + " " + extra1 + " " + extra2 + " " + extra3 + " " + extra4);
    }

    public void l(int traceId, int extra1, int extra2, int extra3, int extra4, String text) {
        Log.v(mName, "trace " + traceId + " " + extra1 + " " + extra2 + " " + extra3 + " " + extra4 + " " + text);
    }
}
