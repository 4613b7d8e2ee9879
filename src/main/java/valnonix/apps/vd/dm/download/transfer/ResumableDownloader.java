package valnonix.apps.vd.dm.download.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.dm.error.DownloadException;
import valnonix.apps.vd.dm.model.DownloadSegment;
import valnonix.apps.vd.util.HttpHelper;
import valnonix.apps.vd.util.NetworkUtils;

/**
 * Downloads a part of a file sequentially from a stream using HTTP protocol.
 *
 */
public class ResumableDownloader extends AbstractDownloadThread {

	private static final String TAG = ResumableDownloader.class.getSimpleName();

	DownloadFileRepository downloadManager;
	DownloadSegment download;
	private long maxRetries;
	/**
	 * Held weakly, so this task alone does not keep the executor reachable.
	 */
	private WeakReference<ExecutorService> executorRef;
	private SlotListener listener;
	private ThrottledUpdater notifier;


	/**
	 * Create a download task.
	 *
	 * @param executor executor service running a download task
	 * @param download represents a file part to download
	 * @param bufferSize buffer size for I/O
	 * @param maxRetries how many attempts can be made to establish a connection or retry it if lost due to network failure
	 * @param state holds download state
	 * @param threadRegistry holds download threads
	 * @param listener to be called on failure
	 * @throws MalformedURLException when an url is invalid
	 */
	public ResumableDownloader(ExecutorService executor, DownloadSegment download, int bufferSize, long maxRetries, DownloadState state, ThreadRegistry threadRegistry,
			SlotListener listener) throws MalformedURLException {
		super(download.getUrl(), download.getFilePath(), download.getTotalSize(), bufferSize, state, threadRegistry);
		this.downloadManager = DaoProvider.getDownloadFileRepository();

		this.executorRef = new WeakReference<>(executor);
		this.download = download;
		this.maxRetries = maxRetries;
		this.listener = listener;

		this.notifier = new ThrottledUpdater(getLogPrefix(), new TransferControlAdapter(this));
	}

	/**
	 * Downloads a segment asynchronously.
	 */
	@Override public void run() {
		RandomAccessFile segment = null;
		try {
			// A segment already marked finished is skipped without connecting.
			if (shouldContinue() && !download.isDownloadFinished()) {

				// A partly downloaded segment may continue only when ranges are allowed and the
				// size is known; otherwise it fails with 1008 before connecting.
				if (download.getBytesRead() > 0 && !canResume()) {
					failNotResumable();
					return;
				}

				ConnectionResponse response = openConnection(download.getBytesRead());
				HttpURLConnection connection = response.connection;

				// 206 means the server honoured the range; 200 means it sent the whole body from
				// offset 0.
				boolean resumeAllowed = response.connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				// The XOR is true only when the stored flag differs, so the store is written only
				// on a change.
				if (download.isResumeAllowed() ^ resumeAllowed) {
					download.setResumeAllowed(resumeAllowed);
					downloadManager.updateResumeAllowed(download);
				}

				boolean hasUnknownSize = !download.hasKnownSize();
				if (hasUnknownSize && HttpHelper.hasContentLength(connection)) {
					download.setTotalSize(HttpHelper.getContentLength(connection));
					downloadManager.updateFileSize(download);
				}

				// Checked again because this response may have just cleared the resume flag.
				if (download.getBytesRead() > 0 && !canResume()) {
					failNotResumable();
					return;
				}

				segment = new RandomAccessFile(download.getFilePath(), "rw");
				segment.seek(download.getBytesRead());

				// Resumable segments use copyStream, which reconnects at the current offset;
				// others get a single pass through transfer.
				if(canResume()) {
					copyStream(response.stream, segment);
				} else {
					transfer(response.stream, segment, new SegmentProgressListener(this));
					if(shouldContinue()) {
						complete();

						// The segment is marked finished first; a zero byte count still fails it
						// with 2009.
						if(download.getBytesRead() == 0) {
							throw new DownloadException(2009); 
						}
					}
				}
			}
		} catch (InterruptedIOException e) {
			// interrupted, stop without reporting a failure
		} catch (Exception e) {
			fail(e);
		} finally {
			// Saves pending progress on every exit, including failure and interruption.
			notifier.forceUpdate();
			if (segment != null) {
				try {
					segment.close();
				} catch (IOException e) {
				}
			}

			// Runs even when no connection was opened, because disconnect checks for null.
			disconnect();
		}
	}

