/*
 * Dialog click listener whose onClick ignores its arguments and does nothing.
 */
package valnonix.apps.vd.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
