/*
 * Downloads a whole file over one connection that the caller has already opened. The constructor
 * stores that connection and starts this thread. Run then copies the response body into the file
 * from its first byte until the stream ends or the download should stop. Nothing is retried or
 * reconnected, and any exception is recorded through fail.
 */
package valnonix.apps.vd.dm.download.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import valnonix.apps.vd.dm.error.DownloadException;

/**
 * Downloads a file from a stream using the HTTP protocol.
 *
 */
public class WholeFileDownloader extends AbstractDownloadThread {

	private static final String TAG = WholeFileDownloader.class.getSimpleName();
	private static final  NoOpThreadRegistry noOpRegistry = new NoOpThreadRegistry(); 

	public WholeFileDownloader(ConnectionHolder connection, String filePath, long length, int bufferSize, DownloadState state) throws MalformedURLException {
		super(connection.getUrl().toExternalForm(), filePath, length, bufferSize, state, noOpRegistry);

		// Must come before start, because run reads the connection through getConnection, which
		// needs a holder to be set.
		setConnection(connection);

		start();
	}

	@Override public void run() {
		RandomAccessFile file = null;

		try {
			file = new RandomAccessFile(getFilePath(), "rw");
			// An IOException while reading makes readChunk return -1, which transfer turns into
			// DownloadException 2000. Progress reaches the shared state only through
			// recordProgress, since the listener does nothing.
			transfer(openStream(), file, noOpListener);
		} catch (Exception e) {
			fail(e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {}
			}

			disconnect();
		}
	}

	@Override final public boolean isComplete() {
		return false;
	}

	@Override public final int computeErrorCode() {
		if (getError() instanceof DownloadException) {
			return ((DownloadException) getError()).getErrorCode();
		} else if (getError() instanceof IOException) {
			return 1001;
		} else {
			// A DownloadException keeps its own code, other I/O failures map to 1001 and anything
			// else to 1004.
			return 1004;
		}
	}

	/**
	 * Opens a stream from this thread's connection.
	 *
	 * @return data stream from established connection
	 * @throws DownloadException when failed to open a stream
	 */
	private InputStream openStream() throws DownloadException {
		try {
			HttpURLConnection connection = getConnection();

			// Only 200 is accepted because the body is written from the start of the file; a 206
			// partial response is rejected with code 1002.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return connection.getInputStream();
			} else {
				String message = "Invalid code received for URL: " + getUrl() + ", code: " + connection.getResponseCode();
				throw new DownloadException(message, 1002);
			}
		} catch (IOException e) {
			throw new DownloadException("Unable to connect to: " + getUrl(), 2000);
		}
	}
}