	@Override final public boolean isComplete() {
		// A segment that cannot resume counts as complete only while it holds no bytes.
		return (canResume() || download.getBytesRead() == 0);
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
	 * Shuts down the service immediately if this task has failed.
	 *
	 * @param error what went wrong
	 */
	@Override protected final void fail(Exception error) {
		super.fail(error);

		// The listener keeps only the first failing segment; shutdownNow then interrupts sibling
		// segments.
		listener.onFailed(this);

		// asynchronous shutdown
		executorRef.get().shutdownNow();
	}

	/**
	 * Reports download error.
	 */
	private void failNotResumable() {
		fail(new DownloadException(1008));
	}

	/**
	 * Copy bytes from the connection stream to the local file.
	 *
	 * @param stream data stream
	 * @param file local file
	 * @throws Exception when an I/O error occurs
	 */
	private void copyStream(InputStream stream, RandomAccessFile file) throws Exception {
		byte[] buffer = new byte[getBufferSize()];
		while (shouldContinue() && download.getBytesRead() < download.getTotalSize()) {
			int read;
			// A chunk of 0 or -1 reconnects from the current byte count. openConnection bounds the
			// retries and throws 2004 or InterruptedIOException once they run out.
			for (read = readChunk(stream, buffer); read <= 0 && shouldContinue(); read = readChunk(stream, buffer)) {
				// connection lost, reconnect from the bytes already read
				ConnectionResponse response = openConnection(download.getBytesRead());
				// Past the first byte, a 200 reply would resend from offset 0, so anything other
				// than 206 fails with 1008.
				if (download.getBytesRead() > 0 && response.connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					throw new DownloadException(1008);
				}
				stream = response.stream;
			}
			if (read > 0 && shouldContinue()) {
				file.write(buffer, 0, read);
				// bytesRead advances before the loop test. Example: with a total of 10000, a
				// buffer of 4096 and a server sending exactly that, the chunks are 4096, 4096 and
				// 1808.
				addProgress(read);
				recordProgress(read);
			}
		}
		
		// Only an exact byte match marks the segment finished; a stop leaves it open for resuming.
		if(download.getBytesRead() == download.getTotalSize()) {
			complete();
		}
	}

	/**
	 * Opens a connection to a server if possible.
	 *
	 * @param startPosition where the file chunk starts
	 * @return holder for a InputStream and HttpURLConnection objects
	 * @throws Exception when an I/O error occurs
	 */
	private ConnectionResponse openConnection(long startPosition) throws Exception {
		// Each attempt first drops the previous connection. A response of -1 or an IOException
		// uses up an attempt; other codes besides 200 and 206 throw 1002.
		for (int attempts = 0; attempts < maxRetries && shouldContinue() && NetworkUtils.isDownloadAllowed(); attempts++) {
			try {
				disconnect();
				ConnectionHolder connectionHolder = new ConnectionHolder(HttpHelper.getConnection(HttpHelper.openRangeFrom(getUrl(), startPosition)));
				setConnection(connectionHolder);
				HttpURLConnection connection = connectionHolder.getConnection();
				if (connection.getResponseCode() != -1) {
					if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						return new ConnectionResponse(connection);
					} else {
						String message = "Invalid code received for URL: " + getUrl() + ", code: " + connection.getResponseCode();
						throw new DownloadException(message, 1002);
					}
				}
			} catch (IOException e) {
			}
		}

		// A stop that is not a cancel ends as InterruptedIOException, which run does not report as
		// a failure. A cancel or exhausted retries give 2004.
		if (!shouldContinue() && !isCancelled()) {
			throw new InterruptedIOException();
		}

		throw new DownloadException("Unable to connect to: " + getUrl(), 2004);
	}

	/**
	 * Records bytes read by the task and passes them to the update notifier.
	 *
	 * @param read number of bytes read
	 */
	final void addProgress(long read) {
		download.setBytesRead(download.getBytesRead() + read);

		// The count is raised before the notifier may save it, so a save includes this chunk.
		notifier.updateIfDue();
	}

	/**
	 * Marks the segment as finished and stores it.
	 */
	private void complete() {
		download.markDownloadFinished();
		downloadManager.updateFileFinished(download);
	}

	/**
	 * Whether this download has been paused and can continue.
	 *
	 * @return true if this download can be resumed, false otherwise
	 */
	private boolean canResume() {
		// Both are required: copyStream loops until getTotalSize, which needs a known size.
		return download.isResumeAllowed() && download.hasKnownSize();
	}

	/**
	 * Prefix describing this download, used for logging.
	 *
	 * @return the prefix
	 */
	private String getLogPrefix() {
		return "Download: " + download.describe();
	}
}
