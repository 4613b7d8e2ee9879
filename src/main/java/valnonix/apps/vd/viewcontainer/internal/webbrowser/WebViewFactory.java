package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Layouts;
import valnonix.apps.vd.common.Settings;

/**
 * This is a helper class for creating preconfigured WebView objects.
 *
 */
public final class WebViewFactory {

	private Activity activity;
	private TabManager webController;
	private WebViewClient webViewClient;
	private WebChromeClient webChromeClient;
	private DownloadListener downloadListener;
	private boolean loadHomePage;

	/**
	 * Constructor for this class. It basically adds the activity for this class.
	 * This is used when creating a WebView, so the webview can be tied to the correct component.
	 *
	 * @param activity
	 * @param webController the tab manager for this class
	 * @param webViewClient the web client for the webview
	 * @param webChromeClient the chrome client for the webview
	 * @param downloadListener the download listener for the webview
	 */
	public WebViewFactory(Activity activity, TabManager webController, WebViewClient webViewClient,
			WebChromeClient webChromeClient, DownloadListener downloadListener) {
		this.activity = activity;
		this.webController = webController;
		this.webViewClient = webViewClient;
		this.webChromeClient = webChromeClient;
		this.downloadListener = downloadListener;
		loadHomePage = true;
	}

	/**
	 * Each call returns a new WebView configured the same way and registered with the shared
	 * clients and listeners.
	 */
	@SuppressWarnings("deprecation")
	public final WebView createWebView() {
		final WebView webView = new WebView(activity);
		webView.setLayoutParams(Layouts.MATCH_PARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setAllowFileAccess(true);
		// The agent is read once, when the view is created. refresh in BrowserViewContainer goes
		// through the tab manager to update the agent afterwards.
		webView.getSettings().setUserAgentString(UserAgents.getUserAgent());
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		// 8388608 bytes is 8 × 1024 × 1024.
		webView.getSettings().setAppCacheMaxSize(8388608L);// 8 MB
		webView.getSettings().setAppCachePath(MyApplication.getAppContext().getCacheDir().getAbsolutePath());
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebChromeClient(webChromeClient);

		webView.setWebViewClient(webViewClient);
		webView.setDownloadListener(downloadListener);
		// Pages can reach this object from JavaScript under the name "AppJsInterface".
		webView.addJavascriptInterface(new MyJsInterface(activity, webView, webController), "AppJsInterface");
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new NoFocusStealTouchListener());
		// loadHomePage is set to true in the constructor and nothing here changes it, so each new
		// view starts loading the start page from settings.
		if (loadHomePage) {
			webView.loadUrl(Settings.getBrowserStartPage());
		}
		return webView;
	}

	public final boolean isLoadHomePage() {
		return loadHomePage;
	}

}
