/*
 * Menu action that passes the master activity to the intent helper to share the app.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.util.IntentUtils;

final class ShareAction implements MenuAction {
    final MasterActivity activity;

    ShareAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        IntentUtils.shareApp(activity);
    }
}
