/*
 * Shared device-control definitions: remote buttons, device functions, discovery protocols, device
 * and activity types, activity option keys and a serializable function bean. Each RemoteButton
 * points at one DeviceFunction, and getByFunction maps a function back to a button.
 * DiscoveryProtocol, DeviceType and ActivityType carry numeric ids, and the ActivityType helpers
 * also carry text labels. All lookups scan values() in declaration order and return the first
 * match. On a miss, DiscoveryProtocol and RemoteButton return null, while DeviceType and
 * ActivityType fall back to UNKNOWN, so callers must handle each differently.
 */
package com.amazon.tv.devicecontrol.commons;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Contains common definitions used in DCS implementation.
 */
public class Definitions {

    /**
     * The private constructor blocks instantiation, because the class only groups nested types and
     * static helpers.
     */
    private Definitions() {}

    public enum InputScrollRotationType {
        VERTICAL,
        HORIZONTAL,
        CYCLE_TROUGH
    }

    public enum InputScrollCycleThroughDirectionType {
        TOP,
        BOTTOM,
        RIGHT,
        LEFT
    }

    /**
     * Each button carries a display name and the DeviceFunction it triggers. CUSTOM_A, CUSTOM_B
     * and CUSTOM_C all share NOT_IN_USE, so the function-to-button mapping is not one-to-one.
     */
    public enum RemoteButton {
        POWER("Power", DeviceFunction.POWER_TOGGLE),
        VOLUME_UP("VolumeUp", DeviceFunction.VOLUME_UP),
        VOLUME_DOWN("VolumeDown", DeviceFunction.VOLUME_DOWN),
        MUTE("Mute", DeviceFunction.MUTE_TOGGLE),
        UP("Up", DeviceFunction.DPAD_UP),
        DOWN("Down", DeviceFunction.DPAD_DOWN),
        LEFT("Left", DeviceFunction.DPAD_LEFT),
        RIGHT("Right", DeviceFunction.DPAD_RIGHT),
        SELECT("Select", DeviceFunction.DPAD_OK),
        PLAY_PAUSE("PlayPause", DeviceFunction.PLAY_PAUSE),
        FAST_FORWARD("FastForward", DeviceFunction.FORWARD),
        REWIND("Rewind", DeviceFunction.REVERSE),
        BACK("Back", DeviceFunction.BACK),
        MENU("Menu", DeviceFunction.MENU_MAIN),
        CHANNEL_UP("ChannelUp", DeviceFunction.CHANNEL_UP),
        CHANNEL_DOWN("ChannelDown", DeviceFunction.CHANNEL_DOWN),
        GUIDE_LIVE("GuideLive", DeviceFunction.GUIDE),
        CUSTOM_A("CustomA", DeviceFunction.NOT_IN_USE),
        CUSTOM_B("CustomB", DeviceFunction.NOT_IN_USE),
        CUSTOM_C("CustomC", DeviceFunction.NOT_IN_USE);

        /**
         * This field is separate from Enum.name(). For VOLUME_UP, getName() returns "VolumeUp",
         * while name() still returns "VOLUME_UP".
         */
        private final String name;
        private final DeviceFunction deviceFunction;

        RemoteButton(final String name, final DeviceFunction deviceFunction) {
            this.name = name;
            this.deviceFunction = deviceFunction;
        }

        public DeviceFunction getDeviceFunction() {
            return deviceFunction;
        }

