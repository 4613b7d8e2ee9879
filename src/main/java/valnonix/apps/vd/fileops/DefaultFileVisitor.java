/*
 * Base FileVisitor that answers CONTINUE to every callback; subclasses can override only
 * visitFile, since both directory callbacks are final.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

public class DefaultFileVisitor implements FileVisitor {

	@Override
	public int visitFile(File file) {
		return VisitResult.CONTINUE;
	}

	@Override
	public final int enterDirectory() {
		return VisitResult.CONTINUE;
	}

	@Override
	public final int exitDirectory() {
		return VisitResult.CONTINUE;
	}
	
}
