/*
 * Checked exception that carries only a message describing a file error.
 */
package valnonix.apps.vd.errors;

public final class FileException extends Exception {
	public FileException(String message) {
		super(message);
	}
}
