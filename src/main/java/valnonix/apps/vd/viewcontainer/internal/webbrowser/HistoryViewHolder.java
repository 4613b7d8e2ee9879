/*
 * Holds a history row's title, URL and icon views, which click handling reads back from the view
 * tag.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {

	public TextView titleView;
	public TextView urlView;
	public ImageView iconView;

}
