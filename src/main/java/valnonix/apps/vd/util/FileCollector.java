/*
 * Visitor that appends each visited file to a list and always continues the walk, so getFiles
 * returns every file seen once the walk ends.
 */
package valnonix.apps.vd.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.fileops.DefaultFileVisitor;
import valnonix.apps.vd.fileops.VisitResult;

final class FileCollector extends DefaultFileVisitor {

    private List<File> files = new ArrayList<>();

    @Override
    public final int visitFile(File file) {
        files.add(file);
        return VisitResult.CONTINUE;
    }

    public final List<File> getFiles() {
        return files;
    }

}
