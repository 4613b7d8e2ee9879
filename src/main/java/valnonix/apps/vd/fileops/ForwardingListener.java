/*
 * Wraps a FileListener and overrides only the copy and move callbacks, both of which report to the
 * delegate's onMove; every other callback keeps what NullListener does.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

import valnonix.apps.vd.fileops.listener.FileListener;
import valnonix.apps.vd.fileops.listener.NullListener;

final class ForwardingListener extends NullListener {

	/**
	 * No null check is made, so a null delegate fails with a NullPointerException on the first
	 * copy or move callback.
	 */
	private FileListener delegate;

	public ForwardingListener(FileListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onCopy(File src, File dest) {
		delegate.onMove(src, dest);
	}

	@Override
	public final void onMove(File src, File dest) {
		delegate.onMove(src, dest);
	}

}
