/*
 * Walks a file tree depth first, calling the visitor on entering and leaving each directory and on
 * each regular file. Any result other than VisitResult.CONTINUE goes straight up the recursion,
 * skipping remaining siblings and every pending exitDirectory, which ends the whole walk.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

public final class FileTreeWalker implements FileTask {

	private File root;
	private FileVisitor visitor;

	public FileTreeWalker(File root, FileVisitor visitor) {
		this.root = root;
		this.visitor = visitor;
	}

	public final void walk() {
		if (root.exists()) {
			walkNode(root);
		}
	}

	private int walkNode(File node) {
		int result = VisitResult.CONTINUE;
		boolean isDir = node.isDirectory();

		if (result == VisitResult.CONTINUE && isDir) {
			result = visitor.enterDirectory();
		}

		if (result == VisitResult.CONTINUE && node.isFile()) {
			result = visitor.visitFile(node);
		}

		if (result == VisitResult.CONTINUE && isDir) {
			result = VisitResult.CONTINUE;
			String[] children = node.list();

			// A null list from an unreadable directory skips its children, but exitDirectory still
			// runs.
			for (int i = 0; children != null && i < children.length && result == VisitResult.CONTINUE; ++i) {
				result = walkNode(new File(node, children[i]));
			}
		}

		if (result == VisitResult.CONTINUE && isDir) {
			result = visitor.exitDirectory();
		}

		return result;
	}

}
