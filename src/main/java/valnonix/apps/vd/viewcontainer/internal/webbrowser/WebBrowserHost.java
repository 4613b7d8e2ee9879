/*
 * Declares an empty interface, implemented here only by the default host.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

public interface WebBrowserHost {
}
