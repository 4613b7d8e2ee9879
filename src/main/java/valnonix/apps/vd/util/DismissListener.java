/*
 * Dialog dismiss listener that keeps a DialogCallback from its constructor; onDismiss returns
 * without acting.
 */
package valnonix.apps.vd.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final DialogCallback callback;

    DismissListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
