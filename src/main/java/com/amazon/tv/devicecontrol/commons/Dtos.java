/*
 * Defines the serializable data holders that device-control code passes between components: CEC
 * detection results, IR code sets and device profiles, cable provider and preference data, channel
 * data, and command objects paired with execution contexts. Most types are plain holders whose
 * constructors, accessors, equals, hashCode and toString come from Lombok annotations.
 * Hand-written logic appears only in a few convenience constructors, in CecDataFootprint, which
 * reduces CecData to its hash, and in DeviceState, which serializes JSON content as text. Commands
 * implement DirectCommand, and each CommandContext names through its type parameter the command
 * type it accompanies.
 */
package com.amazon.tv.devicecontrol.commons;

import android.util.Log;

import com.amazon.tv.devicecontrol.commons.ConfigurationContract.ActivityConfiguration;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract.DeviceConfiguration;
import com.amazon.tv.devicecontrol.commons.Definitions.DescriptiveFunction;
import com.amazon.tv.devicecontrol.commons.Definitions.DeviceFunction;
import com.amazon.tv.devicecontrol.commons.Definitions.DeviceType;
import com.amazon.tv.devicecontrol.commons.Definitions.RemoteButton;
import com.amazon.tv.devicecontrol.commons.Definitions.ZtsAckStatus;
import com.amazon.tv.devicecontrol.commons.DiscoveryContract.PhysicalAddress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no state of its own, and every nested class is declared static, so nested types are created
 * without any Dtos instance.
 */
public class Dtos {

    @Data
    @Builder
    public static final class DeviceInfo implements Serializable {

        /**
         * Java serialization compares this value when reading a stream, so changing it makes
         * previously serialized DeviceInfo objects unreadable; the same holds for every
         * serialVersionUID below.
         */
        private static final long serialVersionUID = -4077079618967936671L;

        private final String type;
        private final String name;
        private final String brand;
        private final String model;

    }

    @Data
    public static final class GetDeviceConnectedToRequest implements Serializable {

        private static final long serialVersionUID = -1161199048085953668L;

        private final DeviceFunction input;

    }

    /**
     * Equality and hashCode compare both the status and the footprint, so two acks match only when
     * both are equal.
     */
    @Data
    public static final class ZtsAck implements Serializable {
        private static final long serialVersionUID = 3381346059038588633L;

        private final ZtsAckStatus status;
        private final CecDataFootprint cecDataFootprint;

    }

    @Data
    public static final class ZtsAckResponse implements Serializable {

        private static final long serialVersionUID = 2276684524360258646L;

        public static final String ZTS_ACK_RESPONSE_KEY = "zts_ack_response_key";
        public static final String ZTS_ACK_CALLBACK_KEY = "zts_ack_callback_key";

        private final List<ZtsAck> ztsAcks;
    }

    /**
     * The no-arg constructor leaves both fields null; the all-args constructor takes (cecData,
     * rawEdid) in declaration order.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DetectedCecDevices implements Serializable {

        private static final long serialVersionUID = -3707938919430261775L;

        public static final String ZTS_SUBSEQUENT_RUN_KEY = "zts_subsequent_run";

        private List<CecData> cecData;
        private String rawEdid;
    }

    @Data
    public static final class CecDataFootprint implements Serializable {

        private static final long serialVersionUID = -8554548194784034352L;

        /**
         * Holds only an int, so two footprints are equal whenever their source CecData values
         * produced the same hashCode.
         */
        private final int cecDataHashCode;

