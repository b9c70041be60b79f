// Stand-in for the AWS remote configuration client (outside code): the attributes sent with a
// sync to select a configuration.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
    private final Map<String, Object> mAttributes = new HashMap<>();

    public synchronized Attributes addAttribute(String name, Object value) {
        mAttributes.put(name, value);
        return this;
    }

    public synchronized Map<String, Object> getAllAttributes() {
        return new HashMap<>(mAttributes);
    }
}
