/*
 * Holds the fixed version-to-class table for comrade state payloads as a BiMap, so inverse() gives
 * the version for a class; a BiMap keeps each class under exactly one version.
 */
package com.amazon.tv.launcher.content;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** Map of version numbers to serialization classes */
public final class ComradeStatePayloadVersion {
    private ComradeStatePayloadVersion() {}

    private static final int VERSION_1 = 1;

    private static final Map<Integer, Class<?>> VERSION_TO_SERIALIZATION_CLASS_INNER =
            ImmutableMap.of(VERSION_1, ComradeStateList.class);

    public static final BiMap<Integer, Class<?>> VERSION_CLASS_MAP = HashBiMap.create(VERSION_TO_SERIALIZATION_CLASS_INNER);
}
