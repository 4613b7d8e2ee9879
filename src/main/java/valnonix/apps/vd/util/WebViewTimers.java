/*
 * Pauses or resumes WebView timers by creating a throwaway WebView, calling the timer method and
 * destroying it. pauseTimers and resumeTimers act on every WebView in the process, so the
 * temporary instance only serves as a handle for the call.
 */
package valnonix.apps.vd.util;

import android.content.Context;
import android.webkit.WebView;

public class WebViewTimers {

    private static final String TAG = WebViewTimers.class.getSimpleName();

    private WebViewTimers() {}

    public static void pauseWebTimers(Context context) {
        WebView webView = new WebView(context);
        webView.pauseTimers();
        webView.destroy();
    }

    public static void resumeWebTimers(Context context) {
        WebView webView = new WebView(context);
        webView.resumeTimers();
        webView.destroy();
    }

}
