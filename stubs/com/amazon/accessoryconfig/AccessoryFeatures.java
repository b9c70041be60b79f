// Stand-in for the Fire OS accessory configuration SDK (a platform library this host lacks): the features an accessory can have.
package com.amazon.accessoryconfig;

public final class AccessoryFeatures {
    private AccessoryFeatures() {
    }

    /** The voice button of a remote, and the icon it carries. */
    public static class ALEXA extends AccessoryFeatureBase {
        private final Icon mIcon;

        public ALEXA(Icon icon) {
            super("ALEXA");
            mIcon = icon;
        }

        public Icon getIcon() {
            return mIcon;
        }

        public enum Icon {
            ALEXA,
            MIC,
            ALEXAMIC
        }
    }
}
