/*
 * Downloads one file as several segments at once. The constructor starts this thread. Its run
 * sorts the segments, stores each one and hands each to a ResumableDownloader on a fixed pool
 * sized by the connection count. It then polls their futures until all are done or the download
 * should stop. A failing segment is reported through FirstFailedSegmentRecorder, which sets
 * firstFailedSegment; hasError and computeErrorCode check that field before this thread's own
 * error. A failure here or in a segment shuts the pool down, and shouldContinue takes a shut-down
 * pool as a signal to stop submitting and waiting.
 */
package valnonix.apps.vd.dm.download.transfer;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.model.DownloadSegment;
import valnonix.apps.vd.dm.model.comparator.SegmentBytesReadComparator;

public class MultiSegmentDownloader extends AbstractDownloadThread {

	private static final String TAG = MultiSegmentDownloader.class.getSimpleName();
	private static final NoOpThreadRegistry noOpRegistry = new NoOpThreadRegistry();

	private ExecutorService executor;
	private DownloadState downloadState;
	private List<ResumableDownloader> segments = new ArrayList<>();
	private DownloadFileRepository downloadManager;
	private List<DownloadSegment> downloads;
	private long maxRetries;
	private SlotListener listener;
	/**
	 * Set once, by FirstFailedSegmentRecorder under its own lock, to the first segment that fails;
	 * it stays null while no segment has failed.
	 */
	ResumableDownloader firstFailedSegment;

	public MultiSegmentDownloader(DownloadInfo info, List<DownloadSegment> downloads, int connections, int bufferSize, DownloadState state) throws MalformedURLException {
		super(info.getUrl(), info.getFilePath(), info.getTotalBytes(), bufferSize, state, noOpRegistry);
		downloadManager = DaoProvider.getDownloadFileRepository();
		executor = Executors.newFixedThreadPool(connections);
		this.downloads = downloads;
		this.downloadState = state;
		maxRetries = 5;

		this.listener = new FirstFailedSegmentRecorder(this);

		// The thread is started here, so callers must not call start again; a second start throws
		// IllegalThreadStateException.
		start();
	}

	@Override
	public void run() {
		try {
			List futures = new ArrayList(downloads.size());

			Collections.sort(downloads, new SegmentBytesReadComparator());

			// Submission stops as soon as shouldContinue is false, for example when a failing
			// segment has already shut the pool down.
			for (int i = 0; i < downloads.size() && shouldContinue(); ++i) {

				DownloadSegment download = downloads.get(i);

				downloadManager.addFile(download);

				ResumableDownloader handler = new ResumableDownloader(executor, download, getBufferSize(), maxRetries, downloadState, noOpRegistry, listener);
				segments.add(handler);
				futures.add(executor.submit(handler));
			}

			awaitSegments(futures);
			// Lets submitted tasks end normally while refusing new ones.
			executor.shutdown();

		} catch (Exception e) {
			fail(e);
		}
	}

	@Override final public boolean isComplete() {
		for (ResumableDownloader segment : segments) {
			if (!segment.isComplete()) {
				return false;
			}
		}
		return true;
	}

	@Override final public boolean hasError() {
		return super.hasError() || firstFailedSegment != null;
	}

	@Override public final int computeErrorCode() {
		int errorCode = 1000;
		if (firstFailedSegment != null) {
			// A segment's own code wins over this thread's error. Of this thread's errors, only a
			// MalformedURLException gets a code, 2008; any other keeps 1000.
			errorCode = firstFailedSegment.computeErrorCode();
		} else if (getError() != null) {
			if (getError() instanceof MalformedURLException) {
				errorCode = 2008;
			}
		}
		return errorCode;
	}

	/**
	 * Shuts down the service immediately if this task has failed.
	 *
	 * @param error what went wrong
	 */
	@Override protected final void fail(Exception error) {
		super.fail(error);

		// Unlike shutdown, this also interrupts running segments and drops those still queued.
		executor.shutdownNow();
	}

	/**
	 * Whether this download can continue.
	 *
	 * @return true when there is no failure, this download has not been interrupted, and the download is running
	 */
	@Override protected final boolean shouldContinue() {
		return super.shouldContinue() && !executor.isShutdown() && !executor.isTerminated();
	}

	/**
	 * Waits for started file segments to finish.
	 *
	 * @param futures segments being downloaded
	 */
	private void awaitSegments(List futures) {
		try {
			while(futures.size() > 0 && shouldContinue()) {
				try {
					Future future = (Future) futures.get(0);
					// Each wait is capped at 100 ms so that shouldContinue is checked again at
					// least that often. On a timeout the future stays at the head of the list; it
					// is removed only after it finishes.
					future.get(100, TimeUnit.MILLISECONDS);
					futures.remove(0);
				} catch (TimeoutException e) {
				}
			}
		}catch (InterruptedException e) {
			// An interrupt while waiting stops all segments without recording a failure.
			executor.shutdownNow();
		}
		catch (Exception e) {
			fail(e);
		}
	}
}
