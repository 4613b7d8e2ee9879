package valnonix.apps.vd.activity;

import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
}
