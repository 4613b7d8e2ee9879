package valnonix.apps.vd.dm.download.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import valnonix.apps.vd.dm.error.DownloadException;

/**
 * Represents downloading thread.
 *
 */
public abstract class AbstractDownloadThread extends Thread {

	/**
	 * registered becomes true on the first recorded progress; after that, markStopped has no
	 * effect.
	 */
	private static final String TAG = AbstractDownloadThread.class.getSimpleName();
	protected static ByteProgressListener noOpListener = new NoOpByteProgressListener();

	private URL url;
	private String filePath;
	private long length;
	private Exception error;
	private int bufferSize;
	private boolean registered = false;
	private boolean stopped = false;
	/**
	 * Latches the first interrupt seen, because interrupted() clears the flag it reads and a later
	 * check would return false.
	 */
	private boolean interrupted = false;
	private DownloadState state;
	private ThreadRegistry threadRegistry;
	private ConnectionHolder connectionHolder;


	/**
	 * Constructs a DownloadThread instance ready to be started in its {@link #run} method.
	 *
	 * @param url of the file to download
	 * @param filePath where the downloaded file will be stored
	 * @param length of the file
	 * @param bufferSize for data transfer
	 * @param state track file download progress
	 * @param threadRegistry downloading threads registry
	 * @throws MalformedURLException when an url is invalid
	 */
	public AbstractDownloadThread(String url, String filePath, long length, int bufferSize, DownloadState state, ThreadRegistry threadRegistry) throws MalformedURLException {
		// new URL throws MalformedURLException before any other field is set.
		this.url = new URL(url);
		this.filePath = filePath;
		this.length = length;
		this.bufferSize = bufferSize;
		this.state = state;
		this.threadRegistry = threadRegistry;
	}

	/**
	 * Interrupts this thread and, called from another thread, disconnects it; the JDK's own call from this thread
	 * only restores the flag while it holds the stream lock that a disconnect waits for.
	 */
	@Override
	public void interrupt() {
		super.interrupt();
		if (Thread.currentThread() != this) {
			disconnect();
		}
	}

	/**
	 * Returns url to download the file from.
	 *
	 * @return url to download the file from
	 */
	public final URL getUrl() {
		return url;
	}

	/**
	 * Returns the downloaded filed path.
	 *
	 * @return the downloaded filed path
	 */
	public final String getFilePath() {
		return filePath;
	}

	/**
	 * Returns the length of the file download in bytes.
	 *
	 * @return the length of the file download in bytes
	 */
	public final long getLength() {
		return length;
	}

	/**
	 * Whether this thread has completed successfully.
	 *
	 * @return true when the download has completed
	 */
	abstract public boolean isComplete();

	/**
	 * Whether downloading was stopped with an error.
	 *
	 * @return true with error, false otherwise
	 */
	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * Whether downloading failed.
	 *
	 * @return true when downloading failed, false otherwise
	 */
	public boolean hasError() {
		return error != null;
	}

	/**
	 * Computes error code if downloading encountered an error.
	 *
	 * @return error code
	 */
	public final int getErrorCode() {
		if (hasError()) {
			return computeErrorCode();
		} else {
			// 1000 is returned when no error was recorded; MultiSegmentDownloader also starts its
			// own code from 1000.
			return 1000;
		}
	}

	/**
	 * Assigns a connection for this thread.
	 *
	 * @param connection data stream used by this thread
	 */
	protected final synchronized void setConnection(ConnectionHolder connection) {
		this.connectionHolder = connection;
	}

	/**
	 * Returns the HTTP connection used by this thread.
	 *
	 * @return the HTTP connection used by this thread
	 */
	protected final synchronized HttpURLConnection getConnection() {
		// Throws NullPointerException when no connection has been set yet.
		return connectionHolder.getConnection();
	}

	/**
	 * Disconnects from the server if connected.
	 */
	protected final synchronized void disconnect() {
		if (connectionHolder != null) {
			connectionHolder.disconnect();
		}
	}

