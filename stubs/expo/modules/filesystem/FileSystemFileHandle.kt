// Stand-in for expo-file-system's FileSystemFileHandle: an open file's channel and the descriptor behind it.
package expo.modules.filesystem

import android.os.ParcelFileDescriptor
import java.nio.channels.FileChannel

class FileSystemFileHandle(
  val fileChannel: FileChannel,
  val mode: FileMode,
  private val fileDescriptor: ParcelFileDescriptor
) : AutoCloseable {
  override fun close() {
    fileChannel.close()
    fileDescriptor.close()
  }
}
