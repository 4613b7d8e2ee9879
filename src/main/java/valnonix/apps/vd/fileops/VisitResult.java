/*
 * Integer constants used as FileVisitor return codes; DefaultFileVisitor returns CONTINUE from
 * every callback.
 */
package valnonix.apps.vd.fileops;

public final class VisitResult {

	public static final int CONTINUE = 1;
	public static final int TERMINATE = 2;

	private static final int[] VALUES = new int[] {CONTINUE, TERMINATE};

	protected VisitResult() { }

}
