// Stand-in for expo-image's CachePolicy: where a loaded image is cached.
package expo.modules.image.records

enum class CachePolicy {
  NONE,
  DISK,
  MEMORY,
  MEMORY_AND_DISK
}