	/**
	 * Records the failure and marks the download as failed.
	 *
	 * @param e what went wrong
	 */
	protected void fail(Exception e) {
		this.error = e;
		state.markFailed();
	}

	/**
	 * Returns the exception that caused the downloading to fail, if any.
	 *
	 * @return exception that caused the downloading to fail
	 */
	protected final Exception getError() {
		return error;
	}

	/**
	 * Whether this download was cancelled.
	 *
	 * @return true if downloading was cancelled, false otherwise
	 */
	protected final boolean isCancelled() {
		return state.isCancelled();
	}

	/**
	 * Notifies that this thread has made a progress.
	 *
	 * @param bytes to add to the current progress
	 */
	protected final void recordProgress(long bytes) {
		state.addDownloadedBytes(bytes);

		// Registers once, on the first progress, and never after markStopped. currentThread() is
		// the executing thread, which for a task run by an executor is a pool thread rather than
		// this object.
		if (!registered && !stopped) {
			threadRegistry.register(currentThread().getId());
			registered = true;
		}
	}

	/**
	 * Marks this thread as stopped.
	 */
	protected final void markStopped() {
		// Ignored once the thread has registered, so a thread that has already made progress stays
		// registered.
		if (!registered) {
			stopped = true;
		}
	}

	/**
	 * Whether this download can continue.
	 *
	 * @return true when there is no failure, this download has not been interrupted, and the download is running
	 */
	protected boolean shouldContinue() {
		if (!interrupted) {
			// Thread.interrupted() tests and clears the flag of the calling thread.
			interrupted = interrupted();
		}
		// state 2 means running
		return !interrupted && !state.isStopped() && state.getState() == 2;
	}

	/**
	 * Transfers bytes from the connection stream to the local file.
	 *
	 * @param source data stream
	 * @param dest where bytes will be stored
	 * @param listener to report how many bytes where transferred
	 * @throws Exception when an I/O error occurs
	 */
	protected final void transfer(InputStream source, RandomAccessFile dest, ByteProgressListener listener) throws Exception {
		int read;
		byte[] buffer = new byte[bufferSize];

		// readChunk runs before shouldContinue, so a buffer read just before a stop is dropped. A
		// zero return ends the loop without an exception.
		while ((read = readChunk(source, buffer)) > 0 && shouldContinue()) {
			dest.write(buffer, 0, read);

			listener.onBytesRead(read);

			recordProgress(read);
		}

		// -1 only comes from an I/O error inside readChunk. A clean end of stream returns 0 and
		// passes here.
		if (read == -1) {
			throw new DownloadException("Connection lost: " + url, 2000);
		}

		// A cancelled download also ends with code 2000, even when no I/O error occurred.
		if (isCancelled()) {
			throw new DownloadException("Connection lost: " + url, 2000);
		}
	}

	/**
	 * Reads a buffer full of bytes from a source.
	 *
	 * @param stream to read bytes from
	 * @param buffer where to store bytes read
	 * @return number of bytes read, or -1 if a connection error occurred
	 */
	protected final int readChunk(InputStream stream, byte[] buffer) {
		int offset = 0;

		try {
			int read;
			// Fills the buffer until it is full, the stream ends or a stop is seen. Example: with
			// a buffer of 8192, reads of 5000 and 3192 return 8192.
			while (shouldContinue() && (offset < buffer.length) && (read = stream.read(buffer, offset, buffer.length - offset)) > 0) {
				offset += read;
			}
			// End of stream returns the bytes gathered so far, or 0 if none; only an exception
			// yields -1.
			return offset;
		} catch (SocketTimeoutException e) {
		} catch (IOException e) {
		}
		return -1;
	}

	/**
	 * Returns this thread's buffer size.
	 *
	 * @return this thread's buffer size
	 */
	protected final int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Computes errors code in case of a failure during downloading. 
	 *
	 * @return error code
	 */
	protected abstract int computeErrorCode();
}
