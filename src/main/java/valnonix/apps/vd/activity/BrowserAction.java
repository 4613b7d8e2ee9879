/*
 * Menu action that tries to show an interstitial ad, then switches the master activity to its
 * browser view.
 */
package valnonix.apps.vd.activity;

import valnonix.apps.vd.ads.InterstitialAds;

final class BrowserAction implements MenuAction {
    final MasterActivity activity;

    BrowserAction(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InterstitialAds.tryShow();
        activity.showView(activity.browserView);
    }
}
