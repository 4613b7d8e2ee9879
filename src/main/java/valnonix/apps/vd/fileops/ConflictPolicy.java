/*
 * Integer codes for handling a name clash: rename or overwrite.
 */
package valnonix.apps.vd.fileops;

public final class ConflictPolicy {

	public static final int RENAME = 1;
	public static final int OVERWRITE = 2;

	protected ConflictPolicy() { }

}
