package valnonix.apps.vd.dm.download.transfer;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps track of a connection to be disconnected when the download is complete.
 *
 */
public class ConnectionHolder {
	private static final String TAG = ConnectionHolder.class.getSimpleName();

	private boolean connected;
	private HttpURLConnection connection;

	/**
	 * Wraps an open HTTP connection.
	 *
	 * @param connection the open connection
	 */
	public ConnectionHolder(HttpURLConnection connection) {
		this.connection = connection;
		this.connected = true;
	}

	/**
	 * Disconnects this connection.
	 */
	final public void disconnect() {
		try {
			if (connected) {
				connection.disconnect();
				connected = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Whether connection was established.
	 *
	 * @return true if holder is connected, false otherwise
	 */
	final public boolean isConnected() {
		return connected;
	}

	/**
	 * Returns the URL used by this connection.
	 *
	 * @return URL used by this connection
	 */
	final public URL getUrl() {
		return connection.getURL();
	}

	/**
	 * Returns an HTTP connection.
	 *
	 * @return HTTP connection
	 */
	final public HttpURLConnection getConnection() {
		return connection;
	}
}
