/*
 * Menu action that asks the intent helper to open the settings screen from the master activity.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.util.IntentUtils;

final class OpenSettingsAction implements MenuAction {
    final MasterActivity activity;

    OpenSettingsAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        IntentUtils.openSettings(this.activity);
    }
}