        /**
         * Lombok's hashCode for CecData covers vendorId, cecVersion, physicalAddress,
         * logicalAddress and osd, so equal CecData values always give equal footprints, and a
         * footprint taken before a field changes need not match one taken after. A null argument
         * throws NullPointerException.
         */
        public CecDataFootprint(CecData cecData) {
            this.cecDataHashCode = cecData.hashCode();
        }
    }

    /**
     * The all-args constructor takes (vendorId, cecVersion, physicalAddress, logicalAddress, osd);
     * equality also relies on PhysicalAddress's own equals.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CecData implements Serializable {

        private static final long serialVersionUID = -8041256213783815021L;

        private int vendorId;
        private int cecVersion;
        private PhysicalAddress physicalAddress;
        private int logicalAddress;
        private String osd;

    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PowerOffFireTvRequest implements Serializable {

        private static final long serialVersionUID = 8095578628251070225L;

        private boolean force;

    }

    public enum EmitterMode {
        UNDEFINED,
        PAIRED,
        HEADLESS,
    }

    /**
     * Lombok drops the is prefix of the primitive boolean isPairedWithAustin, giving accessors
     * isPairedWithAustin() and setPairedWithAustin(boolean).
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class Emitter implements Serializable {

        private static final long serialVersionUID = 948151306631620989L;

        private String id;
        private String friendlyName;
        private boolean isPairedWithAustin;
        private EmitterMode emitterMode;
        private String pairedDsn;
        private String pairingStatus;

    }

    /**
     * Only getters and setters are generated, so equals and hashCode stay the identity versions
     * inherited from Object.
     */
    @Getter
    @Setter
    public static class TextToSpeechBundle implements Serializable {

        private static final long serialVersionUID = 2506507474152956779L;

        private long lastUpdatedMs;
        private String oobeTtsUrl;
        private String settingsTtsUrl;
        private String version;

    }

    /**
     * Like TextToSpeechBundle, this has no generated equals, so two instances with the same fields
     * are not equal.
     */
    @Getter
    @Setter
    public static class InputDeviceFunction implements Serializable {

        private static final long serialVersionUID = -549195457990276284L;

        private DeviceFunction deviceFunction;
        private String inputId;
    }

    /**
     * Fields are final with getters only; the generated constructor takes (source, groupId, name,
     * applianceIds) and stores the list reference as passed, so its holder can still change the
     * contents.
     */
    @Getter
    @AllArgsConstructor
    public static class ApplianceGroup implements Serializable {
        private static final long serialVersionUID = -6360710599469927900L;

        private final GroupSource source;
        private final String groupId;
        private final String name;
        private final List<String> applianceIds;
    }

    public enum GroupSource {
        MOCK,
        LOCAL,
        SMARTHOME,
        PROXY,
        USER
    }

    @Getter
    @Setter
    public static class AlexaSkillEnablement implements Serializable {
        private static final long serialVersionUID = -4215647849734154378L;

        /**
         * Both maps may be null until set, since nothing here initializes them.
         */
        private Map<AlexaSkill, Boolean> enablements;
        private Map<String, Boolean> enablementsByProvider;
    }

    public enum AlexaSkill {
        DISH
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RemoteButtonFunction implements Serializable {

        private static final long serialVersionUID = -1461179937713359787L;

        private RemoteButton button;
        private DeviceFunction function;

    }

    public enum CableProviderType {
        CABLE,
        SATELLITE,
        OTA,
        BS,
        CS,
        BS4K
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CableProvider implements Serializable {

        private static final long serialVersionUID = 1749928025421667333L;

        private CableProviderType type;
        private String id;
        private String name;
        private String displayName;

        /**
         * Sets displayName to name, e.g. new CableProvider(CABLE, "p1", "North") gives displayName
         * "North"; the generated four-argument constructor sets displayName separately.
         */
        public CableProvider(CableProviderType type, String id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.displayName = name;
        }
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CableMso implements Serializable {

        private static final long serialVersionUID = 5943276893279453900L;

        private String id;
        private String name;
        private List<CableProvider> providers;
    }

    /**
     * Every field is boxed, so each may be null, unlike primitive fields that default to 0 or
     * false.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class Cec implements Serializable {
        private static final long serialVersionUID = -2326251965366208792L;

        private Integer id;
        private Boolean isEnabled;
        private String osd;
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class DeviceConfigurationRequest implements Serializable {

        private static final long serialVersionUID = 6693446121315149336L;

        private PhysicalAddress physicalAddress;
        private String edid;
        private DeviceBrandDto brand;
        private DeviceType deviceType;
        private String mso;
        private Cec cec;
        private Boolean usingDistinctCodeSets;
        private Long cloudId;
        private Boolean usingMostPopularProfiles;

        public DeviceConfigurationRequest(PhysicalAddress physicalAddress, String edid, DeviceBrandDto brand, DeviceType deviceType, String mso, Cec cec, Boolean usingDistinctCodeSets, Long cloudId) {
            this.physicalAddress = physicalAddress;
            this.edid = edid;
            this.brand = brand;
            this.deviceType = deviceType;
            this.mso = mso;
            this.cec = cec;
            this.usingDistinctCodeSets = usingDistinctCodeSets;
            this.cloudId = cloudId;
        }
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class DeviceStateDto implements Serializable {

        private static final long serialVersionUID = 5769828072720910453L;

        private DeviceState deviceState;
        private DeviceType deviceType;
    }

    /**
     * The JSON content is serialized as its string form and parsed back on deserialization.
     */
    public static class DeviceState extends JSONObject implements Serializable {

        /**
         * JSONObject is not Serializable, so on read Java runs JSONObject's no-arg constructor and
         * the mappings start empty; all content travels through readObject and writeObject below.
         */
        private static final long serialVersionUID = 2811984272333843518L;

        /**
         * defaultReadObject must come first to match the defaultWriteObject call in writeObject.
         * It then reads one String, parses it and copies each key, e.g. text {"POWER":"ON"} leads
         * to put("POWER", "ON"). Nested values come back as plain JSONObject or JSONArray, not
         * DeviceState.
         */
        private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
            inputStream.defaultReadObject();
            try {
                JSONObject deviceState = new JSONObject((String) inputStream.readObject());
                Iterator iterator = deviceState.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    this.put(key, deviceState.get(key));
                }
            } catch (JSONException e) {
                // Invalid JSON text is logged at debug level instead of failing, leaving this
                // object with no mappings; IOException and ClassNotFoundException still propagate.
                Log.d(DeviceState.class.getName(), e.getMessage());
            }

        }

        private void writeObject(ObjectOutputStream outputStream) throws IOException {
            outputStream.defaultWriteObject();
            // toString produces the JSON text that readObject later parses, so the write order
            // here must stay the same as the read order there.
            outputStream.writeObject(toString());
        }
    }

    public enum ScreenState {
        OFF,
        ON,
        UNKNOWN
    }

    public enum SingleDeviceStateKeys {
        POWER,
        INPUT,
        VOLUME
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class RawIrCodes implements Serializable {

        private static final long serialVersionUID = 3945322070105603267L;

        private DeviceFunction function;

        private RawIrCode code1;
        private RawIrCode code2;

    }

    /**
     * Lombok compares the int[] code by contents with Arrays.equals; dutyCycle is boxed and may be
     * null, while frequency defaults to 0.
     */
    @Data
    public static class RawIrCode implements Serializable {

        private static final long serialVersionUID = 4109848228941890785L;

        private int[] code;
        private String prontoCode;
        private int frequency;
        private Integer dutyCycle;
    }

    /**
     * Both constructors run IrCode's no-arg constructor implicitly, so descriptiveFunction stays
     * null and directInput false; fields are set through the inherited setters.
     */
    @NoArgsConstructor
    @Data
    public static class LearnedIrFunction extends IrCode implements Serializable {

        private static final long serialVersionUID = -3152124584138849990L;

        public LearnedIrFunction(DeviceFunction deviceFunction, String code1, String code2) {
            this.setDeviceFunction(deviceFunction);
            this.setCode1(code1);
            this.setCode2(code2);
        }

        public LearnedIrFunction(DeviceFunction deviceFunction) {
            this.setDeviceFunction(deviceFunction);
        }
    }

    /**
     * The all-args constructor takes (devices, activities, preferences, metadata) in declaration
     * order.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class ZeppelinUserData implements Serializable {

        private static final long serialVersionUID = -4941370067803229902L;

        private List<DeviceConfiguration> devices;
        private List<ActivityConfiguration> activities;
        private Preferences preferences;
        private ZeppelinMetadata metadata;
    }

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class ZeppelinMetadata implements Serializable {

        /**
         * Both timestamps are boxed and stay null until set.
         */
        private Long lastUpdatedTimestampMilliseconds;
        private Long clientLastUpdatedTimestampMilliseconds;

    }

    @Data
    public static class Preferences implements Serializable {

        private static final long serialVersionUID = -5341491355179139193L;

        private Boolean isEnabled;
        private Integer powerSeparation;
        private Integer defaultPowerSeparation;
        /**
         * Still serialized and compared by equals despite being deprecated; blastActivateCommands
         * is a separate field and is not kept in step with it.
         */
        @Deprecated
        private Boolean isBlastingIrOnTryActivate;
        private Boolean blastActivateCommands;
        private CablePreferences cablePreferences;
        private List<String> performedOobeSteps;
        private List<String> rawEdidStrings;
        private Boolean isRemoteIrSource;
        private Boolean blastIrOnRemoteHomeButton;
        private Boolean isAvlsMode;

        /**
         * Primitive, so it defaults to false instead of null, unlike the Boolean flags above.
         */
        private boolean isZtsEnabled;
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class ChannelChangeRequest implements Serializable {

        private static final long serialVersionUID = 6322237418534929332L;

        private String channelId;
        private String newChannelOverrideValue;
        private String deviceId;
    }

    /**
     * Equality covers the externalIds list, so it compares each ExternalId by name and id.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class Channel implements Serializable {

        private static final long serialVersionUID = 3934025818394294726L;

        private String channelUri;
        private String imageUri;
        private String name;
        private String number;
        private List<ExternalId> externalIds;
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class ExternalId implements Serializable {

        private static final long serialVersionUID = 3912025818394294726L;

        private String name;
        private String id;
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class Location implements Serializable {

        private static final long serialVersionUID = 3722389414731842622L;

        private String neighborhood;
        private String city;
        private String state;
        private String country;
        private String countryCode;
        private String zip;
    }

    @Data
    public static class CablePreferences implements Serializable {

        private static final long serialVersionUID = 2513428889226347368L;

        private String msoId;
        private String msoName;
        private CableProvider provider;
        private Location location;
    }

    /**
     * Declares no methods; it only marks FtveApiDirectCommand, HdmiCecDirectCommand and IrCode as
     * command types.
     */
    public interface DirectCommand extends Serializable {

    }

    @Data
    public static class FtveApiDirectCommand implements DirectCommand {

        private static final long serialVersionUID = -3348063217844295525L;

        private DeviceFunction deviceFunction;
    }

    @Data
    public static class HdmiCecDirectCommand implements DirectCommand {

        private static final long serialVersionUID = 1332683326286273764L;

        private DeviceFunction deviceFunction;

    }

    /**
     * Declares no methods; the type parameter ties each context to the command type it
     * accompanies, e.g. IrCommandContext to IrCode.
     */
    public interface CommandContext<T extends DirectCommand> extends Serializable {

    }

    @Data
    public static class FtveApiCommandContext implements CommandContext<FtveApiDirectCommand> {

        private static final long serialVersionUID = 5513620729514701680L;

        private DeviceType deviceType;

    }

    @Data
    public static class HdmiCommandContext implements CommandContext<HdmiCecDirectCommand> {

        private static final long serialVersionUID = -2032119856391437596L;

        private DeviceType deviceType;

    }

    /**
     * The explicit constructors stop Lombok from generating any constructor, so this class has no
     * no-arg constructor.
     */
    @Data
    public static class IrCommandContext implements CommandContext<IrCode> {

        private static final long serialVersionUID = -4835647849634154778L;

        private DeviceType deviceType;
        private Integer codeSetId;
        private Integer blastCount;
        private Integer dutyCycle;
        private Boolean isRemoteBlaster;

        /**
         * Leaves dutyCycle and isRemoteBlaster null.
         */
        public IrCommandContext(DeviceType deviceType, Integer codeSetId, Integer blastCount) {
            this.blastCount = blastCount;
            this.deviceType = deviceType;
            this.codeSetId = codeSetId;
        }

        public IrCommandContext(DeviceType deviceType, Integer codeSetId, Integer blastCount, Integer dutyCycle, Boolean isRemoteBlaster) {
            this.deviceType = deviceType;
            this.codeSetId = codeSetId;
            this.blastCount = blastCount;
            this.dutyCycle = dutyCycle;
            this.isRemoteBlaster = isRemoteBlaster;
        }

    }

    @Data
    public static class AustinIrCommandContext implements CommandContext<IrCode> {

        private static final long serialVersionUID = 826914582783893508L;

        private DeviceType deviceType;
        private Integer codeSetId;
        private Integer blastCount;
        private Integer dutyCycle;
        private String blasterId;

        public AustinIrCommandContext(DeviceType deviceType, Integer codeSetId, Integer blastCount, Integer dutyCycle, String blasterId) {
            this.deviceType = deviceType;
            this.codeSetId = codeSetId;
            this.blastCount = blastCount;
            this.dutyCycle = dutyCycle;
            this.blasterId = blasterId;
        }

        /**
         * Leaves dutyCycle null, unlike the five-argument constructor above.
         */
        public AustinIrCommandContext(DeviceType deviceType, Integer codeSetId, Integer blastCount, String blasterId) {
            this.blastCount = blastCount;
            this.deviceType = deviceType;
            this.codeSetId = codeSetId;
            this.blasterId = blasterId;
        }

    }

    @NoArgsConstructor
    @Data
    public static class IrDeviceProfile implements Serializable {

        private static final long serialVersionUID = -4129442529285434114L;

        IrSettings settings;
        IrCodeSet codeSet;


        /**
         * Unboxes each argument, so a null codeSetId, blastCount or powerOnTime throws
         * NullPointerException. Example: (42, 3, 2000) gives settings.powerOnTime 2000, codeSet.id
         * 42L and codeSet.blastCount 3, with every other IrSettings and IrCodeSet field left at 0,
         * false or null.
         */
        public IrDeviceProfile(Integer codeSetId, Integer blastCount, Integer powerOnTime) {
            settings = new IrSettings();
            settings.setPowerOnTime(powerOnTime);
            codeSet = new IrCodeSet();
            codeSet.setId(Long.valueOf(codeSetId));
            codeSet.setBlastCount(blastCount);
        }

    }

    @Data
    public static class IrCodeSetConfidence implements Serializable {

        private static final long serialVersionUID = -8451268357912639789L;

        /**
         * Deprecated fields still get accessors and still count in equals and hashCode; only
         * hdmiAddressMapEnabled is not deprecated.
         */
        @Deprecated
        int irInputLabelConfidence;
        @Deprecated
        int irConfidence;
        @Deprecated
        boolean hdmiPowerDetectEnabled;
        @Deprecated
        boolean hdmiCecOneTouchPlayEnabled;
        @Deprecated
        boolean skipEnabled;
        boolean hdmiAddressMapEnabled;
    }

    @Data
    public static class IrCodeSet implements Serializable {

        private static final long serialVersionUID = 2491539403193994513L;

        /**
         * blastCount and dutyCycle are primitive and default to 0, while id and dateUpdated are
         * boxed and may be null.
         */
        int blastCount;
        Long dateUpdated;
        List<IrCode> irCodes;
        IrCodeSetConfidence confidence;
        Long id;
        String name;
        int dutyCycle;
    }

    @Data
    public static class IrSettings implements Serializable {

        private static final long serialVersionUID = -3518048332499650829L;

        /**
         * All fields are primitive, so a new IrSettings holds 0 or false everywhere until set.
         */
        boolean cecEnabled;
        int powerOffTime;
        int volumeIncrement;
        int volumeTestIncrement;
        int irSeparationTime;
        int powerOnTime;
        boolean executeInputOnPowerOn;

    }

    /**
     * As a DirectCommand it is the command type for IrCommandContext and AustinIrCommandContext;
     * the no-arg constructor leaves descriptiveFunction null.
     */
    @Data
    @NoArgsConstructor
    public static class IrCode implements DirectCommand {

        private static final long serialVersionUID = -3674958096272094252L;

        private boolean directInput;
        private String code2;
        private String code1;
        private DeviceFunction deviceFunction;
        private DescriptiveFunction descriptiveFunction;

        /**
         * Always creates a fresh DescriptiveFunction, so the result never has a null
         * descriptiveFunction.
         */
        public IrCode(DeviceFunction deviceFunction, String code1, String code2, boolean directInput) {
            this.deviceFunction = deviceFunction;
            this.code1 = code1;
            this.code2 = code2;
            this.directInput = directInput;
            this.descriptiveFunction = new DescriptiveFunction();
        }

        /**
         * Copies the field values but shares the same DescriptiveFunction instance, so changes
         * made through one IrCode show in the other; a null argument throws NullPointerException.
         */
        public IrCode(IrCode irCode) {
            this.deviceFunction = irCode.getDeviceFunction();
            this.code1 = irCode.getCode1();
            this.code2 = irCode.getCode2();
            this.directInput = irCode.isDirectInput();
            this.descriptiveFunction = irCode.getDescriptiveFunction();

        }

    }

    @NoArgsConstructor
    @Data
    public static class IrDeviceProfileList implements Serializable {

        private static final long serialVersionUID = 998928590073198573L;

        /**
         * Both lists stay null after the no-arg constructor until set.
         */
        private List<IrDeviceProfile> profiles;
        private List<IrDiscoveryCommand> discoveryCommands;

    }

    @NoArgsConstructor
    @Data
    public static class IrDiscoveryCommand implements Serializable {

        private static final long serialVersionUID = -5502326157501142014L;

        private DeviceFunction alternativeDiscoveryFunction;
        private DeviceFunction discoveryFunction;

    }

    @NoArgsConstructor
    @Data
    public static class DeviceBrandDto implements Serializable {

        private static final long serialVersionUID = -6931137132683429163L;

        /**
         * Deprecated but still set by both constructors; cloudId is never set by them and stays
         * null until setCloudId.
         */
        @Deprecated
        private Integer id;
        private Long cloudId;
        private String name;
        private boolean isFeatured;
        private List<Integer> cecIds;
        private List<String> edidIds;

        /**
         * Leaves cloudId, cecIds and edidIds null; Lombok exposes isFeatured through isFeatured()
         * and setFeatured(boolean).
         */
        public DeviceBrandDto(Integer id, String name, boolean isFeatured) {
            this.id = id;
            this.name = name;
            this.isFeatured = isFeatured;
        }

        public DeviceBrandDto(Integer id, String name, boolean isFeatured, List<Integer> cecIds, List<String> edidIds) {
            this.id = id;
            this.name = name;
            this.isFeatured = isFeatured;
            this.cecIds = cecIds;
            this.edidIds = edidIds;
        }

    }

}
