/*
 * Adapts a DiskLruCache to the Cache interface by hashing every key before it reaches the
 * underlying cache, and wraps its snapshots and editors so callers see each entry as a clean file
 * at index 0 and a dirty file at index 1. A snapshot can open an editor, and an editor can produce
 * a new snapshot. Whenever the underlying call returns null, these methods return null too, with
 * no wrapper.
 */
package cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

internal class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : Cache {

    private val diskLruCache = DiskLruCache(fileSystem, directory, cleanupDispatcher, maxSize, 1, 2)

    private class SnapshotImpl(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override fun edit(): EditorImpl? {
            return snapshot.edit()?.let {
                EditorImpl(it)
            }
        }

        override val dirtyFile: Path get() = snapshot.file(DIRTY_FILE_INDEX)
        override val cleanFile: Path get() = snapshot.file(CLEAN_FILE_INDEX)

        override fun close() {
            snapshot.close()
        }
    }

    private class EditorImpl(private val editor: DiskLruCache.Editor) : Cache.Editor {

        override fun newSnapshot(): SnapshotImpl? {
            return editor.newSnapshot()?.let {
                SnapshotImpl(it)
            }
        }

        override fun commit() {
            editor.commit()
        }

        override val dirtyFile: Path get() = editor.file(DIRTY_FILE_INDEX)
        override val cleanFile: Path get() = editor.file(CLEAN_FILE_INDEX)
    }

    private fun hashKey(key: String): String {
        // SHA-256 rendered as hex always yields 64 hex characters, so any key, even an empty one
        // or one with slashes or spaces, becomes a name made only of hex digits.
        return key.encodeUtf8().sha256().hex()
    }

    override fun edit(key: String): Cache.Editor? {
        return diskLruCache.edit(hashKey(key))?.let {
            EditorImpl(it)
        }
    }

    override fun get(key: String): Cache.Snapshot? {
        return diskLruCache[hashKey(key)]?.let {
            SnapshotImpl(it)
        }
    }

    companion object {
        private const val CLEAN_FILE_INDEX = 0
        private const val DIRTY_FILE_INDEX = 1
    }
}
