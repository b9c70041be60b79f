/*
 * Keeps one process-wide Jackson ObjectMapper, configured once in a static block and returned by
 * instance(). It writes fields of any visibility and no getters, sorts properties alphabetically,
 * omits nulls and ignores unknown properties on read. Values held in properties declared as Object
 * carry their class name, with any List, Set or Map named as ArrayList, HashSet or HashMap.
 */
package com.amazon.firecard.utility;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SharedObjectMapper {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    static {
        /*
         * Enable polymorphic handling but specifically handles Collections and Map types.
         *
         * Instead of writing the concrete implementation class of a List, Set or Map
         * (such as Collections$EmptyList) as the type id, a custom ClassNameIdResolver
         * replaces it with a mutable implementation (ArrayList, HashSet, HashMap).
         */
        SimpleType baseType = SimpleType.constructUnsafe(Object.class);
        ClassNameIdResolver classNameResolver = new ClassNameIdResolver(baseType, TypeFactory.defaultInstance()) {

            @Override
            public String idFromValue(Object value) {
                Class cls = value.getClass();
                Class newCls;
                // List is tested before Set and Map, so a class implementing more than one takes
                // the first match.
                if (List.class.isAssignableFrom(cls)) {
                    newCls = ArrayList.class;
                } else if (Set.class.isAssignableFrom(cls)) {
                    newCls = HashSet.class;
                } else if (Map.class.isAssignableFrom(cls)) {
                    newCls = HashMap.class;
                } else {
                    // All other values keep their own runtime class name as the type id.
                    return super.idFromValue(value);
                }
                // An unmodifiable or empty list is tagged "java.util.ArrayList", so reading it
                // back builds a mutable ArrayList.
                return newCls.getName();
            }

        };

        // With WRAPPER_ARRAY each such value is written as a two-element array of type id then
        // value, and the resolver passed to init supplies that id.
        MAPPER.setDefaultTyping(new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT)
                .inclusion(JsonTypeInfo.As.WRAPPER_ARRAY)
                .init(JsonTypeInfo.Id.CLASS, classNameResolver)
        );
    }

    private SharedObjectMapper() {
    }

    /**
     * Every call returns the same instance, so any change a caller makes to it affects all users.
     */
    public static ObjectMapper instance() {
        return MAPPER;
    }

}
