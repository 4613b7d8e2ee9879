/*
 * Shows the settings screen from R.xml.settings and writes each setting's current value into its
 * summary. onCreate fills the summaries, then registers this activity on the application's shared
 * preferences; onDestroy unregisters it, so changes are seen only while the activity lives. Each
 * change refreshes that key's summary, then, depending on the key, sends the new download settings
 * through a fresh DownloadRequester or trims stored browser history.
 */
package valnonix.apps.vd.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.download.DownloadRequester;

public class SettingsActivity
        extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys whose summaries are filled on open; any other key gets its summary only when changed.
     */
    private static final String[] VALUE_KEYS = {
            "browserStartPage", "browserHistorySize", "browserUserAgent", "downloadDirectoryRoot",
            "downloadMaxActiveDownloads", "downloadMaxConnections", "downloadBatteryThreshold",
            "downloadInterface"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        for (String key : VALUE_KEYS) {
            showValue(key);
        }

        MyApplication.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String settingKey) {
        // Runs for every changed key, but showValue changes only list or text preferences and the
        // download root.
        showValue(settingKey);
        if (settingKey.equals("downloadInterface")) {
            new DownloadRequester().startConnectivityNewSettings();
        } else if (settingKey.equals("downloadBatteryThreshold")) {
            new DownloadRequester().startBatteryNewSettings();
        } else if (settingKey.equals("downloadShowProgressNotification")
                || settingKey.equals("downloadShowFinishNotification")) {
            new DownloadRequester().startNotificationsNewSettings();
        } else if (settingKey.equals("browserHistorySize")) {
            // Reads the size back through Settings, so the history DAO gets the value just saved.
            DaoProvider.getHistoryDao().removeByOrder(Settings.getBrowserHistorySize());
        }
    }

    /**
     * A ListPreference shows the label of its chosen entry rather than the stored value, and an
     * EditTextPreference shows its text; downloadDirectoryRoot, being neither, takes its value
     * from Settings.
     */
    private void showValue(String key) {
        final Preference preference = this.findPreference(key);
        if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
        } else if (preference instanceof EditTextPreference) {
            preference.setSummary(((EditTextPreference) preference).getText());
        } else if (key.equals("downloadDirectoryRoot")) {
            preference.setSummary(Settings.getDownloadDirectoryRoot());
        }
    }
}
