/*
 * Builds the image cache directory path and deletes directory trees. resolveCacheDir keeps the
 * cache name as given when it already carries a root, and otherwise joins it under the source
 * folder. deleteRecursively first collects the whole tree from a top-down walk, then deletes the
 * entries in reverse order.
 */
package app.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import java.io.File;

import filewalk.TopDownFileWalker;
import filewalk.RootFileNode;
import filewalk.WalkDirection;

import text.CharSearch;

import app.util.compose.ComposeUtils;

/**
 * Utility for filesystem cache operations.
 */
public abstract class CacheFiles extends ComposeUtils {

    @NonNull
    public static final File resolveCacheDir(@NonNull File sourceFolder) {
        File cacheDir = new File("image_cache");

        String pathString = cacheDir.getPath();
        boolean hasRoot = false;
        if (pathString.length() > 0) {
            // Finds where the first separator sits; its position decides whether the path counts
            // as rooted.
            int separatorIndex = CharSearch.indexOf(pathString, File.separatorChar, 0, false, 4);
            if (separatorIndex == 0) {
                // A leading separator, including a "//host/share" network prefix, is always a root
                hasRoot = true;
            } else if (separatorIndex > 0) {
                // A separator right after a colon marks a drive root: in "C:\cache" the separator
                // is at index 2 and index 1 holds ':'.
                char colonCheck = pathString.charAt(separatorIndex - 1);
                if (colonCheck == ':') {
                    hasRoot = true;
                }
            } else if (separatorIndex == -1 && CharSearch.endsWith(pathString, ':')) {
                hasRoot = true;
            }
        }

        if (!hasRoot) {
            String parentPath = sourceFolder.toString();
            // A separator is inserted only when the parent is non-empty and has no trailing one.
            // For a parent "/data/", the else branch gives "/data/image_cache"; an empty parent
            // leaves the name relative.
            if (parentPath.length() != 0 && !CharSearch.endsWith(parentPath, File.separatorChar)) {
                cacheDir = new File(androidx.compose.material3.d.p(parentPath).append(File.separatorChar).append(cacheDir).toString());
            } else {
                cacheDir = new File(parentPath + cacheDir);
            }
        }

        return cacheDir;
    }

    public static final void deleteRecursively(@NonNull File directory) {
        WalkDirection direction = WalkDirection.BOTTOM_UP;
        RootFileNode walk = new RootFileNode(directory);
        Iterator cursor = new TopDownFileWalker(walk);
        boolean allDeleted = true;
        // The walk finishes before any delete, so deleting never changes the tree while it is
        // being walked.
        ArrayList<File> visited = new ArrayList<>();
        while (cursor.hasNext()) {
            visited.add((File) cursor.next());
        }
        // Reverse the top-down order so each directory is deleted after its contents.
        for (int i = visited.size() - 1; i >= 0; i--) {
            File file = visited.get(i);
            boolean deleted = file.delete();
            // A failed delete counts only if the file is still there, so one that has already
            // vanished is not a failure.
            if (!deleted && file.exists()) {
                allDeleted = false;
            }
        }
    }
}
