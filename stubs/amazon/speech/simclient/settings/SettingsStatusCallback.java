// Stand-in for the speech (SIM) client library: hears the values of a setting a SettingsClient watches.
package amazon.speech.simclient.settings;

public interface SettingsStatusCallback {
    void onResult(SettingsData data);
}
