/*
 * Holds the widgets of one download row, looked up once at inflation and stored as the row's tag
 * so recycled rows skip findViewById.
 */
package valnonix.apps.vd.files;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
	
	ImageView statusIndicator;
	
	TextView nameView;
	TextView statusView;
	TextView speedView;
	
	ProgressBar progressBar;
	
	ImageButton pauseButton;
	ImageButton resumeButton;
	ImageButton restartButton;
	ImageButton cancelButton;
	
	final DownloadListAdapter adapter;

	DownloadViewHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
