/*
 * Click handler that closes the download destination picking activity by calling finish on it, and
 * does nothing else.
 */
package valnonix.apps.vd.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DownloadDestinationPickActivity activity;

    CancelClickListener(DownloadDestinationPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