        /**
         * Returns null for a null argument, otherwise the first button in declaration order whose
         * function equals the argument. DPAD_OK gives SELECT, NOT_IN_USE always gives CUSTOM_A,
         * and POWER_ON, which no button uses, gives null.
         */
        public static RemoteButton getByFunction(
                final DeviceFunction deviceFunction) {
            if (deviceFunction != null) {
                for (final RemoteButton remoteButton : RemoteButton.values()) {
                    if (deviceFunction.equals(remoteButton.getDeviceFunction())) {
                        return remoteButton;
                    }
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * Matches against the display-name field with a case-sensitive equals. "PlayPause" gives
         * PLAY_PAUSE, but "PLAY_PAUSE" or "playpause" gives null, as does a null name.
         */
        public static RemoteButton getByName(final String name) {
            if (name != null) {
                for (final RemoteButton remoteButton : RemoteButton.values()) {
                    if (name.equals(remoteButton.getName())) {
                        return remoteButton;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Lombok generates the getters, setters, equals and hashCode from name and friendlyName, so
     * two instances with equal strings compare equal. The fields have package access, so code in
     * this package can also set them directly.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    public static class DescriptiveFunction implements Serializable {
        /**
         * A fixed serialVersionUID keeps the stream identity stable, instead of letting the JVM
         * compute one from the class shape.
         */
        private static final long serialVersionUID = -9171984410691650413L;
        String name;
        String friendlyName;
    }

    /**
     * Each constant carries two flags: isInput marks input-selection functions, and isRemoteLed
     * marks remote LED commands. Constants declared without arguments have both flags false.
     * REMOTE_LED_ON and REMOTE_LED_OFF are the only constants with isRemoteLed true. ordinal()
     * follows declaration order, so inserting a constant mid-list shifts the ordinals of every
     * later one.
     */
    public enum DeviceFunction {
        POWER_ON,
        POWER_OFF,
        VOLUME_UP,
        HDMI_1(true),
        EMPTY,
        CC,
        CHANNEL_DOWN,
        CHANNEL_LIST,
        CHANNEL_UP,
        DIGIT_0,
        BS_DIGIT_0,
        CS_DIGIT_0,
        BS4K_DIGIT_0,
        DIGIT_1,
        BS_DIGIT_1,
        CS_DIGIT_1,
        BS4K_DIGIT_1,
        DIGIT_2,
        BS_DIGIT_2,
        CS_DIGIT_2,
        BS4K_DIGIT_2,
        DIGIT_3,
        BS_DIGIT_3,
        CS_DIGIT_3,
        BS4K_DIGIT_3,
        DIGIT_4,
        BS_DIGIT_4,
        CS_DIGIT_4,
        BS4K_DIGIT_4,
        DIGIT_5,
        BS_DIGIT_5,
        CS_DIGIT_5,
        BS4K_DIGIT_5,
        DIGIT_6,
        BS_DIGIT_6,
        CS_DIGIT_6,
        BS4K_DIGIT_6,
        DIGIT_7,
        BS_DIGIT_7,
        CS_DIGIT_7,
        BS4K_DIGIT_7,
        DIGIT_8,
        BS_DIGIT_8,
        CS_DIGIT_8,
        BS4K_DIGIT_8,
        DIGIT_9,
        BS_DIGIT_9,
        CS_DIGIT_9,
        BS4K_DIGIT_9,
        DIGIT_11,
        BS_DIGIT_11,
        CS_DIGIT_11,
        BS4K_DIGIT_11,
        DIGIT_12,
        BS_DIGIT_12,
        CS_DIGIT_12,
        BS4K_DIGIT_12,
        DIGIT_DIRECT,
        DIGIT_COMPLETE,
        DIGIT_SEPARATOR,
        NUM_ENTER,
        EXIT,
        FORWARD_NEXT,
        FUNCTION_BLUE,
        FUNCTION_GREEN,
        FUNCTION_RED,
        FUNCTION_YELLOW,
        GUIDE,
        INFO,
        INPUT_SCROLL,
        INPUT_SCROLL_UP,
        INPUT_SCROLL_DOWN,
        MENU_LONG_PRESS,
        MENU_MAIN,
        MUTE_TOGGLE,
        MUTE,
        UN_MUTE,
        DUCK,
        UN_DUCK,
        NEXT,
        PAUSE,
        PIP_POSITION,
        PIP_SWAP,
        PIP_TOGGLE,
        PLAY,
        POWER_TOGGLE,
        PREVIOUS,
        PREVIOUS_CHANNEL,
        RECORD,
        SEARCH,
        SMART_TV,
        SMART_TV_EXIT,
        STOP,
        TOOLS,
        VOLUME_DOWN,
        AMAZON,
        NETFLIX,
        YAHOO_HOT_APPS,
        VUDU,
        QRIOCITY,
        PANDORA,
        HULU,
        CRACKLE,
        YOUTUBE,
        SLING,
        FORWARD,
        LIVE,
        MENU_DVR,
        PAGE_DOWN,
        PAGE_UP,
        REPLAY,
        REVERSE,
        SKIP,
        VIDEO_ON_DEMAND,
        FAVORITE,
        FORMAT,
        ADVANCE,
        ACTIVE,
        LIST,
        BACK,
        RETURN,
        DASH,
        SELECT,
        SKIP_BACK,
        STAR,
        SHARP,
        KEYPAD,
        PLAY_PAUSE,
        STEP_FORWARD,
        SYSTEM_WIZARD,
        RECOVER,
        JUMP,
        RECALL,
        SYS_INFO,
        MODE,
        SOUND_SETTINGS_SCROLL,
        SOUND_SETTINGS_UP,
        SOUND_SETTINGS_DOWN,
        DPAD_LEFT,
        DPAD_RIGHT,
        DPAD_UP,
        DPAD_DOWN,
        DPAD_OK,
        CANCEL,
        HOME,
        XBOX,
        X,
        Y,
        A,
        B,
        VIEW,
        ASTERISK,
        RAY_GOTO_CHANNEL,
        RAY_PAUSE_BLASTER,
        DISPLAY,
        LAST,
        MENU_TITLE,
        TOP_MENU,
        EJECT,
        OPTIONS,
        BLOCK_QUEUE,
        HDMI_2(true),
        HDMI_3(true),
        HDMI_4(true),
        HDMI_5(true),
        HDMI_6(true),
        HDMI_7(true),
        MACRO_1,
        DISCOVERY_GENERIC,
        DISCOVER_APPS,
        NOT_IN_USE,
        DEFAULT_SETTINGS,
        SELECT_INPUT,
        LOCATE_DEVICE,
        INPUT_CBL_SAT(true),
        INPUT_BLUETOOTH(true),
        INPUT_OPTICAL(true),
        INPUT_BLURAY_DVD(true),
        INPUT_AUX(true),
        INPUT_BLURAY(true),
        INPUT_DVD(true),
        INPUT_PHONO(true),
        INPUT_VCR(true),
        INPUT_USB(true),
        INPUT_SATELLITE(true),
        INPUT_AUX2(true),
        INPUT_HDMI(true),
        INPUT_MEDIA_PLAYER(true),
        INPUT_GAME(true),
        INPUT_CD(true),
        INPUT_VIDEO_1(true),
        INPUT_VIDEO_2(true),
        INPUT_VIDEO_3(true),
        INPUT_VIDEO_4(true),
        INPUT_VIDEO_5(true),
        INPUT_PC(true),
        INPUT_MD(true),
        INPUT_MEDIA(true),
        INPUT_MEDIA_ALT(true),
        INPUT_TAPE(true),
        INPUT_TAPE_1(true),
        INPUT_TAPE_2(true),
        INPUT_TAPE_3(true),
        INPUT_USERDEFINED_1(true),
        INPUT_USERDEFINED_2(true),
        INPUT_USERDEFINED_3(true),
        INPUT_USERDEFINED_4(true),
        INPUT_USERDEFINED_5(true),
        INPUT_USERDEFINED_6(true),
        INPUT_USERDEFINED_7(true),
        INPUT_USERDEFINED_8(true),
        INPUT_USERDEFINED_9(true),
        INPUT_USERDEFINED_10(true),
        INPUT_USERDEFINED_11(true),
        INPUT_USERDEFINED_12(true),
        INPUT_USERDEFINED_13(true),
        INPUT_USERDEFINED_14(true),
        INPUT_USERDEFINED_15(true),
        INPUT_USERDEFINED_16(true),
        INPUT_USERDEFINED_17(true),
        INPUT_USERDEFINED_18(true),
        INPUT_USERDEFINED_19(true),
        INPUT_USERDEFINED_20(true),
        INPUT_AV1(true),
        INPUT_AV2(true),
        INPUT_AV3(true),
        INPUT_AV4(true),
        INPUT_AV5(true),
        INPUT_AV6(true),
        INPUT_AV7(true),
        INPUT_STREAM_BOX(true),
        INPUT_VAUX(true),
        INPUT_VAUX2(true),
        INPUT_TV_SAT(true),
        INPUT_GAME_1(true),
        INPUT_GAME_2(true),
        INPUT_DVR(true),
        INPUT_LD_DVD(true),
        INPUT_I_LINK(true),
        INPUT_1(true),
        INPUT_2(true),
        INPUT_3(true),
        INPUT_4(true),
        INPUT_5(true),
        INPUT_6(true),
        INPUT_7(true),
        INPUT_8(true),
        INPUT_9(true),
        INPUT_10(true),
        INPUT_11(true),
        INPUT_12(true),
        INPUT_13(true),
        INPUT_14(true),
        INPUT_15(true),
        INPUT_16(true),
        INPUT_17(true),
        INPUT_CABLE(true),
        INPUT_MEDIA_SERVER(true),
        INPUT_HUB(true),
        INPUT_LV(true),
        INPUT_VCR_2(true),
        INPUT_COAXIAL(true),
        INPUT_BALANCED(true),
        INPUT_AEC(true),
        INPUT_DIGITAL_1(true),
        INPUT_DIGITAL_2(true),
        INPUT_DIGITAL_3(true),
        INPUT_DIGITAL_4(true),
        INPUT_DVI(true),
        INPUT_DVI2(true),
        INPUT_IEEE(true),
        INPUT_COMPONENT2(true),
        INPUT_COMPONENT3(true),
        INPUT_SVIDEO(true),
        INPUT_VGA(true),
        INPUT_FRONT(true),
        INPUT_MHL(true),
        INPUT_ANTENNA(true),
        INPUT_COMPONENT(true),
        INPUT_NETWORK(true),
        INPUT_XM(true),
        INPUT_SIRIUS(true),
        INPUT_PANDORA(true),
        INPUT_SIDE(true),
        INPUT_IPOD(true),
        INPUT_SCART(true),
        INPUT_BS(true),
        INPUT_BS4K(true),
        INPUT_CS4K(true),
        INPUT_CS(true),
        INPUT_BSCS_TOGGLE(true),
        INPUT_TERRESTRIAL(true),
        INPUT_4K(true),
        INPUT_8K(true),
        HDMI_ARC(true),
        INPUT_RECORDING_LIST(true),
        INPUT_UNKNOWN(true),
        INPUT_SCROLL_BUNDLE(true),
        SET_ACTIVE_SOURCE(true),
        BECOME_ACTIVE_SOURCE(true),
        ONE_TOUCH_PLAY(true),
        WAKE,
        SAFE_WAKE,
        REMOTE_LED_ON(false, true),
        REMOTE_LED_OFF(false, true),
        COMPOSITE(true),
        INPUT_FIRE_TV(true),
        SET_VOLUME,
        HDMI(true),
        STAND_BY;

        /**
         * These fields are non-final with package access, but only the constructors here assign
         * them.
         */
        boolean isInput;
        boolean isRemoteLed;

        /**
         * The one- and no-argument constructors chain into the two-argument one, so both flags are
         * set in a single place.
         */
        DeviceFunction() {
            this(false, false);
        }

        DeviceFunction(final boolean isInput) {
            this(isInput, false);
        }

        DeviceFunction(final boolean isInput, final boolean isRemoteLed) {
            this.isInput = isInput;
            this.isRemoteLed = isRemoteLed;
        }

        /**
         * Returns the constant identifier itself, such as "HDMI_1". This differs from
         * RemoteButton.getName, which returns a separate display string.
         */
        public String getName() {
            return name();
        }

        public boolean isInput() {
            return isInput;
        }

        public boolean isRemoteLed() {
            return isRemoteLed;
        }

        /**
         * Converts an identifier string to a constant, turning the IllegalArgumentException from
         * valueOf into null. Matching is exact and case-sensitive: "HDMI_1" resolves, while
         * "hdmi_1" gives null. Only IllegalArgumentException is caught, so the
         * NullPointerException that Enum.valueOf throws for a null name propagates.
         */
        public static DeviceFunction getValueForName(final String name) {
            try {
                return valueOf(name);
            } catch (final IllegalArgumentException ex) {
                return null;
            }
        }

    }

    /**
     * Ids run 0 to 3 for the real protocols, and -1 marks UNKNOWN.
     */
    public enum DiscoveryProtocol {
        TEST(0, "Test dummy discovery"),
        HDMI_CEC(1, "HDMI-CEC discovery"),
        HDMI_HTCP(2, "HDMI-HTCP discovery"),
        IP(3, "IP discovery"),
        UNKNOWN(-1, "Unknown");

        /**
         * The id is stored as an int, while getValueById accepts a long, so the comparison widens
         * the int.
         */
        int id;
        String desc;

        DiscoveryProtocol(final int id, final String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        /**
         * On no match this returns null, not UNKNOWN. 3 gives IP, -1 gives UNKNOWN, and 7 gives
         * null.
         */
        public static DiscoveryProtocol getValueById(final long id) {
            for (final DiscoveryProtocol protocol : DiscoveryProtocol.values()) {
                if (protocol.getId() == id) {
                    return protocol;
                }
            }
            return null;
        }
    }

    /**
     * Ids run from 1 to 14, then 18 and 19. Ids 15 to 17 are unassigned, so they resolve to
     * UNKNOWN. The desc text is exposed through getDeviceLabel.
     */
    public enum DeviceType implements Type {
        TV(1, "Tv"),
        STB(2, "Set Top Box"),
        AVR(3, "Audio Video Receiver"),
        SOUNDBAR(4, "Soundbar"),
        XBOX(5, "Xbox"),
        PLAYSTATION(6, "Playstation"),
        NINTENDO(7, "Nintendo"),
        BLU_RAY(8, "Blu Ray"),
        DVD(9, "DVD"),
        ROKU(10, "Roku"),
        APPLE_TV(11, "Apple TV"),
        CHROMECAST(12, "Chromecast"),
        SWITCHER(13, "Switcher"),
        STARK(14, "Stark"),
        DVR(18, "DVR"),
        REMOTE(19, "Remote"),
        UNKNOWN(-1, "Unknown");

        long id;
        String desc;

        DeviceType(final long id, final String desc) {
            this.id = id;
            this.desc = desc;
        }

        public long getId() {
            return id;
        }

        /**
         * A linear scan with an UNKNOWN fallback, so it never returns null. 10 gives ROKU, and 15
         * or 0 gives UNKNOWN.
         */
        public static DeviceType getValueById(final long id) {
            for (final DeviceType deviceType : DeviceType.values()) {
                if (deviceType.getId() == id) {
                    return deviceType;
                }
            }
            return DeviceType.UNKNOWN;
        }

        public String getDeviceLabel() {
            return desc;
        }

    }

    /**
     * A marker interface with no methods, which lets DeviceType and ActivityType values travel
     * under one common type.
     */
    public interface Type {
    }

    /**
     * Option keys whose string values equal their own field names, for example ONLY_BLAST_POWER is
     * "ONLY_BLAST_POWER". Renaming a field without changing its value would break that match.
     */
    public static class ActivityOption {

        public static final String ONLY_BLAST_INPUT = "ONLY_BLAST_INPUT";
        public static final String ONLY_BLAST_POWER = "ONLY_BLAST_POWER";
        public static final String FORCE_LOCAL_INPUTS_AND_OTP_ONLY = "FORCE_LOCAL_INPUTS_AND_OTP_ONLY";
        public static final String FIXUP_FORCE_POWER_FIX = "FIXUP_FORCE_POWER_FIX";
        public static final String FIXUP_FORCE_INPUT_FIX = "FIXUP_FORCE_INPUT_FIX";

    }

    /**
     * Ids run contiguously from 1 to 43, with -1 for UNKNOWN. The desc labels are what
     * getActivityTypeByDescription matches on, so a new constant needs a distinct label to be
     * reachable that way. NINTENDO_SWITCH is labelled "Nintendo" and STARK is labelled "Fire TV".
     */
    public enum ActivityType implements Type {
        STARK(1, "Fire TV"),
        HDMI_1(2, "HDMI 1"),
        HDMI_2(3, "HDMI 2"),
        HDMI_3(4, "HDMI 3"),
        HDMI_4(5, "HDMI 4"),
        COAX(6, "Coax"),
        ANTENA(7, "Antenna"),
        CABLE(8, "Cable"),
        COMPOSITE(9, "Composite"),
        COMPONENT(10, "Component"),
        GAME_CONSOLE(11, "Game Console"),
        DVD_PLAYER(12, "DVD Player"),
        BLU_RAY(13, "Blu-ray"),
        CABLE_TV(14, "Cable TV"),
        SATELLITE(15, "Satellite"),
        DVR(16, "DVR"),
        MEDIA_PLAYER(17, "Media Player"),
        APPLE_TV(18, "Apple TV"),
        PLAY_STATION(19, "Playstation"),
        PLAY_STATION_2(20, "Playstation 2"),
        PLAY_STATION_3(21, "Playstation 3"),
        PLAY_STATION_4(22, "Playstation 4"),
        ROKU(23, "Roku"),
        XBOX(24, "Xbox"),
        XBOX_ONE(25, "Xbox One"),
        XBOX_360(26, "Xbox 360"),
        WII(27, "Nintendo Wii"),
        WII_U(28, "Nintendo Wii U"),
        GAME_CUBE(29, "GameCube"),
        TIVO(30, "TiVo"),
        BS(31, "BS"),
        CS(32, "CS"),
        BS4K(33, "BS4K"),
        BLUETOOTH(34, "Bluetooth"),
        OPTICAL(35, "Optical"),
        CS4K(36, "CS4K"),
        VGA(37, "VGA"),
        RECORDING_LIST(38, "Recording List"),
        ARC(39, "ARC"),
        NINTENDO_SWITCH(40, "Nintendo"),
        CHROMECAST(41, "Chromecast"),
        FOUR_K(42, "4K"),
        HDMI(43, "HDMI"),
        UNKNOWN(-1, "Unknown");

        /**
         * Like DiscoveryProtocol, the id is an int here, while DeviceType stores its id as a long.
         */
        int id;
        String desc;

        ActivityType(final int id, final String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDescription() {
            return desc;
        }

        /**
         * Scans in declaration order and falls back to UNKNOWN. 25 gives XBOX_ONE, 2 gives HDMI_1,
         * and 0 or 44 gives UNKNOWN.
         */
        public static ActivityType getValueById(final long id) {
            for (final ActivityType type : ActivityType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return ActivityType.UNKNOWN;
        }
    }

    /**
     * Matching is an exact, case-sensitive comparison with each constant's desc. "Fire TV" gives
     * STARK, while "fire tv" gives UNKNOWN. A null argument matches nothing, because
     * String.equals(null) is false, so it also yields UNKNOWN. If two labels were ever equal, the
     * earlier constant would win.
     */
    public static ActivityType getActivityTypeByDescription(final String desc) {
        for (final ActivityType type : ActivityType.values()) {
            if (type.desc.equals(desc)) {
                return type;
            }
        }
        return ActivityType.UNKNOWN;
    }

    /**
     * Reads the same desc field that getDescription returns. A null argument throws
     * NullPointerException at the field access.
     */
    public static String getActivityTypeDescription(final ActivityType activity) {
        return activity.desc;
    }


    public enum ZtsAckStatus {
        SUCCESS,
        DEVICE_NOT_SUPPORTED,
        ERROR
    }

    /**
     * A plain enum with no ids, labels or lookup helpers, so it converts only through name() and
     * valueOf. It is separate from DiscoveryProtocol even though some names overlap, such as
     * HDMI_CEC and IP.
     */
    public enum ProtocolType{
        IR,
        HDMI_CEC,
        IP,
        FTVE_API,
        AUSTIN,
        UNKNOWN
    }

}
