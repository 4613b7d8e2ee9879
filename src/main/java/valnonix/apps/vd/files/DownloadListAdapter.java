/*
 * Feeds a list of DownloadInfo items into a list view, one row per download. getView recycles row
 * views through a DownloadViewHolder kept in the view tag. It fills each row with status text,
 * colour, speed and progress. The pause, resume, restart and cancel buttons each share a single
 * listener across all rows. Each button's tag holds the row's item, so a listener can tell which
 * download was clicked. setItems swaps the whole list and asks the view to redraw.
 */
package valnonix.apps.vd.files;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.DownloadStatusText;

public final class DownloadListAdapter extends BaseAdapter {
	
	/**
	 * Replaced wholesale by setItems, which the constructor also calls, so this empty list is only
	 * the value before construction finishes.
	 */
	private List items = new ArrayList();
	
	private Context context;
	
	/**
	 * Shared by the button listeners, which reach it through their adapter reference to pause or
	 * otherwise act on a download.
	 */
	DownloadRequester downloadManager = new DownloadRequester();

	/* Listeners */
	private View.OnClickListener pauseListener = new PauseClickListener(this);
	/**
	 * One instance per action serves every row; the item is read from the clicked button's tag,
	 * which getView refreshes on each bind.
	 */
	private View.OnClickListener resumeListener = new ResumeClickListener(this);
	private View.OnClickListener restartListener = new RestartClickListener(this);
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	
	
	public DownloadListAdapter(Context context, List downloadItems) {
		this.context = context;
		setItems(downloadItems);
	}
	
	

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		// Inflation, view lookup and listener wiring happen only for new rows; recycled rows reuse
		// the holder from the tag and are only rebound below.
		if (view == null) {
			/* Inflate view */
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.download_vc_list_item, null);
			
			/* Create view holder */
			DownloadViewHolder holder = new DownloadViewHolder(this);
			view.setTag(holder);

			/* Initialize view holder */
			holder.statusIndicator = (ImageView) view.findViewById(R.id.statusIndicator);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.statusView = (TextView) view.findViewById(R.id.status);
			holder.speedView = (TextView) view.findViewById(R.id.speed);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			holder.pauseButton = (ImageButton) view.findViewById(R.id.pauseButton);
			holder.resumeButton = (ImageButton) view.findViewById(R.id.resumeButton);
			holder.restartButton = (ImageButton) view.findViewById(R.id.restartButton);
			holder.cancelButton = (ImageButton) view.findViewById(R.id.cancelButton);

			holder.pauseButton.setOnClickListener(pauseListener);
			holder.resumeButton.setOnClickListener(resumeListener);
			holder.restartButton.setOnClickListener(restartListener);
			holder.cancelButton.setOnClickListener(cancelListener);
		}

		/* Update file data. */
		DownloadInfo item = getDownloadItem(position);
		DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
		
		int statusColorId = DownloadStatusText.getStatusColor(item);
		
		holder.statusIndicator.setBackgroundResource(statusColorId);
		holder.nameView.setText(item.getFileNameKey());
		
		String statusText;
		// Progress text is shown only once some bytes have arrived while downloading; a download
		// at zero bytes, or in any other state, shows the plain status text.
		if (item.isDownloading() && item.getBytesDownloaded() != 0) {
			statusText = DownloadStatusText.getProgressText(item);
		}
		else {
			statusText = DownloadStatusText.getStatusText(item);
		}
		holder.statusView.setText(statusText);
		
		holder.speedView.setText(DownloadStatusText.getSpeedText(item));
		
		// When the repository holds a record for this download id, its countFinished pair drives
		// the bar as (current, total). Otherwise the item's own byte counts are used.
		DownloadFileRepository downloadFileDao = DaoProvider.getDownloadFileRepository();
		if (downloadFileDao.hasFile(item.getId())) {
			holder.progressBar.setIndeterminate(false);
			long[] progress = downloadFileDao.countFinished(item.getId());
			updateProgress(holder.progressBar, progress[0], progress[1]);
		}
		else {
			// The bar becomes indeterminate only when downloading with an unknown size. A paused
			// download of unknown size stays determinate, and with total 0 it shows an empty bar.
			if (!item.isDownloading() || !item.isUnknownSize()) {
				holder.progressBar.setIndeterminate(false);
				updateProgress(holder.progressBar, item.getBytesDownloaded(), item.getTotalBytes());
			}
			else { // Downloading with unknown file size
				holder.progressBar.setIndeterminate(true);
			}
		}

		// The same status colour id that tints the indicator also recolours the progress drawable,
		// so both always match the download state.
		int progressColor = ContextCompat.getColor(context, statusColorId);
		holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
		
		/* Update button listener tags */
		holder.pauseButton.setTag(item);
		holder.resumeButton.setTag(item);
		holder.restartButton.setTag(item);
		holder.cancelButton.setTag(item);
				
		boolean isFailed = item.isFailed();
		holder.restartButton.setVisibility(isFailed ? View.VISIBLE : View.GONE);
		
		// Only restart, pause and resume change visibility here; the cancel button keeps whatever
		// visibility the layout gives it.
		boolean isPauseEnabled = item.isDownloading() || item.isQueued();
		holder.pauseButton.setVisibility(isPauseEnabled ? View.VISIBLE : View.GONE);
		
		boolean isResumeEnabled = item.isPaused() || isFailed;
		holder.resumeButton.setVisibility(isResumeEnabled ? View.VISIBLE : View.GONE);
		
		return view;
	}
	
	/**
	 * Scales progress to a fixed maximum of 1,000,000 so that long byte counts fit the int range
	 * of ProgressBar. For example, current 250 and total 1000 gives 0.25 × 1,000,000 = 250,000. A
	 * total of 0 or less sets both the max and the progress to 0.
	 */
	private static void updateProgress(ProgressBar progressBar, long current, long total) {
		boolean totalKnown = total > 0;
		long progressMax = totalKnown ? 1000000 : 0;
		int progressValue = !totalKnown ? 0 : (int) (current/((double) total)*progressMax);

		progressBar.setMax((int) progressMax);
		progressBar.setProgress(progressValue);
	}
	
	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int index) {
		return getDownloadItem(index);
	}

	private DownloadInfo getDownloadItem(int index) {
		return (DownloadInfo) items.get(index);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int index) {
		// Ids are just row positions, so they are not stable across setItems calls.
		return index;
	}

	public void setItems(List downloadItems) {
		items = downloadItems;
		notifyDataSetChanged();
	}

}
