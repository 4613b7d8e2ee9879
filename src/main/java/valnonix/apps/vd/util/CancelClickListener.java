/*
 * Dialog click listener that keeps a DialogCallback from its constructor; its onClick returns
 * without acting.
 */
package valnonix.apps.vd.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogCallback callback;

    CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
