/*
 * Holds the profile picker's metric definitions as static MetricDef constants, split into six
 * nested holder classes. Each constant gets a category string, a metric name equal to its field
 * name, the shared group id read through the outer INSTANCE, and a fourth string that is the same
 * throughout a nested class and starts with that class's leading comment tag. A nested class's
 * constants reference ProfilePickerMinervaMetrics.INSTANCE, so Java initializes the outer class
 * first and GROUP_ID is set before any MetricDef is built. Each holder also has a singleton
 * INSTANCE whose getters return some of those same static constants.
 */
package com.amazon.ftv.profilepickersharedlib.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Minerva metric definitions used by the profile picker.
 */
public final class ProfilePickerMinervaMetrics {

    /**
     * Initialized before INSTANCE in textual order. Each MetricDef below captures its value once,
     * when that MetricDef's nested class initializes, and nothing in this class assigns it again.
     */
    private static String GROUP_ID = "gjqx26q8";

    /**
     * The nested classes use this singleton only to call getGROUP_ID. Touching it forces this
     * class's static initialization, which assigns GROUP_ID first.
     */
    public final static  ProfilePickerMinervaMetrics INSTANCE = new ProfilePickerMinervaMetrics();

    /**
     * Private, so no other class can create instances. The class holds no instance state.
     */
    private ProfilePickerMinervaMetrics() {}


    /**
     * An instance method that returns a static field, so the value is the same whatever reference
     * calls it. The nested classes call it on INSTANCE while their own static fields initialize.
     */
    public final String getGROUP_ID() {
        return GROUP_ID;
    }


    //eon7
    @SuppressWarnings("SpellCheckingInspection")
    public static final class ProfilePickerAvatarMetrics {
        /**
         * Created before the MetricDef fields below. The private constructor reads none of them,
         * and the getters read them only after class initialization has finished.
         */
        public static final ProfilePickerAvatarMetrics INSTANCE = new ProfilePickerAvatarMetrics();
        private ProfilePickerAvatarMetrics() {}

