/*
 * Checks a picked download destination before it is accepted. A check that fails throws a
 * FileException whose message comes from a string resource, and the first failing check wins. The
 * pick must be exactly one existing, writable directory, and FileUtils.isChildOf must not place it
 * under the old root.
 */
package valnonix.apps.vd.activity;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.errors.FileException;
import valnonix.apps.vd.util.FileUtils;

/**
 * The listener is used only to reach the activity's resources for error messages.
 */
final class DestinationValidator {
    final SelectClickListener selectListener;
    private String oldPath;

    DestinationValidator(SelectClickListener selectListener, String oldPath) {
        this.selectListener = selectListener;
        this.oldPath = oldPath;
    }

    public final void validate(List<File> files) throws FileException {
        // An empty list is checked before any get(0), so the later checks can assume one element.
        if (files.size() == 0) {
            throw new FileException(selectListener.activity.getResources().getString(
                    R.string.downloadDestinationPickNothingSelectedMsg));
        }
        // Precedence example: with two entries selected, the too-many message is thrown even if
        // neither entry is a writable directory.
        if (files.size() > 1) {
            throw new FileException(selectListener.activity.getResources().getString(
                    R.string.downloadDestinationPickToManySelectedMsg));
        }
        // File.isDirectory is also false for a path that does not exist, so a missing path gets
        // the not-a-directory message.
        if (!files.get(0).isDirectory()) {
            throw new FileException(selectListener.activity.getResources().getString(
                    R.string.downloadDestinationPickIsNotDirectoryMsg));
        }
        if (!files.get(0).canWrite()) {
            throw new FileException(selectListener.activity.getResources().getString(
                    R.string.downloadDestinationPickIsNotWritableMsg));
        }
        if (FileUtils.isChildOf(files.get(0), new File(oldPath))) {
            throw new FileException(selectListener.activity.getResources().getString(
                    R.string.downloadDestinationPickIsSubDirOfOldDir));
        }
    }
}
