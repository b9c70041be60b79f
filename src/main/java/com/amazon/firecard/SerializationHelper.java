/*
 * Converts objects to and from JSON through one Jackson mapper, which is configured once in the
 * static block and shared by every instance. Values declared as Object are written as a
 * two-element array of class name and value. On write, lists, sets and maps are named by their
 * plain default classes; on read, each class name in a type id must lie in com.amazon.firecard or
 * directly in java.lang or java.util.
 */
package com.amazon.firecard;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerializationHelper {

    static final ObjectMapper mapper;

    static {
        mapper = new ObjectMapper();
        // Disabling every accessor and then re-enabling all fields makes the JSON follow the
        // fields alone, with getters and setters ignored; nulls are omitted, and unknown
        // properties are skipped on read.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        SimpleType baseType = SimpleType.constructUnsafe(Object.class);
        // WRAPPER_ARRAY with Id.CLASS writes an Object-typed value as [className, value], with
        // Object as the base type given to the resolver.
        mapper.setDefaultTyping(
            new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT)
                .inclusion(JsonTypeInfo.As.WRAPPER_ARRAY)
                .init(
                    JsonTypeInfo.Id.CLASS,
                    new ClassNameIdResolver(baseType, TypeFactory.defaultInstance()) {
                        // Collections are written with the type id of their plain default implementation
                        @Override
                        public String idFromValue(Object value) {
                            // A LinkedList is named java.util.ArrayList, so it reads back as an
                            // ArrayList; List is tested before Set and Map, and other classes keep
                            // their own name.
                            final Class<?> cls = value.getClass();
                            final Class<?> typeToSerialize;
                            if (List.class.isAssignableFrom(cls)) {
                                typeToSerialize = ArrayList.class;
                            } else if (Set.class.isAssignableFrom(cls)) {
                                typeToSerialize = HashSet.class;
                            } else if (Map.class.isAssignableFrom(cls)) {
                                typeToSerialize = HashMap.class;
                            } else {
                                return super.idFromValue(value);
                            }
                            return typeToSerialize.getName();
                        }

                        // Type ids are limited to this library's classes and the core java.lang and java.util types
                        @Override
                        public JavaType typeFromId(DatabindContext context, String id) {
                            // Names are checked before super resolves them, so a rejected id never
                            // reaches class lookup.
                            if (!isPermittedId(id)) {
                                throw new IllegalArgumentException("Type id not permitted: " + id);
                            }
                            // Checked exceptions from super are wrapped in
                            // IllegalArgumentException, which readObjectMap turns into
                            // ProcessingException.
                            try {
                                return super.typeFromId(context, id);
                            } catch (RuntimeException e) {
                                throw e;
                            } catch (Exception e) {
                                throw new IllegalArgumentException(e.getMessage(), e);
                            }
                        }

                        // Splitting on angle brackets, commas and whitespace checks generic ids
                        // part by part: java.util.HashMap<java.lang.String,java.lang.Object>
                        // yields three names. Empty parts are skipped, and a null id goes to super
                        // unchecked.
                        private boolean isPermittedId(String id) {
                            if (id == null) {
                                return true;
                            }
                            for (String part : id.split("[<>,\\s]+")) {
                                if (!part.isEmpty() && !isPermittedName(part)) {
                                    return false;
                                }
                            }
                            return true;
                        }

                        private boolean isPermittedName(String name) {
                            String className = name;
                            while (className.startsWith("[")) {
                                className = className.substring(1);
                            }
                            if (className.length() != name.length()) {
                                if (className.length() == 1) {
                                    return true;
                                }
                                if (className.startsWith("L") && className.endsWith(";")) {
                                    className = className.substring(1, className.length() - 1);
                                }
                            }
                            if (className.startsWith("com.amazon.firecard.")) {
                                return true;
                            }
                            // Only the text before the last dot is compared, so
                            // java.util.ArrayList passes but java.util.concurrent classes and
                            // dotless names do not.
                            int dot = className.lastIndexOf('.');
                            String pkg = dot < 0 ? "" : className.substring(0, dot);
                            return "java.lang".equals(pkg) || "java.util".equals(pkg);
                        }
                    }));
    }

    public SerializationHelper() {
    }

    /**
     * IOException and IllegalArgumentException, including a rejected type id, come out as
     * ProcessingException.
     */
    public Map readObjectMap(String content) throws ProcessingException {
        try {
            return mapper.readValue(content, new TypeReference<HashMap<String, Object>>() {});
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Uses the same shared mapper and collection ids as reading; JsonProcessingException is
     * wrapped in ProcessingException.
     */
    public String writeObjectAsString(Object o) throws ProcessingException {
        try {
            return mapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            throw new ProcessingException(e);
        }
    }

}
