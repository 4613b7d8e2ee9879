/*
 * Contract for a pending batch of files to copy or move, later carried out into a directory while
 * reporting to a FileListener.
 */
package valnonix.apps.vd.fileops.batch;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.fileops.listener.FileListener;

public interface BatchOperation {

	public abstract void transfer(File directory, FileListener listener);

	public abstract void setCopyItems(List<File> files);

	public abstract boolean isEmpty();

	public abstract void setMoveItems(List<File> files);

}
