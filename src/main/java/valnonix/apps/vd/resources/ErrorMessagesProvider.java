/*
 * Process-wide FileErrorMessages built once from the application context at class initialization,
 * on the first get(). That context must already exist at that point.
 */
package valnonix.apps.vd.resources;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.fileops.messages.FileErrorMessages;

public final class ErrorMessagesProvider {

	private static final FileErrorMessages messages =
			new ResourceErrorMessages(MyApplication.getAppContext());

	public static FileErrorMessages get() {
		return ErrorMessagesProvider.messages;
	}

}
