// Stand-in for expo-file-system's FileMode: how a file handle opens its file, with the mode string of
// ContentResolver.openFileDescriptor.
package expo.modules.filesystem

enum class FileMode(val descriptor: String) {
  READ("r"),
  WRITE("w"),
  APPEND("wa"),
  TRUNCATE("wt"),
  READ_WRITE("rw")
}
