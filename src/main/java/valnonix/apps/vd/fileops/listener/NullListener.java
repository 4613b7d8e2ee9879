/*
 * A FileListener whose callbacks do nothing, used by FileDeleter when it is built without a
 * listener.
 */
package valnonix.apps.vd.fileops.listener;

import java.io.File;

public class NullListener implements FileListener {

	@Override
	public void onCopy(File src, File dest) { }

	@Override
	public void onMove(File src, File dest) { }

	@Override
	public final void onDelete(File file) { }

}