        // Command Counters
        public static final MetricDef GET_KID_AVATARS = new MetricDef("ProfilePickerAvatar","GET_KID_AVATARS", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");
        /**
         * The adult counterpart of the kid-avatar counter. Both use category ProfilePickerAvatar
         * and the eon7 tag string and differ only in metric name.
         */
        public static final MetricDef GET_ADULT_AVATARS = new MetricDef("ProfilePickerAvatar","GET_ADULT_AVATARS", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");

        // Time metrics
        public static final MetricDef GET_KID_AVATARS_TIME = new MetricDef("ProfilePickerAvatar","GET_KID_AVATARS_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");
        /**
         * Time definitions reuse the counter's name with a _TIME suffix and keep the same category
         * and tag. Each avatar operation therefore has a counter, a _TIME definition and an _ERROR
         * definition with matching prefixes.
         */
        public static final MetricDef GET_ADULT_AVATARS_TIME = new MetricDef("ProfilePickerAvatar","GET_ADULT_AVATARS_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");

        // Error metrics
        public static final MetricDef GET_KID_AVATARS_ERROR = new MetricDef("ProfilePickerAvatar","GET_KID_AVATARS_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");
        /**
         * Error definitions follow the same pattern with an _ERROR suffix, for example
         * GET_ADULT_AVATARS_ERROR for GET_ADULT_AVATARS.
         */
        public static final MetricDef GET_ADULT_AVATARS_ERROR = new MetricDef("ProfilePickerAvatar","GET_ADULT_AVATARS_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "eon7/2/02330400");

        /**
         * Getters are ordered alphabetically, not by field order. Each returns the static constant
         * unchanged, so INSTANCE.getGET_ADULT_AVATARS() and GET_ADULT_AVATARS are the same object.
         */
        public final MetricDef getGET_ADULT_AVATARS() {
            return GET_ADULT_AVATARS;
        }

        public final MetricDef getGET_ADULT_AVATARS_ERROR() {
            return GET_ADULT_AVATARS_ERROR;
        }

        public final MetricDef getGET_ADULT_AVATARS_TIME() {
            return GET_ADULT_AVATARS_TIME;
        }

        public final MetricDef getGET_KID_AVATARS() {
            return GET_KID_AVATARS;
        }

        public final MetricDef getGET_KID_AVATARS_ERROR() {
            return GET_KID_AVATARS_ERROR;
        }

        public final MetricDef getGET_KID_AVATARS_TIME() {
            return GET_KID_AVATARS_TIME;
        }
    }


    //ql8j
    @SuppressWarnings("SpellCheckingInspection")
    public static final class CreateProfileMetrics {
        /**
         * Singleton for the ql8j-tagged create, update, remove and import definitions. It is built
         * the same way as the avatar holder.
         */
        public static final CreateProfileMetrics INSTANCE = new CreateProfileMetrics();
        private CreateProfileMetrics() {}

        // Command Counters
        public static final MetricDef CREATE_PROFILE = new MetricDef("CreateProfile","CREATE_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        /**
         * All four operations share category CreateProfile, including update, remove and import.
         * Only the metric name tells them apart.
         */
        public static final MetricDef UPDATE_PROFILE = new MetricDef("CreateProfile", "UPDATE_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef REMOVE_PROFILE = new MetricDef("CreateProfile","REMOVE_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef IMPORT_PROFILE = new MetricDef("CreateProfile", "IMPORT_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");

        // Time metrics
        public static final MetricDef CREATE_PROFILE_TIME = new MetricDef("CreateProfile","CREATE_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        /**
         * One _TIME definition per operation, in the same create, update, remove, import order as
         * the counters.
         */
        public static final MetricDef UPDATE_PROFILE_TIME = new MetricDef("CreateProfile", "UPDATE_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef REMOVE_PROFILE_TIME = new MetricDef("CreateProfile","REMOVE_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef IMPORT_PROFILE_TIME = new MetricDef("CreateProfile", "IMPORT_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");

        // Error metrics
        public static final MetricDef CREATE_PROFILE_ERROR = new MetricDef("CreateProfile","CREATE_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        /**
         * One _ERROR definition per operation. With the counters and _TIME entries this makes
         * twelve constants.
         */
        public static final MetricDef UPDATE_PROFILE_ERROR = new MetricDef("CreateProfile", "UPDATE_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef REMOVE_PROFILE_ERROR = new MetricDef("CreateProfile","REMOVE_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");
        public static final MetricDef IMPORT_PROFILE_ERROR = new MetricDef("CreateProfile", "IMPORT_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ql8j/2/02330400");

        /**
         * Twelve getters, one for each constant, grouped alphabetically by operation. Each returns
         * the shared static object.
         */
        public final MetricDef getCREATE_PROFILE() {
            return CREATE_PROFILE;
        }

        public final MetricDef getCREATE_PROFILE_ERROR() {
            return CREATE_PROFILE_ERROR;
        }

        public final MetricDef getCREATE_PROFILE_TIME() {
            return CREATE_PROFILE_TIME;
        }

        public final MetricDef getIMPORT_PROFILE() {
            return IMPORT_PROFILE;
        }

        public final MetricDef getIMPORT_PROFILE_ERROR() {
            return IMPORT_PROFILE_ERROR;
        }

        public final MetricDef getIMPORT_PROFILE_TIME() {
            return IMPORT_PROFILE_TIME;
        }

        public final MetricDef getREMOVE_PROFILE() {
            return REMOVE_PROFILE;
        }

        public final MetricDef getREMOVE_PROFILE_ERROR() {
            return REMOVE_PROFILE_ERROR;
        }

        public final MetricDef getREMOVE_PROFILE_TIME() {
            return REMOVE_PROFILE_TIME;
        }

        public final MetricDef getUPDATE_PROFILE() {
            return UPDATE_PROFILE;
        }

        public final MetricDef getUPDATE_PROFILE_ERROR() {
            return UPDATE_PROFILE_ERROR;
        }

        public final MetricDef getUPDATE_PROFILE_TIME() {
            return UPDATE_PROFILE_TIME;
        }
    }


    //nug6
    @SuppressWarnings("SpellCheckingInspection")
    public static final class ProfilePickerProfileMetrics {
        /**
         * Singleton for the nug6-tagged profile-read definitions, which use category
         * ProfilePickerProfile.
         */
        public static final ProfilePickerProfileMetrics INSTANCE = new ProfilePickerProfileMetrics();
        private ProfilePickerProfileMetrics() {}

        // Command Counters
        public static final MetricDef GET_PROFILE = new MetricDef("ProfilePickerProfile","GET_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        /**
         * There are three operations here: GET_PROFILE, GET_SUGGESTED_PROFILE and
         * GET_PROFILE_DETAIL. Each has a counter, a _TIME definition and an _ERROR definition.
         */
        public static final MetricDef GET_SUGGESTED_PROFILE = new MetricDef("ProfilePickerProfile", "GET_SUGGESTED_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        public static final MetricDef GET_PROFILE_DETAIL = new MetricDef("ProfilePickerProfile","GET_PROFILE_DETAIL", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");

        // Time metrics
        public static final MetricDef GET_PROFILE_TIME = new MetricDef("ProfilePickerProfile","GET_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        public static final MetricDef GET_SUGGESTED_PROFILE_TIME = new MetricDef("ProfilePickerProfile", "GET_SUGGESTED_PROFILE_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        /**
         * The detail time definition keeps the GET_PROFILE_DETAIL prefix, so renaming an operation
         * means changing all three of its definitions together.
         */
        public static final MetricDef GET_PROFILE_DETAIL_TIME = new MetricDef("ProfilePickerProfile","GET_PROFILE_DETAIL_TIME", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");


        // Error metrics
        public static final MetricDef GET_PROFILE_ERROR = new MetricDef("ProfilePickerProfile","GET_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        public static final MetricDef GET_SUGGESTED_PROFILE_ERROR = new MetricDef("ProfilePickerProfile", "GET_SUGGESTED_PROFILE_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");
        /**
         * This completes nine constants: three operations, each with three variants.
         */
        public static final MetricDef GET_PROFILE_DETAIL_ERROR = new MetricDef("ProfilePickerProfile","GET_PROFILE_DETAIL_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "nug6/2/02330400");

        /**
         * Nine getters, one for each constant, ordered alphabetically. They return the same
         * objects as the static fields.
         */
        public final MetricDef getGET_PROFILE() {
            return GET_PROFILE;
        }

        public final MetricDef getGET_PROFILE_DETAIL() {
            return GET_PROFILE_DETAIL;
        }

        public final MetricDef getGET_PROFILE_DETAIL_ERROR() {
            return GET_PROFILE_DETAIL_ERROR;
        }

        public final MetricDef getGET_PROFILE_DETAIL_TIME() {
            return GET_PROFILE_DETAIL_TIME;
        }

        public final MetricDef getGET_PROFILE_ERROR() {
            return GET_PROFILE_ERROR;
        }

        public final MetricDef getGET_PROFILE_TIME() {
            return GET_PROFILE_TIME;
        }

        public final MetricDef getGET_SUGGESTED_PROFILE() {
            return GET_SUGGESTED_PROFILE;
        }

        public final MetricDef getGET_SUGGESTED_PROFILE_ERROR() {
            return GET_SUGGESTED_PROFILE_ERROR;
        }

        public final MetricDef getGET_SUGGESTED_PROFILE_TIME() {
            return GET_SUGGESTED_PROFILE_TIME;
        }
    }

    //4tdb
    @SuppressWarnings("SpellCheckingInspection")
    public static final class KidsProfileMetrics {
        /**
         * Singleton for the 4tdb-tagged kids definitions. Unlike the groups above, they are plain
         * counters with no _TIME or _ERROR variants.
         */
        public static final KidsProfileMetrics INSTANCE = new KidsProfileMetrics();
        private KidsProfileMetrics() {}
        // Command Counters
        public static final MetricDef CREATE_KID_PROFILE = new MetricDef("KidsProfile","CREATE_KID_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "4tdb/2/02330400");
        /**
         * The import counter for kid profiles is separate from IMPORT_PROFILE in the CreateProfile
         * group, with its own category, KidsProfile, and its own tag.
         */
        public static final MetricDef IMPORT_KID_PROFILE = new MetricDef("KidsProfile", "IMPORT_KID_PROFILE", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "4tdb/2/02330400");
        public static final MetricDef KID_PIN = new MetricDef("KidsProfile","KID_PIN", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "4tdb/2/02330400");

        /**
         * KID_SETTING has no instance getter, unlike the other three constants here, so it is
         * reached only through the static field.
         */
        public static final MetricDef KID_SETTING = new MetricDef("KidsProfile","KID_SETTING", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "4tdb/2/02330400");

        /**
         * Three getters, one each for CREATE_KID_PROFILE, IMPORT_KID_PROFILE and KID_PIN.
         */
        public final MetricDef getCREATE_KID_PROFILE() {
            return CREATE_KID_PROFILE;
        }

        public final MetricDef getIMPORT_KID_PROFILE() {
            return IMPORT_KID_PROFILE;
        }

        public final MetricDef getKID_PIN() {
            return KID_PIN;
        }
    }

    // ro6p
    @SuppressWarnings("SpellCheckingInspection")
    public static final class SettingsProfileMetrics {
        /**
         * Singleton for the ro6p-tagged settings definitions under category SettingsProfile.
         */
        public static final SettingsProfileMetrics INSTANCE = new SettingsProfileMetrics();
        private SettingsProfileMetrics() {}

        // Command Counters
        public static final MetricDef GA_SETTING = new MetricDef("SettingsProfile", "GA_SETTING", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ro6p/2/02330400");
        /**
         * GA_SETTING and LINKED_APP_PROFILES_SETTING have no getters. Only the three MAP token
         * definitions below are exposed through INSTANCE.
         */
        public static final MetricDef LINKED_APP_PROFILES_SETTING = new MetricDef("SettingsProfile", "LINKED_APP_PROFILES_SETTING", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ro6p/2/02330400");

        // MAP token metrics
        public static final MetricDef GET_MAP_TOKEN = new MetricDef("SettingsProfile","GET_MAP_TOKEN", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ro6p/2/02330400");
        /**
         * This group has no _TIME definition. The token section pairs the get counter with an
         * error counter.
         */
        public static final MetricDef GET_MAP_TOKEN_ERROR = new MetricDef("SettingsProfile","GET_MAP_TOKEN_ERROR", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ro6p/2/02330400");
        /**
         * A separate counter from GET_MAP_TOKEN, so forced refreshes are counted apart from
         * ordinary token fetches.
         */
        public static final MetricDef FORCE_REFRESH_MAP_TOKEN = new MetricDef("SettingsProfile","FORCE_REFRESH_MAP_TOKEN", ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(), "ro6p/2/02330400");

        /**
         * Getters for the three token definitions, ordered alphabetically. Each returns the static
         * constant itself.
         */
        public final MetricDef getFORCE_REFRESH_MAP_TOKEN() {
            return FORCE_REFRESH_MAP_TOKEN;
        }

        public final MetricDef getGET_MAP_TOKEN() {
            return GET_MAP_TOKEN;
        }

        public final MetricDef getGET_MAP_TOKEN_ERROR() {
            return GET_MAP_TOKEN_ERROR;
        }
    }

    //8j1n
    @SuppressWarnings("SpellCheckingInspection")
    public static final class ProfilePickerCallMetrics {
        /**
         * Singleton for the 8j1n-tagged call counters under category ProfilePickerCall.
         */
        public static final ProfilePickerCallMetrics INSTANCE = new ProfilePickerCallMetrics();
        private ProfilePickerCallMetrics() {}

        // Command Counters
        public static final MetricDef CALL_PRISM = new MetricDef("ProfilePickerCall","CALL_PRISM",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");
        /**
         * There are six counters, each named CALL_ plus a call target, with no time or error
         * variants. Adding a target means adding both a constant and a getter.
         */
        public static final MetricDef CALL_MAP = new MetricDef("ProfilePickerCall","CALL_MAP",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");
        public static final MetricDef CALL_APS = new MetricDef("ProfilePickerCall","CALL_APS",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");
        public static final MetricDef CALL_AMAZON_USER_MANAGER = new MetricDef("ProfilePickerCall","CALL_AMAZON_USER_MANAGER",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");
        public static final MetricDef CALL_AMAZON_PROFILE_MANAGER = new MetricDef("ProfilePickerCall","CALL_AMAZON_PROFILE_MANAGER",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");
        public static final MetricDef CALL_FREETIME = new MetricDef("ProfilePickerCall","CALL_FREETIME",ProfilePickerMinervaMetrics.INSTANCE.getGROUP_ID(),"8j1n/2/02330400");

        /**
         * Six getters, one for each call counter, ordered alphabetically. They return the shared
         * static objects.
         */
        public final MetricDef getCALL_AMAZON_PROFILE_MANAGER() {
            return CALL_AMAZON_PROFILE_MANAGER;
        }

        public final MetricDef getCALL_AMAZON_USER_MANAGER() {
            return CALL_AMAZON_USER_MANAGER;
        }

        public final MetricDef getCALL_APS() {
            return CALL_APS;
        }

        public final MetricDef getCALL_FREETIME() {
            return CALL_FREETIME;
        }

        public final MetricDef getCALL_MAP() {
            return CALL_MAP;
        }

        public final MetricDef getCALL_PRISM() {
            return CALL_PRISM;
        }
    }
}
