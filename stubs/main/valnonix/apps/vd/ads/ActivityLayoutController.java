// Stand-in for the app's banner ad service, which is not rebuilt: the layout hooks a banner chain answers to.
package valnonix.apps.vd.ads;

public interface ActivityLayoutController {
    void setup();

    void destroy();

    void applyMultiWindowMode();

    void applySingleWindowMode();

    void resumeLegacy();

    void pauseLegacy();
}
