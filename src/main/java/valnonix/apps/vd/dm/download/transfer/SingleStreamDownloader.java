package valnonix.apps.vd.dm.download.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadPartRepository;
import valnonix.apps.vd.dm.error.DownloadException;
import valnonix.apps.vd.dm.model.DownloadPart;
import valnonix.apps.vd.util.HttpHelper;
import valnonix.apps.vd.util.NetworkUtils;

/**
 * Downloads a part of a file sequentially from a stream using HTTP protocol.
 *
 */
public class SingleStreamDownloader extends AbstractDownloadThread {

	private static final String TAG = SingleStreamDownloader.class.getSimpleName();

	private long maxRetries;
	DownloadPartRepository storage;
	DownloadPart part;
	private ThrottledUpdater notifier;


	/**
	 * Create a download task.
	 *
	 * @param url of the file to download
	 * @param filePath where the downloaded file will be stored
	 * @param length of the file
	 * @param bufferSize buffer size for I/O
	 * @param state holds download state
	 * @param part represents a file part to download
	 * @param threadRegistry holds download threads
	 * @throws MalformedURLException when an url is invalid
	 */
	public SingleStreamDownloader(String url, String filePath, long length, int bufferSize, DownloadState state, DownloadPart part, ThreadRegistry threadRegistry) throws MalformedURLException {
		super(url, filePath, length, bufferSize, state, threadRegistry);

		this.storage = DaoProvider.getDownloadPartRepository();

		this.part = part;
		this.maxRetries = 5;

		notifier = new ThrottledUpdater(getLogPrefix(), new SingleStreamControlAdapter(this));

		// start() is the last statement, so every field is set before run reads it.
		start();
	}

	/**
	 * Downloads a stream asynchronously.
	 */
	@Override public void run() {
		RandomAccessFile file = null;
		try {
			// The part is stored once, before any byte is fetched.
			storage.addPart(part);

			byte[] buffer = new byte[getBufferSize()];

			file = new RandomAccessFile(getFilePath(), "rw");

			// chunkStart marks the current chunk and chunkPosition the next byte inside it, which
			// is where a resumed part restarts.
			while (part.getChunkStart() < getLength() && shouldContinue()) {

				long startPosition = part.getChunkPosition();
				// HTTP ranges are inclusive, so the end is start plus size minus one, clipped to
				// the last byte. Example: start 0, size 1000 and length 2500 give 0-999; start
				// 2000 gives 2000-2499.
				long endPosition = part.getChunkStart() + part.getChunkSize();
				if (endPosition < getLength()) {
					endPosition--;
				} else {
					endPosition = getLength() - 1;
				}

				file.seek(startPosition);

				InputStream stream;
				int read;
				long currentOffset = startPosition;

				stream = openStream(startPosition, endPosition);
				// Uses <= because endPosition is inclusive.
				while (shouldContinue() && currentOffset <= endPosition) {
					// An empty or failed read reconnects from currentOffset and keeps the same
					// end.
					for (read = readChunk(stream, buffer); read <= 0 && shouldContinue(); read = readChunk(stream, buffer)) {
						// connection lost, reconnect from the current offset
						stream = openStream(currentOffset, endPosition);
					}
					if (read > 0 && shouldContinue()) {
						file.write(buffer, 0, read);
						currentOffset += read;
						part.setChunkPosition(part.getChunkPosition() + read);
						notifier.updateIfDue();
						recordProgress(read);
					}
				}

				// Skipped on a stop, so the saved position stays inside the unfinished chunk.
				if (shouldContinue()) {
					// Advances by getNextChunkOffset, not by the chunk size; start and position
					// both move to the new chunk.
					long nextPosition = part.getChunkStart() + part.getNextChunkOffset();
					part.setChunkStart(nextPosition);
					part.setChunkPosition(nextPosition);
					notifier.updateIfDue();
				}
			}
		} catch (InterruptedIOException e) {
			// interrupted, stop without reporting a failure
		} catch (Exception e) {
			fail(e);
		} finally {
			notifier.forceUpdate();

			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
				}
			}

			disconnect();
		}
	}

	@Override final public boolean isComplete() {
		// Always true, whatever the transfer did.
		return true;
	}

	@Override public final int computeErrorCode() {
		if (getError() instanceof DownloadException) {
			return ((DownloadException) getError()).getErrorCode();
		} else if (getError() instanceof IOException) {
			return 1001;
		} else {
			return 1008;
		}
	}

	/**
	 * Opens a connection to a server if possible.
	 *
	 * @param rangeStart where the file chunk starts
	 * @param rangeEnd where the file chunk ends
	 * @return data stream of the requested range
	 * @throws Exception when an I/O error occurs
	 */
	private InputStream openStream(long rangeStart, long rangeEnd) throws Exception {
		for (int attempts = 0; attempts < maxRetries && shouldContinue() && NetworkUtils.isDownloadAllowed(); attempts++) {
				try {
					disconnect();
					ConnectionHolder connectionHolder = new ConnectionHolder(HttpHelper.getConnection(HttpHelper.submitRangeRequest(getUrl(), rangeStart, rangeEnd)));
					setConnection(connectionHolder);

					HttpURLConnection connection = connectionHolder.getConnection();
					if (connection.getResponseCode() != -1) {
						// Only 206 is accepted: a 200 would carry bytes from offset 0 instead of
						// the requested range.
						if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
							return connection.getInputStream();
						} else {
							// Marking the thread stopped first keeps a thread that made no
							// progress from registering later.
							markStopped();
							String message = "Invalid code received for URL: " + getUrl() + ", code: " + connection.getResponseCode();
							throw new DownloadException(message, 1002);
						}
					}
				} catch (IOException e) {
				}
		}

		if (!shouldContinue() && !isCancelled()) {
			throw new InterruptedIOException();
		}

		throw new DownloadException("Unable to connect to: " + getUrl(), 2004);
	}

	/**
	 * Prefix describing this download, used for logging.
	 *
	 * @return the prefix
	 */
	private String getLogPrefix() {
		return "Download: " + part.describe();
	}
}
