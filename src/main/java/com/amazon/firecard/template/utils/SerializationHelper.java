package com.amazon.firecard.template.utils;

import com.amazon.firecard.template.Template;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class is available to library users to simplify all the calls to any kind of serialization methods. It adds conveniency features
 * and guarantees that all library internals always use the same exact methods that were injected to initialize the library.
 *
 * @hide
 */
public class SerializationHelper {
    /**
     * The mapper provider. Can be provided by the user to provide their own Object Mapper for JsonTypeInfo.Id.CLASS,
     * and UnknownPropertyIgnore. If none is set, a default provider is used.
     */
    private static MapperProvider mapperProvider;
    private static ObjectMapper mapper;
    private static ObjectReader templateReader;

    private static ObjectMapper getMapper() {
        synchronized (SerializationHelper.class) {
            if (mapper == null) {
                if (mapperProvider == null) {
                    mapperProvider = new DefaultMapperProvider();
                }
                mapper = mapperProvider.getMapper();
            }
            return mapper;
        }
    }

    private static ObjectReader getTemplateReader() {
        synchronized (SerializationHelper.class) {
            if (templateReader == null) {
                final ObjectMapper mapper = getMapper();
                templateReader = mapper.readerFor(mapper.getTypeFactory().constructCollectionType(List.class, Template.class));
            }
            return templateReader;
        }
    }

    /**
     * Provide an {@link MapperProvider}.
     *
     * @param provider
     *         MapperProvider instance
     */
    public static void setMapperProvider(final MapperProvider provider) {
        synchronized (SerializationHelper.class) {
            SerializationHelper.mapperProvider = provider;
            SerializationHelper.mapper = null;
            SerializationHelper.templateReader = null;
        }
    }

    /**
     * Provide a SharedObjectMapper. Should be provided by the user to provide their own Object Mapper for JsonTypeInfo.Id.CLASS, and
     * UnknownPropertyIgnore. This can be used to supplant the default mapper.
     *
     * @param mapper
     *         ObjectMapper instance
     */
    @Deprecated
    public static void setSharedObjectMapper(final ObjectMapper mapper) {
        synchronized (SerializationHelper.class) {
            SerializationHelper.mapper = mapper;
            SerializationHelper.templateReader = null;
        }
    }

    /**
     * Creates an object of the specified class from the json contents of the specified input stream.
     *
     * @param stream
     *         An input stream containing the json data.
     * @param clazz
     *         The type of object that needs to be created.
     * @param <T>
     *         The type of object that needs to be created.
     * @return The object of type T creates from the json data.
     * @throws ProcessingException
     *
     */
    public <T> T readObject(final InputStream stream, final Class<T> clazz) throws ProcessingException {
        try {
            return getMapper().readValue(stream, clazz);
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates an object of the specified class from the json contents of the specified string.
     *
     * @param json
     *         A string containing the json data.
     * @param clazz
     *         The type of object that needs to be created.
     * @param <T>
     *         The type of object that needs to be created.
     * @return The object of type T creates from the json data.
     * @throws ProcessingException
     *
     */
    public <T> T readObject(final String json, final Class<T> clazz) throws ProcessingException {
        try {
            return getMapper().readValue(json, clazz);
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates a list of objects of the specified class from the json contents of the specified input stream.
     *
     * @param stream
     *         An input stream containing the json data.
     * @param <T>
     *         The type of objects that needs to be created.
     * @return The objects of type T in a list, creates from the json data.
     * @throws ProcessingException
     *
     */
    public <T> List<T> readObjectList(final InputStream stream) throws ProcessingException {
        try {
            return getMapper().readValue(stream, new TypeReference<ArrayList<T>>() {
            });
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates a list of objects of the specified class from the json contents of the specified string.
     *
     * @param json
     *         A string containing the json data.
     * @param <T>
     *         The type of objects that needs to be created.
     * @return The objects of type T in a list, creates from the json data.
     * @throws ProcessingException
     *
     */
    public <T> List<T> readObjectList(final String json) throws ProcessingException {
        try {
            return getMapper().readValue(json, new TypeReference<ArrayList<T>>() {
            });
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates a map of <String, T> objects of the specified class from the json contents of the specified string.
     *
     * @param json
     *         A string containing the json data.
     * @param <T>
     *         The type of objects that needs to be created.
     * @return The <String, T> map created from the json data.
     * @throws ProcessingException
     *
     */
    public <T> Map<String, T> readObjectMap(final String json) throws ProcessingException {
        try {
            return getMapper().readValue(json, new TypeReference<HashMap<String, T>>() {
            });
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates a list of templates from the json contents of the specified input stream.
     *
     * @param stream
     *         An input stream containing the json data.
     * @return The list of templates from the json data.
     * @throws ProcessingException
     *
     */
    public List<Template> readTemplates(final InputStream stream) throws ProcessingException {
        try {
            return getTemplateReader().readValue(stream);
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Writes a json String containing the specified object.
     *
     * @param object
     *         The object to write in json.
     * @return The string containing the json data.
     * @throws ProcessingException
     *
     */
    public String writeObjectAsString(final Object object) throws ProcessingException {
        try {
            return getMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Interface that provides the ObjectMapper to use. This is the way a user can provide its own mapper to
     * replace the Default Mapper.
     */
    public interface MapperProvider {
        /**
         * Return the ObjectMapper
         */
        ObjectMapper getMapper();
    }

    /**
     * The default mapper provider that creates the mapper used when no other is provided.
     */
    private static final class DefaultMapperProvider implements MapperProvider {
        private static final ObjectMapper MAPPER;

        static {
            MAPPER = new ObjectMapper()
                    .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true)
                    .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                    .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

            final SimpleType baseType = SimpleType.constructUnsafe(Object.class);
            final TypeFactory typeFactory = TypeFactory.defaultInstance();

            // Type ids are limited to this library's classes, the java.lang and java.util types,
            // and arrays of these or of primitives
            final String allowedClass = "com\\.amazon\\.firecard\\.[\\w.$]+|java\\.(lang|util)\\.[\\w$]+";
            final PolymorphicTypeValidator validator = BasicPolymorphicTypeValidator.builder()
                    .allowIfSubType(Pattern.compile(allowedClass))
                    .allowIfSubType(Pattern.compile("\\[+([ZBCSIJFD]|L(" + allowedClass + ");)"))
                    .build();

            final ClassNameIdResolver resolver = new ClassNameIdResolver(baseType, typeFactory, validator) {
                @Override
                public String idFromValue(final Object value) {
                    final Class<?> clazz = value.getClass();
                    final Class<?> idClass;

                    // write collection implementations under their standard concrete type ids
                    if (List.class.isAssignableFrom(clazz)) {
                        idClass = ArrayList.class;
                    } else if (Set.class.isAssignableFrom(clazz)) {
                        idClass = HashSet.class;
                    } else if (Map.class.isAssignableFrom(clazz)) {
                        idClass = HashMap.class;
                    } else {
                        return super.idFromValue(value);
                    }

                    return idClass.getName();
                }
            };

            MAPPER.setDefaultTyping(new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT)
                    .inclusion(JsonTypeInfo.As.WRAPPER_ARRAY)
                    .init(JsonTypeInfo.Id.CLASS, resolver));
        }

        @Override
        public ObjectMapper getMapper() {
            return MAPPER;
        }
    }
}
