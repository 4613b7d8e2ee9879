/*
 * Helpers for URL strings built on java.net. Parse failures return null for the protocol and an
 * empty string for the host, the path and a resolved URL. resolve returns an absolute reference
 * unchanged and otherwise resolves it against a base URL.
 */
package valnonix.apps.vd.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlUtils {

    private static boolean isAbsoluteUri(String urlPath) {
        boolean isAbsoluteUri;

        try {
            URI uri = new URI(urlPath);
            isAbsoluteUri = uri.isAbsolute();
        } catch (URISyntaxException e) {
            isAbsoluteUri = false;
        }

        return isAbsoluteUri;
    }

    /**
     * The prefix is added unconditionally, so a string that already has a scheme gains a second
     * one.
     */
    public static String addHttpScheme(String url) {
        return "http://" + url;
    }

    /**
     * The URL constructor fails on strings without a protocol it knows, so "example.com/x" yields
     * null and hasProtocol returns false.
     */
    public static String getProtocol(String url) {
        String protocol = null;
        try {
            URL u = new URL(url);
            protocol = u.getProtocol();
        } catch (MalformedURLException ignored) {}
        return protocol;
    }

    public static boolean hasProtocol(String url) {
        String protocol = getProtocol(url);
        return protocol != null && protocol.length() > 0;
    }

    public static String getHost(String url) {
        String domainName = "";
        try {
            URL u = new URL(url);
            domainName = u.getHost();
        } catch (MalformedURLException ignored) {}
        return domainName;
    }

    public static String getPath(String url) {
        String path = "";
        try {
            URL u = new URL(url);
            path = u.getPath();
        } catch (MalformedURLException ignored) {}
        return path;
    }

    private static String resolveRelative(String baseUrl, String relativePath) {
        String absoluteUrl = "";
        try {
            URL url = new URL(new URL(baseUrl), relativePath);
            absoluteUrl = url.toString();
        } catch (MalformedURLException ignored) {}
        return absoluteUrl;
    }

    public static String resolve(String baseUrl, String urlPath) {
        String absoluteUrl;
        // Absoluteness is judged with URI rather than URL, so an absolute string whose scheme URL
        // cannot handle is still returned as is.
        boolean isAbsolute = isAbsoluteUri(urlPath);
        if (!isAbsolute) {
            absoluteUrl = resolveRelative(baseUrl, urlPath);
        } else {
            absoluteUrl = urlPath;
        }
        return absoluteUrl;
    }

}
