/*
 * Menu action that tries to show an interstitial ad, then switches the master activity to its file
 * view.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.ads.InterstitialAds;

final class FilesAction implements MenuAction {
    final MasterActivity activity;

    FilesAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InterstitialAds.tryShow();
        activity.showView(activity.fileView);
    }
}
