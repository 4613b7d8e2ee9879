/*
 * Chooses the user agent string for new web views. When the default is turned off it returns the
 * custom string from Settings; otherwise it returns a built-in one that is chosen once and cached.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.os.Build;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;

/**
 * This is a helper class that manufactures User Agents.
 *
 */
public final class UserAgents {

	/**
	 * The built-in default is computed on first use and then reused for the rest of the process.
	 */
	private static String userAgent;

	/**
	 *
	 * Fetches the User Agent string for the browsers
	 * @return the userAgent
	 */
	public static String getUserAgent() {
		final String agent;
		// A custom agent is read from Settings on every call and is never cached.
		if (!Settings.isDefaultUserAgent()) {
			agent = Settings.getBrowserUserAgent();
		} else {
			if (userAgent == null) {
				// On KitKat and later, a fixed tablet or phone string is chosen by the isTablet
				// resource; on older releases the cache holds empty text.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
					userAgent = MyApplication.getAppContext().getResources().getBoolean(R.bool.isTablet)
							? "Mozilla/5.0 (Linux; U; Android 4.3; Google Nexus 7 Build/JLS36G) "
									+ "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30"
							: "Mozilla/5.0 (Linux; U; Android 4.3; Google Nexus 4 Build/JLS36G) "
									+ "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
				} else {
					userAgent = "";
				}
			}
			agent = userAgent;
		}
		return agent;
	}
}
