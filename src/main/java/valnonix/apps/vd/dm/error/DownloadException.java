/*
 * Checked exception that carries an integer error code with its message; the constructor that
 * takes only a code uses an empty message.
 */
package valnonix.apps.vd.dm.error;

public final class DownloadException extends Exception {

	private int errorCode;

	public DownloadException(final int errorCode) {
		this("", errorCode);
	}

	public DownloadException(final String message, final int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}
}
