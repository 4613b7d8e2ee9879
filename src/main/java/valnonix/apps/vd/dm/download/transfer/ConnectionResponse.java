/*
 * Bundles an HTTP connection with its response body stream, which the constructor opens right
 * away.
 */
package valnonix.apps.vd.dm.download.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class ConnectionResponse {
	public HttpURLConnection connection;
	public InputStream stream;

	public ConnectionResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		// getInputStream throws IOException when the request fails, so no instance exists without
		// a readable response.
		this.stream = connection.getInputStream();
	}
}
