/*
 * Groups the icon, name label and selection checkbox of one file list row.
 */
package valnonix.apps.vd.files;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
	
	/* File type icon */
	ImageView icon;
	
	TextView nameView;
	CheckBox checkBox;
	
}
