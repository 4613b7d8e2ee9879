// Stand-in for the app's banner ad service, which is not rebuilt: the controller used before a view sets up its banner.
package valnonix.apps.vd.ads;

public class NoOpActivityLayoutController implements ActivityLayoutController {
    @Override
    public void setup() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void applyMultiWindowMode() {
    }

    @Override
    public void applySingleWindowMode() {
    }

    @Override
    public void resumeLegacy() {
    }

    @Override
    public void pauseLegacy() {
    }
}
