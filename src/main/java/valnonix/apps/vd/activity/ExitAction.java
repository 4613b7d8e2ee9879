/*
 * Menu action that sets an exit request on the application singleton and then finishes the master
 * activity.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.MyApplication;

final class ExitAction implements MenuAction {
    final MasterActivity activity;

    ExitAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().setExitRequested(true);
        activity.finish();
    }
}
