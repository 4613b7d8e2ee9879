/*
 * Unchecked exception with only a message; BatchTransfer throws it when no unique target name can
 * be created.
 */
package valnonix.apps.vd.fileops;

public final class FileOperationException extends RuntimeException {
	public FileOperationException(String message) {
		super(message);
	}
}
