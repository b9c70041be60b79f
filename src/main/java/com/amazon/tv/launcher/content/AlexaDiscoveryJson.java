/*
 * Models a nested JSON document and turns it into a string with Jackson. The top level holds a
 * string map under "cookie" and a list of capabilities. Each capability has a type, interface and
 * version, plus a configuration of operations, catalogs and entity types. Each catalog carries a
 * type and a source id. The JSON keys come from the @JsonProperty annotations on the getters, not
 * from the field names. serialize writes the whole tree through one static ObjectMapper, and
 * Lombok supplies value-based equals, hashCode and toString at every level.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/*
 * Class abstracting the discoveryJson magic entity attribute for various magic items
 */
@ToString
@EqualsAndHashCode
@SuppressWarnings({"unused", "WeakerAccess"})
public final class AlexaDiscoveryJson {
    private static final String TAG = Utils.safeTag(AlexaDiscoveryJson.class.getSimpleName());
    // One mapper is shared by every serialize call and every thread, so any setting changed on it
    // applies to all later calls.
    private static final ObjectMapper sObjectMapper = new ObjectMapper();

    private final Map<String, String> mCookie;
    private final List<AlexaCapability> mAlexaCapabilities;

    // Stores the map and list as given, without copying them, so changes the caller makes to them
    // later show up in the output.
    public AlexaDiscoveryJson(final Map<String, String> cookie, final List<AlexaCapability> capabilities) {
        mCookie = cookie;
        mAlexaCapabilities = capabilities;
    }

    public static String serialize(final AlexaDiscoveryJson alexaDiscoveryJson) throws JsonProcessingException {
        // Reconfigures the shared mapper on each call so null-valued properties are left out; for
        // example, a capability with a null configuration is written without a "configurations"
        // key at all.
        sObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            return sObjectMapper.writeValueAsString(alexaDiscoveryJson);
        } catch (final JsonProcessingException e) {
            Log.e(TAG, "Error processing discoveryJson information.");
            throw e;
        }
    }

    @JsonProperty("cookie")
    public Map<String, String> getCookie() {
        return mCookie;
    }

    @JsonProperty("capabilities")
    public List<AlexaCapability> getAlexaCapabilities() {
        return mAlexaCapabilities;
    }

    @ToString
    @EqualsAndHashCode
    @SuppressWarnings({"unused", "WeakerAccess"})
    final static public class AlexaCapability {
        private final String mType;
        private final String mIntf;
        private final String mVersion;
        private final AlexaCapabilityConfig mCapabilityConfig;

        public AlexaCapability(final String type, final String intf, final String version,
                               final AlexaCapabilityConfig capabilityConfig) {
            mType = type;
            mIntf = intf;
            mVersion = version;
            mCapabilityConfig = capabilityConfig;
        }

        @JsonProperty("type")
        public String getType() {
            return mType;
        }

        // The field mIntf is written out under the key "interface".
        @JsonProperty("interface")
        public String getInterface() {
            return mIntf;
        }

        // Returns the same value as getInterface, but carries no @JsonProperty annotation.
        public String getIntf() {
            return mIntf;
        }

        @JsonProperty("version")
        public String getVersion() {
            return mVersion;
        }

        @JsonProperty("configurations")
        public AlexaCapabilityConfig getCapabilityConfig() {
            return mCapabilityConfig;
        }

        @ToString
        @EqualsAndHashCode
        @SuppressWarnings({"unused", "WeakerAccess"})
        final static public class AlexaCapabilityConfig {
            private final List<String> mOperations;
            private final List<AlexaCapabilityConfigCatalog> mRvpCatalogs;
            private final List<String> mRvpEntityTypes;

            public AlexaCapabilityConfig(final List<String> operations, final List<AlexaCapabilityConfigCatalog> rvpCatalogs,
                                         final List<String> rvpEntityTypes) {
                mOperations = operations;
                mRvpCatalogs = rvpCatalogs;
                mRvpEntityTypes = rvpEntityTypes;
            }

            @JsonProperty("operations")
            public List<String> getOperations() {
                return mOperations;
            }

            // The JSON key here is "catalogs", although the field is named mRvpCatalogs.
            @JsonProperty("catalogs")
            public List<AlexaCapabilityConfigCatalog> getRvpCatalogs() {
                return mRvpCatalogs;
            }

            @JsonProperty("entityTypes")
            public List<String> getRvpEntityTypes() {
                return mRvpEntityTypes;
            }

            @ToString
            @EqualsAndHashCode
            @SuppressWarnings({"unused", "WeakerAccess"})
            final static public class AlexaCapabilityConfigCatalog {
                private final String mType;
                private final String mId;

                public AlexaCapabilityConfigCatalog(final String type, final String id) {
                    mType = type;
                    mId = id;
                }

                @JsonProperty("type")
                public String getType() {
                    return mType;
                }

                // The id is written under the key "sourceId", not "id".
                @JsonProperty("sourceId")
                public String getId() {
                    return mId;
                }
            }
        }
    }
}
