/*
 * Form-style URL encoding and decoding, fixed to UTF-8, so a space becomes '+' and back.
 */
package valnonix.apps.vd.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {

    private static final String TAG = UrlCodec.class.getSimpleName();

    private UrlCodec() {}

    public static String encode(String url) throws UnsupportedEncodingException {
        return URLEncoder.encode(url, "UTF-8");
    }

    public static String decode(String url) throws UnsupportedEncodingException {
        return URLDecoder.decode(url, "UTF-8");
    }

    /**
     * Malformed input such as "%zz" throws, and the string is then returned unchanged.
     */
    public static String decodeQuietly(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception ignored) {}
        return url;
    }

}
