/*
 * Tracks the tapped row of the m3u8 media picker and, when the positive button is pressed, passes
 * the matching M3u8Media to the MediaSelectionListener.
 */
package valnonix.apps.vd.util;

import android.content.DialogInterface;

import java.util.List;

import valnonix.apps.vd.m3u8.M3u8Media;

final class SingleChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    private int selectedIndex = 0;
    private List items;
    private MediaSelectionListener listener;

    public SingleChoiceClickListener(List list, MediaSelectionListener listener) {
        this.items = list;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.listener.onMediaSelected((M3u8Media) this.items.get(this.selectedIndex));
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                return;
            // The dialog button constants are negative while row indices start at 0, so any other
            // value is a row tap and becomes the new selection.
            default:
                this.selectedIndex = which;
                return;
        }
    }
}
