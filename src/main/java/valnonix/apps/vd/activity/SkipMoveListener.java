/*
 * Handles the dialog's negative button by running a SkipTask for the same select listener; that
 * task's own work step is empty.
 */
package valnonix.apps.vd.activity;

import android.content.DialogInterface;

final class SkipMoveListener implements DialogInterface.OnClickListener {
    final SelectClickListener selectListener;

    SkipMoveListener(SelectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new SkipTask(selectListener).execute();
    }
}
