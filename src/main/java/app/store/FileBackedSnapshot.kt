package app.store

import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * A [PagerPositionListener] that reads the file at [path] through [fileSystem].
 * The buffered source is opened lazily and closed together with [resource].
 */
internal class FileBackedSnapshot(
    private val path: Path,
    private val fileSystem: FileSystem,
    private val key: String,
    // extra resource that is closed together with this snapshot
    private val resource: Closeable?,
) : PagerPositionListener() {
    private var closed = false

    private var bufferedSource: BufferedSource? = null

    /**
     * This method and close() lock the same monitor, so no source can be opened after close() has
     * run.
     */
    @Synchronized
    override fun source(): BufferedSource {
        if (closed) throw IllegalStateException("closed")
        val current = bufferedSource
        // Repeated calls share one buffered source, so reads continue where the previous caller
        // stopped.
        if (current != null) return current
        // create a new buffered source and store it
        val newSrc = fileSystem.source(path).buffer()
        bufferedSource = newSrc
        return newSrc
    }

    override fun metadata(): com.bumptech.glide.c_2? = null

    @Synchronized
    override fun close() {
        closed = true
        // Both are closed under the lock, so a source() call cannot race with this.
        bufferedSource?.closeQuietly()
        resource?.closeQuietly()
    }
}
