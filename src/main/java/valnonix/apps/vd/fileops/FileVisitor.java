/*
 * Callbacks for walking files, each returning an int code such as VisitResult.CONTINUE.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

public interface FileVisitor {
	public abstract int enterDirectory();

	public abstract int visitFile(File file);

	public abstract int exitDirectory();
}
