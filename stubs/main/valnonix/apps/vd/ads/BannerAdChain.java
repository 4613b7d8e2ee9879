// Stand-in for the app's banner ad service, which is not rebuilt: no banner is loaded or shown in the view.
package valnonix.apps.vd.ads;

import android.app.Activity;
import android.view.View;

public class BannerAdChain extends NoOpActivityLayoutController {

    public BannerAdChain(Activity activity, View rootView, String title) {
    }
}
