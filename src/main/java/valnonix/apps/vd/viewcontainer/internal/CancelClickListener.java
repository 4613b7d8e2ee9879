/*
 * Handles the cancel button of the storage-not-mounted message. It records the cancellation in
 * Settings, which turns shouldShowStorageError false, then dismisses the panel.
 */
package valnonix.apps.vd.viewcontainer.internal;

import android.view.View;

import valnonix.apps.vd.common.Settings;

final class CancelClickListener implements View.OnClickListener {
    final FramePanel panel;

    CancelClickListener(FramePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Settings.setCancelledStorageNotMountedMsg();
        panel.dismiss();
    }
}
