// Stand-in for expo-image's Priority: how soon an image is loaded.
package expo.modules.image.enums

enum class Priority {
  LOW,
  NORMAL,
  HIGH
}
