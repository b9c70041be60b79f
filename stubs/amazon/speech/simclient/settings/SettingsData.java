// Stand-in for the speech (SIM) client library: one Alexa setting as the settings service reports it, a name and its value as text.
package amazon.speech.simclient.settings;

public class SettingsData {
    private final String mName;
    private final String mValue;

    public SettingsData(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    /** True when the value reads "true", ignoring case. */
    public boolean asBoolean() {
        return Boolean.parseBoolean(mValue);
    }
}
