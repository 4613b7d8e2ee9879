/*
 * Menu action that tries to show an interstitial ad, then switches the master activity to its
 * download view.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.ads.InterstitialAds;

final class DownloadsAction implements MenuAction {
    final MasterActivity activity;

    DownloadsAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InterstitialAds.tryShow();
        activity.showView(activity.downloadView);
    }
}
