/*
 * Implements the host interface with no members beyond a no-argument constructor.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

public final class DefaultWebBrowserHost implements WebBrowserHost {

    public DefaultWebBrowserHost() {
    }

}
