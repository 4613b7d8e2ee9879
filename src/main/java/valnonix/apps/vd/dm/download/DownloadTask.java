package valnonix.apps.vd.dm.download;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadDao;
import valnonix.apps.vd.dm.download.transfer.AbstractDownloadThread;
import valnonix.apps.vd.dm.download.transfer.DownloadState;
import valnonix.apps.vd.dm.error.DownloadException;

/**
 * Runs a download on its own thread through transfer workers, keeps its state and progress in the download registry,
 * and notifies its observer once when it ends.
 *
 */
public abstract class DownloadTask extends Observable implements DownloadState, Runnable {

	/**
	 * Shortest gap between two progress writes to the registry while bytes arrive.
	 */
	private static final long PROGRESS_INTERVAL_MS = 1000;

	private final long id;
	private final String path;
	protected final DownloadDao downloadRegistry;
	private final List<AbstractDownloadThread> workers = new ArrayList<>();
	private Thread thread;

	// download states as in DownloadInfo: 2 running, 4 paused, 16 failed
	private volatile int state = 1;
	/**
	 * Set from other threads: failed by workers through markFailed, stopped by stop. Both only end
	 * the waits, never the state.
	 */
	private volatile boolean failed;
	private volatile boolean stopped;
	/**
	 * finished, completed and timedOut are read and written only under this task's lock.
	 */
	private boolean finished;
	private boolean completed;
	private boolean timedOut;

	private long bytesDownloaded;
	private long startBytes;
	private long startTime;
	private long lastUpdateTime;

	protected DownloadTask(long id, String path, Observer observer) {
		this.id = id;
		this.path = path;
		this.downloadRegistry = DaoProvider.getDownloadDao();
		addObserver(observer);
	}

	public final long getId() {
		return id;
	}

	public final String getPath() {
		return path;
	}

	/**
	 * Marks the download running in the registry before the thread exists. Calling it twice starts
	 * a second thread.
	 */
	public final void start() {
		state = 2;
		downloadRegistry.updateStatus(id, 2);
		// Resumes the count from the stored bytes, and startBytes lets updateProgress rate only
		// this run's bytes.
		startBytes = bytesDownloaded = downloadRegistry.getById(id).getBytesDownloaded();
		thread = new Thread(this, "DownloadTask-" + id);
		thread.start();
	}

	/**
	 * Does the transfer: starts the workers with {@link #addWorker} and waits for them with {@link #awaitWorkers}.
	 *
	 * @throws Exception when the download fails
	 */
	protected abstract void transfer() throws Exception;

	@Override
	public final void run() {
		startTime = System.currentTimeMillis();
		// Order matters: MalformedURLException is an IOException, so it must be caught before it.
		int errorCode = 0;
		try {
			transfer();
		} catch (DownloadException e) {
			errorCode = e.getErrorCode();
		} catch (MalformedURLException e) {
			errorCode = 2008;
		} catch (IOException e) {
			errorCode = 2000;
		} catch (Exception e) {
			errorCode = 1000;
		}
		end(errorCode);
	}

	/**
	 * Only a download still running and not stopped records an outcome. An aborted one keeps the
	 * state abort gave it, and a stopped one writes nothing. Observers are notified once per run,
	 * outside the lock.
	 */
	private void end(int errorCode) {
		synchronized (this) {
			if (state == 2 && !stopped) {
				if (errorCode == 0) {
					completed = true;
				} else {
					// a lost connection is retried as a download waiting for its connection
					timedOut = errorCode == 2000 || errorCode == 2004;
					state = 16;
					// Both connection codes are stored as 2004, so 2000 never reaches the registry
					// from here.
					downloadRegistry.updateStatusAndError(id, 16, timedOut ? 2004 : errorCode);
				}
			}
			finished = true;
		}
		// Last progress write, since the final bytes may have come within the interval and gone
		// unwritten.
		updateProgress();
		// Without setChanged, Observable.notifyObservers does nothing.
		setChanged();
		notifyObservers();
	}

