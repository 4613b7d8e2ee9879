/*
 * Callbacks that file tasks invoke just before they delete, copy or move a path.
 */
package valnonix.apps.vd.fileops.listener;

import java.io.File;

public interface FileListener {
	public abstract void onDelete(File file);

	public abstract void onCopy(File src, File dest);

	public abstract void onMove(File src, File dest);
}
