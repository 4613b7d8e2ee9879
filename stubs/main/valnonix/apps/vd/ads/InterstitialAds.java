// Stand-in for the app's interstitial ad service, which is not rebuilt: no ad is loaded or shown.
package valnonix.apps.vd.ads;

public final class InterstitialAds {

    private InterstitialAds() {
    }

    public static void recordShown() {
    }

    public static void load() {
    }

    public static void destroy() {
    }

    public static void tryShow() {
    }

    public static boolean shouldShow() {
        return false;
    }
}