	/**
	 * Synchronized because abort and stop read the list from other threads.
	 */
	protected final synchronized void addWorker(AbstractDownloadThread worker) {
		workers.add(worker);
	}

	/**
	 * Waits for the workers to end.
	 *
	 * @return true when the download still runs, false when it was paused, failed or stopped meanwhile
	 * @throws Exception the first worker failure
	 */
	protected final boolean awaitWorkers() throws Exception {
		// Joins a snapshot, so a worker added after the copy is not waited for.
		for (AbstractDownloadThread worker : getWorkers()) {
			worker.join();
		}
		// The first worker in add order with an error decides the code, not the first to fail in
		// time.
		for (AbstractDownloadThread worker : getWorkers()) {
			if (worker.hasError()) {
				throw new DownloadException(worker.getErrorCode());
			}
		}
		// A worker error is thrown before this check, so it wins over a pause or stop.
		return state == 2 && !stopped && !failed;
	}

	/**
	 * Copy taken under the lock so callers can join or interrupt without holding it.
	 */
	private synchronized List<AbstractDownloadThread> getWorkers() {
		return new ArrayList<>(workers);
	}

	protected final synchronized long getBytesDownloaded() {
		return bytesDownloaded;
	}

	protected final synchronized void resetProgress() {
		startBytes = bytesDownloaded = 0;
		updateProgress();
	}

	private synchronized void updateProgress() {
		downloadRegistry.updateDownloaded(id, bytesDownloaded);
		// the time all the bytes take at this run's rate, so that the speed shown is this run's
		long runBytes = bytesDownloaded - startBytes;
		// Example: 10,000 ms elapsed, 2,000,000 bytes this run, 6,000,000 in all, gives 30,000, so
		// 6,000,000 / 30,000 ms is this run's rate. With no new bytes it writes 0 and avoids
		// dividing by zero.
		downloadRegistry.updateTransient(id, runBytes > 0 ? (System.currentTimeMillis() - startTime) * bytesDownloaded / runBytes : 0);
	}

	// workers report the bytes they have just written
	@Override
	public final synchronized void addDownloadedBytes(long bytes) {
		bytesDownloaded += bytes;
		long now = System.currentTimeMillis();
		// lastUpdateTime starts at 0, so the first report is written at once.
		if (now - lastUpdateTime >= PROGRESS_INTERVAL_MS) {
			lastUpdateTime = now;
			updateProgress();
		}
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public final boolean isCancelled() {
		// True for state 16, whether end or abort set it.
		return state == 16;
	}

	@Override
	public final void markFailed() {
		failed = true;
	}

	@Override
	public final boolean isStopped() {
		return failed || stopped;
	}

	// resumable while every worker can resume (their isComplete())
	public final boolean isResumable() {
		for (AbstractDownloadThread worker : getWorkers()) {
			if (!worker.isComplete()) {
				return false;
			}
		}
		return true;
	}

	public final synchronized boolean isFinished() {
		return finished;
	}

	public final synchronized boolean isCompleted() {
		return completed;
	}

	public final synchronized boolean isTimedOut() {
		return timedOut;
	}

	/**
	 * Stops the workers and leaves the download in the given state (4 paused, 16 failed); the file and its parts stay.
	 *
	 * @param newState the state the download was given
	 * @param errorCode the error the download was given
	 */
	public final void abort(int newState, int errorCode) {
		synchronized (this) {
			// Changes state only while running, so an ended download keeps its outcome. end then
			// skips recording because the state is no longer 2.
			if (state == 2) {
				state = newState;
			}
		}
		interruptWorkers();
	}

	// ends the download for a removal
	public final void stop() {
		// Set before interrupting, so end sees it when the workers wake and leaves the registry as
		// it is.
		stopped = true;
		interruptWorkers();
	}

	private void interruptWorkers() {
		for (AbstractDownloadThread worker : getWorkers()) {
			worker.interrupt();
		}
	}

	public final void waitForFinish() throws InterruptedException {
		// Returns at once when start was never called.
		if (thread != null) {
			thread.join();
		}
	}
}
