/*
 * FileErrorMessages backed by Android string resources, looked up through the stored Context on
 * every call rather than cached.
 */
package valnonix.apps.vd.resources;

import android.content.Context;

import valnonix.apps.vd.R;
import valnonix.apps.vd.fileops.messages.FileErrorMessages;

public final class ResourceErrorMessages implements FileErrorMessages {

	/**
	 * Every getter dereferences this, so it must not be null.
	 */
	private Context context;

	public ResourceErrorMessages(Context context) {
		this.context = context;
	}

	/**
	 * BatchTransfer passes this to String.format with the file name, so the resource must hold a
	 * matching placeholder.
	 */
	@Override
	public final String uniqueNameErrorMessage() {
		return context.getResources().getString(R.string.generateUniqueFileErrorMsgFormat);
	}

	@Override
	public final String sourceMissingMessage() {
		return context.getResources().getString(R.string.sourceFileDoesNotExistMsgFormat);
	}

	@Override
	public final String destinationExistsMessage() {
		return context.getResources().getString(R.string.destinationFileExistsMsgFormat);
	}

	@Override
	public final String sourceReadOnlyMessage() {
		return context.getResources().getString(R.string.sourceFolderReadOnlyMsgFormat);
	}

	@Override
	public final String destinationReadOnlyMessage() {
		return context.getResources().getString(R.string.destinationFolderReadOnlyMsgFormat);
	}

	@Override
	public final String unknownErrorMessage() {
		return context.getResources().getString(R.string.unknownFileErrorMsg);
	}

}
